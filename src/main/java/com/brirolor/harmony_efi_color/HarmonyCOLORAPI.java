package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.HarmonyColorCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.EFRPCUtility;

public class HarmonyCOLORAPI
{

 // ----------------------- trpc_blocking_COLR_getEvents --------


 int trpc_blocking_COLR_getEvents(
                                  HarmonyServerHandle server_handle,
                                  HarmonyColorCallback cb,
                                  com.brirolor.harmony_core.HarmonyNBTicket ticket
 )
 {
  int EFI_SUCCESS = 0;

  // register the callback class
  server_handle.do_dispatch_events.register_colr_watcher(cb);

  // block until canceled

  if (ticket != null)
  {
   ticket.block_until_canceled();
   // clear the callback
   server_handle.do_dispatch_events.unregister_colr_watcher(cb);
  }
  else
  {
    // until program shutdown.
   while(1==1)
   {
    try { Thread.sleep(32767); }
    catch(java.lang.InterruptedException e)  { }
   }
  }

  return EFI_SUCCESS;
 }






 //-----------------------  COLOR_openSession -----------------------------------------------------
 public int trpc_blocking_COLR_openSession(
                                            com.brirolor.harmony_core.HarmonyServerHandle server_handle,
                                            byte[] devicename,
                                            byte[] application,
                                            byte[] userlevel,
                                            byte[] locale,
                                            byte[] username,
                                            byte[] password,
                                            com.brirolor.harmony_core.HarmonySessionHandle handle,
                                            com.brirolor.harmony_core.HarmonyNBTicket ticket
                                          )
 {

  int FIXEDFIELDLENGTH = 0;
  int input_length = FIXEDFIELDLENGTH;
  int input_index = 0;
  int output_length = FIXEDFIELDLENGTH;
  int output_index = 0;
  byte[] input_buffer = null;
  int RETVAL = 0;
  int nCounter;
  if (server_handle == null)
  	return RETVAL;
  synchronized(server_handle.fish_state_mutex)
  {
    long longCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version = server_handle.trpc_version;
    int encrypt = server_handle.encrypt;
    boolean zero_terminator = server_handle.zero_terminator;


		// devicename
		input_length += 1;
		if (devicename != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(devicename) + 1;
		}

		// application
		input_length += 1;
		if (application != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(application) + 1;
		}

		// userlevel
		input_length += 1;
		if (userlevel != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(userlevel) + 1;
		}

		// locale
		input_length += 1;
		if (locale != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(locale) + 1;
		}

		// username
		input_length += 1;
		if (username != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(username) + 1;
		}

		// password
		input_length += 1;
		if (password != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(password) + 1;
		}

		// add in the length of all pointers (even null pointers)
		input_length += 1;


	if (input_length > 0)
	{
		input_buffer = new byte[input_length];
	}



		// it is a secure session handle output parameter.
		if (handle == null)
		{
			input_buffer[input_index++] = (byte) 0;
		}
		else
		{
			input_buffer[input_index++] = (byte) 0x10;
		}


    // password
    int bytestrlen = 0;


    if (password == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(password);
	System.arraycopy(password, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }


    // username
    bytestrlen = 0;


    if (username == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(username);
	System.arraycopy(username, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }


    // locale
    bytestrlen = 0;


    if (locale == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(locale);
	System.arraycopy(locale, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }


    // userlevel
    bytestrlen = 0;


    if (userlevel == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(userlevel);
	System.arraycopy(userlevel, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }


    // application
    bytestrlen = 0;


    if (application == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(application);
	System.arraycopy(application, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }


    // devicename
    bytestrlen = 0;


    if (devicename == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(devicename);
	System.arraycopy(devicename, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }



  if (input_index != input_length)
   {
    java.lang.System.err.println("COLR_openSession: ERROR: input_index " +
            input_index + " != input_length " + input_length);
   }


   int request_handle_valid = 1;
   if (handle == null)
    {
      request_handle_valid = 0;
    }


   int[] dispatch_status = new int[1];
   dispatch_status[0] = 0;
   byte [] rpc_output_buf = null;
   // no session handle given: fail the call
   if (request_handle_valid == 0)
   {
    dispatch_status[0] = -89;
    rpc_output_buf = null;
   }

      if  (server_handle.m_socket == null)
      {
        dispatch_status[0] = -88;
        rpc_output_buf = null;
      }
      if (dispatch_status[0] == 0)
      {
       rpc_output_buf = server_handle.m_socket.trpc_call("COLR_openSession", input_buffer , dispatch_status, trpc_version, 1, 10, server_handle.timeout , 0 , longCounter , ticket);
     }



// process the output
  byte[] output_buffer1 = rpc_output_buf;
  if (output_buffer1 != null)
  {
    output_length = output_buffer1.length;
  }
  else
  {
       if (dispatch_status[0] >= 0)
        dispatch_status[0] = -1030;
  }

  if (dispatch_status[0] < 0)
    output_length = dispatch_status[0];



    if (handle != null) {
    	handle.server_handle = server_handle;
    }

  if (output_length >= 0) {
	// parse the output info
	RETVAL = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
     	output_index += 4;

  int u32_handle;
      if ( output_buffer1[output_index] == 0 ){
        output_index++;
      }
      else
      {
        output_index++;
        u32_handle = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1,output_index,trpc_version,server_handle, encrypt);
        output_index += 4;
        handle.secure_handle = u32_handle;
      }



        if (output_index != output_length)
        {
          java.lang.System.err.println("COLR_openSession: ERROR: output_index " +
                  output_index + " != output_length " + output_length);
          RETVAL = -3;
        }
       }
  }
      return RETVAL;

 }

public static class trpc_nonblocking_COLR_openSession
 extends Thread
 {

   // ---- constructor ------
   public trpc_nonblocking_COLR_openSession(
                                            com.brirolor.harmony_efi_color.HarmonyCOLORAPI color_object,
                                            com.brirolor.harmony_core.HarmonyServerHandle server_handle,
                                            byte[] devicename,
                                            byte[] application,
                                            byte[] userlevel,
                                            byte[] locale,
                                            byte[] username,
                                            byte[] password,
                                            com.brirolor.harmony_core.HarmonySessionHandle handle,
                                            com.brirolor.harmony_core.HarmonyNBTicket nbticket,
                                            int trpc_use_backwards
                                            )
   {
     super("trpc_nonblocking_COLR_openSession_thread");
     this.color_object = color_object;
	this.server_handle = server_handle;
	this.devicename = devicename;
	this.application = application;
	this.userlevel = userlevel;
	this.locale = locale;
	this.username = username;
	this.password = password;
	this.handle = handle;
	this.nbticket   = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;



   }

   public void free()
   {
	this.server_handle = null;
	this.devicename = null;
	this.application = null;
	this.userlevel = null;
	this.locale = null;
	this.username = null;
	this.password = null;
	this.handle = null;
	this.nbticket   = null;
   }

// return status is stored on the nbticket.
   public void run()
   {
     int status = 0;

     if (trpc_use_backwards == 0) {
      status = this.color_object.trpc_blocking_COLR_openSession(this.server_handle, this.devicename, this.application, this.userlevel, this.locale, this.username, this.password, this.handle, this.nbticket);
     }
     else {
      com.brirolor.harmony_bridge.BridgeCOLORAPI color_driver = 
       new com.brirolor.harmony_bridge.BridgeCOLORAPI();
	status = color_driver.COLR_openSession(this.server_handle, this.devicename, this.application, this.userlevel, this.locale, this.username, this.password, this.handle, this.nbticket);
     }

     if (nbticket != null)
     {
      nbticket.finished(status);
     }

	this.free();
   }

   // --- data ---
   private final HarmonyCOLORAPI color_object;
   com.brirolor.harmony_core.HarmonyServerHandle server_handle;
   byte[] devicename;
   byte[] application;
   byte[] userlevel;
   byte[] locale;
   byte[] username;
   byte[] password;
   com.brirolor.harmony_core.HarmonySessionHandle handle;
   com.brirolor.harmony_core.HarmonyNBTicket nbticket;
   int trpc_use_backwards;
 }


 public int COLR_openSession(
                                       com.brirolor.harmony_core.HarmonyServerHandle server_handle,
                                       byte[] devicename,
                                       byte[] application,
                                       byte[] userlevel,
                                       byte[] locale,
                                       byte[] username,
                                       byte[] password,
                                       com.brirolor.harmony_core.HarmonySessionHandle handle,
                                       com.brirolor.harmony_core.HarmonyNBTicket ticket
                                     )
 {
  int retval = 0;

  int use_backwards = 0;
  int local_only = 0;
  if (server_handle != null && server_handle.backwards)
    use_backwards = 1;

  if (local_only == 0)
  {

   if (ticket == null)
   {
    // blocking version
    if (use_backwards != 0) {
     com.brirolor.harmony_bridge.BridgeCOLORAPI color_driver = 
      new com.brirolor.harmony_bridge.BridgeCOLORAPI();
	retval = color_driver.COLR_openSession(server_handle, devicename, application, userlevel, locale, username, password, handle, ticket);
    }
    else{  
     HarmonyNBTicket new_ticket = new HarmonyNBTicket();
     trpc_nonblocking_COLR_openSession Nonblocking_COLR_openSession = new trpc_nonblocking_COLR_openSession(this, server_handle, devicename, application, userlevel, locale, username, password, handle, new_ticket, use_backwards);
	Nonblocking_COLR_openSession.start();
	// blocks until call returns
	new_ticket.block();
	// the call has finished; release the helper ticket
	new_ticket.cancel();
	Nonblocking_COLR_openSession = null;
	// progress and general status updates are 
	// discarded
	double[] progress = new double[1];
	int[] gen_status = new int[1];
	int[] error_code = new int[1];
	new_ticket.check_progress(progress, gen_status, error_code);

	// also note that we aren't checking the general_status parameter
	new_ticket = null;
	retval = error_code[0];
    }
   }
   else
   {
    // nonblocking version
    // a ticket was given: queue the call and return.
    retval = 0;

    // attach parent and queue the call
    ticket.server_handle = server_handle;

	trpc_nonblocking_COLR_openSession nbcall = new trpc_nonblocking_COLR_openSession(this, server_handle, devicename, application, userlevel, locale, username, password, handle, ticket, use_backwards);
    // would nbcall need to be freed?
    server_handle.addFunction(nbcall);
    nbcall = null;
   }
  }

  return retval;
 }


//-----------------------  COLOR_closeSession -----------------------------------------------------
 public int trpc_blocking_COLR_closeSession(
                                            com.brirolor.harmony_core.HarmonySessionHandle handle,
                                            com.brirolor.harmony_core.HarmonyNBTicket ticket
                                          )
 {

  int FIXEDFIELDLENGTH = 0;
  int input_length = FIXEDFIELDLENGTH;
  int input_index = 0;
  int output_length = FIXEDFIELDLENGTH;
  int output_index = 0;
  byte[] input_buffer = null;
  int RETVAL = 0;
  com.brirolor.harmony_core.HarmonyServerHandle server_handle = handle.server_handle;
  if (handle.server_handle == null)
  	return RETVAL;
  synchronized(server_handle.fish_state_mutex)
  {
    long longCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version = handle.server_handle.trpc_version;
    int encrypt = handle.server_handle.encrypt;
    boolean zero_terminator = handle.server_handle.zero_terminator;


		// handle
		input_length += 1;
		if (handle != null)
		{
			input_length += 4;
		}



	if (input_length > 0)
	{
		input_buffer = new byte[input_length];
	}





		// it is a secure session handle parameter.
		if (handle == null)
		{
			input_buffer[input_index++] = (byte) 0;
		}
		else
		{
			input_buffer[input_index++] = (byte) 0x10;
		}


      // handle
      if (handle == null)
       ;
      else
       {
        com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buffer,input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
	input_index += 4;
       }



  if (input_index != input_length)
   {
    java.lang.System.err.println("COLR_closeSession: ERROR: input_index " +
            input_index + " != input_length " + input_length);
   }


   int request_handle_valid = 1;
   if (handle == null)
    {
      request_handle_valid = 0;
    }


   int[] dispatch_status = new int[1];
   dispatch_status[0] = 0;
   byte [] rpc_output_buf = null;
   // no session handle given: fail the call
   if (request_handle_valid == 0)
   {
    dispatch_status[0] = -89;
    rpc_output_buf = null;
   }

      if  (handle.server_handle.m_socket == null)
      {
        dispatch_status[0] = -88;
        rpc_output_buf = null;
      }
      if (dispatch_status[0] == 0)
      {
       rpc_output_buf = handle.server_handle.m_socket.trpc_call("COLR_closeSession", input_buffer , dispatch_status, trpc_version, 1, 10, handle.server_handle.timeout , 0 , longCounter , ticket);
     }



// process the output
  byte[] output_buffer1 = rpc_output_buf;
  if (output_buffer1 != null)
  {
    output_length = output_buffer1.length;
  }
  else
  {
       if (dispatch_status[0] >= 0)
        dispatch_status[0] = -1030;
  }

  if (dispatch_status[0] < 0)
    output_length = dispatch_status[0];



    if (handle != null) {
    	handle.server_handle = handle.server_handle;
    }

  if (output_length >= 0) {
	// parse the output info
	RETVAL = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
     	output_index += 4;

  int u32_handle;
      if ( output_buffer1[output_index] == 0 ){
        output_index++;
      }
      else
      {
        output_index++;
        u32_handle = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1,output_index,trpc_version,server_handle, encrypt);
        output_index += 4;
        handle.secure_handle = u32_handle;
      }



        if (output_index != output_length)
        {
          java.lang.System.err.println("COLR_closeSession: ERROR: output_index " +
                  output_index + " != output_length " + output_length);
          RETVAL = -3;
        }
       }
  }
      return RETVAL;

 }

public static class trpc_nonblocking_COLR_closeSession
 extends Thread
 {

   // ---- constructor ------
   public trpc_nonblocking_COLR_closeSession(
                                            com.brirolor.harmony_efi_color.HarmonyCOLORAPI color_object,
                                            com.brirolor.harmony_core.HarmonySessionHandle handle,
                                            com.brirolor.harmony_core.HarmonyNBTicket nbticket,
                                            int trpc_use_backwards
                                            )
   {
     super("trpc_nonblocking_COLR_closeSession_thread");
     this.color_object = color_object;
	this.handle = handle;
	this.nbticket   = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;



   }

   public void free()
   {
	this.handle = null;
	this.nbticket   = null;
   }

// return status is stored on the nbticket.
   public void run()
   {
     int status = 0;

     if (trpc_use_backwards == 0) {
      status = this.color_object.trpc_blocking_COLR_closeSession(this.handle, this.nbticket);
     }
     else {
      com.brirolor.harmony_bridge.BridgeCOLORAPI color_driver = 
       new com.brirolor.harmony_bridge.BridgeCOLORAPI();
	status = color_driver.COLR_closeSession(this.handle, this.nbticket);
     }

     if (nbticket != null)
     {
      nbticket.finished(status);
     }

	this.free();
   }

   // --- data ---
   private final HarmonyCOLORAPI color_object;
   com.brirolor.harmony_core.HarmonySessionHandle handle;
   com.brirolor.harmony_core.HarmonyNBTicket nbticket;
   int trpc_use_backwards;
 }


 public int COLR_closeSession(
                                       com.brirolor.harmony_core.HarmonySessionHandle handle,
                                       com.brirolor.harmony_core.HarmonyNBTicket ticket
                                     )
 {
  int retval = 0;

  int use_backwards = 0;
  int local_only = 0;
  if (handle.server_handle != null && handle.server_handle.backwards)
    use_backwards = 1;

  if (local_only == 0)
  {

   if (ticket == null)
   {
    // blocking version
    if (use_backwards != 0) {
     com.brirolor.harmony_bridge.BridgeCOLORAPI color_driver = 
      new com.brirolor.harmony_bridge.BridgeCOLORAPI();
	retval = color_driver.COLR_closeSession(handle, ticket);
    }
    else{  
     HarmonyNBTicket new_ticket = new HarmonyNBTicket();
     trpc_nonblocking_COLR_closeSession Nonblocking_COLR_closeSession = new trpc_nonblocking_COLR_closeSession(this, handle, new_ticket, use_backwards);
	Nonblocking_COLR_closeSession.start();
	// blocks until call returns
	new_ticket.block();
	// the call has finished; release the helper ticket
	new_ticket.cancel();
	Nonblocking_COLR_closeSession = null;
	// progress and general status updates are 
	// discarded
	double[] progress = new double[1];
	int[] gen_status = new int[1];
	int[] error_code = new int[1];
	new_ticket.check_progress(progress, gen_status, error_code);

	// also note that we aren't checking the general_status parameter
	new_ticket = null;
	retval = error_code[0];
    }
   }
   else
   {
    // nonblocking version
    // a ticket was given: queue the call and return.
    retval = 0;

    // attach parent and queue the call
    ticket.server_handle = handle.server_handle;

	trpc_nonblocking_COLR_closeSession nbcall = new trpc_nonblocking_COLR_closeSession(this, handle, ticket, use_backwards);
    // would nbcall need to be freed?
    handle.server_handle.addFunction(nbcall);
    nbcall = null;
   }
  }

  return retval;
 }


//-----------------------  COLOR_getList -----------------------------------------------------
 public int trpc_blocking_COLR_getList(
                                            com.brirolor.harmony_core.HarmonySessionHandle handle,
                                            byte[] listname,
                                            byte[][][] list,
                                            int[] listsize,
                                            com.brirolor.harmony_core.HarmonyNBTicket ticket
                                          )
 {

  int FIXEDFIELDLENGTH = 0;
  int input_length = FIXEDFIELDLENGTH;
  int input_index = 0;
  int output_length = FIXEDFIELDLENGTH;
  int output_index = 0;
  byte[] input_buffer = null;
  int RETVAL = 0;
  int nCounter;
  com.brirolor.harmony_core.HarmonyServerHandle server_handle = handle.server_handle;
  if (handle.server_handle == null)
  	return RETVAL;
  synchronized(server_handle.fish_state_mutex)
  {
    long longCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(server_handle);
    int trpc_version = handle.server_handle.trpc_version;
    int encrypt = handle.server_handle.encrypt;
    boolean zero_terminator = handle.server_handle.zero_terminator;


		// handle
		input_length += 4;

		// listname
		input_length += 1;
		if (listname != null)
		{
			input_length += com.brirolor.harmony_core.EFRPCUtility.bytestrlen(listname) + 1;
		}

		// list
		input_length += 1;

		// listsize
		input_length += 1;



	if (input_length > 0)
	{
		input_buffer = new byte[input_length];
	}



		// listsize
		if (listsize == null)
		{
			input_buffer[input_index++] = (byte) 0;
		}
		else
		{
			input_buffer[input_index++] = (byte) 0x10;
		}



		// list
		if (list == null)
		{
			input_buffer[input_index++] = (byte) 0;

		}
		else
		{
			input_buffer[input_index++] = (byte) 0x10;

		}


    // listname
    int bytestrlen = 0;


    if (listname == null)
     {
			input_buffer[input_index++] = (byte) 0;
     }
    else
     {
			input_buffer[input_index++] = (byte) 0x10;

	bytestrlen = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(listname);
	System.arraycopy(listname, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

		}
		input_index += bytestrlen + 1;

	}
	else
	{
		input_index += bytestrlen;
		// terminator explicitly encoded
		input_buffer[input_index++] = 0x0;

	}

    }



      // handle
      com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buffer,input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
	input_index += 4;



  if (input_index != input_length)
   {
    java.lang.System.err.println("COLR_getList: ERROR: input_index " +
            input_index + " != input_length " + input_length);
   }


   int request_handle_valid = 1;


   int[] dispatch_status = new int[1];
   dispatch_status[0] = 0;
   byte [] rpc_output_buf = null;
   // no valid session handle: fail the call
   if (request_handle_valid == 0)
   {
    dispatch_status[0] = -89;
    rpc_output_buf = null;
   }

      if  (handle.server_handle.m_socket == null)
      {
        dispatch_status[0] = -88;
        rpc_output_buf = null;
      }
      if (dispatch_status[0] == 0)
      {
       rpc_output_buf = handle.server_handle.m_socket.trpc_call("COLR_getList", input_buffer , dispatch_status, trpc_version, 1, 10, handle.server_handle.timeout , 0 , longCounter , ticket);
     }



// process the output
  byte[] output_buffer1 = rpc_output_buf;
  if (output_buffer1 != null)
  {
    output_length = output_buffer1.length;
  }
  else
  {
       if (dispatch_status[0] >= 0)
        dispatch_status[0] = -1030;
  }

  if (dispatch_status[0] < 0)
    output_length = dispatch_status[0];





  if (output_length >= 0) {
	// parse the output info
	RETVAL = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
     	output_index += 4;

  int i;
  byte ctag = 0x10;
  int unasked_listsize = 0; // the count when listsize was not asked for
      // parse the listsize int* output
      if (listsize != null) {
        if (output_buffer1[output_index++] == 0) {
          listsize = null;
        }
        else {
          listsize[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
          output_index += 4;
        }
      }
      else if (output_buffer1[output_index++] != 0) {
        // skip the value that was not asked for, keeping the count for the list below
        unasked_listsize = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
        output_index += 4;
      }

      // parse the list byte** output
      if (list != null) {
        if (output_buffer1[output_index++] != 0) {
          if ( listsize[0] <= 0 ) list[0] = null;
          else if ( listsize[0] > output_length - output_index ) {
            // more entries announced than bytes left in the reply
            list[0] = null;
            listsize[0] = 0;
            RETVAL = -3;
          }
          else { list[0] = new byte[listsize[0]][]; }
          for ( i = 0; i < listsize[0]; ++i ) {
          }
          // initialize counter
          for (  i = 0; i < listsize[0]; ++i ) {
            if ( trpc_version >= 2) ctag = output_buffer1[output_index++];
            if ( ctag == 0 ) {
              list[0][i] = null;
            } // end if NULL ctag
            else {
              int [] stringsizep = new int[1];
              list[0][i] =  com.brirolor.harmony_core.EFRPCUtility.bufferToString(output_buffer1, output_index , zero_terminator, trpc_version, server_handle, stringsizep, encrypt);
              output_index += stringsizep[0];
            } // end else
          } // end for i
        }
        else {
          list[0] = null;
        }
      }
      else if (output_buffer1[output_index++] != 0) {
        // list not asked for: step over the tags
        for (  i = 0; i < (listsize != null ? listsize[0] : unasked_listsize) && output_index < output_length; ++i ) {
          if ( trpc_version >= 2) ctag = output_buffer1[output_index++];
          if ( ctag != 0 ) {
            int [] stringsizep = new int[1];
            com.brirolor.harmony_core.EFRPCUtility.bufferToString(output_buffer1, output_index , zero_terminator, trpc_version, server_handle, stringsizep, encrypt);
            output_index += stringsizep[0];
          }
        }
      }



        if (output_index != output_length)
        {
          java.lang.System.err.println("COLR_getList: ERROR: output_index " +
                  output_index + " != output_length " + output_length);
          RETVAL = -3;
        }
       }
  }
      return RETVAL;

 }


////////////////////////////////////////////////////////////////////////////////////////////////////////
// COLR_getList
////////////////////////////////////////////////////////////////////////////////////////////////////////

 public static class trpc_nonblocking_COLR_getList extends Thread 
  {
 
    HarmonySessionHandle handle;
    byte[] classname;
    byte[][][] entries;
    int[] entries_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
 
    public trpc_nonblocking_COLR_getList(HarmonyCOLORAPI outerclass,
        HarmonySessionHandle h_trpc_nb,
        byte[] classname,
        byte[][][] e_trpc_nb,
        int[] e_d_trpc_nb,
        HarmonyNBTicket ticket_trpc_nb,
        int use_backwards)
    {
      super("trpc_nonblocking_COLR_getList_thread");
      outer = outerclass;
      handle = h_trpc_nb;
      this.classname = classname;
      entries = e_trpc_nb;
      entries_dimension_1_size = e_d_trpc_nb;
      nbticket = ticket_trpc_nb;
      trpc_use_backwards = use_backwards;
    }
 
    /**
     * Clears the references once the call has finished so a thread object held by the server queue
     * does not keep the caller's arrays alive.
     */
    public void free()
    {
      handle = null;
      classname = null;
      entries = null;
      nbticket = null;
    }
 
    public void run()
    {
      int trpcstatus = 0;

      if (trpc_use_backwards == 0) 
      {
        trpcstatus = outer.trpc_blocking_COLR_getList(handle, classname, entries, entries_dimension_1_size, nbticket);
      }
      else
      {
        trpcstatus = ((new BridgeCOLORAPI()).COLR_getList(handle, classname, entries, entries_dimension_1_size, nbticket));
      }

      // The ticket is told the status before free clears the fields, since free drops the
      // reference to it.
      if (nbticket != null)
        nbticket.finished(trpcstatus);
      
      free();
    }
  }


  public int COLR_getList(
    HarmonySessionHandle h,
    byte[] classname,
    byte[][][] e,
    int[] e_d,
    HarmonyNBTicket t)
  {
    int retval = 0, rc = 0;
    int should_use_backwards = 0 ;

    // Servers flagged as backwards are served through BridgeCOLORAPI instead of the trpc wire
    // calls.
    if((h.server_handle != null) && (h.server_handle.backwards))
      should_use_backwards = 1;

    if (rc == 0)
    {
      // Without a ticket the call is synchronous: a worker thread runs the request while this
      // thread blocks on a private ticket, then reads the status back from its third progress
      // slot.
      if(t==null)
	  {
        if (should_use_backwards != 0) 
        {
          retval = (new BridgeCOLORAPI()).COLR_getList(h, classname, e, e_d, t);
        }
        else
        {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_nonblocking_COLR_getList n = new trpc_nonblocking_COLR_getList(this, h,classname,e,e_d,ticket,should_use_backwards);
          n.start();
          ticket.block();
          // The ticket has already finished by this point; cancel is called before the result is
          // read.
          ticket.cancel();

          double[] percent_complete=null;
          int[] count_complete=null, result = new int[1];
          percent_complete = new double[1];
          count_complete = new int[1];
          ticket.check_progress(percent_complete,count_complete,result);
          percent_complete=null;
          count_complete=null;
          retval = result[0];
        }
      }
    else
    {
      retval = 0;
      // With a caller ticket the work is queued on the server handle and 0 is returned at once;
      // the real status reaches the ticket through finished. This branch needs h.server_handle to
      // be non-null.
      t.server_handle = h.server_handle;
      trpc_nonblocking_COLR_getList n = new trpc_nonblocking_COLR_getList(this, h,classname,e,e_d,t,should_use_backwards);
       
      h.server_handle.addFunction(n);
      n = null;
    }
  }

  return retval;
 }


 public static class trpc_nonblocking_COLR_getProperties extends Thread 
  {
 
    HarmonySessionHandle handle;
    byte[] classname;
    byte[][][] entries;
    int[] entries_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
 
    public trpc_nonblocking_COLR_getProperties(HarmonyCOLORAPI outerclass,
        HarmonySessionHandle h_trpc_nb,
        byte[] classname,
        byte[][][] e_trpc_nb,
        int[] e_d_trpc_nb,
        HarmonyNBTicket ticket_trpc_nb,
        int use_backwards)
    {
      super("trpc_nonblocking_COLR_getProperties_thread");
      outer = outerclass;
      handle = h_trpc_nb;
      this.classname = classname;
      entries = e_trpc_nb;
      entries_dimension_1_size = e_d_trpc_nb;
      nbticket = ticket_trpc_nb;
      trpc_use_backwards = use_backwards;
    }
 
    public void free()
    {
      handle = null;
      classname = null;
      entries = null;
      nbticket = null;
    }

    public void run()
    {
      int trpcstatus = 0;
      if (trpc_use_backwards == 0)
      {
        trpcstatus = outer.trpc_blocking_COLR_getProperties(handle, classname, entries, entries_dimension_1_size, nbticket);
      }
      else
      {
        trpcstatus = ((new BridgeCOLORAPI()).COLR_getProperties(handle, classname, entries, entries_dimension_1_size, nbticket));
      }
      if (nbticket != null)
        nbticket.finished(trpcstatus);
      free();
    }
  }


  public int COLR_getProperties(
    HarmonySessionHandle h,
    byte[] classname,
    byte[][][] e,
    int[] e_d,
    HarmonyNBTicket t)
  {
    int retval = 0, rc = 0;
    int should_use_backwards = 0 ;

    if((h.server_handle != null) && (h.server_handle.backwards))
      should_use_backwards = 1;

    if (rc == 0)
    {
      if(t==null)
	  {
        if (should_use_backwards != 0) 
        {
          retval = (new BridgeCOLORAPI()).COLR_getProperties(h, classname, e, e_d, t);
        }
        else
        {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_nonblocking_COLR_getProperties n = new trpc_nonblocking_COLR_getProperties(this, h,classname,e,e_d,ticket,should_use_backwards);
          n.start();
          ticket.block();
          ticket.cancel();

          double[] percent_complete=null;
          int[] count_complete=null, result = new int[1];
          percent_complete = new double[1];
          count_complete = new int[1];
          ticket.check_progress(percent_complete,count_complete,result);
          percent_complete=null;
          count_complete=null;
          retval = result[0];
        }
      }
    else
    {
      retval = 0;
      t.server_handle = h.server_handle;
      trpc_nonblocking_COLR_getProperties n = new trpc_nonblocking_COLR_getProperties(this, h,classname,e,e_d,t,should_use_backwards);
       
      h.server_handle.addFunction(n);
      n = null;
    }
  }
  return retval;
 }


 ////////////////////////////////////////////////////////////////////////////////////////////////////////
 // trpc_blocking_COLR_getProperties
 ////////////////////////////////////////////////////////////////////////////////////////////////////////

  public int trpc_blocking_COLR_getProperties(
     HarmonySessionHandle h,
     byte[] classname,
     byte[][][] e,
     int[] e_d,
     HarmonyNBTicket t)
  {
     int c,d,i=0,j,k,l,o=0,p=0,trpc_common_i=0,trpc_common_o=0,trpc_common_status=0,trpc_common_pass=0;
     int e_d_unasked=0; // the count when e_d was not asked for
     byte[] trpc_common_b=null, trpc_common_a=null;
     int retval = 0;
     byte q = 0x10;
     boolean trpc_common_abort = false;
     com.brirolor.harmony_core.HarmonyServerHandle trpc_common_server_handle = h.server_handle;
     
     if (h.server_handle == null)
       return retval;
     
   // The whole encode, call and decode runs under the server handle's mutex, so the fish counter
   // and the encryption state read below stay matched to this one request.
   synchronized (trpc_common_server_handle.fish_state_mutex)
   {
     long trpc_common_fishCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_common_server_handle);
     int trpc_common_version = h.server_handle.trpc_version;
     int trpc_common_encrypt = h.server_handle.encrypt;
     boolean trpc_common_term = h.server_handle.zero_terminator;
     int[] trpc_common_retval = new int[1];
     
     // The input size is worked out first so the buffer can be allocated once; each field adds its
     // presence byte plus payload, and the four bytes here are for secure_handle at the end. For
     // example, a classname of 5 bytes gives 4 + 1 + 6 + 1 + 1 = 13 bytes.
     i += 4;

     if (classname != null)
     {i += 1;
       l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
       i += (l + 1);
     } else i += 1; 

     // The out parameters only send a presence byte, one byte either way, telling the server which
     // results to return.
     if (e_d != null)
     i += 1;
     else
     i += 1;

     if (e != null)
     i += 1;
     else
     i += 1;

    j = i + 0;  i = 0;

    if (j > 0) trpc_common_b = new byte[j];
    // Buffer order is e_d flag, e flag, classname, secure_handle; the server reads by position, so
    // it must match the sizing above.
    if (e_d == null) trpc_common_b[i++] = 0; else trpc_common_b[i++] = q;
    if (e == null) trpc_common_b[i++] = 0; else trpc_common_b[i++] = q;
    if (classname == null) trpc_common_b[i++] = 0; else    {
      trpc_common_b[i++] = q; 
      l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, trpc_common_b, i, l); 
      // From version 10 with encryption on, the terminator is written first and then encrypted
      // together with the string, so l + 1 bytes are sent in both cases.
      if ((trpc_common_version >= 10) && (trpc_common_encrypt == 1)) 
      {
        trpc_common_b[i+l]=0; for (int trpc_common_x=i; trpc_common_x < i+l+1; trpc_common_x++)
          trpc_common_b[trpc_common_x] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(trpc_common_b[trpc_common_x],trpc_common_server_handle);
        i += (l+1); 
      }
      else {i += l; trpc_common_b[i++] = 0; } 
    }
   com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_common_b, i, h.secure_handle, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt); i += 4;
    
    // A mismatch here means the sizing pass and the writing pass no longer agree; it is only
    // logged and the call still goes ahead.
    if (i != j)
      System.err.println("COLR_getProperties: ERROR: input_index " + i + " != input_length " + j); 


   for(c = 0; c < 1; c++)
   trpc_common_status = 0;
   if (trpc_common_abort)   { trpc_common_status = -89;  trpc_common_a = null; }
   // A missing socket turns the call into -88 without sending anything.
   if (h.server_handle.m_socket == null)
   {trpc_common_status = -88;trpc_common_a = null; }
   if (trpc_common_status == 0)
     trpc_common_a = h.server_handle.m_socket.trpc_call("COLR_getProperties",trpc_common_b,trpc_common_retval,trpc_common_version,1,10,h.server_handle.timeout,trpc_common_status,trpc_common_fishCounter, t);

    // no reply: keep an error already reported, otherwise flag bad results
    if (trpc_common_a != null) 
    { 
      o = trpc_common_a.length;  
    }
    else 
    {
      // With no reply and no error already reported, -1030 is used so the caller never sees a
      // success code without data.
      if (trpc_common_retval[0] >= 0)
        trpc_common_retval[0] = -1030;
    }

    // a negative status stands in for the reply length
    if (trpc_common_retval[0] < 0) o = trpc_common_retval[0];

      // This single-pass loop turns a negative length into the status, which skips the decode loop
      // below.
      for(k = 0; ((trpc_common_status == 0) && (k < 1)); k++)
      if (o < 0) trpc_common_status = o;
      // The decode sits inside a one-pass loop so that break can leave it early on a bad entry
      // count without leaving the method.
      for(c = 0; ((trpc_common_status == 0) && (c < 1)); c++)
      if (o >= 0) 
      {
        // The first four bytes of every reply are the remote return value; the out parameters
        // follow in the order they were sent.
        retval = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;
        
        if (e_d != null)
        {d = trpc_common_a[p++]; 
          if (d == 0) 
          e_d = null; 
          else 
          {
          e_d[0] = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;
          }
        }
        else if (trpc_common_a[p++] != 0) {e_d_unasked = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;}
        
        if (e != null)
        {d = trpc_common_a[p++];
         if (d != 0)
         {
         int trpc_interp_i=0,trpc_interp_j=0;
         // The count read from the reply is checked against the bytes still unread before any
         // array is sized from it, so a reply claiming more entries than it can hold ends the
         // decode with -3 instead of allocating a huge array.
         if ((e_d == null) || (e_d[0] > o - p))
         {
           System.err.println("COLR_getProperties: ERROR: entry count exceeds output_length " + o);
           e[0] = null;
           retval = -3;
           break;
         }
         // A count of zero or less leaves the caller's slot null rather than an empty array.
         if (e_d[0] <= 0)e[0]=null;else e[0]=new byte[e_d[0]][];
        // The loop stops when either the announced count is reached or the reply runs out,
        // whichever comes first; the check below reports the second case.
        for(trpc_interp_i=0;(trpc_interp_i<e_d[0]) && (p<o);trpc_interp_i++)
       for(trpc_interp_j=0;trpc_interp_j<(1);trpc_interp_j++)    {  if (trpc_common_version >= 2) q=trpc_common_a[p++];else q=0x10;    if (q == 0) e[trpc_interp_j][trpc_interp_i] = null; else  {  
          // bufferToString reports in res[0] how many reply bytes the string used, terminator
          // included, so p moves to the next entry.
          int res[]=new int[1];e[trpc_interp_j][trpc_interp_i] = com.brirolor.harmony_core.EFRPCUtility.bufferToString(trpc_common_a, p, trpc_common_term, trpc_common_version, trpc_common_server_handle, res, trpc_common_encrypt);     p += res[0];    }   }
         // Stopping early means the reply held fewer entries than announced; the partly filled
         // array stays with the caller and the call returns -3.
         if (trpc_interp_i < e_d[0])
         {
           System.err.println("COLR_getProperties: ERROR: output_length " + o + " too short for entries");
           retval = -3;
         }
         }
         else e[0] = null;
        }

        else
        {
        d = trpc_common_a[p++]; if (d != 0) {
        for(k = 0; (k < (e_d != null ? e_d[0] : e_d_unasked)) && ((trpc_common_version < 2) || (p < o)); k++)
        {
        if (trpc_common_version >= 2) q = trpc_common_a[p++];else q=0x10;
          if (q != 0) {
          int[] trpc_interp_l = new int[1];
          com.brirolor.harmony_core.EFRPCUtility.bufferToString(trpc_common_a, p, trpc_common_term, trpc_common_version, trpc_common_server_handle, trpc_interp_l, trpc_common_encrypt);
          l = trpc_interp_l[0];p += trpc_interp_l[0];}
        }
        } }
      // Every reply byte must be consumed exactly; any mismatch marks the result as -3 even if the
      // remote value was a success.
      if (p != o)
      {
      System.err.println("COLR_getProperties: ERROR: output_index " + p + " != output_length " + o);
      retval = -3;
      }
      }}
    return retval;
  }


 public static class trpc_nonblocking_COLR_setProperties extends Thread 
  {
 
    HarmonySessionHandle handle;
    byte[] classname;
    byte[][] entries;
    int entries_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
 
    public trpc_nonblocking_COLR_setProperties(HarmonyCOLORAPI outerclass,
        HarmonySessionHandle h_trpc_nb,
        byte[] classname,
        byte[][] e_trpc_nb,
        int e_d_trpc_nb,
        HarmonyNBTicket ticket_trpc_nb,
        int use_backwards)
    {
      super("trpc_nonblocking_COLR_setProperties_thread");
      outer = outerclass;
      handle = h_trpc_nb;
      this.classname = classname;
      entries = e_trpc_nb;
      entries_dimension_1_size = e_d_trpc_nb;
      nbticket = ticket_trpc_nb;
      trpc_use_backwards = use_backwards;
    }
 
    public void free()
    {
      handle = null;
      classname = null;
      entries = null;
      nbticket = null;
    }

    public void run()
    {
      int trpcstatus = 0;
      if (trpc_use_backwards == 0) 
      {
        trpcstatus = outer.trpc_blocking_COLR_setProperties(handle, classname, entries, entries_dimension_1_size, nbticket);
      }
      else
      {
        trpcstatus = ((new BridgeCOLORAPI()).COLR_setProperties(handle, classname, entries, entries_dimension_1_size, nbticket));
      }
      if (nbticket != null)
        nbticket.finished(trpcstatus);
      free();
    }
  }


  public int COLR_setProperties(
    HarmonySessionHandle h,
    byte[] classname,
    byte[][] e,
    int e_d,
    HarmonyNBTicket t)
  {
    int retval = 0, rc = 0;
    int should_use_backwards = 0 ;

    if((h.server_handle != null) && (h.server_handle.backwards))
      should_use_backwards = 1;

    if (rc == 0)
    {
      if(t==null)
	  {
        if (should_use_backwards != 0) 
        {
          retval = (new BridgeCOLORAPI()).COLR_setProperties(h, classname, e, e_d, t);
        }
        else
        {
          HarmonyNBTicket ticket = new HarmonyNBTicket();
          trpc_nonblocking_COLR_setProperties n = new trpc_nonblocking_COLR_setProperties(this, h,classname,e,e_d,ticket,should_use_backwards);
          n.start();
          ticket.block();
          ticket.cancel();

          double[] percent_complete=null;
          int[] count_complete=null, result = new int[1];
          percent_complete = new double[1];
          count_complete = new int[1];
          ticket.check_progress(percent_complete,count_complete,result);
          percent_complete=null;
          count_complete=null;
          retval = result[0];
        }
      }
    else
    {
      retval = 0;
      t.server_handle = h.server_handle;
      trpc_nonblocking_COLR_setProperties n = new trpc_nonblocking_COLR_setProperties(this, h,classname,e,e_d,t,should_use_backwards);
       
      h.server_handle.addFunction(n);
      n = null;
    }
  }
  return retval;
 }


 ////////////////////////////////////////////////////////////////////////////////////////////////////////
 // trpc_blocking_COLR_setProperties
 ////////////////////////////////////////////////////////////////////////////////////////////////////////

  public int trpc_blocking_COLR_setProperties(
     HarmonySessionHandle h,
     byte[] classname,
     byte[][] e,
     int e_d,
     HarmonyNBTicket t)
  {
     int c,i=0,j,k,l,o=0,p=0,trpc_common_i=0,trpc_common_o=0,trpc_common_status=0,trpc_common_pass=0;
     byte[] trpc_common_b=null, trpc_common_a=null;
     int retval = 0;
     int q = 0x10;
     boolean trpc_common_abort = false;
     com.brirolor.harmony_core.HarmonyServerHandle trpc_common_server_handle = h.server_handle;
     
     if (h.server_handle == null)
       return retval;
     
   synchronized (trpc_common_server_handle.fish_state_mutex)
   {
     long trpc_common_fishCounter = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(trpc_common_server_handle);
     int trpc_common_version = h.server_handle.trpc_version;
     int trpc_common_encrypt = h.server_handle.encrypt;
     boolean trpc_common_term = h.server_handle.zero_terminator;
     int[] trpc_common_retval = new int[1];
     
     i += 4;

     if (classname != null)
     {i += 1;
       l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
       i += (l + 1);
     } else i += 1; 

     i += 1;

     if (e != null)
     {

      // Only e_d entries are sized and sent, so e must hold at least e_d elements; an entry that
      // is null costs a single byte.
      for(k = 0; k < e_d; k++)
      {
      // From version 2 each entry has its own presence byte, but a null entry still writes one 0
      // byte in all versions; this matches the writing pass below.
      if (trpc_common_version >= 2) i += 1;
      if (e[k] != null)
        i += (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(e[k]) + 1);
      }
     }


    // The four bytes here are for secure_handle; the leading four counted at the start are for
    // e_d.
    i += 4;

    j = i + 0;  i = 0;

    if (j > 0) trpc_common_b = new byte[j];
   // setProperties sends e_d, then the entries, then classname, then secure_handle; this order
   // differs from getProperties and must match what the server expects.
   com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_common_b, i, e_d, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt); i += 4;    if (e != null) { trpc_common_b[i++] = 0x10; for(k = 0; k < e_d; k++) { if (e[k] == null) trpc_common_b[i++] = 0; else { if (trpc_common_version >= 2) trpc_common_b[i++] = 0x10; l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(e[k]);System.arraycopy(e[k], 0, trpc_common_b, i, l); if ((trpc_common_version >= 10) && (trpc_common_encrypt == 1)) { trpc_common_b[i+l]=0; for (int trpc_common_x=i; trpc_common_x < i+l+1; trpc_common_x++) trpc_common_b[trpc_common_x]= com.brirolor.harmony_core.EFRPCUtility.encryptByte(trpc_common_b[trpc_common_x],trpc_common_server_handle); i += (l+1); } else { i += l; trpc_common_b[i++] = 0; } } } } else trpc_common_b[i++] = 0;
    if (classname == null) trpc_common_b[i++] = 0; else    {
      trpc_common_b[i++] = 0x10; 
      l = com.brirolor.harmony_core.EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, trpc_common_b, i, l); 
      if ((trpc_common_version >= 10) && (trpc_common_encrypt == 1)) 
      {
        trpc_common_b[i+l]=0; for (int trpc_common_x=i; trpc_common_x < i+l+1; trpc_common_x++)
          trpc_common_b[trpc_common_x] = com.brirolor.harmony_core.EFRPCUtility.encryptByte(trpc_common_b[trpc_common_x],trpc_common_server_handle);
        i += (l+1); 
      }
      else {i += l; trpc_common_b[i++] = 0; } 
    }
   com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(trpc_common_b, i, h.secure_handle, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt); i += 4;
    
    if (i != j)
      System.err.println("COLR_setProperties: ERROR: input_index " + i + " != input_length " + j); 


   for(c = 0; c < 1; c++)
   trpc_common_status = 0;
   if (trpc_common_abort)   { trpc_common_status = -89;  trpc_common_a = null; }
   if (h.server_handle.m_socket == null)
   {trpc_common_status = -88;trpc_common_a = null; }
   if (trpc_common_status == 0)
     trpc_common_a = h.server_handle.m_socket.trpc_call("COLR_setProperties",trpc_common_b,trpc_common_retval,trpc_common_version,1,10,h.server_handle.timeout,trpc_common_status,trpc_common_fishCounter, t);

    // no reply: keep an error already reported, otherwise flag bad results
    if (trpc_common_a != null) 
    { 
      o = trpc_common_a.length;  
    }
    else 
    {
      if (trpc_common_retval[0] >= 0)
        trpc_common_retval[0] = -1030;
    }

    // a negative status stands in for the reply length
    if (trpc_common_retval[0] < 0) o = trpc_common_retval[0];

      for(k = 0; ((trpc_common_status == 0) && (k < 1)); k++)
      if (o < 0) trpc_common_status = o;
      for(c = 0; ((trpc_common_status == 0) && (c < 1)); c++)
      if (o >= 0) 
      {
        // The reply for setProperties holds only the four-byte return value, so any extra bytes
        // trip the check below.
        retval = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(trpc_common_a, p, trpc_common_version, trpc_common_server_handle, trpc_common_encrypt);p += 4;
        
      if (p != o)
      {
      System.err.println("COLR_setProperties: ERROR: output_index " + p + " != output_length " + o);
      retval = -3;
      }
      }}
    return retval;
  }



   /**
   * Retrieve the value of a color property.
   * @param handle The server handle and optional secure handle to use.
   * @param classname The name of the color class.
   * @param value Returned The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int trpc_blocking_COLR_getProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[][]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int             haveError /* true if error has occurred */
                    ,ret /* return code */
                    ,output_length /* output buffer length */
                    ,output_index /* Current output buffer position */
                    ,input_index /* Current input buffer position */
                    ,input_length /* input buffer length */
                    ;
    byte[]          title_inbuf
                    ,title_outbuf; /* input/output buffers */
    boolean         zeroTerminator;
    long            fishCounter;
    int             trpc_version = 0 /* T/RPC version to use */
                    ,encrypt /* if 1, then encrypt */
                    ,temp_int
                    ,enc_index;
    int[]           status_p = new int[1],
                    temp_array_size = new int[1];
    HarmonyServerHandle handle_p = null;
    handle_p = handle.server_handle;

    // The handle is tested only after handle_p has been read from it. A null server handle returns
    // 0, which callers cannot tell apart from success.
    if( handle.server_handle == null )
        return 0;

    // The counter read and the whole round trip stay under this lock. Calls on the same server
    // handle therefore run one at a time, and each call gets the counter value that goes with its
    // own request.
    synchronized( handle_p.fish_state_mutex )
    {
      fishCounter = EFRPCUtility.getFishCounter (handle_p);

      trpc_version = handle.server_handle.trpc_version;

      encrypt = handle.server_handle.encrypt;
      zeroTerminator = handle.server_handle.zero_terminator;
      output_length = 0;
      output_index = 0;
      title_outbuf = null;
      input_index = 0;
      title_inbuf = null;
      input_length = 0;
      ret = 0;
      haveError=0; /* initialize error status indicator */
      // Four bytes are reserved for the secure handle written at the end of the buffer.
      input_length += 4;
      /* find length of classname */
      temp_int = 0;
      // A tag byte for classname is always present. The string bytes and their terminator are
      // added only when it is non-null. For example, "abc" gives 4 + 1 + 4 + 1 = 10 bytes in all.
      input_length++;
      if( classname != null )
        {
          temp_int += EFRPCUtility.bytestrlen(classname)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* tag of value */
      input_length++;
      /* marshall the data items into the input buffer: */
      input_length += 0;
      if( input_length > 0 ) title_inbuf = new byte[input_length];
      input_index= 0;

      // A tag of 16 asks the server to return the value and 0 declines it. No bytes for value
      // itself are sent, because it is output only.
      if( value == null)
        title_inbuf[input_index++] = 0;
      else
        title_inbuf[input_index++] = 16;

      if( classname == null )
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(classname);
          System.arraycopy(classname,0,title_inbuf,input_index,temp_int);
        // From T/RPC version 10 on, with encryption set, the terminator is written before
        // encrypting. The loop covers temp_int + 1 bytes, so the zero byte is encrypted along with
        // the text. Both branches advance input_index by the same amount.
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }
      // The secure handle goes last and passes through the same version and encryption rules as
      // the other integers.
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,handle.secure_handle,trpc_version,handle_p,encrypt );
      input_index += 4;
      /* do the input buffer lengths match? */
      if (input_index != input_length)
        {
          System.err.println("COLR_getProperty: ERROR: input_index "+input_index+" != input_length "+input_length);
        }

      /***** Remote procedure call ****/
      status_p[0] = 0;

      title_outbuf = null;

      // Local failures are mapped to -89 for a marshalling error and -88 for no socket, and the
      // remote call is skipped.
      if( haveError != 0)
        {
          status_p[0] = -89;
          title_outbuf = null;
        }
      if (handle.server_handle.m_socket == null)
        {
          status_p[0] = -88;
          title_outbuf = null;
        }
      if (status_p[0] == 0)
        {

          title_outbuf = handle.server_handle.m_socket.trpc_call("COLR_getProperty",title_inbuf,status_p,trpc_version,
                                                                 1,10,handle.server_handle.timeout,0,
                                                                 fishCounter,ticket);

        }

      /* if error, then set return value and terminate
         otherwise get data from the output buffer */
      if( title_outbuf != null)
        {
          output_length = title_outbuf.length;
        }
      else if (status_p[0]>=0)
        {
          status_p[0] = -1030;
        }
      // A negative status is stored in output_length, which makes the unmarshalling block below
      // skip itself.
      if( status_p[0] < 0)
        {
          /* an error, get out */
          output_length =status_p[0];
        }
      if( output_length >=0)
        {
          output_index= 0;
          /** unmarshall output parameters **/
          /* no conversion needed for primitive types */
          ret =EFRPCUtility.bufferToint32( title_outbuf,output_index,trpc_version,handle_p,encrypt);
          output_index += 4;
          if( value != null)
            {
              // A zero tag gives a null result. Otherwise the string is read and temp_array_size
              // reports how many bytes it used.
              if( title_outbuf[output_index++] == 0 )
                value[0] = null;
              else
                {
                  value[0] = EFRPCUtility.bufferToString( title_outbuf,output_index,zeroTerminator,trpc_version,handle_p,temp_array_size,encrypt );
                  output_index += temp_array_size[0];
                }
            }
          else
            if( title_outbuf[output_index++] != 0)
              {
                /* a returned string is read only for its size, then skipped */
                int[] skipped_size = new int[1];
                EFRPCUtility.bufferToString( title_outbuf,output_index,zeroTerminator,trpc_version,handle_p,skipped_size,encrypt );
                output_index += skipped_size[0];
              }
          /* does the output buffer have the right length? */
          if (output_index != output_length)
            {
              System.err.println("COLR_getProperty: ERROR: output_index "+output_index+" != output_length "+output_length);
              ret =  -3;
            }
        }
      return ret;
    }
    }
  /**
   * Runs one getProperty call on its own thread. It sends the call either through the T/RPC stub
   * or through BridgeCOLORAPI, depending on trpc_use_backwards, and then reports the result
   * through the ticket.
   */
  public static class trpc_nonblocking_COLR_getProperty extends Thread
  {private final HarmonyCOLORAPI       owner_p;

    HarmonySessionHandle  handle;
    byte[]                classname;
    byte[][]              value;
    HarmonyNBTicket    nbticket;
    int                trpc_use_backwards;

    public
    trpc_nonblocking_COLR_getProperty( HarmonyCOLORAPI owner,

    HarmonySessionHandle  handle,
    byte []  classname,
    byte [][]  value,
    HarmonyNBTicket    nbticket,
    int trpc_use_backwards)
    {
      super("trpc_nonblocking_COLR_getProperty_thread");
      owner_p = owner;

      this.handle = handle;
      this.classname = classname;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    /**
     * Drops the argument references once the call has finished, so the thread object no longer
     * keeps the caller's arrays alive.
     */
    public void free()
    { handle = null;
      classname = null;
      value = null;
      nbticket = null;
      }

    public void run ()
    {
     int  ret_val = 0 /* return value of thread */;

      if (trpc_use_backwards == 0)
      { ret_val = owner_p.trpc_blocking_COLR_getProperty
      (handle,

      classname,
      value,
      nbticket);
      }
      else
      {
        BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_getProperty
            (handle,

            classname,
            value,
            nbticket);

      }
    // The ticket is told the result before free() clears nbticket. Reversing these two steps would
    // lose the notification.
    if (nbticket !=null) nbticket.finished(ret_val);
    free();
   }
  }




  /**
   * Retrieve the value of a color property.
   * @param handle The server handle or session handle to use.
   * @param classname The name of the color class.
   * @param value Returned The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int COLR_getProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[][]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int ret_val = 0 /* results returned by function */;
    int         do_backwards = 0 /* Flag to do backwards compatibility */
                , work_in_mt_app = 0;

    if (null != handle.server_handle)
    {
      if ( handle.server_handle.backwards )
      do_backwards = 1;
    }

    /* execute the function: */
    if (work_in_mt_app == 0)
    { if( ticket == null )
    {
      if ( do_backwards != 0 )
      {   BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_getProperty(handle,classname,value,ticket);
      }
      else
      { HarmonyNBTicket nbt = new HarmonyNBTicket();
        /* execute function in blocking mode
      (but a separate thread is still used!) */
        trpc_nonblocking_COLR_getProperty q = new trpc_nonblocking_COLR_getProperty
            (this,handle,classname,value,nbt,do_backwards);
        // The private ticket is started, waited on, cancelled and then queried. The worker's
        // return code is read back from progress_info.
        q.start();
        nbt.block();
        nbt.cancel();
        q = null;
        double[] progress_fraction = new double[1];
        int[] progress_status = new int[1];
        int[] progress_info = new int[1];
        nbt.check_progress(progress_fraction,progress_status,progress_info);
        nbt = null;
        ret_val = progress_info[0];
      }
    }
    else
    {   /* execute the function in non-blocking mode: */
      ret_val = 0;
      // The ticket is tied to the server handle before the worker is queued, so the ticket can be
      // followed through that handle.
      ticket.server_handle = handle.server_handle;
      trpc_nonblocking_COLR_getProperty p = new trpc_nonblocking_COLR_getProperty
          (this,handle,classname,value,ticket,do_backwards);
      handle.server_handle.addFunction(p);
      p = null;
    }
  }

    return ret_val;
  }

  /**
   * Set the value of a color property.
   * @param handle The server handle and optional secure handle to use.
   * @param classname The name of the color class.
   * @param value The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int trpc_blocking_COLR_setProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int             haveError /* true if error has occurred */
                    ,ret /* return code */
                    ,output_length /* output buffer length */
                    ,output_index /* Current output buffer position */
                    ,input_index /* Current input buffer position */
                    ,input_length /* input buffer length */
                    ;
    byte[]          title_inbuf
                    ,title_outbuf; /* input/output buffers */
    long            fishCounter;
    int             trpc_version = 0 /* T/RPC version to use */
                    ,encrypt /* if 1, then encrypt */
                    ,temp_int
                    ,enc_index;
    int[]           status_p = new int[1];
    HarmonyServerHandle handle_p = null;
    handle_p = handle.server_handle;

    if( handle.server_handle == null )
        return 0;

    synchronized( handle_p.fish_state_mutex )
    {
      fishCounter = EFRPCUtility.getFishCounter (handle_p);

      trpc_version = handle.server_handle.trpc_version;

      encrypt = handle.server_handle.encrypt;
      output_length = 0;
      output_index = 0;
      title_outbuf = null;
      input_index = 0;
      title_inbuf = null;
      input_length = 0;
      ret = 0;
      haveError=0; /* initialize error status indicator */
      input_length += 4;
      /* find length of value */
      temp_int = 0;
      // For example, a value of "1" and a classname of "ab" give 4 + (1 + 2) + (1 + 3) = 11 bytes.
      input_length++;
      if( value != null )
        {temp_int += EFRPCUtility.bytestrlen(value)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* find length of classname */
      input_length++;
      if( classname != null )
        {temp_int += EFRPCUtility.bytestrlen(classname)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* marshall the data items into the input buffer: */
      input_length += 0;
      if( input_length > 0 ) title_inbuf = new byte[input_length];
      input_index= 0;

      if( value == null)
        title_inbuf[input_index++] = 0;
      else
        {title_inbuf[input_index++] = 16;
         temp_int  = EFRPCUtility.bytestrlen(value);
         System.arraycopy(value, 0, title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
          {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }

      if( classname == null )
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(classname);
          System.arraycopy(classname,0,title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,handle.secure_handle,trpc_version,handle_p,encrypt );
      input_index += 4;
      /* do the input buffer lengths match? */
      if (input_index != input_length)
        {
          System.err.println("COLR_setProperty: ERROR: input_index "+input_index+" != input_length "+input_length);
        }
      /***** Remote procedure call ****/
      status_p[0] = 0;

      title_outbuf = null;

      if( haveError != 0)
        {
          status_p[0] = -89;
          title_outbuf = null;
        }
      if (handle.server_handle.m_socket == null)
        {
          status_p[0] = -88;
          title_outbuf = null;
        }
      if (status_p[0] == 0)
        {

          title_outbuf = handle.server_handle.m_socket.trpc_call("COLR_setProperty",title_inbuf,status_p,trpc_version,
                                                                 1,10,handle.server_handle.timeout,0,
                                                                 fishCounter,ticket);

        }

      /* if error, then set return value and terminate
         otherwise get data from the output buffer */
      if( title_outbuf != null)
        {
          output_length = title_outbuf.length;
        }
      else if (status_p[0]>=0)
        {
          status_p[0] = -1030;
        }
      if( status_p[0] < 0)
        {
          /* an error, get out */
          output_length =status_p[0];
        }
      if( output_length >=0)
        {
          // The reply is expected to hold exactly the four-byte return code, and anything longer
          // yields -3.
          output_index= 0;
          /** unmarshall output parameters **/
          ret =EFRPCUtility.bufferToint32( title_outbuf,output_index,trpc_version,handle_p,encrypt);
          output_index += 4;
          /* does the output buffer have the right length? */
          if (output_index != output_length)
            {
              System.err.println("COLR_setProperty: ERROR: output_index "+output_index+" != output_length "+output_length);
              ret =  -3;
            }
        }
      return ret;
    }
  }
  /**
   * Worker thread for setProperty, with the same dispatch and ticket handling as the getProperty
   * worker.
   */
  public static class trpc_nonblocking_COLR_setProperty extends Thread
  {private final HarmonyCOLORAPI       owner_p;

    HarmonySessionHandle  handle;
    byte[]                classname;
    byte[]                value;
    HarmonyNBTicket    nbticket;
    int                trpc_use_backwards;

    public
    trpc_nonblocking_COLR_setProperty( HarmonyCOLORAPI owner,

    HarmonySessionHandle  handle,
    byte []  classname,
    byte []  value,
    HarmonyNBTicket    nbticket,
    int trpc_use_backwards)
    {
      super("trpc_nonblocking_COLR_setProperty_thread");
      owner_p = owner;

      this.handle = handle;
      this.classname = classname;
      this.value = value;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    { handle = null;
      classname = null;
      value = null;
      nbticket = null;
      }

    public void run ()
    {
    int  ret_val = 0 /* return value of thread */;

      if (trpc_use_backwards == 0)
      { ret_val = owner_p.trpc_blocking_COLR_setProperty
      (handle,

      classname,
      value,
      nbticket);
      }
      else
      {
        BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_setProperty
            (handle,

            classname,
            value,
            nbticket);

      }
    if (nbticket !=null) nbticket.finished(ret_val);
    free();
   }
  }




  /**
   * Set the value of a color property.
   * @param handle The server handle or session handle to use.
   * @param classname The name of the color class.
   * @param value The property value.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int COLR_setProperty( HarmonySessionHandle  handle
      ,byte[]  classname
      ,byte[]  value
      ,HarmonyNBTicket  ticket
      )
  {
    int ret_val = 0 /* results returned by function */;
    int         do_backwards = 0 /* Flag to do backwards compatibility */
                , work_in_mt_app = 0;

    if (null != handle.server_handle)
    {
      if ( handle.server_handle.backwards )
      do_backwards = 1;
    }

    /* execute the function: */
    if (work_in_mt_app == 0)
    { if( ticket == null )
    {
      if ( do_backwards != 0 )
      {   BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_setProperty(handle,classname,value,ticket);
      }
      else
      { HarmonyNBTicket nbt = new HarmonyNBTicket();
        /* execute function in blocking mode
      (but a separate thread is still used!) */
        trpc_nonblocking_COLR_setProperty q = new trpc_nonblocking_COLR_setProperty
            (this,handle,classname,value,nbt,do_backwards);
        q.start();
        nbt.block();
        nbt.cancel();
        q = null;
        double[] progress_fraction = new double[1];
        int[] progress_status = new int[1];
        int[] progress_info = new int[1];
        nbt.check_progress(progress_fraction,progress_status,progress_info);
        nbt = null;
        ret_val = progress_info[0];
      }
    }
    else
    {   /* execute the function in non-blocking mode: */
      ret_val = 0;
      ticket.server_handle = handle.server_handle;
      trpc_nonblocking_COLR_setProperty p = new trpc_nonblocking_COLR_setProperty
          (this,handle,classname,value,ticket,do_backwards);
      handle.server_handle.addFunction(p);
      p = null;
    }
  }

    return ret_val;
  }

  /**
   * Retrieve a bundle result.
   * @param handle The server handle and optional secure handle to use.
   * @param source_class The source class name.
   * @param return_class The return class name.
   * @param entries The entries to send.
   * @param entries_dimension_1_size The number of entries.
   * @param id Returned The result id.
   * @param ticket A Ticket for a non-blocking call.
   * @return zero if successful otherwise a negative value or positive warning code.
   */
  public int trpc_blocking_COLR_getBundleResult( HarmonySessionHandle  handle
      ,byte[]  source_class
      ,byte[]  return_class
      ,byte[][]  entries,int entries_dimension_1_size
      ,byte[][]  id
      ,HarmonyNBTicket  ticket
      )
  {
    int             haveError /* true if error has occurred */
                    ,ret /* return code */
                    ,output_length /* output buffer length */
                    ,output_index /* Current output buffer position */
                    ,input_index /* Current input buffer position */
                    ,input_length /* input buffer length */
                    ;
    byte[]          title_inbuf
                    ,title_outbuf; /* input/output buffers */
    boolean         zeroTerminator;
    long            fishCounter;
    int             trpc_version = 0 /* T/RPC version to use */
                    ,encrypt /* if 1, then encrypt */
                    ,temp_int
                    ,enc_index;
    int[]           status_p = new int[1],
                    temp_array_size = new int[1];
    HarmonyServerHandle handle_p = null;
    handle_p = handle.server_handle;

    if( handle.server_handle == null )
        return 0;

    synchronized( handle_p.fish_state_mutex )
    {
      fishCounter = EFRPCUtility.getFishCounter (handle_p);

      trpc_version = handle.server_handle.trpc_version;

      encrypt = handle.server_handle.encrypt;
      zeroTerminator = handle.server_handle.zero_terminator;
      output_length = 0;
      output_index = 0;
      title_outbuf = null;
      input_index = 0;
      title_inbuf = null;
      input_length = 0;
      ret = 0;
      haveError=0; /* initialize error status indicator */
      input_length += 4;
      /* find length of source_class */
      temp_int = 0;
      input_length++;
      if( source_class != null )
        {temp_int += EFRPCUtility.bytestrlen(source_class)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* find length of return_class */
      input_length++;
      if( return_class != null )
        {temp_int += EFRPCUtility.bytestrlen(return_class)+1;

        }
      input_length += temp_int;
      temp_int = 0;
      /* find length of entries */
      input_length++;
      if( entries != null)
        {
          int j;
          for (j = 0; j < entries_dimension_1_size; j++ )
            {
              /* string tag for each entry from T/RPC version 2 on */
              if (trpc_version >= 2) temp_int += 1;
              if( entries[j] != null)
                {
                  temp_int += EFRPCUtility.bytestrlen(entries[j]) + 1;
                }
              // Each entry's size is added and temp_int is reset, so the entries are summed one at
              // a time. For example, with source "ab", return "c", one entry "x" and version 2,
              // the total is 4 + 3 + 3 + 1 + 2 + 4 + 1 = 20.
              input_length += temp_int;
              temp_int = 0;
            }
        }
      temp_int = 0;
      /* number of entries */
      input_length += 4;
      /* tag of id */
      input_length++;
      /* marshall the data items into the input buffer: */
      input_length += 0;
      if( input_length > 0 ) title_inbuf = new byte[input_length];
      input_index= 0;

      if( id == null)
        title_inbuf[input_index++] = 0;
      else
        title_inbuf[input_index++] = 16;
      // The count is written even when entries is null, so the server always receives a number
      // before the entries tag.
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,entries_dimension_1_size,trpc_version,handle_p,encrypt );
      input_index = input_index + 4;
      if( entries != null) {
       title_inbuf[input_index++] = 16;
        int i;
        for (i = 0; i < entries_dimension_1_size; i++) {
          // A null entry is sent as a single zero byte with no string tag.
          if( entries[i] == null )
            title_inbuf[input_index++] = 0;
          else
          {
            /* string tag for each entry from T/RPC version 2 on */
            if (trpc_version >= 2) title_inbuf[input_index++] = 16;
            temp_int  = EFRPCUtility.bytestrlen(entries[i]);
            System.arraycopy(entries[i],0,title_inbuf,input_index,temp_int);
            // Each entry is encrypted together with its terminator, in the same way as the single
            // strings.
            if (trpc_version >= 10 && encrypt == 1)
          {title_inbuf[input_index + temp_int] = (byte)0;
           for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
              enc_index++)
             title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
           input_index += temp_int + 1;
           temp_int = 0;
          }
          else
          { input_index += temp_int;
            title_inbuf[input_index++]  = 0;
            }
          }
        }
      } else title_inbuf[input_index++] = 0;

      // return_class is sent before source_class, which is the reverse of the parameter order.
      if( return_class == null)
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(return_class);
          System.arraycopy(return_class,0,title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }

      if( source_class == null)
        title_inbuf[input_index++] = 0;
      else
        {
          title_inbuf[input_index++] = 16;
          temp_int  = EFRPCUtility.bytestrlen(source_class);
          System.arraycopy(source_class,0,title_inbuf,input_index,temp_int);
        if (trpc_version >= 10 && encrypt == 1)
        {title_inbuf[input_index + temp_int] = (byte)0;
         for( enc_index = input_index ;  enc_index < input_index + temp_int + 1;
            enc_index++)
           title_inbuf[enc_index] = EFRPCUtility.encryptByte(title_inbuf[enc_index], handle_p);
         input_index += temp_int + 1;
         temp_int = 0;
        }
        else
        {
          input_index += temp_int;
          title_inbuf[input_index++]  = 0;
          }
        }
      EFRPCUtility.int32ToBuffer( title_inbuf,input_index,handle.secure_handle,trpc_version,handle_p,encrypt );
      input_index += 4;
      /* do the input buffer lengths match? */
      if (input_index != input_length)
        {
          System.err.println("COLR_getBundleResult: ERROR: input_index "+input_index+" != input_length "+input_length);
        }
      /***** Remote procedure call ****/
      status_p[0] = 0;

      title_outbuf = null;

      if( haveError != 0)
        {
          status_p[0] = -89;
          title_outbuf = null;
        }
      if (handle.server_handle.m_socket == null)
        {
          status_p[0] = -88;
          title_outbuf = null;
        }
      if (status_p[0] == 0)
        {

          title_outbuf = handle.server_handle.m_socket.trpc_call("COLR_getBundleResult",title_inbuf,status_p,trpc_version,
                                                                 1,10,handle.server_handle.timeout,0,
                                                                 fishCounter,ticket);

        }

      /* if error, then set return value and terminate
         otherwise get data from the output buffer */
      if( title_outbuf != null)
        {
          output_length = title_outbuf.length;
        }
      else if (status_p[0]>=0)
        {
          status_p[0] = -1030;
        }
      if( status_p[0] < 0)
        {
          /* an error, get out */
          output_length =status_p[0];
        }
      if( output_length >=0)
        {
          output_index= 0;
          /** unmarshall output parameters **/
          /* no conversion needed for primitive types */
          ret =EFRPCUtility.bufferToint32( title_outbuf,output_index,trpc_version,handle_p,encrypt);
          output_index = output_index + 4;
          // The id is handled just like value in getProperty: a zero tag gives null, and otherwise
          // the string is read and its size advances the index.
          if( id != null)
            {
              if( title_outbuf[output_index++] == 0 )
                id[0] = null;
              else
                {
                  id[0] = EFRPCUtility.bufferToString( title_outbuf,output_index,zeroTerminator,trpc_version,handle_p,temp_array_size,encrypt );
                  output_index += temp_array_size[0];
                }
            }
          else
            if( title_outbuf[output_index++] != 0)
              {
                /* a returned string is read only for its size, then skipped */
                int[] skipped_size = new int[1];
                EFRPCUtility.bufferToString( title_outbuf,output_index,zeroTerminator,trpc_version,handle_p,skipped_size,encrypt );
                output_index += skipped_size[0];
              }
          /* does the output buffer have the right length? */
          if (output_index != output_length)
            {
              System.err.println("COLR_getBundleResult: ERROR: output_index "+output_index+" != output_length "+output_length);
              ret =  -3;
            }
        }
      return ret;
    }
  }
  /**
   * Worker thread for getBundleResult. It keeps the entry count alongside the array so the worker
   * marshals the same number of entries as the caller gave.
   */
  public static class trpc_nonblocking_COLR_getBundleResult extends Thread
  {private final HarmonyCOLORAPI       owner_p;

    HarmonySessionHandle  handle;
    byte[]                source_class;
    byte[]                return_class;
    byte[][]              entries;
    int                   entries_dimension_1_size;
    byte[][]              id;
    HarmonyNBTicket    nbticket;
    int                trpc_use_backwards;

    public
    trpc_nonblocking_COLR_getBundleResult( HarmonyCOLORAPI owner,

    HarmonySessionHandle  handle,
    byte []  source_class,
    byte []  return_class,
    byte [][]  entries, int entries_dimension_1_size,
    byte [][]  id,
    HarmonyNBTicket    nbticket,
    int trpc_use_backwards)
    {
      super("trpc_nonblocking_COLR_getBundleResult_thread");
      owner_p = owner;

      this.handle = handle;
      this.source_class = source_class;
      this.return_class = return_class;
      this.entries = entries;
      this.entries_dimension_1_size = entries_dimension_1_size;
      this.id = id;
      this.nbticket = nbticket;
      this.trpc_use_backwards = trpc_use_backwards;
    }

    public void free()
    { handle = null;
      source_class = null;
      return_class = null;
      entries = null;
      id = null;
      nbticket = null;
      }

    public void run ()
    {
     int  ret_val = 0 /* return value of thread */;

      if (trpc_use_backwards == 0)
      { ret_val = owner_p.trpc_blocking_COLR_getBundleResult
      (handle,

      source_class,
      return_class,
      entries,
        entries_dimension_1_size,
      id,
      nbticket);
      }
      else
      {
        BridgeCOLORAPI bridge = new BridgeCOLORAPI();
        ret_val = bridge.COLR_getBundleResult
            (handle,

            source_class,
            return_class,
            entries,
              entries_dimension_1_size,
            id,
            nbticket);

      }
    // The result is reported through the ticket before the fields are cleared.
    if (nbticket !=null) nbticket.finished(ret_val);
    free();
   }
  }


	public int COLR_getBundleResult(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[][] id, int index, byte[][] results, HarmonyNBTicket ticket)
	{
		int result = 0;

		int trpc_use_backwards = 0;
		if (handle.server_handle != null && handle.server_handle.backwards == true)
		{
			trpc_use_backwards = 1;
		}

		boolean trpc_hook_used = false;

		if (trpc_hook_used == false)
		{
			// Is ticket NULL?
			if (ticket == null)
			{
				// Yes. Create a personal one and make a blocking call.

				// Is the API being called from a backward-compatibility product?
				if (trpc_use_backwards != 0)
				{
					// Yes. Call backward-compatibility blocking version of the call.
					result = new BridgeCOLORAPI().COLR_getBundleResult(handle, source_class, return_class, id, index, results, ticket);
				}
				else
				{
					// No. Use non-blocking version and call block().
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_COLR_getBundleResult nonblocking = new trpc_nonblocking_COLR_getBundleResult(this, handle, source_class, return_class, id, index, results, nbticket, trpc_use_backwards);
					nonblocking.start();
					nbticket.block();
					nbticket.cancel();

					double[] progress = new double[1];
					int[] current_state = new int[1];
					int[] worker_thread_result = new int[1];
					nbticket.check_progress(progress, current_state, worker_thread_result);
					nbticket = null;
					result = worker_thread_result[0];
				}
			}
			else
			{
				// No. Put the API on the HarmonyServerHandle queue to be processed later.
				result = 0;
				ticket.server_handle = handle.server_handle;

				trpc_nonblocking_COLR_getBundleResult trpc_nonblocking = new trpc_nonblocking_COLR_getBundleResult(this, handle, source_class, return_class, id, index, results, ticket, trpc_use_backwards);
				
				handle.server_handle.addFunction(trpc_nonblocking);
				trpc_nonblocking = null;
			}
		}

		return result;
	}

	public int trpc_blocking_COLR_getBundleSourceEntries(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[] id, byte[][][] entries, int[] entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		// Initialize all variables.
		int total_nstring_length = 0;

		int input_buffer_index = 0;
		int output_index = 0;
		int output_buffer_length = 0;

		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int result = 0;
		// Presence flag of the current element; only sent by the server from version 2 on.
		byte element_flag = 16;

		int trpc_status = 0;

		HarmonyServerHandle state_handle = handle.server_handle;

		if (handle.server_handle == null)
		{
			return result;
		}

		synchronized (state_handle.fish_state_mutex)
		{
			long fishCounter = EFRPCUtility.getFishCounter(state_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_encrypt = handle.server_handle.encrypt;
			boolean trpc_zero_terminator = handle.server_handle.zero_terminator;

			total_nstring_length = 0;

			int nstring_length = 0;

			// Compute the request length.
			nstring_length += 4;
			nstring_length++;
			if (source_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(source_class) + 1);
			}
			nstring_length++;
			if (return_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(return_class) + 1);
			}
			nstring_length++;
			if (id != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(id) + 1);
			}
			nstring_length++;
			nstring_length++;

			total_nstring_length += nstring_length;

			nstring_length = 0;

			// Allocate buffer and check status.
			if (total_nstring_length > 0)
			{
				input_buffer = new byte[total_nstring_length];
			}

			if (entries_dimension_1_size != null)
			{
				input_buffer[input_buffer_index++] = 16;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (entries != null)
			{
				input_buffer[input_buffer_index++] = 16;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (id != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for id.
				nstring_length = EFRPCUtility.bytestrlen(id);
				System.arraycopy(id, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (return_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for return_class.
				nstring_length = EFRPCUtility.bytestrlen(return_class);
				System.arraycopy(return_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (source_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for source_class.
				nstring_length = EFRPCUtility.bytestrlen(source_class);
				System.arraycopy(source_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}

			EFRPCUtility.int32ToBuffer(input_buffer, input_buffer_index, handle.secure_handle, trpc_version, state_handle, trpc_encrypt);
			input_buffer_index += 4;

			if (input_buffer_index != total_nstring_length)
			{
				String error = "COLR_getBundleSourceEntries: " + "ERROR: input_index " + input_buffer_index + " != input_length " + total_nstring_length;
				
				System.err.println(error);
			}

			int[] trpc_buffer_size = new int[1];
			trpc_buffer_size[0] = 0;

			if (trpc_status != 0)
			{
				trpc_buffer_size[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				trpc_buffer_size[0] = -88;
				output_buffer = null;
			}
			if (trpc_buffer_size[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call("COLR_getBundleSourceEntries", input_buffer, trpc_buffer_size, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
			}

			if (output_buffer != null)
			{
				output_buffer_length = output_buffer.length;
			}
			else // No data in the buffer
			{
				if (trpc_buffer_size[0] >= 0)
				{
					trpc_buffer_size[0] = -1030;
				}
			}

			if (trpc_buffer_size[0] < 0)
			{
				output_buffer_length = trpc_buffer_size[0];
			}

			if (output_buffer_length < 0)
			{
				// does nothing
			}
			else
			{
				result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, state_handle, trpc_encrypt);
				output_index += 4;
				// Check to see if we're getting entries_dimension_1_size back.
				if (entries_dimension_1_size != null)
				{
					// check if [0] is nulled
					boolean data_is_null = false;
					if (output_buffer[output_index++] == 0)
					{
						data_is_null = true;
					}
					if (data_is_null)
					{
						entries_dimension_1_size = null;
					}
					else
					{
						entries_dimension_1_size[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, state_handle, trpc_encrypt);
						output_index += 4;
					}
				}
				else
				{
					// Skip a size the caller did not ask for.
					if (output_buffer[output_index++] != 0)
					{
						output_index += 4;
					}
				}
				if (entries != null)
				{
					// Check to see if we're getting entries back.
					boolean data_is_null = false;
					if (output_buffer[output_index++] == 0)
					{
						data_is_null = true;
					}
					int entry_count = (entries_dimension_1_size != null) ? entries_dimension_1_size[0] : 0;
					if (!data_is_null && entry_count > output_buffer_length - output_index)
					{
						String error = "COLR_getBundleSourceEntries: " + "ERROR: entry count " + entry_count + " exceeds output_length " + output_buffer_length;
						System.err.println(error);
						entries[0] = null;
						result = -3;
					}
					else if (!data_is_null)
					{
						if (entry_count <= 0)
						{
							entries[0] = null;
						}
						else
						{
							entries[0] = new byte[entry_count][];
						}
						for (int i1 = 0; i1 < entry_count; i1++)
						{
							if (trpc_version >= 2)
							{
								element_flag = output_buffer[output_index++];
							}
							if (element_flag == 0)
							{
								entries[0][i1] = null;
							}
							else
							{
								int[] string_length = new int[1];
								entries[0][i1] = EFRPCUtility.bufferToString(output_buffer, output_index, trpc_zero_terminator, trpc_version, state_handle, string_length, trpc_encrypt);
								output_index += string_length[0];
							}
						}
					}
					else
					{
						entries[0] = null;
					}
				}
				else
				{
					// Check to see if we're getting entries back.
					boolean data_is_null = false;
					if (output_buffer[output_index++] == 0)
					{
						data_is_null = true;
					}
					int entry_count = (entries_dimension_1_size != null) ? entries_dimension_1_size[0] : 0;
					if (!data_is_null && entry_count > output_buffer_length - output_index)
					{
						String error = "COLR_getBundleSourceEntries: " + "ERROR: entry count " + entry_count + " exceeds output_length " + output_buffer_length;
						System.err.println(error);
						result = -3;
					}
					else if (!data_is_null)
					{
						for (int i1 = 0; i1 < entry_count; i1++)
						{
							if (trpc_version >= 2)
							{
								element_flag = output_buffer[output_index++];
							}
							if (element_flag != 0)
							{
								int[] string_length = new int[1];
								EFRPCUtility.bufferToString(output_buffer, output_index, trpc_zero_terminator, trpc_version, state_handle, string_length, trpc_encrypt);
								output_index += string_length[0];
							}
						}
					}
				}
				if (output_index != output_buffer_length)
				{
					String error = "COLR_getBundleSourceEntries: " + "ERROR: output_index " + output_index + " != output_length " + output_buffer_length;
					System.err.println(error);
					result = -3;
				}
			}

		} // end synchronized
		return result;
	}

	public static class trpc_nonblocking_COLR_getBundleSourceEntries extends Thread
	{
		private final HarmonyCOLORAPI owner;

		HarmonySessionHandle handle;
		byte[] source_class;
		byte[] return_class;
		byte[] id;
		byte[][][] entries;
		int[] entries_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_COLR_getBundleSourceEntries(HarmonyCOLORAPI ___owner, HarmonySessionHandle input_handle, byte[] input_source_class, byte[] input_return_class, byte[] input_id, byte[][][] input_entries, int[] input_entries_dimension_1_size, HarmonyNBTicket input_nbticket, int input_trpc_use_backwards)
		{
			super("trpc_nonblocking_COLR_getBundleSourceEntries_thread");
			owner = ___owner;

			handle = input_handle;
			source_class = input_source_class;
			return_class = input_return_class;
			id = input_id;
			entries = input_entries;
			entries_dimension_1_size = input_entries_dimension_1_size;
			nbticket = input_nbticket;
			trpc_use_backwards = input_trpc_use_backwards;
		}

		public void free()
		{
			handle = null;
			source_class = null;
			return_class = null;
			id = null;
			entries = null;
			nbticket = null;
		}

		public void run()
		{
			
			int result = 0;
			if (trpc_use_backwards == 0)
			{
				result = owner.trpc_blocking_COLR_getBundleSourceEntries(handle, source_class, return_class, id, entries, entries_dimension_1_size, nbticket);
			}
			else
			{
				result = new BridgeCOLORAPI().COLR_getBundleSourceEntries(handle, source_class, return_class, id, entries, entries_dimension_1_size, nbticket);

			}

			if (nbticket != null)
			{
				nbticket.finished(result);
			}

			free();
		}
	}

	public int COLR_getBundleSourceEntries(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[] id, byte[][][] entries, int[] entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		int result = 0;

		int trpc_use_backwards = 0;
		if (handle.server_handle != null && handle.server_handle.backwards == true)
		{
			trpc_use_backwards = 1;
		}

		boolean trpc_hook_used = false;

		if (trpc_hook_used == false)
		{
			// Is ticket NULL?
			if (ticket == null)
			{
				// Yes. Create a personal one and make a blocking call.

				// Is the API being called from a backward-compatibility product?
				if (trpc_use_backwards != 0)
				{
					// Yes. Call backward-compatibility blocking version of the call.
					result = new BridgeCOLORAPI().COLR_getBundleSourceEntries(handle, source_class, return_class, id, entries, entries_dimension_1_size, ticket);
				}
				else
				{
					// No. Use non-blocking version and call block().
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_COLR_getBundleSourceEntries nonblocking = new trpc_nonblocking_COLR_getBundleSourceEntries(this, handle, source_class, return_class, id, entries, entries_dimension_1_size, nbticket, trpc_use_backwards);
					nonblocking.start();
					nbticket.block();
					nbticket.cancel();

					double[] progress = new double[1];
					int[] current_state = new int[1];
					int[] worker_thread_result = new int[1];
					nbticket.check_progress(progress, current_state, worker_thread_result);
					nbticket = null;
					result = worker_thread_result[0];
				}
			}
			else
			{
				// No. Put the API on the HarmonyServerHandle queue to be processed later.
				result = 0;
				ticket.server_handle = handle.server_handle;

				trpc_nonblocking_COLR_getBundleSourceEntries trpc_nonblocking = new trpc_nonblocking_COLR_getBundleSourceEntries(this, handle, source_class, return_class, id, entries, entries_dimension_1_size, ticket, trpc_use_backwards);
				handle.server_handle.addFunction(trpc_nonblocking);
				trpc_nonblocking = null;
			}
		}

		return result;
	}

	public int trpc_blocking_COLR_deleteBundleSourceEntry(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[][] entries, int entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		// Initialize all variables.
		int total_nstring_length = 0;

		int input_buffer_index = 0;
		int output_index = 0;
		int output_buffer_length = 0;

		byte[] input_buffer = null;
		byte[] output_buffer = null;
		int result = 0;

		int trpc_status = 0;

		HarmonyServerHandle state_handle = handle.server_handle;

		if (handle.server_handle == null)
		{
			return result;
		}

		synchronized (state_handle.fish_state_mutex)
		{
			long fishCounter = EFRPCUtility.getFishCounter(state_handle);
			int trpc_version = handle.server_handle.trpc_version;
			int trpc_encrypt = handle.server_handle.encrypt;

			total_nstring_length = 0;

			int nstring_length = 0;

			// Compute the request length.
			nstring_length += 4;
			nstring_length++;
			if (source_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(source_class) + 1);
			}
			nstring_length++;
			if (return_class != null)
			{
				nstring_length += (EFRPCUtility.bytestrlen(return_class) + 1);
			}
			nstring_length++;
			if (entries != null)
			{
				int element_stlen = 0;
				for (int i1 = 0; i1 < entries_dimension_1_size; i1++)
				{
					if (trpc_version >= 2)
					{
						element_stlen++;
					}
					if (entries[i1] != null)
					{
						element_stlen += EFRPCUtility.bytestrlen(entries[i1]) + 1;
					}
					nstring_length += element_stlen;
					element_stlen = 0;
				}
			}
			nstring_length += 4;

			total_nstring_length += nstring_length;

			nstring_length = 0;

			// Allocate buffer and check status.
			if (total_nstring_length > 0)
			{
				input_buffer = new byte[total_nstring_length];
			}

			EFRPCUtility.int32ToBuffer(input_buffer, input_buffer_index, entries_dimension_1_size, trpc_version, state_handle, trpc_encrypt);
			input_buffer_index += 4;
			if (entries != null)
			{
				input_buffer[input_buffer_index++] = 16;
				for (int i1 = 0; i1 < entries_dimension_1_size; i1++)
				{
					if (entries[i1] == null)
					{
						input_buffer[input_buffer_index++] = 0;
						continue;
					}
					if (trpc_version >= 2)
					{
						input_buffer[input_buffer_index++] = 16;
					}
					// Initialize nstring length for entries[i1].
					nstring_length = EFRPCUtility.bytestrlen(entries[i1]);
					System.arraycopy(entries[i1], 0, input_buffer, input_buffer_index, nstring_length);

					if (trpc_version >= 10 && trpc_encrypt == 1)
					{
						input_buffer[input_buffer_index + nstring_length] = 0;

						for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
						{
							input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
						}

						input_buffer_index += (nstring_length + 1);
					}
					else
					{
						input_buffer_index += nstring_length;
						input_buffer[input_buffer_index++] = 0;
					}
					nstring_length = 0;
				}
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (return_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for return_class.
				nstring_length = EFRPCUtility.bytestrlen(return_class);
				System.arraycopy(return_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}
			if (source_class != null)
			{
				input_buffer[input_buffer_index++] = 16;
				// Initialize nstring length for source_class.
				nstring_length = EFRPCUtility.bytestrlen(source_class);
				System.arraycopy(source_class, 0, input_buffer, input_buffer_index, nstring_length);

				if (trpc_version >= 10 && trpc_encrypt == 1)
				{
					input_buffer[input_buffer_index + nstring_length] = 0;

					for (int encrypt_index = input_buffer_index; encrypt_index < (input_buffer_index + nstring_length + 1); encrypt_index++)
					{
						input_buffer[encrypt_index] = EFRPCUtility.encryptByte(input_buffer[encrypt_index], state_handle);
					}

					input_buffer_index += (nstring_length + 1);
				}
				else
				{
					input_buffer_index += nstring_length;
					input_buffer[input_buffer_index++] = 0;
				}
				nstring_length = 0;
			}
			else
			{
				input_buffer[input_buffer_index++] = 0;
			}

			EFRPCUtility.int32ToBuffer(input_buffer, input_buffer_index, handle.secure_handle, trpc_version, state_handle, trpc_encrypt);
			input_buffer_index += 4;

			if (input_buffer_index != total_nstring_length)
			{
				String error = "COLR_deleteBundleSourceEntry: " + "ERROR: input_index " + input_buffer_index + " != input_length " + total_nstring_length;
				
				System.err.println(error);
			}

			int[] trpc_buffer_size = new int[1];
			trpc_buffer_size[0] = 0;

			if (trpc_status != 0)
			{
				trpc_buffer_size[0] = -89;
				output_buffer = null;
			}
			if (handle.server_handle.m_socket == null)
			{
				trpc_buffer_size[0] = -88;
				output_buffer = null;
			}
			if (trpc_buffer_size[0] == 0)
			{
				output_buffer = handle.server_handle.m_socket.trpc_call("COLR_deleteBundleSourceEntry", input_buffer, trpc_buffer_size, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
			}

			if (output_buffer != null)
			{
				output_buffer_length = output_buffer.length;
			}
			else // No data in the buffer
			{
				if (trpc_buffer_size[0] >= 0)
				{
					trpc_buffer_size[0] = -1030;
				}
			}

			if (trpc_buffer_size[0] < 0)
			{
				output_buffer_length = trpc_buffer_size[0];
			}

			if (output_buffer_length < 0)
			{
				// does nothing
			}
			else
			{
				result = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, state_handle, trpc_encrypt);
				output_index += 4;
				if (output_index != output_buffer_length)
				{
					String error = "COLR_deleteBundleSourceEntry: " + "ERROR: output_index " + output_index + " != output_length " + output_buffer_length;
					System.err.println(error);
					result = -3;
				}
			}

		} // end synchronized
		return result;
	}

	public static class trpc_nonblocking_COLR_deleteBundleSourceEntry extends Thread
	{
		private final HarmonyCOLORAPI owner;

		HarmonySessionHandle handle;
		byte[] source_class;
		byte[] return_class;
		byte[][] entries;
		int entries_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;

		public trpc_nonblocking_COLR_deleteBundleSourceEntry(HarmonyCOLORAPI ___owner, HarmonySessionHandle input_handle, byte[] input_source_class, byte[] input_return_class, byte[][] input_entries, int input_entries_dimension_1_size, HarmonyNBTicket input_nbticket, int input_trpc_use_backwards)
		{
			super("trpc_nonblocking_COLR_deleteBundleSourceEntry_thread");
			owner = ___owner;

			handle = input_handle;
			source_class = input_source_class;
			return_class = input_return_class;
			entries = input_entries;
			entries_dimension_1_size = input_entries_dimension_1_size;
			nbticket = input_nbticket;
			trpc_use_backwards = input_trpc_use_backwards;
		}

		public void free()
		{
			handle = null;
			source_class = null;
			return_class = null;
			entries = null;
			nbticket = null;
		}

		public void run()
		{
			
			int result = 0;
			if (trpc_use_backwards == 0)
			{
				result = owner.trpc_blocking_COLR_deleteBundleSourceEntry(handle, source_class, return_class, entries, entries_dimension_1_size, nbticket);
			}
			else
			{
				result = new BridgeCOLORAPI().COLR_deleteBundleSourceEntry(handle, source_class, return_class, entries, entries_dimension_1_size, nbticket);

			}

			if (nbticket != null)
			{
				nbticket.finished(result);
			}

			free();
		}
	}

	public int COLR_deleteBundleSourceEntry(HarmonySessionHandle handle, byte[] source_class, byte[] return_class, byte[][] entries, int entries_dimension_1_size, HarmonyNBTicket ticket)
	{
		int result = 0;

		int trpc_use_backwards = 0;
		if (handle.server_handle != null && handle.server_handle.backwards == true)
		{
			trpc_use_backwards = 1;
		}

		boolean trpc_hook_used = false;

		if (trpc_hook_used == false)
		{
			// Is ticket NULL?
			if (ticket == null)
			{
				// Yes. Create a personal one and make a blocking call.

				// Is the API being called from a backward-compatibility product?
				if (trpc_use_backwards != 0)
				{
					// Yes. Call backward-compatibility blocking version of the call.
					result = new BridgeCOLORAPI().COLR_deleteBundleSourceEntry(handle, source_class, return_class, entries, entries_dimension_1_size, ticket);
				}
				else
				{
					// No. Use non-blocking version and call block().
					HarmonyNBTicket nbticket = new HarmonyNBTicket();
					trpc_nonblocking_COLR_deleteBundleSourceEntry nonblocking = new trpc_nonblocking_COLR_deleteBundleSourceEntry(this, handle, source_class, return_class, entries, entries_dimension_1_size, nbticket, trpc_use_backwards);
					nonblocking.start();
					nbticket.block();
					nbticket.cancel();

					double[] progress = new double[1];
					int[] current_state = new int[1];
					int[] worker_thread_result = new int[1];
					nbticket.check_progress(progress, current_state, worker_thread_result);
					nbticket = null;
					result = worker_thread_result[0];
				}
			}
			else
			{
				// No. Put the API on the HarmonyServerHandle queue to be processed later.
				result = 0;
				ticket.server_handle = handle.server_handle;

				trpc_nonblocking_COLR_deleteBundleSourceEntry trpc_nonblocking = new trpc_nonblocking_COLR_deleteBundleSourceEntry(this, handle, source_class, return_class, entries, entries_dimension_1_size, ticket, trpc_use_backwards);
				handle.server_handle.addFunction(trpc_nonblocking);
				trpc_nonblocking = null;
			}
		}

		return result;
	}

  
  public int trpc_blocking_DSET_load( HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset[] pdataset, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int input_index=0, input_length=0; byte[] input_buffer=null;
    int output_length=0, output_index=0; byte[] output_buffer=null;
    int return_code=0;
    final int flag_yes=16;
    int we_want_to_simulate_an_error=0;

    HarmonyServerHandle server_handle=handle.server_handle;
    if ( handle.server_handle==null ) return return_code;
    // All encoding, sending and decoding runs under the server's fish_state_mutex, so the fish
    // counter read next and the call that carries it stay paired across threads sharing this
    // server handle.
    synchronized (server_handle.fish_state_mutex)
    {
    long fishCounter=EFRPCUtility.getFishCounter(server_handle);
    int trpc_version=handle.server_handle.trpc_version;
    int encrypt=handle.server_handle.encrypt;
    boolean zero_terminator=handle.server_handle.zero_terminator;


    // The buffer is sized before writing and must match the bytes written exactly. Here it is 4
    // bytes for the trailing secure_handle int, plus one flag for pdataset, plus one flag and the
    // string with its terminator for classname. For a 3-byte classname the total is 4+1+(3+1)+1 =
    // 10.
    input_length+=4; // the message length

    ++input_length; // length of the flag, which is used before a pointer, to indicate its is null or not
    if (classname!=null)
    {
      input_length+=EFRPCUtility.bytestrlen(classname) + 1;
    }
    ++input_length; // length of the flag, which is used before a pointer, to indicate it is null or not
    
    // The length is at least 6 here, so the buffer is always allocated before the writes below.
    if (input_length>0)
    {
      input_buffer=new byte[input_length];
    }
    
    /* next to write is the struct */
    if (  pdataset==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      // it is a pointer, but only one item, not an array
      input_buffer[input_index++]=flag_yes;
    }
    
    if ( classname==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      int bytestrlenOfclassname=EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, input_buffer, input_index, bytestrlenOfclassname );
      // With protocol version 10 or later and encryption on, the terminator is written before the
      // loop so that it is encrypted along with the text, bytestrlen+1 bytes in all. On the other
      // path the zero goes out in the clear.
      if (trpc_version>=10&&encrypt==1)
      {
        input_buffer[input_index+bytestrlenOfclassname]=0; // set the terminator to zero, before the encrypt!
        int ii;
        for (ii=input_index;ii<input_index+bytestrlenOfclassname+1;++ii)
        {
          input_buffer[ii]=EFRPCUtility.encryptByte(input_buffer[ii],server_handle);
        } /* encode the string */
        input_index+=bytestrlenOfclassname+1;
      }
      else
      {
        input_index+=bytestrlenOfclassname;
        input_buffer[input_index++]=0;
      }
    }
    


    // The secure handle always goes last, after every parameter, and takes the 4 bytes counted as
    // the message length.
    EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt); 
    input_index+=4;

    // A mismatch is only logged and the message is still sent. Any new parameter must be added
    // both to the sizing and to the writes.
    if (input_index!=input_length)
    {
      System.err.println("DSET_load: ERROR: input_index "+input_index+" != input_length "+input_length);
    }
    
    /*
     * now send it and get the returned value.
     * handle any and all possible errors.
     */
    
    int[] oc=new int[1];
    oc[0]=0;
    
    if (we_want_to_simulate_an_error!=0)
    {
      /*
       * Creates fault in client: DSET_load
       */
      oc[0]=-89;
      output_buffer=null;
    }
    // A missing socket overrides the simulated error code with -88, and in either case no call is
    // made.
    if (handle.server_handle.m_socket==null)
    {
      oc[0]=-88; // no connection
      output_buffer=null; // assume this anyway
    }
    if (oc[0]==0)
    {
      output_buffer=handle.server_handle.m_socket.trpc_call("DSET_load", input_buffer, oc, 
            trpc_version, 1, 10, 
            handle.server_handle.timeout, 0,
            fishCounter,
            ticket); 
    }
    // A null reply with no error code is turned into -1030, so the decode below never sees a null
    // buffer on a non-negative length.
    if (output_buffer!=null)
    {
      output_length=output_buffer.length;
    }
    else if (oc[0]>=0)
    {
      // there was no error and no returned value!
      oc[0]=-1030;
    }
    // A negative code becomes output_length, which skips decoding. That negative value is not
    // copied into return_code, which stays 0.
    if (oc[0]<0) // error in the comms layer or secure
    {
      output_length=oc[0];
    }
    if (output_length>=0)
    {
      // The reply always starts with the server's 4-byte return code, followed by one presence
      // byte for each output pointer.
      return_code=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); 
      output_index+=4;  
      
      /* this is an output declared to be a pointer to a struct */
      if ( pdataset!=null)
      {
        // A zero flag means the server returned no struct. Any other value means a struct follows,
        // and it is decoded into a fresh object.
        if( output_buffer[output_index++]==0 )
        {
          /* it is NULL */
          pdataset[0]=null;
        }
        else
        {
          pdataset[0]=new s_color_dataset();
          // The decoder returns the index just past the struct. The argument 0 here differs from
          // the 1 used in the other branch.
          output_index=pdataset[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(pdataset[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, encrypt);
        }
      }
      else
      {
        if( output_buffer[output_index++]!=0 )
        {
          /* it is not NULL */
          output_index=pdataset[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(pdataset[0], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, server_handle, encrypt);
        }
      }
      
      // Every reply byte must be consumed. Leftover or missing bytes turn the result into -3 even
      // if the server reported success.
      if (output_index!=output_length)
      {
        System.err.println("DSET_load: ERROR: output_index "+output_index+" != output_length "+output_length);
        return_code=-3;
      }
    }
    } // synchronized

    return return_code;
  }

  /**
   * This thread carries one DSET_load call. It runs either the direct call or the bridge version,
   * then reports the result on the ticket.
   */
  public static class trpc_nonblocking_DSET_load extends Thread
  {
    private final HarmonyCOLORAPI colorapi;

    HarmonySessionHandle handle;
    byte/*RPID*/[] classname;
    s_color_dataset[] pdataset;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DSET_load(HarmonyCOLORAPI colorapi, HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset[] pdataset, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_DSET_load_thread");
      this.colorapi = colorapi;
      this.handle=handle;
      this.classname=classname;
      this.pdataset=pdataset;
      this.nbticket=nbticket;
      this.trpc_use_backwards=trpc_use_backwards;
    }
    /**
     * Drops the references once the call is done, so the thread does not hold onto caller data.
     */
    public void free()
    {
      handle=null;
      classname=null;
      pdataset=null;
      nbticket=null;
    }
    public void run()
    {
      int return_code=0;
      if (trpc_use_backwards==0)
      {
        return_code=colorapi.trpc_blocking_DSET_load( handle,  classname, pdataset, nbticket);

      }
      else // run the bridge version
      {
        return_code=(new BridgeCOLORAPI()).DSET_load( handle, classname, pdataset, nbticket);
      }
      // finished() is what releases a caller waiting in block(), so it must run after the result
      // is known.
      if (nbticket!=null)
      {
        nbticket.finished(return_code);
      }
      free();
    }
  }  // end internal class

  /**
   * With no ticket the call blocks until it completes. With a ticket, the work is queued on the
   * server handle and 0 is returned at once. A "backwards" server routes the blocking case
   * straight to the bridge.
   */
  public int DSET_load(HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset[] pdataset, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int our_return_code=0;
    int trpc_use_backwards=0;

    if ((( handle.server_handle!=null ) && ( handle.server_handle.backwards ))==true)
    {
       trpc_use_backwards=1;
    }

    if (line_number==0)
    {
      if (ticket==null)
      {
        // blocking call
        if (trpc_use_backwards!=0)
        {
          our_return_code=(new BridgeCOLORAPI()).DSET_load( handle, classname, pdataset, ticket);

        }
        else
        {
          // The direct blocking path still runs on its own thread, with an internal ticket that is
          // waited on, then cancelled.
          HarmonyNBTicket inner_ticket=new HarmonyNBTicket();
          trpc_nonblocking_DSET_load implementation_thread=new trpc_nonblocking_DSET_load(this, handle, classname, pdataset, inner_ticket, trpc_use_backwards);
          implementation_thread.start();
          inner_ticket.block();
          inner_ticket.cancel();
          implementation_thread=null;

          double[] percent_done=new double[1];
          int[] return_data_length=new int[1];
          int[] nbtrpc_return_code=new int[1];
          // The value returned to the caller is the third output of check_progress, not
          // nbtrpc_return_code.
          inner_ticket.check_progress(percent_done, nbtrpc_return_code, return_data_length);
          inner_ticket=null;
          our_return_code=return_data_length[0];
        }
      }
      else
      {
        // The result of a queued call arrives later through the caller's ticket, not through this
        // return value.
        our_return_code=0;
        // non-blocking call
        ticket.server_handle=handle.server_handle;
        // create the special trpc_nonblocking_DSET_load object. Collect up parameters
        trpc_nonblocking_DSET_load implementation_thread=new trpc_nonblocking_DSET_load(this, handle, classname, pdataset, ticket, trpc_use_backwards);
        // hand it to the server handle, which runs it later
        handle.server_handle.addFunction(implementation_thread);
        implementation_thread=null;
      }
    } 
    return our_return_code;
  } // end external routine

  /**
   * Works like DSET_load, but sends the dataset to the server and receives an identifier string in
   * dataset_id[0].
   */
  public int trpc_blocking_DSET_save( HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset pdataset, byte/*RPID*/[][] dataset_id, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int input_index=0, input_length=0; byte[] input_buffer=null;
    int output_length=0, output_index=0; byte[] output_buffer=null;
    int return_code=0;
    final int flag_yes=16;
    int we_want_to_simulate_an_error=0;

    HarmonyServerHandle server_handle=handle.server_handle;
    if ( handle.server_handle==null ) return return_code;
    synchronized (server_handle.fish_state_mutex)
    {
    long fishCounter=EFRPCUtility.getFishCounter(server_handle);
    int trpc_version=handle.server_handle.trpc_version;
    int encrypt=handle.server_handle.encrypt;
    boolean zero_terminator=handle.server_handle.zero_terminator;


    // Sizing is 4 bytes of secure handle, a flag and the string for classname, a flag and the
    // encoded struct size for pdataset, and one flag for dataset_id. The writes below must produce
    // exactly this count.
    input_length+=4; // the message length

    ++input_length; // length of the flag, which is used before a pointer, to indicate its is null or not
    if (classname!=null)
    {
      input_length+=EFRPCUtility.bytestrlen(classname) + 1;
    }
    ++input_length; // length of the flag, which is used before a (decorated) struct, to indicate it is null or not
    if (pdataset!=null)
    {
        input_length+=pdataset.trpc_CLIENT_tally_struct_s_color_dataset_size(pdataset, trpc_version);
    }
    ++input_length; // length of the flag, which is used before a pointer, to indicate it is null or not
    
    if (input_length>0) // This is always true, as the message length (4 bytes) must be non-zero
    {
      input_buffer=new byte[input_length];
    }
    
    // The write order is the dataset_id flag, then pdataset, then classname, then the secure
    // handle. The server reads the fields in this order.
    if (  dataset_id==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      // it is a pointer, but only one item, not an array
      input_buffer[input_index++]=flag_yes;
    }
    
    if (pdataset==null)
    {
      /*  it is NULL */
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      // The struct encoder returns the next free index. Its byte count must equal what the tally
      // above reported.
      input_index=pdataset.trpc_CLIENT_encode_struct_s_color_dataset_as_input(pdataset, trpc_version, input_buffer, input_index, server_handle, encrypt);
    }
    
    
    if ( classname==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      int bytestrlenOfclassname=EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, input_buffer, input_index, bytestrlenOfclassname );
      if (trpc_version>=10&&encrypt==1)
      {
        input_buffer[input_index+bytestrlenOfclassname]=0; // set the terminator to zero, before the encrypt!
        int ii;
        for (ii=input_index;ii<input_index+bytestrlenOfclassname+1;++ii)
        {
          input_buffer[ii]=EFRPCUtility.encryptByte(input_buffer[ii],server_handle);
        } /* encode the string */
        input_index+=bytestrlenOfclassname+1;
      }
      else
      {
        input_index+=bytestrlenOfclassname;
        input_buffer[input_index++]=0;
      }
    }
    


    EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt); 
    input_index+=4;

    if (input_index!=input_length)
    {
      System.err.println("DSET_save: ERROR: input_index "+input_index+" != input_length "+input_length);
    }
    
    /*
     * now send it and get the returned value.
     * handle any and all possible errors.
     */
    
    int[] oc=new int[1];
    oc[0]=0;
    
    if (we_want_to_simulate_an_error!=0)
    {
      /*
       * Creates fault in client: DSET_save
       */
      oc[0]=-89;
      output_buffer=null;
    }
    if (handle.server_handle.m_socket==null)
    {
      oc[0]=-88; // no connection
      output_buffer=null; // assume this anyway
    }
    if (oc[0]==0)
    {
      output_buffer=handle.server_handle.m_socket.trpc_call("DSET_save", input_buffer, oc, 
            trpc_version, 1, 10, 
            handle.server_handle.timeout, 0,
            fishCounter,
            ticket); 
    }
    // The same error mapping as in DSET_load applies: no reply with no error becomes -1030, and a
    // negative code skips decoding.
    if (output_buffer!=null)
    {
      output_length=output_buffer.length;
    }
    else if (oc[0]>=0)
    {
      // there was no error and no returned value!
      oc[0]=-1030;
    }
    if (oc[0]<0) // error in the comms layer or secure
    {
      output_length=oc[0];
    }
    if (output_length>=0)
    {
      return_code=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); 
      output_index+=4;  
      
      /* this is an output declared to be a pointer to a byte[] */
      if ( dataset_id!=null)
      {
        if( output_buffer[output_index++]==0 )
        {
          /* it is NULL */
          dataset_id[0]=null;
        }
        else
        {
          int[] ii=new int[1];
          // ii receives the number of bytes the string took in the reply, including any
          // terminator, so the index can move past it.
          byte[] dstring=EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, ii, encrypt);
          output_index+=ii[0]; // the length of the string RPID was returned
          ii=null;
          dataset_id[0]=dstring;
          dstring=null;
        }
      }
      else
      {
        /* it is a pointer, but only one item, not an array */
        if( output_buffer[output_index++]!=0 )
        {
          int[] ii=new int[1];
          EFRPCUtility.bufferToString(output_buffer, output_index, zero_terminator, trpc_version, server_handle, ii, encrypt);
          output_index+=ii[0]; // the string is not kept, the index moves past it
          ii=null;
        }
      }
      
      if (output_index!=output_length)
      {
        System.err.println("DSET_save: ERROR: output_index "+output_index+" != output_length "+output_length);
        return_code=-3;
      }
    }
    } // synchronized

    return return_code;
  }

  /**
   * This thread carries one DSET_save call and has the same life cycle as the DSET_load thread.
   */
  public static class trpc_nonblocking_DSET_save extends Thread
  {
    private final HarmonyCOLORAPI colorapi;

    HarmonySessionHandle handle;
    byte/*RPID*/[] classname;
    s_color_dataset pdataset;
    byte/*RPID*/[][] dataset_id;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DSET_save(HarmonyCOLORAPI colorapi, HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset pdataset, byte/*RPID*/[][] dataset_id, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_DSET_save_thread");
      this.colorapi = colorapi;
      this.handle=handle;
      this.classname=classname;
      this.pdataset=pdataset;
      this.dataset_id=dataset_id;
      this.nbticket=nbticket;
      this.trpc_use_backwards=trpc_use_backwards;
    }
    public void free()
    {
      handle=null;
      classname=null;
      pdataset=null;
      dataset_id=null;
      nbticket=null;
    }
    public void run()
    {
      int return_code=0;
      if (trpc_use_backwards==0)
      {
        return_code=colorapi.trpc_blocking_DSET_save( handle,  classname, pdataset, dataset_id, nbticket);

      }
      else // run the bridge version
      {
        return_code=(new BridgeCOLORAPI()).DSET_save( handle, classname, pdataset, dataset_id, nbticket);
      }
      if (nbticket!=null)
      {
        nbticket.finished(return_code);
      }
      free();
    }
  }  // end internal class

  /**
   * The same blocking and non-blocking split as DSET_load. dataset_id must be a one-element holder
   * if the caller wants the identifier back.
   */
  public int DSET_save(HarmonySessionHandle handle, byte/*RPID*/[] classname, s_color_dataset pdataset, byte/*RPID*/[][] dataset_id, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int our_return_code=0;
    int trpc_use_backwards=0;

    if ((( handle.server_handle!=null ) && ( handle.server_handle.backwards ))==true)
    {
       trpc_use_backwards=1;
    }

    if (line_number==0)
    {
      if (ticket==null)
      {
        // blocking call
        if (trpc_use_backwards!=0)
        {
          our_return_code=(new BridgeCOLORAPI()).DSET_save( handle, classname, pdataset, dataset_id, ticket);

        }
        else
        {
          HarmonyNBTicket inner_ticket=new HarmonyNBTicket();
          trpc_nonblocking_DSET_save implementation_thread=new trpc_nonblocking_DSET_save(this, handle, classname, pdataset, dataset_id, inner_ticket, trpc_use_backwards);
          implementation_thread.start();
          inner_ticket.block();
          inner_ticket.cancel();
          implementation_thread=null;

          double[] percent_done=new double[1];
          int[] return_data_length=new int[1];
          int[] nbtrpc_return_code=new int[1];
          inner_ticket.check_progress(percent_done, nbtrpc_return_code, return_data_length);
          inner_ticket=null;
          our_return_code=return_data_length[0];
        }
      }
      else
      {
        our_return_code=0;
        // non-blocking call
        ticket.server_handle=handle.server_handle;
        // create the special trpc_nonblocking_DSET_save object. Collect up parameters
        trpc_nonblocking_DSET_save implementation_thread=new trpc_nonblocking_DSET_save(this, handle, classname, pdataset, dataset_id, ticket, trpc_use_backwards);
        // hand it to the server handle, which runs it later
        handle.server_handle.addFunction(implementation_thread);
        implementation_thread=null;
      }
    } 
    return our_return_code;
  } // end external routine

  /**
   * The simplest call: it sends only classname and the secure handle, and expects nothing back but
   * the return code.
   */
  public int trpc_blocking_DSET_apply( HarmonySessionHandle handle, byte/*RPID*/[] classname, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int input_index=0, input_length=0; byte[] input_buffer=null;
    int output_length=0, output_index=0; byte[] output_buffer=null;
    int return_code=0;
    final int flag_yes=16;
    int we_want_to_simulate_an_error=0;

    HarmonyServerHandle server_handle=handle.server_handle;
    if ( handle.server_handle==null ) return return_code;
    synchronized (server_handle.fish_state_mutex)
    {
    long fishCounter=EFRPCUtility.getFishCounter(server_handle);
    int trpc_version=handle.server_handle.trpc_version;
    int encrypt=handle.server_handle.encrypt;
    boolean zero_terminator=handle.server_handle.zero_terminator;


    // With a 3-byte classname the size is 4+1+(3+1) = 9. With a null classname it is 4+1 = 5.
    input_length+=4; // the message length

    ++input_length; // length of the flag, which is used before a pointer, to indicate its is null or not
    if (classname!=null)
    {
      input_length+=EFRPCUtility.bytestrlen(classname) + 1;
    }
    
    if (input_length>0) // This is always true, as the message length (4 bytes) must be non-zero
    {
      input_buffer=new byte[input_length];
    }
    
    if ( classname==null )
    {
      // it is NULL
      input_buffer[input_index++]=0;
    }
    else
    {
      input_buffer[input_index++]=flag_yes;
      int bytestrlenOfclassname=EFRPCUtility.bytestrlen(classname);
      System.arraycopy(classname, 0, input_buffer, input_index, bytestrlenOfclassname );
      if (trpc_version>=10&&encrypt==1)
      {
        input_buffer[input_index+bytestrlenOfclassname]=0; // set the terminator to zero, before the encrypt!
        int ii;
        for (ii=input_index;ii<input_index+bytestrlenOfclassname+1;++ii)
        {
          input_buffer[ii]=EFRPCUtility.encryptByte(input_buffer[ii],server_handle);
        } /* encode the string */
        input_index+=bytestrlenOfclassname+1;
      }
      else
      {
        input_index+=bytestrlenOfclassname;
        input_buffer[input_index++]=0;
      }
    }
    


    EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt); 
    input_index+=4;

    if (input_index!=input_length)
    {
      System.err.println("DSET_apply: ERROR: input_index "+input_index+" != input_length "+input_length);
    }
    
    /*
     * now send it and get the returned value.
     * handle any and all possible errors.
     */
    
    int[] oc=new int[1];
    oc[0]=0;
    
    if (we_want_to_simulate_an_error!=0)
    {
      /*
       * Creates fault in client: DSET_apply
       */
      oc[0]=-89;
      output_buffer=null;
    }
    if (handle.server_handle.m_socket==null)
    {
      oc[0]=-88; // no connection
      output_buffer=null; // assume this anyway
    }
    if (oc[0]==0)
    {
      output_buffer=handle.server_handle.m_socket.trpc_call("DSET_apply", input_buffer, oc, 
            trpc_version, 1, 10, 
            handle.server_handle.timeout, 0,
            fishCounter,
            ticket); 
    }
    if (output_buffer!=null)
    {
      output_length=output_buffer.length;
    }
    else if (oc[0]>=0)
    {
      // there was no error and no returned value!
      oc[0]=-1030;
    }
    if (oc[0]<0) // error in the comms layer or secure
    {
      output_length=oc[0];
    }
    if (output_length>=0)
    {
      return_code=EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt); 
      output_index+=4;  
      
      
      // The reply must be exactly the 4-byte return code. Anything longer gives -3.
      if (output_index!=output_length)
      {
        System.err.println("DSET_apply: ERROR: output_index "+output_index+" != output_length "+output_length);
        return_code=-3;
      }
    }
    } // synchronized

    return return_code;
  }

  /**
   * This thread carries one DSET_apply call, run directly or through the bridge, and then signals
   * its ticket.
   */
  public static class trpc_nonblocking_DSET_apply extends Thread
  {
    private final HarmonyCOLORAPI colorapi;

    HarmonySessionHandle handle;
    byte/*RPID*/[] classname;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;

    public trpc_nonblocking_DSET_apply(HarmonyCOLORAPI colorapi, HarmonySessionHandle handle, byte/*RPID*/[] classname, HarmonyNBTicket nbticket, int trpc_use_backwards)
    {
      super("trpc_nonblocking_DSET_apply_thread");
      this.colorapi = colorapi;
      this.handle=handle;
      this.classname=classname;
      this.nbticket=nbticket;
      this.trpc_use_backwards=trpc_use_backwards;
    }
    public void free()
    {
      handle=null;
      classname=null;
      nbticket=null;
    }
    public void run()
    {
      int return_code=0;
      if (trpc_use_backwards==0)
      {
        return_code=colorapi.trpc_blocking_DSET_apply( handle,  classname, nbticket);

      }
      else // run the bridge version
      {
        return_code=(new BridgeCOLORAPI()).DSET_apply( handle, classname, nbticket);
      }
      if (nbticket!=null)
      {
        nbticket.finished(return_code);
      }
      free();
    }
  }  // end internal class

  /**
   * The same dispatch as DSET_load and DSET_save: blocking without a ticket, queued on the server
   * handle with one.
   */
  public int DSET_apply(HarmonySessionHandle handle, byte/*RPID*/[] classname, HarmonyNBTicket ticket)
  {
    int line_number=0;
    int our_return_code=0;
    int trpc_use_backwards=0;

    if ((( handle.server_handle!=null ) && ( handle.server_handle.backwards ))==true)
    {
       trpc_use_backwards=1;
    }

    if (line_number==0)
    {
      if (ticket==null)
      {
        // blocking call
        if (trpc_use_backwards!=0)
        {
          our_return_code=(new BridgeCOLORAPI()).DSET_apply( handle, classname, ticket);

        }
        else
        {
          HarmonyNBTicket inner_ticket=new HarmonyNBTicket();
          trpc_nonblocking_DSET_apply implementation_thread=new trpc_nonblocking_DSET_apply(this, handle, classname, inner_ticket, trpc_use_backwards);
          implementation_thread.start();
          inner_ticket.block();
          inner_ticket.cancel();
          implementation_thread=null;

          double[] percent_done=new double[1];
          int[] return_data_length=new int[1];
          int[] nbtrpc_return_code=new int[1];
          inner_ticket.check_progress(percent_done, nbtrpc_return_code, return_data_length);
          inner_ticket=null;
          our_return_code=return_data_length[0];
        }
      }
      else
      {
        our_return_code=0;
        // non-blocking call
        ticket.server_handle=handle.server_handle;
        // create the special trpc_nonblocking_DSET_apply object. Collect up parameters
        trpc_nonblocking_DSET_apply implementation_thread=new trpc_nonblocking_DSET_apply(this, handle, classname, ticket, trpc_use_backwards);
        // hand it to the server handle, which runs it later
        handle.server_handle.addFunction(implementation_thread);
        implementation_thread=null;
      }
    } 
    return our_return_code;
  } // end external routine




/* Function: DSET_revert()
        Parameter: job_name  -  Job name
        Return: int
*/


public int trpc_blocking_DSET_revert(HarmonySessionHandle  handle,
                         byte[]  job_name, HarmonyNBTicket    nbticket)
  {
    HarmonyServerHandle   server_handle;
    int                 status;

    int           string_xdr,    i,    output_index;
    int           input_length, input_index, output_length;
    long          fish_counter;
    int           trpc_version,  encrypt;
    byte[][]      input_buf = {null};
    byte[][]      output_buf = {null};
    byte          tag = 0x10;
    int[]         call_status;

    int    force_forward_error = 0;

    input_index           = 0;
    output_length         = 0;
    output_index          = 0;

    status = 0;
    server_handle = handle.server_handle;
    if (handle.server_handle == null)
        return status;

    // Everything from reading the counter through the call runs under fish_state_mutex, so the
    // counter value and the encryption done with server_handle stay consistent with one request at
    // a time on this server handle.
    synchronized (server_handle.fish_state_mutex)
    {
      fish_counter = EFRPCUtility.getFishCounter (server_handle);

      trpc_version  = handle.server_handle.trpc_version;
      encrypt       = handle.server_handle.encrypt;

      /*=Input=Args=Len=================================================*/
      input_length            = 4 /* 32-bit int */;
      // Size of job_name on the wire: one indicator byte, plus text and terminator when present.
      // Example: "job1" gives 1 + 4 + 1 = 6, so input_length is 10 with the secure handle.
      string_xdr              = 0;
      string_xdr             += 1;
      if (job_name != null)
      {
          string_xdr         += (EFRPCUtility.bytestrlen(job_name) + 1);
      }
      input_length   += string_xdr;

      /* Prepare input buffer */
      if (input_length > 0)
      {
          input_buf[0] = new byte[input_length];
      }

      /* Now translate the arguments and data structures into
       * the external data representation.
       */
      if (job_name == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
          string_xdr = EFRPCUtility.bytestrlen(job_name);
          System.arraycopy (job_name, 0, input_buf[0], input_index, string_xdr);
          if ((trpc_version >= 10) && (encrypt == 1))
          {
              /* encrypt it - first the original flag '\0' */
              input_buf[0][input_index + string_xdr] = 0;
              for (i=input_index; i<input_index + string_xdr + 1; i++)
                  input_buf[0][i] = EFRPCUtility.encryptByte(input_buf[0][i], server_handle);
              input_index          += string_xdr + 1;
          }
          else
          {
              /* terminate the string */
              input_index          += string_xdr;
              input_buf[0][input_index++] = 0;
          }
      }
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
          handle.secure_handle,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      // A mismatch is only logged and the request is still sent; the check guards against the size
      // pass and the write pass drifting apart when fields are edited.
      if (input_index != input_length)
      {
	      System.err.println ("DSET_revert: ERROR: input_index " +
                               input_index + " != input_length " +
                               input_length);
      }

      call_status = new int[1];
      call_status[0] = 0;

      // force_forward_error is always 0 here, so this branch never runs.
      if (force_forward_error != 0)
      {
          call_status[0] = -89;
          output_buf[0]  = null;
      }
      // No socket gives -88 without a network attempt; that negative value becomes output_length
      // and skips decoding.
      if (handle.server_handle.m_socket == null)
      {
          call_status[0] = -88;
          output_buf[0]  = null;
      }

      /* call the RPC function and obtain the output */
      if (call_status[0] == 0)
      {
          output_buf[0] = handle.server_handle.m_socket.trpc_call ("DSET_revert",
                                                  input_buf[0], call_status,
                                                  trpc_version,
                                                  1,
                                                  10,
                                                  handle.server_handle.timeout,
                                                  0, fish_counter, nbticket);
      }

    /*--------------------------------------------------------------
     * Set up the return status or return argument.
     */

    if (output_buf[0] != null) {
      output_length = output_buf[0].length;
    }
    else {
      if (call_status[0] >= 0)
        call_status[0] = -1030;
    }
    if (call_status[0] < 0)
      output_length = call_status[0];

    // A zero-length reply still enters this branch, so decoding relies on the reply holding at
    // least the 4-byte status.
    if (output_length >= 0) {
      status = EFRPCUtility.bufferToint32(output_buf[0],  output_index,
           trpc_version, server_handle, encrypt);

      output_index += 4;

      // Any trailing or missing bytes turn the result into -3 even if the server status was good.
      if (output_index != output_length)
      {
        System.err.println ("DSET_revert: ERROR: output_index " +
                                 output_index + " != output_length " +
                                 output_length);
          status = -3;

      }
    }
    }
    return status;

  } /* end DSET_revert() */


/*==END=OF=FUNCTION================================================*/

/* TRPC Asynchronous Non-Blocking version of DSET_revert() function */

public static class trpc_nonblocking_DSET_revert
  extends Thread
{
  HarmonySessionHandle              handle;
  byte[]                          classname;
  HarmonyNBTicket                   nbticket;
  int trpc_use_backwards;
  private final HarmonyCOLORAPI colorapi;

  public trpc_nonblocking_DSET_revert (HarmonyCOLORAPI colorapi,
                        HarmonySessionHandle  handle,
                        byte[]  classname, HarmonyNBTicket    nbticket,
                        int trpc_use_backwards)
  {
    super ("trpc_nonblocking_DSET_revert_thread");
    this.colorapi = colorapi;
    this.handle = handle;
    this.classname = classname;
    this.nbticket = nbticket;
    this.trpc_use_backwards=trpc_use_backwards;
  }

  /**
   * Drops references once the call is done, so a thread object kept by the server handle does not
   * keep the session, name or ticket alive.
   */
  public void free ()
  {
    handle = null;
    classname = null;
    nbticket = null;
  }

  public void run ()
  {
    int status;
    if (trpc_use_backwards==0)
    {
      status = colorapi.trpc_blocking_DSET_revert (
                           handle, classname,
                           nbticket);
    }
    else
    {
      status = new BridgeCOLORAPI().DSET_revert (
                           handle, classname,
                           nbticket);
    }

    // The ticket is told the status before free() clears it; reversing the order would lose the
    // result.
    if (nbticket != null)
      nbticket.finished (status);
    free ();
  }
}

/*==END=OF=THREAD==================================================*/



public int  DSET_revert (HarmonySessionHandle  handle,
               byte[] job_name,
               HarmonyNBTicket    nbticket)
  {
    int           status;
    int           trpc_use_backwards = 0;

    status = 0;

    // The backwards flag sends the call through the bridge API instead of the wire format here; a
    // null server_handle leaves the flag at 0.
    if ((handle.server_handle != null)&&(handle.server_handle.backwards))
      trpc_use_backwards=1;

    if (nbticket == null) /* blocking: no nbticket */
    {
      if (trpc_use_backwards != 0)
      {
        status = new BridgeCOLORAPI().DSET_revert (handle,job_name,
                                          nbticket);
      }
      else
      {
        /*--------------------------------------------------------------
         * Run the call on a worker thread and wait for its result.
         */
        HarmonyNBTicket  ticket = new HarmonyNBTicket();
        new trpc_nonblocking_DSET_revert (this, handle, job_name, ticket,
                                     trpc_use_backwards).start();
        ticket.block();
        ticket.cancel();
        double[] progress = new double[1];
        int[]    state    = new int[1];
        int[]    result   = new int[1];
        ticket.check_progress (progress, state, result);
        status = result[0];
      }
    }
    else
    {
      /*--------------------------------------------------------------
       * Spawn a thread for the asynchronous function call.
       */
      status = 0;
      // The ticket gets the server handle before the stub is queued, so the ticket is linked to
      // the connection from the moment the call is queued.
      nbticket.server_handle = handle.server_handle;
      trpc_nonblocking_DSET_revert  stub;
      stub = new trpc_nonblocking_DSET_revert (this,
                                   handle, job_name, nbticket,
                                   trpc_use_backwards);
      // The stub is handed to the server handle rather than started here; it is never started in
      // this method.
      handle.server_handle.addFunction(stub);
      stub = null;
    }
    return status;
  }
/*==END=OF=FUNCTION================================================*/


/* Function: DSET_delete()
        Parameter: job_name  -  Job name
        Return: int
*/

public int trpc_blocking_DSET_delete(HarmonySessionHandle  handle,
                         byte[]  job_name, HarmonyNBTicket    nbticket)
  {
    HarmonyServerHandle   server_handle;
    int                 status;

    int           string_xdr,    i,    output_index;
    int           input_length, input_index, output_length;
    long          fish_counter;
    int           trpc_version,  encrypt;
    byte[][]      input_buf = {null};
    byte[][]      output_buf = {null};
    byte          tag = 0x10;
    int[]         call_status;

    int    force_forward_error = 0;

    input_index           = 0;
    output_length         = 0;
    output_index          = 0;

    status = 0;
    server_handle = handle.server_handle;
    if (handle.server_handle == null)
        return status;

    synchronized (server_handle.fish_state_mutex)
    {
      fish_counter = EFRPCUtility.getFishCounter (server_handle);

      trpc_version  = handle.server_handle.trpc_version;
      encrypt       = handle.server_handle.encrypt;

      /*=Input=Args=Len=================================================*/
      input_length            = 4 /* 32-bit int */;
      string_xdr              = 0;
      string_xdr             += 1;
      if (job_name != null)
      {
          string_xdr         += (EFRPCUtility.bytestrlen(job_name) + 1);
      }
      input_length   += string_xdr;

      /* Prepare input buffer */
      if (input_length > 0)
      {
          input_buf[0] = new byte[input_length];
      }

      /* Now translate the arguments and data structures into
       * the external data representation.
       */
      if (job_name == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
          string_xdr = EFRPCUtility.bytestrlen(job_name);
          System.arraycopy (job_name, 0, input_buf[0], input_index, string_xdr);
          if ((trpc_version >= 10) && (encrypt == 1))
          {
              /* encrypt it - first the original flag '\0' */
              input_buf[0][input_index + string_xdr] = 0;
              for (i=input_index; i<input_index + string_xdr + 1; i++)
                  input_buf[0][i] = EFRPCUtility.encryptByte(input_buf[0][i], server_handle);
              input_index          += string_xdr + 1;
          }
          else
          {
              /* terminate the string */
              input_index          += string_xdr;
              input_buf[0][input_index++] = 0;
          }
      }
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
          handle.secure_handle,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (input_index != input_length)
      {
	      System.err.println ("DSET_delete: ERROR: input_index " +
                               input_index + " != input_length " +
                               input_length);
      }

      call_status = new int[1];
      call_status[0] = 0;

      if (force_forward_error != 0)
      {
          call_status[0] = -89;
          output_buf[0]  = null;
      }
      if (handle.server_handle.m_socket == null)
      {
          call_status[0] = -88;
          output_buf[0]  = null;
      }

      /* call the RPC function and obtain the output */
      if (call_status[0] == 0)
      {
          output_buf[0] = handle.server_handle.m_socket.trpc_call ("DSET_delete",
                                                  input_buf[0], call_status,
                                                  trpc_version,
                                                  1,
                                                  10,
                                                  handle.server_handle.timeout,
                                                  0, fish_counter, nbticket);
      }

    /*--------------------------------------------------------------
     * Set up the return status or return argument.
     */

    if (output_buf[0] != null) {
      output_length = output_buf[0].length;
    }
    else {
      if (call_status[0] >= 0)
        call_status[0] = -1030;
    }
    if (call_status[0] < 0)
      output_length = call_status[0];

    if (output_length >= 0) {
      status = EFRPCUtility.bufferToint32(output_buf[0],  output_index,
           trpc_version, server_handle, encrypt);

      output_index += 4;

      if (output_index != output_length)
      {
        System.err.println ("DSET_delete: ERROR: output_index " +
                                 output_index + " != output_length " +
                                 output_length);
          status = -3;

      }
    }
    }
    return status;

  } /* end DSET_delete() */


/*==END=OF=FUNCTION================================================*/

/* TRPC Asynchronous Non-Blocking version of DSET_delete() function */

public static class trpc_nonblocking_DSET_delete
  extends Thread
{
  HarmonySessionHandle              handle;
  byte[]                          classname;
  HarmonyNBTicket                   nbticket;
  int trpc_use_backwards;
  private final HarmonyCOLORAPI colorapi;

  public trpc_nonblocking_DSET_delete (HarmonyCOLORAPI colorapi,
                        HarmonySessionHandle  handle,
                        byte[]  classname, HarmonyNBTicket    nbticket,
                        int trpc_use_backwards)
  {
    super ("trpc_nonblocking_DSET_delete_thread");
    this.colorapi = colorapi;
    this.handle = handle;
    this.classname = classname;
    this.nbticket = nbticket;
    this.trpc_use_backwards=trpc_use_backwards;
  }

  public void free ()
  {
    handle = null;
    classname = null;
    nbticket = null;
  }

  public void run ()
  {
    int status;
    if (trpc_use_backwards==0)
    {
      status = colorapi.trpc_blocking_DSET_delete (
                           handle, classname,
                           nbticket);
    }
    else
    {
      status = new BridgeCOLORAPI().DSET_delete (
                           handle, classname,
                           nbticket);
    }

    if (nbticket != null)
      nbticket.finished (status);
    free ();
  }
}

/*==END=OF=THREAD==================================================*/



public int  DSET_delete (HarmonySessionHandle  handle,
               byte[] job_name,
               HarmonyNBTicket    nbticket)
  {
    int           status;
    int           trpc_use_backwards = 0;

    status = 0;

    if ((handle.server_handle != null)&&(handle.server_handle.backwards))
      trpc_use_backwards=1;

    if (nbticket == null) /* blocking: no nbticket */
    {
      if (trpc_use_backwards != 0)
      {
        status = new BridgeCOLORAPI().DSET_delete (handle,job_name,
                                          nbticket);
      }
      else
      {
        /*--------------------------------------------------------------
         * Run the call on a worker thread and wait for its result.
         */
        HarmonyNBTicket  ticket = new HarmonyNBTicket();
        new trpc_nonblocking_DSET_delete (this, handle, job_name, ticket,
                                     trpc_use_backwards).start();
        ticket.block();
        ticket.cancel();
        double[] progress = new double[1];
        int[]    state    = new int[1];
        int[]    result   = new int[1];
        ticket.check_progress (progress, state, result);
        status = result[0];
      }
    }
    else
    {
      /*--------------------------------------------------------------
       * Spawn a thread for the asynchronous function call.
       */
      status = 0;
      nbticket.server_handle = handle.server_handle;
      trpc_nonblocking_DSET_delete  stub;
      stub = new trpc_nonblocking_DSET_delete (this,
                                   handle, job_name, nbticket,
                                   trpc_use_backwards);
      handle.server_handle.addFunction(stub);
      stub = null;
    }
    return status;
  }
/*==END=OF=FUNCTION================================================*/


/* Function: FCAL_print()
        Parameter: job_name     - Job name
        Parameter: obj_ids      - Array of entries to be printed
        Parameter: obj_options  - Array of options
        Parameter: job_id       - Receives the returned string in job_id[0]
        Return: int
*/

public int trpc_blocking_FCAL_print(HarmonySessionHandle  handle,
                         byte[]  job_name, byte[][]  obj_ids, int obj_ids_dimension_1_size,
                         byte[][]  obj_options, int obj_options_dimension_1_size,
                         byte[][]  job_id, HarmonyNBTicket    nbticket)
  {
    HarmonyServerHandle   server_handle;
    int                 status;

    int           string_xdr,    i,    j,    output_index;
    int           input_length, input_index, output_length;
    long          fish_counter;
    int           trpc_version,  encrypt;
    boolean       zero_terminator;
    byte[][]      input_buf = {null};
    byte[][]      output_buf = {null};
    byte          tag = 0x10;
    int[]         call_status;

    int    force_forward_error = 0;

    input_index           = 0;
    output_length         = 0;
    output_index          = 0;

    status = 0;
    server_handle = handle.server_handle;
    if (handle.server_handle == null)
        return status;

    synchronized (server_handle.fish_state_mutex)
    {
      fish_counter = EFRPCUtility.getFishCounter (server_handle);

      trpc_version  = handle.server_handle.trpc_version;
      encrypt       = handle.server_handle.encrypt;
      zero_terminator = handle.server_handle.zero_terminator;

      /*=Input=Args=Len=================================================*/
      input_length            = 4 /* 32-bit int */;
      string_xdr              = 0;
      string_xdr             += 1;
      if (job_name != null)
      {
          string_xdr         += (EFRPCUtility.bytestrlen(job_name) + 1);
      }
      input_length   += string_xdr;

      /* array indicator */
      input_length   += 1;
      if (obj_ids != null)
      {
          string_xdr = 0;
          // Each entry costs one next indicator from protocol 2 onward plus its text and
          // terminator when present; the loop runs to the given size, not obj_ids.length, so the
          // size must not exceed the array length.
          for ( i=0; i<obj_ids_dimension_1_size; i++)
          {
              if (trpc_version >= 2) string_xdr += 1 /* next ind */;

              if (obj_ids[i] != null)
                  string_xdr += EFRPCUtility.bytestrlen (obj_ids[i]) + 1;
              input_length   += string_xdr;
              string_xdr = 0;
          }
      }
      input_length   += 4 /* struct count indicator */;

      /* array indicator */
      input_length   += 1;
      if (obj_options != null)
      {
          string_xdr = 0;
          for ( i=0; i<obj_options_dimension_1_size; i++)
          {
              if (trpc_version >= 2) string_xdr += 1 /* next ind */;

              if (obj_options[i] != null)
                  string_xdr += EFRPCUtility.bytestrlen (obj_options[i]) + 1;
              input_length   += string_xdr;
              string_xdr = 0;
          }
      }
      input_length   += 4 /* struct count indicator */;

      /* job_id indicator */
      input_length   += 1;

      /* Prepare input buffer */
      if (input_length > 0)
      {
          input_buf[0] = new byte[input_length];
      }

      /* Now translate the arguments and data structures into
       * the external data representation.
       */
      if (job_id == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
      }

      /* structure count */
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
           obj_options_dimension_1_size,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (obj_options != null)
      {
          input_buf[0][input_index++] = tag;

          for ( i=0; i<obj_options_dimension_1_size; i++)
          {
              if (obj_options[i] == null)
              {
                  input_buf[0][input_index++] = 0;
              }
              else
              {

                  /* next indicator */
                  if (trpc_version >= 2)
                      input_buf[0][input_index++] = tag;

                  // Only the bytes before the first zero are copied, so a job name or entry with
                  // trailing bytes after its terminator sends just the leading string.
                  string_xdr = EFRPCUtility.bytestrlen(obj_options[i]);
                  System.arraycopy (obj_options[i], 0, input_buf[0], input_index, string_xdr);
                  // With protocol 10 or later and encryption on, the terminator is written first
                  // and then encrypted along with the text, so the receiver sees string_xdr + 1
                  // encrypted bytes; encrypting before adding the terminator would leave it in
                  // clear.
                  if ((trpc_version >= 10) && (encrypt == 1))
                  {
                      /* encrypt it - first
        the original flag '\0' */
                      input_buf[0][input_index + string_xdr] = 0;
                      for (j=input_index; j<input_index + string_xdr + 1; j++)
                          input_buf[0][j] = EFRPCUtility.encryptByte(input_buf[0][j], server_handle);
                      input_index          += string_xdr + 1;
                  }
                  else
                  {
                      /* terminate the string */
                      input_index          += string_xdr;
                      // Unencrypted strings are copied and then terminated with a single zero
                      // byte, so each one takes bytestrlen + 1 bytes, the same count the length
                      // pass reserved.
                      input_buf[0][input_index++] = 0;
                  }
              }
          }
      }
      else
      {
          input_buf[0][input_index++] = 0;
      }

      /* structure count */
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
           obj_ids_dimension_1_size,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (obj_ids != null)
      {
          input_buf[0][input_index++] = tag;

          for ( i=0; i<obj_ids_dimension_1_size; i++)
          {
              if (obj_ids[i] == null)
              {
                  input_buf[0][input_index++] = 0;
              }
              else
              {

                  /* next indicator */
                  if (trpc_version >= 2)
                      input_buf[0][input_index++] = tag;

                  string_xdr = EFRPCUtility.bytestrlen(obj_ids[i]);
                  System.arraycopy (obj_ids[i], 0, input_buf[0], input_index, string_xdr);
                  if ((trpc_version >= 10) && (encrypt == 1))
                  {
                      /* encrypt it - first
        the original flag '\0' */
                      input_buf[0][input_index + string_xdr] = 0;
                      for (j=input_index; j<input_index + string_xdr + 1; j++)
                          input_buf[0][j] = EFRPCUtility.encryptByte(input_buf[0][j], server_handle);
                      input_index          += string_xdr + 1;
                  }
                  else
                  {
                      /* terminate the string */
                      input_index          += string_xdr;
                      input_buf[0][input_index++] = 0;
                  }
              }
          }
      }
      else
      {
          input_buf[0][input_index++] = 0;
      }
      if (job_name == null)
      {
          input_buf[0][input_index++] = 0;
      }
      else
      {
          input_buf[0][input_index++] = tag;
          string_xdr = EFRPCUtility.bytestrlen(job_name);
          System.arraycopy (job_name, 0, input_buf[0], input_index, string_xdr);
          if ((trpc_version >= 10) && (encrypt == 1))
          {
              /* encrypt it - first the original flag '\0' */
              input_buf[0][input_index + string_xdr] = 0;
              for (i=input_index; i<input_index + string_xdr + 1; i++)
                  input_buf[0][i] = EFRPCUtility.encryptByte(input_buf[0][i], server_handle);
              input_index          += string_xdr + 1;
          }
          else
          {
              /* terminate the string */
              input_index          += string_xdr;
              input_buf[0][input_index++] = 0;
          }
      }
      EFRPCUtility.int32ToBuffer (input_buf[0],input_index,
          handle.secure_handle,
          trpc_version, server_handle ,encrypt);

      input_index += 4;

      if (input_index != input_length)
      {
	      System.err.println ("FCAL_print: ERROR: input_index " +
                               input_index + " != input_length " +
                               input_length);
      }

      call_status = new int[1];
      call_status[0] = 0;

      if (force_forward_error != 0)
      {
          call_status[0] = -89;
          output_buf[0]  = null;
      }
      if (handle.server_handle.m_socket == null)
      {
          call_status[0] = -88;
          output_buf[0]  = null;
      }

      /* call the RPC function and obtain the output */
      if (call_status[0] == 0)
      {
          output_buf[0] = handle.server_handle.m_socket.trpc_call ("FCAL_print",
                                                  input_buf[0], call_status,
                                                  trpc_version,
                                                  1,
                                                  10,
                                                  handle.server_handle.timeout,
                                                  0, fish_counter, nbticket);
      }

    /*--------------------------------------------------------------
     * Set up the return status or return argument.
     */

    if (output_buf[0] != null) {
      output_length = output_buf[0].length;
    }
    else {
      if (call_status[0] >= 0)
        call_status[0] = -1030;
    }
    if (call_status[0] < 0)
      output_length = call_status[0];

    if (output_length >= 0) {
      status = EFRPCUtility.bufferToint32(output_buf[0],  output_index,
           trpc_version, server_handle, encrypt);
      output_index += 4;

      // The reply carries a string indicator byte whether or not the caller supplied job_id; it is
      // skipped when job_id is null so the length check still holds.
      if (job_id != null)
      {
          if (output_buf[0][output_index++] == 0)
              job_id[0] = null;
          else
          {
              int[] string_length = new int[1];
              // bufferToString reports how many bytes it used in string_length, which covers the
              // terminator as this connection's zero_terminator setting requires.
              job_id[0] = EFRPCUtility.bufferToString(output_buf[0],  output_index,
                           zero_terminator, trpc_version, server_handle, string_length, encrypt);
              output_index += string_length[0];
          }
      }
      else
          output_index++; /* string indicator */

      if (output_index != output_length)
      {
        System.err.println ("FCAL_print: ERROR: output_index " +
                                 output_index + " != output_length " +
                                 output_length);
          status = -3;

      }
    }
    }
    return status;

  } /* end FCAL_print() */


/*==END=OF=FUNCTION================================================*/

/* TRPC Asynchronous Non-Blocking version of FCAL_print() function */

public static class trpc_nonblocking_FCAL_print
  extends Thread
{
  HarmonySessionHandle              handle;
  byte[]                          classname;
  byte[][]                          entries;
  int entries_dimension_1_size;
  byte[][]                          options;
  int options_dimension_1_size;
  byte[][]                          job_title;
  HarmonyNBTicket                   nbticket;
  int trpc_use_backwards;
  private final HarmonyCOLORAPI colorapi;

  public trpc_nonblocking_FCAL_print (HarmonyCOLORAPI colorapi,
                        HarmonySessionHandle  handle,
                        byte[]  classname, byte[][]  entries, int entries_dimension_1_size,
                        byte[][]  options, int options_dimension_1_size,
                        byte[][]  job_title, HarmonyNBTicket    nbticket,int trpc_use_backwards)
  {
    super ("trpc_nonblocking_FCAL_print_thread");
    this.colorapi = colorapi;
    this.handle = handle;
    this.classname = classname;
    this.entries = entries;
    this.entries_dimension_1_size = entries_dimension_1_size;
    this.options = options;
    this.options_dimension_1_size = options_dimension_1_size;
    this.job_title = job_title;
    this.nbticket = nbticket;
    this.trpc_use_backwards=trpc_use_backwards;
  }

  public void free ()
  {
    handle = null;
    classname = null;
    entries = null;
    options = null;
    job_title = null;
    nbticket = null;
  }

  public void run ()
  {
    int status;
    if (trpc_use_backwards==0)
    {
    status = colorapi.trpc_blocking_FCAL_print (
                           handle, classname,
                           entries, entries_dimension_1_size,
                           options, options_dimension_1_size,
                           job_title,
                           nbticket);
    }
    else
    {
    status = new BridgeCOLORAPI().FCAL_print (
                           handle, classname,
                           entries, entries_dimension_1_size,
                           options, options_dimension_1_size,
                           job_title,
                           nbticket);
    }

    if (nbticket != null)
      nbticket.finished (status);
    free ();
  }
}

/*==END=OF=THREAD==================================================*/



public int  FCAL_print (HarmonySessionHandle  handle,
               byte[] job_name, byte[][] obj_ids, int obj_ids_dimension_1_size,
               byte[][] obj_options, int obj_options_dimension_1_size,
               byte[][] job_id,
               HarmonyNBTicket    nbticket)
  {
    int           status;
    int           trpc_use_backwards = 0;

    status = 0;

    if ((handle.server_handle != null)&&(handle.server_handle.backwards))
      trpc_use_backwards=1;

    if (nbticket == null) /* blocking: no nbticket */
    {
      if (trpc_use_backwards != 0)
      {
        status = new BridgeCOLORAPI().FCAL_print (handle,job_name,
                                                    obj_ids,
        obj_ids_dimension_1_size,
        obj_options,
        obj_options_dimension_1_size,
                                          job_id,
                                          nbticket);
      }
      else
      {
        /*--------------------------------------------------------------
         * Run the call on a worker thread and wait for its result.
         */
        HarmonyNBTicket  ticket = new HarmonyNBTicket();
        new trpc_nonblocking_FCAL_print (this, handle, job_name,
                                     obj_ids, obj_ids_dimension_1_size,
                                     obj_options, obj_options_dimension_1_size,
                                     job_id, ticket, trpc_use_backwards).start();
        ticket.block();
        ticket.cancel();
        double[] progress = new double[1];
        int[]    state    = new int[1];
        int[]    result   = new int[1];
        ticket.check_progress (progress, state, result);
        status = result[0];
      }
    }
    else
    {
      /*--------------------------------------------------------------
       * Spawn a thread for the asynchronous function call.
       */
      status = 0;
      nbticket.server_handle = handle.server_handle;
      trpc_nonblocking_FCAL_print  stub;
      stub = new trpc_nonblocking_FCAL_print (this,
                                   handle, job_name, obj_ids, obj_ids_dimension_1_size,
                         obj_options, obj_options_dimension_1_size, job_id, nbticket,
                                   trpc_use_backwards);
      handle.server_handle.addFunction(stub);
      stub = null;
    }
    return status;
  }
/*==END=OF=FUNCTION================================================*/





  /**
   * Marshals the FCAL_scan arguments, sends them over the session socket and writes the outputs
   * back into the one-element arrays. Returns 0 without sending anything when the session has no
   * server handle.
   */
  public int trpc_blocking_FCAL_scan(HarmonySessionHandle handle, byte classname[], long dpi, byte pageclass[], byte dataname_id[], byte options[][], int options_dimension_1_size, int error_code[], byte error_msg[][], long scan_handle[], HarmonyNBTicket nbticket)
  {
    byte[] input_buffer = null;
    byte[] output_buffer = null;
    int xmit_marker_size = 0;
    int xmit_index = 0;
    int recv_marker_size = 0;
    int recv_total_buffer_size = 0;
    int recv_index= 0;

    int status = 0;
    int trpc_version;
    int encrypt;
    boolean zero_terminator;
    final int message_type = 1;
    final int timeout = 10;
    final int input_type_byte_size = 1;
    final int pointer_marker = 16;
    final int null_marker = 0;
    final int nonnull_marker = pointer_marker;
    final boolean truncation_expected = false;
    long fishCounter = 0;
    int use_backwards = 0;

    // handle itself must not be null; only its server_handle is checked.
    if (handle.server_handle == null)
      return status;

    {
      // Holding fish_state_mutex across marshalling, the call and demarshalling keeps the fish
      // counter, version and encryption settings tied to this one request. Concurrent calls on the
      // same server handle are serialised here.
      synchronized (handle.server_handle.fish_state_mutex)
      {
      // The counter is read under the lock and passed to trpc_call with the request.
      fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);

      trpc_version = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      zero_terminator = handle.server_handle.zero_terminator;

      /* Marshall parameters to input buffer */
      {
      /* Estimate size needed for input buffer */
      xmit_marker_size = 4; /* int32 secure handle */

      xmit_marker_size += input_type_byte_size;
      if (classname != null)
        xmit_marker_size += EFRPCUtility.bytestrlen(classname)+1;
      

      xmit_marker_size += 4; /* uint32 */
      xmit_marker_size += input_type_byte_size;
      if (pageclass != null)
        xmit_marker_size += EFRPCUtility.bytestrlen(pageclass)+1;
      

      xmit_marker_size += input_type_byte_size;
      if (dataname_id != null)
        xmit_marker_size += EFRPCUtility.bytestrlen(dataname_id)+1;
      

      xmit_marker_size += input_type_byte_size;
      if (options != null)
        {
          int i;
          int dim2_size = 0;
          // Each option adds its own marker byte only from protocol version 2 on, plus its text
          // and terminator when it is not null. For version 2 and options {"ab", null} this counts
          // (1+3)+(1) = 5 bytes.
          for (i=0; i<options_dimension_1_size; i++)
            {
              // The per-string marker must be counted under exactly the same version test the
              // marshalling below uses, or the final size check will report a mismatch.
              if (2 <= trpc_version)
                dim2_size += input_type_byte_size;

              if (options[i] != null)
                dim2_size += EFRPCUtility.bytestrlen(options[i])+1;

              xmit_marker_size += dim2_size;
              dim2_size = 0;
            }
        }
      
      xmit_marker_size += 4; /* int32 */

      xmit_marker_size += input_type_byte_size; /* scan_handle marker */
      xmit_marker_size += input_type_byte_size; /* error_msg marker */
      xmit_marker_size += input_type_byte_size; /* error_code marker */

      /* Allocate input buffer */
      if (xmit_marker_size > 0)
        input_buffer = new byte[xmit_marker_size];
      
      // The secure handle is counted in the estimate but written last, after every parameter.
      xmit_index = 0;
      /* NOTE: not marshalling secure handle yet. */

      /* marshall scan_handle marker */
      if (scan_handle == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall error_msg marker */
      if (error_msg == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall error_code marker */
      if (error_code == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall options_dimension_1_size */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, options_dimension_1_size, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall options */
      if (options != null)
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int i;
          for (i=0; i<options_dimension_1_size; i++)
            {
              // A null option is sent as a single zero marker whatever the version. A non-null
              // option below version 2 has no marker byte and starts directly with its text.
              if (options[i] == null) /* null marker for string */
                input_buffer[xmit_index++] = null_marker;
              else
                {
                  if (2 <= trpc_version)
                    input_buffer[xmit_index++] = nonnull_marker;

                  int string_length = EFRPCUtility.bytestrlen(options[i]);
                  // The copy stops at the first zero byte; anything after it in options[i] is
                  // never sent, which matches the bytestrlen(...)+1 counted in the size estimate.
                  System.arraycopy(options[i], 0, input_buffer, xmit_index, string_length);
                  // With protocol version 10 or later and encryption on, the terminator is written
                  // first so it is encrypted along with the text. Otherwise the terminator goes
                  // out as a plain zero byte.
                  if ((10 <= trpc_version) && (1 == encrypt))
                    {
                      input_buffer[xmit_index + string_length] = 0; /* null byte */
                      {int pos;
                       // The loop covers string_length+1 bytes, terminator included. For "abc"
                       // that is four encrypted bytes, and xmit_index then moves by 4.
                       for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                                 input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
                      }
                      xmit_index += string_length + 1;
                    }
                  else
                    {
                      xmit_index += string_length;
                      input_buffer[xmit_index++] = null_marker; /* null byte */
                    }
                }
            }
        }
      else
        input_buffer[xmit_index++] = null_marker;
      

      /* marshall dataname_id */
      if (dataname_id == null) /* null marker for string */
        input_buffer[xmit_index++] = null_marker;
      else
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int string_length = EFRPCUtility.bytestrlen(dataname_id);
          System.arraycopy(dataname_id, 0, input_buffer, xmit_index, string_length);
          if ((10 <= trpc_version) && (1 == encrypt))
            {
              input_buffer[xmit_index + string_length] = 0; /* null byte */
              {int pos;
               for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                         input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
              }
              xmit_index += string_length + 1;
            }
          else
            {
              xmit_index += string_length;
              input_buffer[xmit_index++] = null_marker; /* null byte */
            }
        }
      
      /* marshall pageclass */
      if (pageclass == null) /* null marker for string */
        input_buffer[xmit_index++] = null_marker;
      else
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int string_length = EFRPCUtility.bytestrlen(pageclass);
          System.arraycopy(pageclass, 0, input_buffer, xmit_index, string_length);
          if ((10 <= trpc_version) && (1 == encrypt))
            {
              input_buffer[xmit_index + string_length] = 0; /* null byte */
              {int pos;
               for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                         input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
              }
              xmit_index += string_length + 1;
            }
          else
            {
              xmit_index += string_length;
              input_buffer[xmit_index++] = null_marker; /* null byte */
            }
        }
      
      /* marshall dpi */
      EFRPCUtility.uint32ToBuffer(input_buffer, xmit_index, dpi, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall classname */
      if (classname == null) /* null marker for string */
        input_buffer[xmit_index++] = null_marker;
      else
        {
          input_buffer[xmit_index++] = nonnull_marker;
          int string_length = EFRPCUtility.bytestrlen(classname);
          System.arraycopy(classname, 0, input_buffer, xmit_index, string_length);
          if ((10 <= trpc_version) && (1 == encrypt))
            {
              input_buffer[xmit_index + string_length] = 0; /* null byte */
              {int pos;
               for (pos=xmit_index; pos<xmit_index+string_length+1; pos++)
                         input_buffer[pos] = EFRPCUtility.encryptByte(input_buffer[pos], handle.server_handle);
              }
              xmit_index += string_length + 1;
            }
          else
            {
              xmit_index += string_length;
              input_buffer[xmit_index++] = null_marker; /* null byte */
            }
        }
      

      /* marshall secure handle */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* Check input_buffer marshalling size */
      if (xmit_marker_size != xmit_index)
        System.err.println("FCAL_scan: ERROR: input_index "+xmit_index+" != input_length "+xmit_marker_size);
      
      }

      /* Dispatch message */
      {
        int call_error[] = new int[1];
        call_error[0] = 0;
        output_buffer = null; /* Zero-out output buffer */
        /* Force error */
        if (false)
        {
          call_error[0] = -89;
        }
        // Without a socket the call fails with -88 and nothing is sent.
        if (handle.server_handle.m_socket == null)
          {
            call_error[0] = -88;
          }
        else
        {
          // trpc_call reports failure through call_error[0]. A null reply with no negative code is
          // turned into -1030 so the code below never reads a null buffer.
          if (call_error[0] == 0) {
              output_buffer = handle.server_handle.m_socket.trpc_call("FCAL_scan", input_buffer, call_error, trpc_version, message_type, timeout, handle.server_handle.timeout, use_backwards, fishCounter, nbticket);
          }
        }
        if (null != output_buffer)
          recv_total_buffer_size = output_buffer.length;
        else if (0 <= call_error[0])
          call_error[0] = -1030;

        // A negative recv_total_buffer_size marks a failed call. In that case demarshalling is
        // skipped and status keeps its initial 0.
        if (call_error[0] < 0)
          recv_total_buffer_size = call_error[0]; /* Error if neg. value */

      }

      /* Demarshall results to the parameters */
      if (0 <= recv_total_buffer_size)
        {
          // The reply starts with the int32 status, followed by one marker-plus-value group per
          // output in the order scan_handle, error_msg, error_code.
          status = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
          recv_index += 4;

        // Even when the caller passed no scan_handle array, a value sent by the server still has
        // to be stepped over to keep recv_index aligned.
        if (scan_handle == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker != recv_marker_size)
              recv_index += 4;
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              // Only the local reference is cleared; the caller's array is left as it was.
              scan_handle = null;
            } else {
            scan_handle[0] = EFRPCUtility.bufferTouint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
            recv_index += 4;

            }
          }
        if (error_msg == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            int [] error_msg_len = new int[1];
            error_msg_len[0] = 0;
            if (null_marker != recv_marker_size)
              EFRPCUtility.bufferToString(output_buffer, recv_index, zero_terminator, trpc_version, handle.server_handle, error_msg_len, encrypt);
            recv_index += error_msg_len[0];
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_msg[0] = null;
            } else {
            int [] error_msg_len = new int[1];
            // bufferToString returns the number of bytes it consumed through error_msg_len, and
            // that count is used to advance recv_index.
            error_msg[0] = EFRPCUtility.bufferToString(output_buffer, recv_index, zero_terminator, trpc_version, handle.server_handle, error_msg_len, encrypt);
            recv_index += error_msg_len[0];
            }
          }
        if (error_code == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker != recv_marker_size)
              recv_index += 4;
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_code = null;
            } else {
            error_code[0] = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
            recv_index += 4;

            }
          }
        // Every reply byte must be consumed. Leftover or missing bytes override the server status
        // with -3.
        if (!truncation_expected && recv_index != recv_total_buffer_size)
          {
            System.err.println("FCAL_scan: ERROR: output_index "+recv_index+" != output_length "+recv_total_buffer_size);
            status = -3;  /* Return error to client*/
          }
        }
      }
    }

    return status;
  }

  /**
   * Worker thread that runs one FCAL_scan, reports the result on its ticket and then drops its
   * references.
   */
  public static class trpc_nonblocking_FCAL_scan extends Thread
  {
    HarmonySessionHandle handle;
    byte classname[];
    long dpi;
    byte pageclass[];
    byte dataname_id[];
    byte options[][];
    int options_dimension_1_size;
    int error_code[];
    byte error_msg[][];
    long scan_handle[];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;

    public trpc_nonblocking_FCAL_scan(HarmonyCOLORAPI a_owner, HarmonySessionHandle in_handle, byte in_classname[], long in_dpi, byte in_pageclass[], byte in_dataname_id[], byte in_options[][], int in_options_dimension_1_size, int in_error_code[], byte in_error_msg[][], long in_scan_handle[], HarmonyNBTicket in_nbticket, int in_trpc_use_backwards)
    {
      super("trpc_nonblocking_FCAL_scan_thread");
      owner = a_owner;
      handle = in_handle;
      classname = in_classname;
      dpi = in_dpi;
      pageclass = in_pageclass;
      dataname_id = in_dataname_id;
      options = in_options;
      options_dimension_1_size = in_options_dimension_1_size;
      error_code = in_error_code;
      error_msg = in_error_msg;
      scan_handle = in_scan_handle;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free()
    {
      handle = null;
      classname = null;
      pageclass = null;
      dataname_id = null;
      options = null;
      error_msg = null;
      nbticket = null;
    }

    public void run()
    {
      int       fResult = 0;

      // A non-zero trpc_use_backwards sends the call through BridgeCOLORAPI instead of the trpc
      // path.
      if (0 == trpc_use_backwards)
        fResult = owner.trpc_blocking_FCAL_scan(handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket);
      else
        fResult = new BridgeCOLORAPI().FCAL_scan(handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket);

      // The ticket is told of the result before free() clears the reference to it.
      if (null != nbticket)
        nbticket.finished(fResult);
      free();
    }
  }

  /**
   * Entry point for FCAL_scan. With no ticket the call blocks until it is done. With a ticket it
   * is queued on the server handle and 0 is returned at once, with the real result delivered later
   * through the ticket.
   */
  public int FCAL_scan(HarmonySessionHandle handle, byte classname[], long dpi, byte pageclass[], byte dataname_id[], byte options[][], int options_dimension_1_size, int error_code[], byte error_msg[][], long scan_handle[], HarmonyNBTicket nbticket)
  {
    int result = 0;
    int       use_backwards = 0;
    int no_wait = 0;

    // The backwards flag is read before dispatch and copied into the worker so it does not change
    // mid-call.
    if (null != handle.server_handle && handle.server_handle.backwards)
      use_backwards = 1;

    if (0 == no_wait)
      {
        if (nbticket == null)
          {
            if (0 == use_backwards)
              {
                // A blocking trpc call still runs on a worker thread, using a private ticket; the
                // caller waits on block() and then takes the result from check_progress.
                HarmonyNBTicket request_nbticket = new HarmonyNBTicket();
                /* trpc style */
                trpc_nonblocking_FCAL_scan nbth = new trpc_nonblocking_FCAL_scan(this, handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, request_nbticket, use_backwards);
                nbth.start();

                /* Wait for the worker thread to finish the call */
                request_nbticket.block();

                /* Close the call */
                request_nbticket.cancel();
                double[] percent = new double[1];
                int[] call_id= new int[1];
                int[] finished= new int[1];
                // finished[0] carries the value the worker passed to finished(), and that value is
                // returned as the result.
                request_nbticket.check_progress(percent, call_id, finished);
                result = finished[0];
              }
            else
              result = new BridgeCOLORAPI().FCAL_scan(handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket);
          }
        else
          {
            /* non-blocking call */
            result = 0;
            // The ticket is bound to the server handle before the worker is queued, so it refers
            // to the right connection.
            nbticket.server_handle = handle.server_handle;
            
            trpc_nonblocking_FCAL_scan nbth = new trpc_nonblocking_FCAL_scan(this, handle, classname, dpi, pageclass, dataname_id, options, options_dimension_1_size, error_code, error_msg, scan_handle, nbticket, use_backwards);
            // In the non-blocking case handle.server_handle must not be null, because it is
            // dereferenced here without a check.
            handle.server_handle.addFunction(nbth);
          }
      }
    return (result);
  }

  /**
   * Same request/reply pattern as FCAL_scan. The request is the two output markers, the scan
   * handle as uint32 and the secure handle, 4+4+1+1 = 10 bytes in all.
   */
  public int trpc_blocking_FCAL_scanStatus(HarmonySessionHandle handle, long scan_handle, int error_code[], byte error_msg[][], HarmonyNBTicket nbticket)
  {
    byte[] input_buffer = null;
    byte[] output_buffer = null;
    int xmit_marker_size = 0;
    int xmit_index = 0;
    int recv_marker_size = 0;
    int recv_total_buffer_size = 0;
    int recv_index= 0;

    int status = 0;
    int trpc_version;
    int encrypt;
    boolean zero_terminator;
    final int message_type = 1;
    final int timeout = 10;
    final int input_type_byte_size = 1;
    final int pointer_marker = 16;
    final int null_marker = 0;
    final int nonnull_marker = pointer_marker;
    final boolean truncation_expected = false;
    long fishCounter = 0;
    int use_backwards = 0;

    if (handle.server_handle == null)
      return status;

    {
      synchronized (handle.server_handle.fish_state_mutex)
      {
      fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);

      trpc_version = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;
      zero_terminator = handle.server_handle.zero_terminator;

      /* Marshall parameters to input buffer */
      {
      /* Estimate size needed for input buffer */
      xmit_marker_size = 4; /* int32 secure handle */

      xmit_marker_size += 4; /* uint32 */
      xmit_marker_size += input_type_byte_size; /* error_msg marker */
      xmit_marker_size += input_type_byte_size; /* error_code marker */

      /* Allocate input buffer */
      if (xmit_marker_size > 0)
        input_buffer = new byte[xmit_marker_size];
      
      xmit_index = 0;
      /* NOTE: not marshalling secure handle yet. */

      /* marshall error_msg marker */
      if (error_msg == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall error_code marker */
      if (error_code == null)
        input_buffer[xmit_index++] = null_marker;
      else
        input_buffer[xmit_index++] = nonnull_marker;

      /* marshall scan_handle */
      EFRPCUtility.uint32ToBuffer(input_buffer, xmit_index, scan_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall secure handle */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* Check input_buffer marshalling size */
      if (xmit_marker_size != xmit_index)
        System.err.println("FCAL_scanStatus: ERROR: input_index "+xmit_index+" != input_length "+xmit_marker_size);
      
      }

      /* Dispatch message */
      {
        int call_error[] = new int[1];
        call_error[0] = 0;
        output_buffer = null; /* Zero-out output buffer */
        /* Force error */
        if (false)
        {
          call_error[0] = -89;
        }
        if (handle.server_handle.m_socket == null)
          {
            call_error[0] = -88;
          }
        else
        {
          if (call_error[0] == 0) {
              output_buffer = handle.server_handle.m_socket.trpc_call("FCAL_scanStatus", input_buffer, call_error, trpc_version, message_type, timeout, handle.server_handle.timeout, use_backwards, fishCounter, nbticket);
          }
        }
        if (null != output_buffer)
          recv_total_buffer_size = output_buffer.length;
        else if (0 <= call_error[0])
          call_error[0] = -1030;

        if (call_error[0] < 0)
          recv_total_buffer_size = call_error[0]; /* Error if neg. value */

      }

      /* Demarshall results to the parameters */
      if (0 <= recv_total_buffer_size)
        {
          // Reply layout is status, then error_msg, then error_code, each with a leading marker
          // byte.
          status = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
          recv_index += 4;

        if (error_msg == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            int [] error_msg_len = new int[1];
            error_msg_len[0] = 0;
            if (null_marker != recv_marker_size)
              EFRPCUtility.bufferToString(output_buffer, recv_index, zero_terminator, trpc_version, handle.server_handle, error_msg_len, encrypt);
            recv_index += error_msg_len[0];
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_msg[0] = null;
            } else {
            int [] error_msg_len = new int[1];
            error_msg[0] = EFRPCUtility.bufferToString(output_buffer, recv_index, zero_terminator, trpc_version, handle.server_handle, error_msg_len, encrypt);
            recv_index += error_msg_len[0];
            }
          }
        if (error_code == null)
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker != recv_marker_size)
              recv_index += 4;
          }
        else
          {
            recv_marker_size = output_buffer[recv_index++];
            if (null_marker == recv_marker_size) { /* null marker */
              error_code = null;
            } else {
            error_code[0] = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
            recv_index += 4;

            }
          }
        // Any unread or overrun bytes in the reply turn the result into -3.
        if (!truncation_expected && recv_index != recv_total_buffer_size)
          {
            System.err.println("FCAL_scanStatus: ERROR: output_index "+recv_index+" != output_length "+recv_total_buffer_size);
            status = -3;  /* Return error to client*/
          }
        }
      }
    }

    return status;
  }

  /**
   * Worker thread for FCAL_scanStatus; it follows the same lifecycle as the FCAL_scan worker.
   */
  public static class trpc_nonblocking_FCAL_scanStatus extends Thread
  {
    HarmonySessionHandle handle;
    long scan_handle;
    int error_code[];
    byte error_msg[][];
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;

    public trpc_nonblocking_FCAL_scanStatus(HarmonyCOLORAPI a_owner, HarmonySessionHandle in_handle, long in_scan_handle, int in_error_code[], byte in_error_msg[][], HarmonyNBTicket in_nbticket, int in_trpc_use_backwards)
    {
      super("trpc_nonblocking_FCAL_scanStatus_thread");
      owner = a_owner;
      handle = in_handle;
      scan_handle = in_scan_handle;
      error_code = in_error_code;
      error_msg = in_error_msg;
      nbticket = in_nbticket;
      trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free()
    {
      handle = null;
      error_msg = null;
      nbticket = null;
    }

    public void run()
    {
      int       fResult = 0;

      if (0 == trpc_use_backwards)
        fResult = owner.trpc_blocking_FCAL_scanStatus(handle, scan_handle, error_code, error_msg, nbticket);
      else
        fResult = new BridgeCOLORAPI().FCAL_scanStatus(handle, scan_handle, error_code, error_msg, nbticket);

      if (null != nbticket)
        nbticket.finished(fResult);
      free();
    }
  }

  /**
   * Blocking or ticket-based dispatch of FCAL_scanStatus, following the same rules as FCAL_scan.
   */
  public int FCAL_scanStatus(HarmonySessionHandle handle, long scan_handle, int error_code[], byte error_msg[][], HarmonyNBTicket nbticket)
  {
    int result = 0;
    int       use_backwards = 0;
    int no_wait = 0;

    if (null != handle.server_handle && handle.server_handle.backwards)
      use_backwards = 1;

    if (0 == no_wait)
      {
        if (nbticket == null)
          {
            if (0 == use_backwards)
              {
                HarmonyNBTicket request_nbticket = new HarmonyNBTicket();
                /* trpc style */
                trpc_nonblocking_FCAL_scanStatus nbth = new trpc_nonblocking_FCAL_scanStatus(this, handle, scan_handle, error_code, error_msg, request_nbticket, use_backwards);
                nbth.start();

                /* Wait for the worker thread to finish the call */
                request_nbticket.block();

                /* Close the call */
                request_nbticket.cancel();
                double[] percent = new double[1];
                int[] call_id= new int[1];
                int[] finished= new int[1];
                request_nbticket.check_progress(percent, call_id, finished);
                result = finished[0];
              }
            else
              result = new BridgeCOLORAPI().FCAL_scanStatus(handle, scan_handle, error_code, error_msg, nbticket);
          }
        else
          {
            /* non-blocking call */
            result = 0;
            nbticket.server_handle = handle.server_handle;
            
            trpc_nonblocking_FCAL_scanStatus nbth = new trpc_nonblocking_FCAL_scanStatus(this, handle, scan_handle, error_code, error_msg, nbticket, use_backwards);
            handle.server_handle.addFunction(nbth);
          }
      }
    return (result);
  }

  /**
   * FCAL_scanCancel sends only the scan handle and the secure handle (8 bytes) and expects a reply
   * of exactly one int32 status.
   */
  public int trpc_blocking_FCAL_scanCancel(HarmonySessionHandle handle, long scan_handle, HarmonyNBTicket nbticket)
  {
    byte[] input_buffer = null;
    byte[] output_buffer = null;
    int xmit_marker_size = 0;
    int xmit_index = 0;
    int recv_total_buffer_size = 0;
    int recv_index= 0;

    int status = 0;
    int trpc_version;
    int encrypt;
    final int message_type = 1;
    final int timeout = 10;
    final boolean truncation_expected = false;
    long fishCounter = 0;
    int use_backwards = 0;

    if (handle.server_handle == null)
      return status;

    {
      synchronized (handle.server_handle.fish_state_mutex)
      {
      fishCounter = EFRPCUtility.getFishCounter(handle.server_handle);

      trpc_version = handle.server_handle.trpc_version;
      encrypt = handle.server_handle.encrypt;

      /* Marshall parameters to input buffer */
      {
      /* Estimate size needed for input buffer */
      xmit_marker_size = 4; /* int32 secure handle */

      xmit_marker_size += 4; /* uint32 */

      /* Allocate input buffer */
      if (xmit_marker_size > 0)
        input_buffer = new byte[xmit_marker_size];
      
      xmit_index = 0;
      /* NOTE: not marshalling secure handle yet. */

      /* marshall scan_handle */
      EFRPCUtility.uint32ToBuffer(input_buffer, xmit_index, scan_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* marshall secure handle */
      EFRPCUtility.int32ToBuffer(input_buffer, xmit_index, handle.secure_handle, trpc_version, handle.server_handle, encrypt);
      xmit_index += 4;

      /* Check input_buffer marshalling size */
      if (xmit_marker_size != xmit_index)
        System.err.println("FCAL_scanCancel: ERROR: input_index "+xmit_index+" != input_length "+xmit_marker_size);
      
      }

      /* Dispatch message */
      {
        int error_code[] = new int[1];
        error_code[0] = 0;
        output_buffer = null; /* Zero-out output buffer */
        /* Force error */
        if (false)
        {
          error_code[0] = -89;
        }
        if (handle.server_handle.m_socket == null)
          {
            error_code[0] = -88;
          }
        else
        {
          if (error_code[0] == 0) {
              // The local error_code array here is the transport error slot, not a caller output.
              output_buffer = handle.server_handle.m_socket.trpc_call("FCAL_scanCancel", input_buffer, error_code, trpc_version, message_type, timeout, handle.server_handle.timeout, use_backwards, fishCounter, nbticket);
          }
        }
        if (null != output_buffer)
          recv_total_buffer_size = output_buffer.length;
        else if (0 <= error_code[0])
          error_code[0] = -1030;

        if (error_code[0] < 0)
          recv_total_buffer_size = error_code[0]; /* Error if neg. value */

      }

      /* Demarshall results to the parameters */
      if (0 <= recv_total_buffer_size)
        {
          status = EFRPCUtility.bufferToint32(output_buffer, recv_index, trpc_version, handle.server_handle, encrypt);
          recv_index += 4;

        // A reply longer or shorter than 4 bytes yields -3.
        if (!truncation_expected && recv_index != recv_total_buffer_size)
          {
            System.err.println("FCAL_scanCancel: ERROR: output_index "+recv_index+" != output_length "+recv_total_buffer_size);
            status = -3;  /* Return error to client*/
          }
        }
      }
    }

    return status;
  }



    /** thread running one non-blocking FCAL_scanCancel call */
    public static class trpc_nonblocking_FCAL_scanCancel extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
        long scan_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_FCAL_scanCancel( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, long arg_scan_handle, HarmonyNBTicket arg_nbticket,
               int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_FCAL_scanCancel_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            scan_handle = arg_scan_handle;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    // A value of 0 selects the tRPC blocking call and any other value selects the bridge. The
	    // blocking call is given this thread's ticket.
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_FCAL_scanCancel( 
                           handle, scan_handle, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_scanCancel( 
                           handle, scan_handle, nbticket);
            // The result is reported before free() clears the ticket reference. Reversing the two
            // would lose the result.
            if (nbticket != null)
                nbticket.finished(trpc_error);
            // free() drops the references once the call is done, so the finished thread object no
            // longer holds the session handle or ticket.
            free();
        }
    }
    /** cancel scanning */
    public int FCAL_scanCancel( 
        HarmonySessionHandle handle, long scan_handle,
        HarmonyNBTicket nbticket)
    {
        boolean rpc_error = false;
	int trpc_error = 0;
	int trpc_use_backwards = 0;
        // Backwards mode is chosen only when a server handle exists and its backwards flag is set.
        // Otherwise the tRPC path is used.
        if (handle.server_handle != null && handle.server_handle.backwards)
	    trpc_use_backwards = 1;
        if (!rpc_error)
        {
            if (nbticket == null)
            {
                // In backwards mode a blocking call goes straight to the bridge on this thread.
                // Setting rpc_error then skips the worker thread below.
                if (trpc_use_backwards != 0)
                {
                    rpc_error = true;
	            trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_scanCancel( 
                        handle, scan_handle, nbticket);
                }
                if (!rpc_error)
                {
                // The blocking form still runs the call on a worker thread, but with a local
                // ticket. It waits on that ticket and then reads the result from the ticket's
                // progress.
                HarmonyNBTicket local_nbticket = new HarmonyNBTicket ();
                new trpc_nonblocking_FCAL_scanCancel (this,
                    handle, scan_handle, local_nbticket, trpc_use_backwards).start();
                // block() returns once the worker has reported its result through finished().
                local_nbticket.block();
                local_nbticket.cancel();
                int[] progress_resource_id = new int [1];
                int[] progress_operation = new int [1];
                double[] progress_value = new double [1];
                local_nbticket.check_progress(progress_value, progress_operation, progress_resource_id);
                progress_value = null;
                // The result code is read from the resource-id slot that check_progress fills. The
                // operation and value slots are not used.
                trpc_error = progress_resource_id[0];
                progress_resource_id = null;
                }
            }
            else
            {
                // The non-blocking form returns 0 at once. The real result is delivered later
                // through nbticket.finished().
                trpc_error = 0;
                // The ticket is given the server handle before the worker is queued, so it is set
                // before the call can run.
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_FCAL_scanCancel nbthread = 
                  new trpc_nonblocking_FCAL_scanCancel (this,
                    handle, scan_handle, nbticket, trpc_use_backwards);
                // The worker is handed to the server handle through addFunction rather than
                // started here.
                handle.server_handle.addFunction (nbthread);
                nbthread = null;
            }
        }
        return trpc_error;
    }
    /** sends FCAL_restore to the server and waits for the result */
    public int trpc_blocking_FCAL_restore (
        HarmonySessionHandle handle, byte[] arg_type, HarmonyNBTicket nbticket)
    {
        byte[] buffer_send = null;
        byte[] buffer_recv = null;
        int buffer_send_index = 0, buffer_recv_index = 0;
        int buffer_send_length = 0, buffer_recv_length = 0;	
	int rpc_error = 0;
	int NULL_HANDLESource = 16;//Marker for Null or non-Null
        HarmonyServerHandle serv_handle = handle.server_handle;
        // Without a server handle nothing is sent, and the initial value 0 is returned.
        if (serv_handle == null)
           return rpc_error;
        // Holding the server's fish_state_mutex while reading the fish counter and making the call
        // keeps calls on one server handle from interleaving, so each call is paired with the
        // counter it read.
        synchronized (serv_handle.fish_state_mutex)
        {
        long rpc_state = EFRPCUtility.getFishCounter (serv_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
      	boolean zero_byte_needed_for_string_terminator = handle.server_handle.zero_terminator;
	
	int buffer_send_mult_array, multiplier_array = 0;
	int buffer_recv_mult_array;
        // The send buffer is sized first and then filled, and the two must agree. For arg_type
        // "abc" the size is 4 (secure handle) + 1 (null marker) + 3 + 1 (string and terminator) =
        // 9 bytes.
        buffer_send_length += 4;// secure handle
        buffer_send_length += 1;// null marker of arg_type
	if (arg_type != null) {
            byte[] arg_type_buffer = arg_type;
	    multiplier_array = 0;
            buffer_send_length += multiplier_array;
            multiplier_array = 0;
            if (arg_type_buffer != null)
            {
              multiplier_array =
                 EFRPCUtility.bytestrlen(arg_type_buffer) + 1;// +1 for end marker
            }
            buffer_send_length += multiplier_array;
	}
        multiplier_array = 0;
        buffer_send_length += multiplier_array;
	if (buffer_send_length > 0)
            buffer_send = new byte[buffer_send_length];
        buffer_send_index = 0;
        buffer_recv_index = 0;
	// Wire order is the null marker, then the string with its zero terminator, then the secure
	// handle last. This differs from the order the length was summed in, but the total is the
	// same.
	if (arg_type == null) {
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            buffer_send[buffer_send_index] = (byte)NULL_HANDLESource;
            buffer_send_index += 1;
            multiplier_array = 0;
            if (arg_type != null)
                multiplier_array =
                   EFRPCUtility.bytestrlen(arg_type);
            // On protocol version 10 or later with encryption on, the string and its terminator
            // are encrypted byte by byte. Otherwise they are copied as they are.
            if (trpc_version >= 10 && encrypt == 1)
            {
                System.arraycopy (arg_type, 0, buffer_send, buffer_send_index, multiplier_array);
                buffer_send[buffer_send_index + multiplier_array] = (byte) 0;//string end marker
                // The loop runs multiplier_array + 1 times, so the terminator is encrypted as
                // well.
                for (int i = buffer_send_index; i < buffer_send_index+multiplier_array+1; i++)
                {
                    buffer_send[i] = EFRPCUtility.encryptByte(buffer_send[i],serv_handle);
                }
                buffer_send_index += multiplier_array+1;
            }
            else
            {
            	System.arraycopy (arg_type, 0, buffer_send, buffer_send_index, multiplier_array);
            	buffer_send_index += multiplier_array;
            	buffer_send[buffer_send_index++] = (byte)0;//string end marker          	
            }            
        }  
        // The int32 helper is given the version and encrypt flag, so integer fields follow the
        // same encryption setting as the string.
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, handle.secure_handle,
                trpc_version, serv_handle, encrypt );
	buffer_send_index += 4;
	// A size mismatch is only logged, and the buffer is still sent.
	if (buffer_send_index != buffer_send_length)
	   System.err.println("FCAL_restore" + ": ERROR: input_index " +
        	buffer_send_index + " != input_length " + buffer_send_length);



        int[] status_array = new int[1];
        status_array[0] = 0;
        boolean rpc_skip = false;
        if (rpc_skip)
        {
            // Status -89 marks a skipped call and -88 a missing socket. Either one keeps the call
            // from being made below.
            status_array[0] = -89;
            buffer_recv = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            status_array[0] = -88;
            buffer_recv = null;
        }

        if (status_array[0] == 0)
        buffer_recv = handle.server_handle.m_socket.trpc_call("FCAL_restore",buffer_send, 
                          status_array, trpc_version, 
                          1,
                          10,
                          handle.server_handle.timeout,
                          0,
                          rpc_state, nbticket);
        if (buffer_recv != null)
           buffer_recv_length = buffer_recv.length;
        else
        {
           // A null reply with a non-negative status is turned into -1030, so a missing reply is
           // always treated as a failure.
           if (status_array[0] >= 0)
               status_array[0] = -1030;
        }
        // A negative status is stored as the reply length, which skips the decoding below.
        if (status_array[0] < 0)
            buffer_recv_length = status_array[0];

        if (buffer_recv_length >= 0)
        {
            // The reply carries exactly one 4-byte result code. Any other reply length makes the
            // result -3.
            rpc_error = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
            buffer_recv_index += 4;
            if (buffer_recv_index != buffer_recv_length)
            {
                System.err.println("FCAL_restore" + ": ERROR: output_index " +
                    buffer_recv_index + " != output_length " + buffer_recv_length);
                rpc_error = -3;
            }
        }
	}
        return rpc_error;
    }

    /** thread running one non-blocking FCAL_restore call */
    public static class trpc_nonblocking_FCAL_restore extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
        byte[] classname;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_FCAL_restore( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, byte[] arg_classname, HarmonyNBTicket arg_nbticket,
               int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_FCAL_restore_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            classname = arg_classname;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            classname = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    // A value of 0 selects the tRPC path. The classname is passed as arg_type.
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_FCAL_restore( 
                           handle, classname, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_restore( 
                           handle, classname, nbticket);
            if (nbticket != null)
                nbticket.finished(trpc_error);
            free();
        }
    }
    /** FCAL_restore; blocks unless a ticket is given */
    public int FCAL_restore( 
        HarmonySessionHandle handle, byte[] classname,
        HarmonyNBTicket nbticket)
    {
        boolean rpc_error = false;
	int trpc_error = 0;
	int trpc_use_backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards)
	    trpc_use_backwards = 1;
        if (!rpc_error)
        {
            if (nbticket == null)
            {
                // As in FCAL_scanCancel, backwards mode with no ticket calls the bridge directly
                // and skips the worker thread.
                if (trpc_use_backwards != 0)
                {
                    rpc_error = true;
	            trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_restore( 
                        handle, classname, nbticket);
                }
                if (!rpc_error)
                {
                // This uses the same local-ticket pattern as FCAL_scanCancel. The result code
                // comes back through the resource-id slot.
                HarmonyNBTicket local_nbticket = new HarmonyNBTicket ();
                new trpc_nonblocking_FCAL_restore (this,
                    handle, classname, local_nbticket, trpc_use_backwards).start();
                local_nbticket.block();
                local_nbticket.cancel();
                int[] progress_resource_id = new int [1];
                int[] progress_operation = new int [1];
                double[] progress_value = new double [1];
                local_nbticket.check_progress(progress_value, progress_operation, progress_resource_id);
                progress_value = null;
                trpc_error = progress_resource_id[0];
                progress_resource_id = null;
                }
            }
            else
            {
                // With a caller ticket, 0 is returned at once and the worker is queued on the
                // server handle.
                trpc_error = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_FCAL_restore nbthread = 
                  new trpc_nonblocking_FCAL_restore (this,
                    handle, classname, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction (nbthread);
                nbthread = null;
            }
        }
        return trpc_error;
    }
    /** match non-spooled job info */
    public int trpc_blocking_FCAL_matchNonSpoolJobInfo (
        HarmonySessionHandle handle, int jobNum, byte[] job_title, HarmonyNBTicket nbticket)
    {
        byte[] buffer_send = null;
        byte[] buffer_recv = null;
        int buffer_send_index = 0, buffer_recv_index = 0;
        int buffer_send_length = 0, buffer_recv_length = 0;	
	int rpc_error = 0;
	int NULL_HANDLESource = 16;//Marker for Null or non-Null
        HarmonyServerHandle serv_handle = handle.server_handle;
        if (serv_handle == null)
           return rpc_error;
        synchronized (serv_handle.fish_state_mutex)
        {
        long rpc_state = EFRPCUtility.getFishCounter (serv_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
      	boolean zero_byte_needed_for_string_terminator = handle.server_handle.zero_terminator;
	
	int buffer_send_mult_array, multiplier_array = 0;
	int buffer_recv_mult_array;
        // These two 4-byte fields are jobNum and the secure handle. Both are written after the
        // job_title string.
        buffer_send_length += 4;
        buffer_send_length += 4;
        buffer_send_length += 1;// null marker of job_title
	if (job_title != null) {
            byte[] job_title_buffer = job_title;
	    multiplier_array = 0;
            buffer_send_length += multiplier_array;
            multiplier_array = 0;
            if (job_title_buffer != null)
            {
              multiplier_array =
                 EFRPCUtility.bytestrlen(job_title_buffer) + 1;// +1 for end marker
            }
            buffer_send_length += multiplier_array;
	}
        multiplier_array = 0;
        buffer_send_length += multiplier_array;
	if (buffer_send_length > 0)
            buffer_send = new byte[buffer_send_length];
        buffer_send_index = 0;
        buffer_recv_index = 0;
        
	// Wire order is the job_title marker and string, then jobNum, then the secure handle.
	if (job_title == null) {
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            buffer_send[buffer_send_index] = (byte)NULL_HANDLESource;
            buffer_send_index += 1;
            multiplier_array = 0;
            if (job_title != null)
                multiplier_array =
                   EFRPCUtility.bytestrlen(job_title);
            if (trpc_version >= 10 && encrypt == 1)
            {
                System.arraycopy (job_title, 0, buffer_send, buffer_send_index, multiplier_array);
                buffer_send[buffer_send_index + multiplier_array] = (byte) 0;//string end marker
                for (int i = buffer_send_index; i < buffer_send_index+multiplier_array+1; i++)
                {
                    buffer_send[i] = EFRPCUtility.encryptByte(buffer_send[i],serv_handle);
                }
                buffer_send_index += multiplier_array+1;
            }
            else
            {
            	System.arraycopy (job_title, 0, buffer_send, buffer_send_index, multiplier_array);
            	buffer_send_index += multiplier_array;
            	buffer_send[buffer_send_index++] = (byte)0;//string end marker          	
            }            
        }  
        // jobNum goes through the same int32 encoding as the secure handle.
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, jobNum,
            trpc_version, serv_handle, encrypt);
        buffer_send_index += 4;  
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, handle.secure_handle,
                trpc_version, serv_handle, encrypt );
	buffer_send_index += 4;
	if (buffer_send_index != buffer_send_length)
	   System.err.println("FCAL_matchNonSpoolJobInfo" + ": ERROR: input_index " +
        	buffer_send_index + " != input_length " + buffer_send_length);



        int[] status_array = new int[1];
        status_array[0] = 0;
        boolean rpc_skip = false;
        if (rpc_skip)
        {
            status_array[0] = -89;
            buffer_recv = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            status_array[0] = -88;
            buffer_recv = null;
        }

        if (status_array[0] == 0)
        buffer_recv = handle.server_handle.m_socket.trpc_call("FCAL_matchNonSpoolJobInfo",buffer_send, 
                          status_array, trpc_version, 
                          1,
                          10,
                          handle.server_handle.timeout,
                          0,
                          rpc_state, nbticket);
        if (buffer_recv != null)
           buffer_recv_length = buffer_recv.length;
        else
        {
           if (status_array[0] >= 0)
               status_array[0] = -1030;
        }
        if (status_array[0] < 0)
            buffer_recv_length = status_array[0];

        if (buffer_recv_length >= 0)
        {
            rpc_error = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
            buffer_recv_index += 4;
            // As in FCAL_restore, the reply must be exactly the 4-byte result code.
            if (buffer_recv_index != buffer_recv_length)
            {
                System.err.println("FCAL_matchNonSpoolJobInfo" + ": ERROR: output_index " +
                    buffer_recv_index + " != output_length " + buffer_recv_length);
                rpc_error = -3;
            }
        }
	}
        return rpc_error;
    }

    /** thread running one non-blocking FCAL_matchNonSpoolJobInfo call */
    public static class trpc_nonblocking_FCAL_matchNonSpoolJobInfo extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
	int jobNum;
        byte[] job_title;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_FCAL_matchNonSpoolJobInfo( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, int arg_jobNum, byte[] arg_job_title, 
	       HarmonyNBTicket arg_nbticket, int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_FCAL_matchNonSpoolJobInfo_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            jobNum = arg_jobNum ;
            job_title = arg_job_title;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            job_title = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_FCAL_matchNonSpoolJobInfo( 
                           handle, jobNum, job_title, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_matchNonSpoolJobInfo( 
                           handle, jobNum, job_title, nbticket);
            if (nbticket != null)
                nbticket.finished(trpc_error);
            free();
        }
    }
    /** match non-spooled job info */
    public int FCAL_matchNonSpoolJobInfo( 
        HarmonySessionHandle handle, int jobNum, byte[] job_title,
        HarmonyNBTicket nbticket)
    {
        boolean rpc_error = false;
	int trpc_error = 0;
	int trpc_use_backwards = 0;
        if (handle.server_handle != null && handle.server_handle.backwards)
	    trpc_use_backwards = 1;
        if (!rpc_error)
        {
            if (nbticket == null)
            {
                // Backwards mode with no ticket calls the bridge directly, and the worker thread
                // is not used.
                if (trpc_use_backwards != 0)
                {
                    rpc_error = true;
	            trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).FCAL_matchNonSpoolJobInfo( 
                        handle, jobNum, job_title, nbticket);
                }
                if (!rpc_error)
                {
                // The call blocks on a local ticket and reads the result from its resource-id
                // slot.
                HarmonyNBTicket local_nbticket = new HarmonyNBTicket ();
                new trpc_nonblocking_FCAL_matchNonSpoolJobInfo (this,
                    handle, jobNum, job_title, local_nbticket, trpc_use_backwards).start();
                local_nbticket.block();
                local_nbticket.cancel();
                int[] progress_resource_id = new int [1];
                int[] progress_operation = new int [1];
                double[] progress_value = new double [1];
                local_nbticket.check_progress(progress_value, progress_operation, progress_resource_id);
                progress_value = null;
                trpc_error = progress_resource_id[0];
                progress_resource_id = null;
                }
            }
            else
            {
                // With a caller ticket, 0 is returned at once and the result is delivered through
                // the ticket later.
                trpc_error = 0;
                nbticket.server_handle = handle.server_handle;
                trpc_nonblocking_FCAL_matchNonSpoolJobInfo nbthread = 
                  new trpc_nonblocking_FCAL_matchNonSpoolJobInfo (this,
                    handle, jobNum, job_title, nbticket, trpc_use_backwards);
                handle.server_handle.addFunction (nbthread);
                nbthread = null;
            }
        }
        return trpc_error;
    }
    /** Open a profile using the profile ID */
    public int trpc_blocking_ICCM_openProfile (
        HarmonySessionHandle handle, byte[] profile_id, int access, HarmonySessionHandle icc_handle, 
	HarmonyNBTicket nbticket)
    {
        byte[] buffer_send = null;
        byte[] buffer_recv = null;
        int buffer_send_index = 0, buffer_recv_index = 0;
        int buffer_send_length = 0, buffer_recv_length = 0;	
	int rpc_error = 0;
	int NULL_HANDLESource = 16;//Marker for Null or non-Null
        boolean rpc_skip = false;
        HarmonyServerHandle serv_handle = handle.server_handle;
        if (serv_handle == null)
           return rpc_error;
        synchronized (serv_handle.fish_state_mutex)
        {
        long rpc_state = EFRPCUtility.getFishCounter (serv_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
      	boolean zero_byte_needed_for_string_terminator = handle.server_handle.zero_terminator;
	
	int buffer_send_mult_array, multiplier_array = 0;
	int buffer_recv_mult_array;
        // For profile_id "ab" the size is 4 (access) + 4 (secure handle) + 1 + 2 + 1 (marker,
        // string, terminator) + 1 (icc_handle marker) = 13 bytes.
        buffer_send_length += 4;
        buffer_send_length += 4;
        buffer_send_length += 1;// null marker of profile_id
	if (profile_id != null) {
            byte[] profile_id_buffer = profile_id;
	    multiplier_array = 0;
            buffer_send_length += multiplier_array;
            multiplier_array = 0;
            if (profile_id_buffer != null)
            {
              multiplier_array =
                 EFRPCUtility.bytestrlen(profile_id_buffer) + 1;// +1 for end marker
            }
            buffer_send_length += multiplier_array;
	}
        buffer_send_length += 1;// null marker of icc_handle
        multiplier_array = 0;
        buffer_send_length += multiplier_array;
	if (buffer_send_length > 0)
            buffer_send = new byte[buffer_send_length];
        buffer_send_index = 0;
        // A null icc_handle is sent as marker 0 and sets rpc_skip. Status -89 then keeps the call
        // from being sent.
        if (icc_handle == null) {
            // no handle to receive the result: the call is not sent
            rpc_skip = true;
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            // Wire order for this call is the icc_handle marker, access, the profile_id marker and
            // string, then the secure handle.
            buffer_send[buffer_send_index] = (byte) NULL_HANDLESource;
            buffer_send_index += 1;
        }
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, access,
            trpc_version, serv_handle, encrypt);
        buffer_send_index += 4;  
	if (profile_id == null) {
            buffer_send[buffer_send_index] = (byte)0;
            buffer_send_index += 1;
	} else {
            buffer_send[buffer_send_index] = (byte)NULL_HANDLESource;
            buffer_send_index += 1;
            multiplier_array = 0;
            if (profile_id != null)
                multiplier_array =
                   EFRPCUtility.bytestrlen(profile_id);
            if (trpc_version >= 10 && encrypt == 1)
            {
                System.arraycopy (profile_id, 0, buffer_send, buffer_send_index, multiplier_array);
                buffer_send[buffer_send_index + multiplier_array] = (byte) 0;//string end marker
                for (int i = buffer_send_index; i < buffer_send_index+multiplier_array+1; i++)
                {
                    buffer_send[i] = EFRPCUtility.encryptByte(buffer_send[i],serv_handle);
                }
                buffer_send_index += multiplier_array+1;
            }
            else
            {
            	System.arraycopy (profile_id, 0, buffer_send, buffer_send_index, multiplier_array);
            	buffer_send_index += multiplier_array;
            	buffer_send[buffer_send_index++] = (byte)0;//string end marker          	
            }            
        }  
        EFRPCUtility.int32ToBuffer( buffer_send, buffer_send_index, handle.secure_handle,
                trpc_version, serv_handle, encrypt );
	buffer_send_index += 4;
	if (buffer_send_index != buffer_send_length)
	   System.err.println("ICCM_openProfile" + ": ERROR: input_index " +
        	buffer_send_index + " != input_length " + buffer_send_length);



        int[] status_array = new int[1];
        status_array[0] = 0;
        if (rpc_skip)
        {
            status_array[0] = -89;
            buffer_recv = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            status_array[0] = -88;
            buffer_recv = null;
        }

        if (status_array[0] == 0)
        buffer_recv = handle.server_handle.m_socket.trpc_call("ICCM_openProfile",buffer_send, 
                          status_array, trpc_version, 
                          1,
                          10,
                          handle.server_handle.timeout,
                          0,
                          rpc_state, nbticket);
        if (buffer_recv != null)
           buffer_recv_length = buffer_recv.length;
        else
        {
           if (status_array[0] >= 0)
               status_array[0] = -1030;
        }
        if (status_array[0] < 0)
            buffer_recv_length = status_array[0];
	// icc_handle is bound to the same server before the reply is decoded, including when the call
	// failed.
	if (icc_handle != null) {
        	icc_handle.server_handle = handle.server_handle;
	}

        if (buffer_recv_length >= 0)
        {
            rpc_error = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
            buffer_recv_index += 4;
	    // After the 4-byte result comes a 1-byte flag. When the flag is nonzero, a 4-byte secure
	    // handle for icc_handle follows, so a full reply is 4 or 9 bytes.
	    if (buffer_recv[buffer_recv_index++] != 0) {
                icc_handle.secure_handle = EFRPCUtility.bufferToint32( 
                            buffer_recv, buffer_recv_index, trpc_version, serv_handle, encrypt );
		buffer_recv_index += 4;
	    }
            // Bytes left over or missing after the optional handle make the result -3.
            if (buffer_recv_index != buffer_recv_length)
            {
                System.err.println("ICCM_openProfile" + ": ERROR: output_index " +
                    buffer_recv_index + " != output_length " + buffer_recv_length);
                rpc_error = -3;
            }
        }
	}
        return rpc_error;
    }

    /** thread running one non-blocking ICCM_openProfile call */
    public static class trpc_nonblocking_ICCM_openProfile extends Thread {
        private final HarmonyCOLORAPI colorapi;
        HarmonySessionHandle handle;
        byte[] profile_id;
	int access;
	HarmonySessionHandle icc_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        public trpc_nonblocking_ICCM_openProfile( 
               HarmonyCOLORAPI colorapi_obj,
               HarmonySessionHandle arg_handle, byte[] arg_profile_id, int arg_access, HarmonySessionHandle arg_icc_handle, 
	       HarmonyNBTicket arg_nbticket, int arg_trpc_use_backwards)
        {
            super ("trpc_nonblocking_ICCM_openProfile_thread");
            this.colorapi = colorapi_obj;
            handle = arg_handle;
            profile_id = arg_profile_id;
            access = arg_access;
            icc_handle = arg_icc_handle;
            nbticket = arg_nbticket;
            trpc_use_backwards = arg_trpc_use_backwards;
        }
        public void free()
        {
            handle = null;
            profile_id = null;
            // Clearing icc_handle here drops only this thread's reference. The caller's handle
            // keeps whatever the call wrote into it.
            icc_handle = null;
            nbticket = null;
        }
        public void run()
        {
	    int nonblocking_error = 0;
            int trpc_error;
	    // A value of 0 selects the tRPC path, and any other value selects the bridge with the same
	    // arguments.
	    if (trpc_use_backwards == 0)
	        trpc_error = colorapi.trpc_blocking_ICCM_openProfile( 
                           handle, profile_id, access, icc_handle, nbticket);
            else
	        trpc_error = (new com.brirolor.harmony_bridge.BridgeCOLORAPI ()).ICCM_openProfile( 
                           handle, profile_id, access, icc_handle, nbticket);
            if (nbticket != null)
                nbticket.finished(trpc_error);
            free();
        }
    }

    /**
     * Entry point for ICCM_openProfile. With no ticket the call is synchronous and returns the
     * server status. With a ticket the work is queued on the server handle and 0 is returned at
     * once; the real result arrives through the ticket.
     */
    public int ICCM_openProfile(HarmonySessionHandle p_handle, byte[] p_input, int p_input_dimension_1_size, HarmonySessionHandle p_icc_handle, HarmonyNBTicket p_nbticket)
    {
        
        int trpc_status = 0;
        int trpc_use_backwards = 0;
        int trpc_cancelled = 0;
        
        {
            // The backwards flag sends the request through BridgeCOLORAPI instead of the trpc
            // path. A null server handle leaves the trpc path selected.
            if (p_handle.server_handle != null && p_handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }
        
        if (trpc_cancelled == 0)
        {
            {
                if (p_nbticket == null)
                {
                    // In backwards mode with no ticket, the bridge is called directly on this
                    // thread and nothing is queued.
                    if (trpc_use_backwards != 0)
                    {
                        // call blocking backwards version
                        BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                        trpc_status = l_BridgeColorAPI.ICCM_openProfile( p_handle, p_input, p_input_dimension_1_size, p_icc_handle, p_nbticket);
                    }
                    else
                    {
                        trpc_nonblocking_ICCM_openProfile nonblocking_ICCM_openProfile = null;
                        // The synchronous path still runs the request on a worker thread. A
                        // private ticket collects the result, so the caller sees the same
                        // completion logic as an asynchronous caller.
                        HarmonyNBTicket nbticket = new HarmonyNBTicket();
                        nonblocking_ICCM_openProfile = new trpc_nonblocking_ICCM_openProfile(this, p_handle, p_input, p_input_dimension_1_size, p_icc_handle, nbticket, trpc_use_backwards);
                        nonblocking_ICCM_openProfile.start();
                        
                        // This waits until the worker reports through finished(). The status must
                        // not be read before this returns.
                        nbticket.block();
                        
                        nbticket.cancel();
                        
                        nonblocking_ICCM_openProfile = null;
                        
                        double[] db_success = new double[1];
                        int[] int_failure = new int[1];
                        int[] int_status = new int[1];
                        // Only int_status is used. It carries the value the worker passed to
                        // finished().
                        nbticket.check_progress(db_success, int_failure, int_status);
                        nbticket = null;
                        trpc_status = int_status[0];
                    }
                }
                else
                {
                    trpc_status = 0;
                    // The ticket needs the server handle before the worker is queued, so that
                    // later progress and cancel calls on it reach the right server.
                    p_nbticket.server_handle = p_handle.server_handle;
                    trpc_nonblocking_ICCM_openProfile nonblocking_ICCM_openProfile = null;
                    nonblocking_ICCM_openProfile = new trpc_nonblocking_ICCM_openProfile(this, p_handle, p_input, p_input_dimension_1_size, p_icc_handle, p_nbticket, trpc_use_backwards);
                    // The handle is dereferenced here without a null check. Callers using a ticket
                    // must supply a session whose server_handle is set.
                    p_handle.server_handle.addFunction(nonblocking_ICCM_openProfile);
                    nonblocking_ICCM_openProfile = null;
                }
            }
        }
        
        return trpc_status;
    }
    
    /**
     * Builds the ICCM_createProfile request, sends it and decodes the reply, all on the calling
     * thread. The byte layout must match the server in both length and field order. The fields go
     * in this order: icc_handle marker, filename, description, profile type, session secure
     * handle.
     */
    public int trpc_blocking_ICCM_createProfile(HarmonySessionHandle p_handle, int p_profile_type, byte[] p_description, byte[] p_orignal_filename, HarmonySessionHandle p_icc_handle, HarmonyNBTicket p_nbticket)
    {
        int input_index = 0;
        int input_length = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        
        byte byte_undefined = 0;
        
        int trpc_status = 0;
        
        byte attributePresent = 16;
        byte attributeNotPresent = 0;
        
        HarmonyServerHandle server_handle = p_handle.server_handle;
        // With no server handle there is nothing to call, so 0 is returned and no request is made.
        if (p_handle.server_handle == null)
        {
            return trpc_status;
        }
        
        // The request id and the per-server encryption state are read and used under the server's
        // mutex. This keeps concurrent calls on one server from interleaving their counters or
        // cipher state, and it serialises the whole round trip.
        synchronized (server_handle.fish_state_mutex)
        {
            long requestId = EFRPCUtility.getFishCounter(server_handle);
            
            int tmp_trpc_version = p_handle.server_handle.trpc_version;
            int tmp_encoding = p_handle.server_handle.encrypt;
            
            boolean tmp_encrypt_null_bytes = p_handle.server_handle.zero_terminator;
            
            // input_length is sized first and filled afterwards, so both passes must add the same
            // fields. For example, description "abc" with no filename gives 4 + 4 + 1 + (3 + 1) +
            // 1 + 1 = 14 bytes: type, handle, icc marker, description, description marker,
            // filename marker.
            input_length += 4;
            
            input_length += 4;
            
            input_length += 1;
            
            if (p_description != null)
            {
                // Strings are sent up to bytestrlen plus one terminating zero byte. Bytes past the
                // first terminator in the array are not sent.
                input_length += (EFRPCUtility.bytestrlen(p_description) + 1);
            }
            input_length += 1;
            
            if (p_orignal_filename != null)
            {
                input_length += (EFRPCUtility.bytestrlen(p_orignal_filename) + 1);
            }
            input_length += 1;
            
            if (input_length > 0)
            {
                input = new byte[input_length];
            }
            // p_icc_handle
            
            if (p_icc_handle == null)
            {
                // A marker byte of 16 means the value follows or is expected back; 0 means absent.
                // The server decodes each field by this marker.
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
            }
            
            // p_orignal_filename
            
            if (p_orignal_filename == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
                int strlen = EFRPCUtility.bytestrlen(p_orignal_filename);
                System.arraycopy(p_orignal_filename, 0, input, input_index, strlen);
                // With protocol version 10 or later and encoding 1, every byte is encrypted,
                // terminator included. Otherwise the bytes and a plain zero terminator go out as
                // they are. Both branches advance input_index by strlen + 1.
                if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                {
                    input[input_index+strlen] = 0x00;
                    for (int i = input_index; i < input_index + strlen + 1; i++)
                    {
                        input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    }
                    input_index += strlen + 1;
                }
                else
                {
                    input_index += strlen;
                    input[input_index++] = 0x00;
                }
            }
            // p_description
            
            if (p_description == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
                int strlen = EFRPCUtility.bytestrlen(p_description);
                System.arraycopy(p_description, 0, input, input_index, strlen);
                if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                {
                    input[input_index+strlen] = 0x00;
                    for (int i = input_index; i < input_index + strlen + 1; i++)
                    {
                        input[i] = EFRPCUtility.encryptByte(input[i], server_handle);
                    }
                    input_index += strlen + 1;
                }
                else
                {
                    input_index += strlen;
                    input[input_index++] = 0x00;
                }
            }
            // p_profile_type
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_profile_type, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            // p_handle
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_handle.secure_handle, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            // A size mismatch is only logged and the request is still sent, so any layout change
            // must update the sizing above as well.
            if (input_index != input_length)
            {
                System.err.println("ICCM_createProfile: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            
            final int STATUS_INVALID_PARAMETER = -89;
            
            int[] trpc_call_status = new int[1];
            trpc_call_status[0] = 0;
            // A null icc handle is rejected locally with -89 before any network traffic. The
            // handle is required to receive the result.
            if (p_icc_handle == null)
            {
                trpc_call_status[0] = STATUS_INVALID_PARAMETER;
                output = null;
            }
            
            final int STATUS_TRPC_MISSING_PROTOCOL = -88;
            
            if (p_handle.server_handle.m_socket == null)
            {
                trpc_call_status[0] = STATUS_TRPC_MISSING_PROTOCOL;
                output = null;
            }
            
            if (trpc_call_status[0] == 0)
            {
                output = p_handle.server_handle.m_socket.trpc_call("ICCM_createProfile", input, trpc_call_status, tmp_trpc_version, 1, 10, p_handle.server_handle.timeout, 0, requestId, p_nbticket);
            }
            
            // A null reply with a non-negative status is turned into -1030, so that every failed
            // call ends up with a negative status.
            if (output != null)
            {
                output_length = output.length;
            }
            else if (trpc_call_status[0] >= 0)
            {
                trpc_call_status[0] = -1030;
            }
            
            // A negative status is copied into output_length so that the reply parsing below is
            // skipped. trpc_status then keeps the value it held before the call.
            if (trpc_call_status[0] < 0)
            {
                output_length = trpc_call_status[0];
            }
            if (p_icc_handle != null)
            {
                // The new profile handle is bound to the same server connection as the session
                // that created it.
                p_icc_handle.server_handle = p_handle.server_handle;
            }
            
            // check for errors.
            if (output_length >= 0)
            {
                // copy the trpc_status return parameter from the output buffer.
                trpc_status = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                output_index += 4;
                
                // now copy all output parameters/return values from the output buffer.
                if (output[output_index++] == byte_undefined) // p_icc_handle
                {
                    p_icc_handle = null;
                }
                else
                {
                    p_icc_handle.secure_handle = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                    output_index += 4;
                }
                
                // check that we're OK.
                if (output_index != output_length)
                {
                    System.err.println("ICCM_createProfile: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_status = -3;
                }
            }
            
            return trpc_status;
        }
    }
    
    /**
     * Worker that runs one createProfile request off the caller's thread. It reports the result
     * into its ticket when the request completes.
     */
    public static class trpc_nonblocking_ICCM_createProfile
        extends Thread
    {
        HarmonySessionHandle handle;
        int profile_type;
        byte[] description;
        byte[] orignal_filename;
        HarmonySessionHandle icc_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;
        public trpc_nonblocking_ICCM_createProfile(HarmonyCOLORAPI in_owner,
                                                   HarmonySessionHandle p_handle,
                                                   int p_profile_type,
                                                   byte[] p_description,
                                                   byte[] p_orignal_filename,
                                                   HarmonySessionHandle p_icc_handle,
                                                   HarmonyNBTicket p_nbticket, int p_trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_createProfile_thread");
            owner = in_owner;
            {
                handle = p_handle;
                profile_type = p_profile_type;
                description = p_description;
                orignal_filename = p_orignal_filename;
                icc_handle = p_icc_handle;
                nbticket = p_nbticket;
                trpc_use_backwards = p_trpc_use_backwards;
            }
        }
        
        /**
         * Drops the references to caller data once the result has been reported, so that a thread
         * kept by the server queue does not pin the buffers.
         */
        public void free()
        {
            handle = null;
            description = null;
            orignal_filename = null;
            icc_handle = null;
            nbticket = null;
        }
        
        public void run()
        {
            
            int success = 0;
            
            {
                
                if (trpc_use_backwards == 0)
                {
                    
                    success = owner.trpc_blocking_ICCM_createProfile(handle, profile_type, description, orignal_filename, icc_handle, nbticket);
                }
                else
                {
                    // call blocking backwards version
                    BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                    success = l_BridgeColorAPI.ICCM_createProfile(handle, profile_type, description, orignal_filename, icc_handle, nbticket);
                    l_BridgeColorAPI = null;
                }
                // The result is handed over through finished(). This is what releases a caller
                // waiting in block().
                if (nbticket != null)
                {
                    nbticket.finished(success);
                }
                
            }
            free();
        }
    }
    
    
    /**
     * Same dispatch as ICCM_openProfile: synchronous without a ticket, queued with 0 returned when
     * a ticket is given.
     */
    public int ICCM_createProfile(HarmonySessionHandle p_handle, int p_profile_type, byte[] p_description, byte[] p_orignal_filename, HarmonySessionHandle p_icc_handle, HarmonyNBTicket p_nbticket)
    {
        
        int trpc_status = 0;
        int trpc_use_backwards = 0;
        int trpc_cancelled = 0;
        
        {
            if (p_handle.server_handle != null && p_handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }
        
        if (trpc_cancelled == 0)
        {
            {
                if (p_nbticket == null)
                {
                    if (trpc_use_backwards != 0)
                    {
                        // call blocking backwards version
                        BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                        trpc_status = l_BridgeColorAPI.ICCM_createProfile( p_handle,  p_profile_type, p_description, p_orignal_filename, p_icc_handle, p_nbticket);
                    }
                    else
                    {
                        trpc_nonblocking_ICCM_createProfile nonblocking_ICCM_createProfile = null;
                        HarmonyNBTicket nbticket = new HarmonyNBTicket();
                        nonblocking_ICCM_createProfile = new trpc_nonblocking_ICCM_createProfile(this, p_handle, p_profile_type, p_description, p_orignal_filename, p_icc_handle, nbticket, trpc_use_backwards);
                        nonblocking_ICCM_createProfile.start();
                        
                        nbticket.block();
                        
                        nbticket.cancel();
                        
                        nonblocking_ICCM_createProfile = null;
                        
                        double[] db_success = new double[1];
                        int[] int_failure = new int[1];
                        int[] int_status = new int[1];
                        nbticket.check_progress(db_success, int_failure, int_status);
                        nbticket = null;
                        trpc_status = int_status[0];
                    }
                }
                else
                {
                    trpc_status = 0;
                    p_nbticket.server_handle = p_handle.server_handle;
                    trpc_nonblocking_ICCM_createProfile nonblocking_ICCM_createProfile = null;
                    nonblocking_ICCM_createProfile = new trpc_nonblocking_ICCM_createProfile(this, p_handle, p_profile_type, p_description, p_orignal_filename, p_icc_handle, p_nbticket, trpc_use_backwards);
                    p_handle.server_handle.addFunction(nonblocking_ICCM_createProfile);
                    nonblocking_ICCM_createProfile = null;
                }
            }
        }
        
        return trpc_status;
    }
    
    /**
     * Reads profile bytes into p_buffer. The request sends p_buffer_dimension_1_size[0] when the
     * array is given, and only a presence marker for p_buffer. Request order: size marker and
     * value, buffer marker, secure handle.
     */
    public int trpc_blocking_ICCM_readProfile(HarmonySessionHandle p_handle, byte[] p_buffer, int[] p_buffer_dimension_1_size, HarmonyNBTicket p_nbticket)
    {
        
        int input_index = 0;
        int input_length = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        
        byte byte_undefined = 0;
        
        int trpc_status = 0;
        int invalid_parameter = 0;
        
        byte attributePresent = 16;
        byte attributeNotPresent = 0;
        
        HarmonyServerHandle server_handle = p_handle.server_handle;
        if (p_handle.server_handle == null)
        {
            return trpc_status;
        }
        
        synchronized (server_handle.fish_state_mutex)
        {
            long requestId = EFRPCUtility.getFishCounter(server_handle);
            
            int tmp_trpc_version = p_handle.server_handle.trpc_version;
            int tmp_encoding = p_handle.server_handle.encrypt;
            
            boolean tmp_encrypt_null_bytes = p_handle.server_handle.zero_terminator;
            
            // Four bytes for the handle, one marker for the size and one for the buffer, plus four
            // more if a size is sent. That makes 6 or 10 bytes.
            input_length += 4;
            
            input_length += 1;
            
            input_length += 1;
            if (p_buffer_dimension_1_size != null)
            {
                input_length += 4;
            }
            
            if (input_length > 0)
            {
                input = new byte[input_length];
            }
            
            // p_buffer_dimension_1_size
            
            if (p_buffer_dimension_1_size == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
                EFRPCUtility.int32ToBuffer(input, input_index, p_buffer_dimension_1_size[0], tmp_trpc_version, server_handle, tmp_encoding);
                input_index += 4;
            }
            
            // p_buffer
            
            if (p_buffer == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
            }
            
            // p_handle
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_handle.secure_handle, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            if (input_index != input_length)
            {
                System.err.println("ICCM_readProfile: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            
            final int STATUS_INVALID_PARAMETER = -89;
            
            int[] trpc_call_status = new int[1];
            trpc_call_status[0] = 0;
            if (invalid_parameter != 0)
            {
                trpc_call_status[0] = STATUS_INVALID_PARAMETER;
                output = null;
            }
            
            final int STATUS_TRPC_MISSING_PROTOCOL = -88;
            
            if (p_handle.server_handle.m_socket == null)
            {
                trpc_call_status[0] = STATUS_TRPC_MISSING_PROTOCOL;
                output = null;
            }
            
            if (trpc_call_status[0] == 0)
            {
                output = p_handle.server_handle.m_socket.trpc_call("ICCM_readProfile", input, trpc_call_status, tmp_trpc_version, 1, 10, p_handle.server_handle.timeout, 0, requestId, p_nbticket);
            }
            
            if (output != null)
            {
                output_length = output.length;
            }
            else if (trpc_call_status[0] >= 0)
            {
                trpc_call_status[0] = -1030;
            }
            
            if (trpc_call_status[0] < 0)
            {
                output_length = trpc_call_status[0];
            }
            // check for errors.
            if (output_length >= 0)
            {
                // copy the trpc_status return parameter from the output buffer.
                trpc_status = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                output_index += 4;
                
                // now copy all output parameters/return values from the output buffer.
                // p_buffer_dimension_1_size
                if (p_buffer_dimension_1_size != null)
                {
                    // The server may send back a new size in p_buffer_dimension_1_size[0]. That
                    // returned value decides how many bytes are copied below.
                    if (output[output_index++] == byte_undefined)
                    {
                        p_buffer_dimension_1_size = null;
                    }
                    else
                    {
                        p_buffer_dimension_1_size[0] = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                        output_index += 4;
                    }
                }
                else
                {
                    // With no size array from the caller, a size sent by the server is still
                    // skipped so the following fields stay aligned.
                    if (output[output_index++] != byte_undefined)
                    {
                        output_index += 4;
                    }
                }
                if (output[output_index++] == byte_undefined) // p_buffer
                {
                }
                else
                {
                    // The copy length must be known, must fit p_buffer and must not run past the
                    // reply. Otherwise -3 is returned before anything is written to p_buffer. For
                    // example, a size of 100 with 60 reply bytes left is rejected.
                    int buffer_count = (p_buffer_dimension_1_size != null) ? p_buffer_dimension_1_size[0] : -1;
                    if (p_buffer == null || buffer_count < 0 || buffer_count > p_buffer.length || buffer_count > output_length - output_index)
                    {
                        System.err.println("ICCM_readProfile: ERROR: buffer size " + buffer_count + " does not fit the buffer or the reply");
                        return -3;
                    }
                    for (int i = 0; i < buffer_count; i++)
                    {
                        // Each byte is decrypted only for protocol 10 or later with encoding 1,
                        // mirroring how requests are encrypted.
                        if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                        {
                            p_buffer[i] = EFRPCUtility.decryptByte(output[output_index], server_handle);
                        }
                        else
                        {
                            p_buffer[i] = output[output_index];
                        }
                        output_index++;
                    }
                }
                
                // check that we're OK.
                if (output_index != output_length)
                {
                    System.err.println("ICCM_readProfile: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_status = -3;
                }
            }
            
            return trpc_status;
        }
    }
    
    /**
     * Worker for readProfile. It fills the caller's buffer and size array in place, so the caller
     * must not reuse them until the ticket finishes.
     */
    public static class trpc_nonblocking_ICCM_readProfile
        extends Thread
    {
        HarmonySessionHandle icc_handle;
        byte[] buffer;
        int[] buffer_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;
        public trpc_nonblocking_ICCM_readProfile(HarmonyCOLORAPI in_owner,
                                                 HarmonySessionHandle p_icc_handle,
                                                 byte[] p_buffer,
                                                 int[] p_buffer_dimension_1_size,
                                                 HarmonyNBTicket p_nbticket, int p_trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_readProfile_thread");
            owner = in_owner;
            {
                icc_handle = p_icc_handle;
                buffer = p_buffer;
                buffer_dimension_1_size = p_buffer_dimension_1_size;
                nbticket = p_nbticket;
                trpc_use_backwards = p_trpc_use_backwards;
            }
        }
        
        public void free()
        {
            icc_handle = null;
            buffer = null;
            nbticket = null;
        }
        
        public void run()
        {
            
            int success = 0;
            
            {
                
                if (trpc_use_backwards == 0)
                {
                    
                    success = owner.trpc_blocking_ICCM_readProfile(icc_handle, buffer, buffer_dimension_1_size, nbticket);
                }
                else
                {
                    // call blocking backwards version
                    BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                    success = l_BridgeColorAPI.ICCM_readProfile(icc_handle, buffer,  buffer_dimension_1_size, nbticket);
                    l_BridgeColorAPI = null;
                }
                if (nbticket != null)
                {
                    nbticket.finished(success);
                }
                
            }
            free();
        }
    }
    
    
    /**
     * Dispatch for readProfile. It reads the server connection from the profile handle rather than
     * from a session handle.
     */
    public int ICCM_readProfile(HarmonySessionHandle p_icc_handle, byte[] p_buffer, int[] p_buffer_dimension_1_size, HarmonyNBTicket p_nbticket)
    {
        
        int trpc_status = 0;
        int trpc_use_backwards = 0;
        int trpc_cancelled = 0;
        
        {
            if (p_icc_handle.server_handle != null && p_icc_handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }
        
        if (trpc_cancelled == 0)
        {
            {
                if (p_nbticket == null)
                {
                    if (trpc_use_backwards != 0)
                    {
                        // call blocking backwards version
                        BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                        trpc_status = l_BridgeColorAPI.ICCM_readProfile( p_icc_handle, p_buffer, p_buffer_dimension_1_size, p_nbticket);
                    }
                    else
                    {
                        trpc_nonblocking_ICCM_readProfile nonblocking_ICCM_readProfile = null;
                        HarmonyNBTicket nbticket = new HarmonyNBTicket();
                        nonblocking_ICCM_readProfile = new trpc_nonblocking_ICCM_readProfile(this, p_icc_handle, p_buffer, p_buffer_dimension_1_size, nbticket, trpc_use_backwards);
                        nonblocking_ICCM_readProfile.start();
                        
                        nbticket.block();
                        
                        nbticket.cancel();
                        
                        nonblocking_ICCM_readProfile = null;
                        
                        double[] db_success = new double[1];
                        int[] int_failure = new int[1];
                        int[] int_status = new int[1];
                        nbticket.check_progress(db_success, int_failure, int_status);
                        nbticket = null;
                        trpc_status = int_status[0];
                    }
                }
                else
                {
                    trpc_status = 0;
                    p_nbticket.server_handle = p_icc_handle.server_handle;
                    trpc_nonblocking_ICCM_readProfile nonblocking_ICCM_readProfile = null;
                    nonblocking_ICCM_readProfile = new trpc_nonblocking_ICCM_readProfile(this, p_icc_handle, p_buffer, p_buffer_dimension_1_size, p_nbticket, trpc_use_backwards);
                    p_icc_handle.server_handle.addFunction(nonblocking_ICCM_readProfile);
                    nonblocking_ICCM_readProfile = null;
                }
            }
        }
        
        return trpc_status;
    }
    
    /**
     * Sends p_buffer_dimension_1_size bytes of p_buffer as profile data. The count must not exceed
     * p_buffer.length, because the copy loop indexes p_buffer up to that count. Request order:
     * written-count marker, size, buffer marker and bytes, secure handle.
     */
    public int trpc_blocking_ICCM_writeProfile(HarmonySessionHandle p_icc_handle, byte[] p_buffer, int p_buffer_dimension_1_size, long[] p_num_bytes_written, HarmonyNBTicket p_nbticket)
    {
        int input_index = 0;
        int input_length = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        
        byte byte_undefined = 0;
        
        int trpc_status = 0;
        int invalid_parameter = 0;
        
        byte attributePresent = 16;
        byte attributeNotPresent = 0;
        
        HarmonyServerHandle server_handle = p_icc_handle.server_handle;
        if (p_icc_handle.server_handle == null)
        {
            return trpc_status;
        }
        
        synchronized (server_handle.fish_state_mutex)
        {
            long requestId = EFRPCUtility.getFishCounter(server_handle);
            
            int tmp_trpc_version = p_icc_handle.server_handle.trpc_version;
            int tmp_encoding = p_icc_handle.server_handle.encrypt;
            
            boolean tmp_encrypt_null_bytes = p_icc_handle.server_handle.zero_terminator;
            
            input_length += 4;
            
            input_length += 1;
            if (p_buffer != null)
            {
                // The payload takes one byte per element, so a 200-byte write gives 4 + 1 + 200 +
                // 4 + 1 = 210 request bytes.
                input_length += 1 * p_buffer_dimension_1_size;
            }
            
            input_length += 4;
            
            input_length += 1;
            
            if (input_length > 0)
            {
                input = new byte[input_length];
            }
            // p_num_bytes_written
            
            if (p_num_bytes_written == null)
            {
                input[input_index++] = attributeNotPresent;
            }
            else
            {
                input[input_index++] = attributePresent;
            }
            
            // p_buffer_dimension_1_size
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_buffer_dimension_1_size, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            // p_buffer
            
            if (p_buffer != null)
            {
                input[input_index++] = attributePresent;
                // Each byte is copied and then encrypted in place when protocol 10 or later with
                // encoding 1 is in use.
                for (int i = 0; i < p_buffer_dimension_1_size; i++)
                {
                    input[input_index] = p_buffer[i];
                    if (tmp_trpc_version >= 10 && tmp_encoding == 1)
                    {
                        input[input_index] = EFRPCUtility.encryptByte(input[input_index], server_handle);
                    }
                    input_index++;
                }
            }
            else
            {
                input[input_index++] = attributeNotPresent;
            }
            
            // p_icc_handle
            
            EFRPCUtility.int32ToBuffer(input, input_index, p_icc_handle.secure_handle, tmp_trpc_version, server_handle, tmp_encoding);
            input_index += 4;
            
            if (input_index != input_length)
            {
                System.err.println("ICCM_writeProfile: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            
            final int STATUS_INVALID_PARAMETER = -89;
            
            int[] trpc_call_status = new int[1];
            trpc_call_status[0] = 0;
            if (invalid_parameter != 0)
            {
                trpc_call_status[0] = STATUS_INVALID_PARAMETER;
                output = null;
            }
            
            final int STATUS_TRPC_MISSING_PROTOCOL = -88;
            
            if (p_icc_handle.server_handle.m_socket == null)
            {
                trpc_call_status[0] = STATUS_TRPC_MISSING_PROTOCOL;
                output = null;
            }
            
            if (trpc_call_status[0] == 0)
            {
                output = p_icc_handle.server_handle.m_socket.trpc_call("ICCM_writeProfile", input, trpc_call_status, tmp_trpc_version, 1, 10, p_icc_handle.server_handle.timeout, 0, requestId, p_nbticket);
            }
            
            if (output != null)
            {
                output_length = output.length;
            }
            else if (trpc_call_status[0] >= 0)
            {
                trpc_call_status[0] = -1030;
            }
            
            if (trpc_call_status[0] < 0)
            {
                output_length = trpc_call_status[0];
            }
            // check for errors.
            if (output_length >= 0)
            {
                // copy the trpc_status return parameter from the output buffer.
                trpc_status = EFRPCUtility.bufferToint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                output_index += 4;
                
                // now copy all output parameters/return values from the output buffer.
                // p_num_bytes_written
                if (p_num_bytes_written != null)
                {
                    if (output[output_index++] == byte_undefined)
                    {
                        p_num_bytes_written = null;
                    }
                    else
                    {
                        // The byte count is decoded as unsigned 32 bits into a long, so values
                        // above Integer.MAX_VALUE stay positive.
                        p_num_bytes_written[0] = EFRPCUtility.bufferTouint32(output, output_index, tmp_trpc_version, server_handle, tmp_encoding);
                        output_index += 4;
                    }
                }
                else
                {
                    // A count the caller did not ask for is skipped so the length check below
                    // still matches.
                    if (output[output_index++] != byte_undefined)
                    {
                        output_index += 4;
                    }
                }
                
                // check that we're OK.
                if (output_index != output_length)
                {
                    System.err.println("ICCM_writeProfile: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_status = -3;
                }
            }
            
            return trpc_status;
        }
    }
    
    /**
     * Worker for writeProfile. It reads from the caller's buffer while it runs, so the buffer must
     * stay unchanged until the ticket finishes.
     */
    public static class trpc_nonblocking_ICCM_writeProfile
        extends Thread
    {
        HarmonySessionHandle icc_handle;
        byte[] buffer;
        int buffer_dimension_1_size;
        long[] num_bytes_written;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;
        public trpc_nonblocking_ICCM_writeProfile(HarmonyCOLORAPI in_owner,
                                                  HarmonySessionHandle p_icc_handle,
                                                  byte[] p_buffer,
                                                  int p_buffer_dimension_1_size,
                                                  long[] p_num_bytes_written,
                                                  HarmonyNBTicket p_nbticket, int p_trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_writeProfile_thread");
            owner = in_owner;
            {
                icc_handle = p_icc_handle;
                buffer = p_buffer;
                buffer_dimension_1_size = p_buffer_dimension_1_size;
                num_bytes_written = p_num_bytes_written;
                nbticket = p_nbticket;
                trpc_use_backwards = p_trpc_use_backwards;
            }
        }
        
        public void free()
        {
            icc_handle = null;
            buffer = null;
            nbticket = null;
        }
        
        public void run()
        {
            
            int success = 0;
            
            {
                
                if (trpc_use_backwards == 0)
                {
                    
                    success = owner.trpc_blocking_ICCM_writeProfile(icc_handle, buffer, buffer_dimension_1_size, num_bytes_written, nbticket);
                }
                else
                {
                    // call blocking backwards version
                    BridgeCOLORAPI l_BridgeColorAPI = new BridgeCOLORAPI();
                    success = l_BridgeColorAPI.ICCM_writeProfile(icc_handle, buffer,  buffer_dimension_1_size, num_bytes_written, nbticket);
                    l_BridgeColorAPI = null;
                }
                if (nbticket != null)
                {
                    nbticket.finished(success);
                }
                
            }
            free();
        }
    }
    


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
                        EFRPCUtility.bufferToString(out_buffer, index, usezero, protocol, serverhandle, opcode_size, fish_level);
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
                                buffer[s] = EFRPCUtility.encryptByte(buffer[s], serverhandle);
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
                        buffer[s] = EFRPCUtility.encryptByte(buffer[s], serverhandle);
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


    
    /**
     * Sends ICCM_deleteProfile and returns the server's 32-bit result, -3 if the reply has the
     * wrong length, or 0 if there is no server handle or the call fails with a negative error
     * code.
     */
    public int trpc_blocking_ICCM_deleteProfile(HarmonySessionHandle handle, byte [] profile_id, HarmonyNBTicket ticket)
    {
        int return_value = 0;
        byte [] input_buffer = null;
        byte [] output_buffer = null;
        int input_buffer_length = 0;
        int output_buffer_length = 0;
        int input_index = 0;
        int output_index = 0;
        int length_index = 0;
        int length = 0;
        int this_length = 0;
        int i = 0;
        int [] error = new int[1];
        int string_tag = 16;
        int skip_call = 0;
        HarmonyServerHandle server_handle = handle.server_handle;
        
        if (server_handle == null)
        {
            return return_value;
        }
        
        // The whole encode, call and decode runs under fish_state_mutex, so the fish counter read
        // here and the state used by encryptByte and the int32 helpers stay consistent for one
        // request.
        synchronized(server_handle.fish_state_mutex)
        {
        
        
        long fishCounter = EFRPCUtility.getFishCounter(server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
        boolean zero_terminator = handle.server_handle.zero_terminator;


        //  ICCM_deleteProfile

        input_buffer_length += 4;  //  secure handle
        // Every optional field costs one tag byte (16 if present, 0 if null), plus its bytes and a
        // terminator. For example, profile_id "abc" takes 1 + 3 + 1 = 5 bytes.
        input_buffer_length++;  //  for whether it's being omitted
        if (profile_id != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(profile_id) + 1;
        }

        //  end ICCM_deleteProfile
        
        if (input_buffer_length > 0)
        {
           input_buffer = new byte[input_buffer_length];
        }

        //  here's where we'll fill in the input format buffer

        //  start ICCM_deleteProfile

        if (profile_id == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // The wire layout is the tag, then the bytestrlen bytes, then a single 0 terminator.
            // Bytes past bytestrlen in the array are never sent.
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(profile_id);
            System.arraycopy(profile_id, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                // The terminator is written before the loop so that it is passed through
                // encryptByte with the string. The loop covers length + 1 bytes.
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The secure handle goes last, after every argument, as 4 bytes. The fill order here does
        // not follow the tally order above, so only the total size has to match.
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
        input_index += 4;

        //  end ICCM_deleteProfile

        if (input_index != input_buffer_length)
        {
            // A mismatch means the tally and the fill disagree. It is only logged, and the buffer
            // is still sent.
            System.err.println("ICCM_deleteProfile: ERROR: input_index " + input_index + " != input_length " + input_buffer_length);
        }

        error[0] = 0;

        if (skip_call != 0)
        {
            // These codes are checked in order, so a missing socket (-88) overwrites -89. The call
            // is made only while error is still 0.
            error[0] = -89;
            output_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error[0] = -88;
            output_buffer = null;
        }
        if (error[0] == 0)
        {
            output_buffer = handle.server_handle.m_socket.trpc_call("ICCM_deleteProfile", input_buffer, error, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
        }
        if (output_buffer != null)
        {
            output_buffer_length = output_buffer.length;
        }
        else if (error[0] >= 0)
        {
            // A null reply with no negative code is turned into -1030, so the check below always
            // sees a failure.
            error[0] = -1030;
        }

        //  here's where we'll parse the output format buffer

        //  start ICCM_deleteProfile

        //  NOTE: this version of this function assumes 
        //  that error is an int specific to this function; don't re-use error!

        if (error[0] < 0)
        {
            // A negative error is stored in output_buffer_length, which skips the decode, so
            // return_value stays 0.
            output_buffer_length = error[0];
        }
        if (output_buffer_length >= 0)
        {
            // The reply must be exactly one 4-byte int32. Any other length turns the result into
            // -3.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_buffer_length)
            {
                System.err.println("ICCM_deleteProfile: ERROR: output_index " + output_index + " != output_length " + output_buffer_length);
                return_value = -3;
            }
        }

        //  end ICCM_deleteProfile

        }  //  end synchronized

        return return_value;
    }
    
    
    /**
     * Runs one ICCM_deleteProfile on its own thread, either directly or through BridgeCOLORAPI,
     * then reports retval to the ticket.
     */
    public class trpc_nonblocking_ICCM_deleteProfile extends Thread
    {
        HarmonySessionHandle handle;
        byte [] profile_id;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        
    	public trpc_nonblocking_ICCM_deleteProfile(HarmonySessionHandle handle, byte [] profile_id, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_deleteProfile_thread");
	    	this.handle = handle;
    		this.profile_id = profile_id;
    		this.nbticket = nbticket;
    		this.trpc_use_backwards = trpc_use_backwards;
    	}
	
    	public void free()
   	    {
            handle = null;
            profile_id = null;
            nbticket = null;
        }
        
    	public void run()
   	    {
            int retval = 0;
		
            if (trpc_use_backwards == 0)
            {
    		    retval = trpc_blocking_ICCM_deleteProfile(handle, profile_id, nbticket);
    		}
            else
            {
                BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                retval = bridgeapi.ICCM_deleteProfile(handle, profile_id, nbticket);
            }
            if (nbticket != null)
            {
                nbticket.finished(retval);
            }
            // References are dropped only after finished has been called, so the ticket sees the
            // result first.
            free();
    	}
	}
    
    
    
    
    /**
     * With no ticket, the call blocks until done and returns the ticket's error code. With a
     * ticket, the call is queued on the server handle, 0 is returned at once, and the real result
     * arrives through the ticket.
     */
    public int ICCM_deleteProfile(HarmonySessionHandle handle, byte [] profile_id, HarmonyNBTicket ticket)
    {
        int retval = 0;
        int no_thread = 0;
        int trpc_use_backwards = 0;
	
        if (handle.server_handle != null)
        {
            // Backwards servers are handled through BridgeCOLORAPI instead of the trpc encoding.
            if (handle.server_handle.backwards)
            {
                trpc_use_backwards = 1;
            }
        }
	
        if (no_thread == 0)
        {
            if (ticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                    retval = bridgeapi.ICCM_deleteProfile(handle, profile_id, ticket);
                }
                else
                {
                    HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
                    // Even the blocking path runs the call on a worker thread and waits on a
                    // private ticket.
                    trpc_nonblocking_ICCM_deleteProfile this_call = new trpc_nonblocking_ICCM_deleteProfile(handle, profile_id, blocking_nbticket, trpc_use_backwards);
                    this_call.start();
                    blocking_nbticket.block();
                    // The ticket is cancelled only after block returns, and before its status is
                    // read.
                    blocking_nbticket.cancel();
                
                    double [] tck_progress  = new double[1];
                    int [] tck_callstatus   = new int[1];
                    int [] tck_errorcode    = new int[1];
                
                    blocking_nbticket.check_progress(tck_progress,tck_callstatus,tck_errorcode);

                    // The result is the error code recorded by finished on the private ticket.
                    retval = tck_errorcode[0];
                }
            }
            else
            {
                retval = 0;
                // The ticket is given the server handle before the call is queued with
                // addFunction.
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_ICCM_deleteProfile this_call = new trpc_nonblocking_ICCM_deleteProfile(handle, profile_id, ticket, trpc_use_backwards);
                handle.server_handle.addFunction(this_call);
            }
        }
    
        return retval;
    }
        
        

    
    /**
     * Same protocol as deleteProfile with two optional strings. Description is written before
     * profile_id, the opposite of the tally order.
     */
    public int trpc_blocking_ICCM_renameProfile(HarmonySessionHandle handle, byte [] profile_id, byte [] description, HarmonyNBTicket ticket)
    {
        int return_value = 0;
        byte [] input_buffer = null;
        byte [] output_buffer = null;
        int input_buffer_length = 0;
        int output_buffer_length = 0;
        int input_index = 0;
        int output_index = 0;
        int length_index = 0;
        int length = 0;
        int this_length = 0;
        int i = 0;
        int [] error = new int[1];
        int string_tag = 16;
        int skip_call = 0;
        HarmonyServerHandle server_handle = handle.server_handle;

        if (server_handle == null)
        {
           return return_value;
        }
        
        synchronized(server_handle.fish_state_mutex)
        {
        
        
        long fishCounter = EFRPCUtility.getFishCounter(server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
        boolean zero_terminator = handle.server_handle.zero_terminator;


        //  ICCM_renameProfile

        input_buffer_length += 4;  //  secure handle
        // Two strings each cost a tag byte plus their length plus a terminator. For example, "ab"
        // and "xyz" with the 4-byte handle give 4 + 4 + 5 = 13 bytes.
        input_buffer_length++;  //  for whether it's being omitted
        if (profile_id != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(profile_id) + 1;
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (description != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(description) + 1;
        }

        //  end ICCM_renameProfile
        
        if (input_buffer_length > 0)
        {
           input_buffer = new byte[input_buffer_length];
        }

        //  here's where we'll fill in the input format buffer

        //  start ICCM_renameProfile

        if (description == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // Encoding is identical to the profile_id block below. Both blocks must keep tag,
            // bytes and terminator in step with the tally.
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(description);
            System.arraycopy(description, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        if (profile_id == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(profile_id);
            System.arraycopy(profile_id, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The secure handle still goes last, after both strings.
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
        input_index += 4;

        //  end ICCM_renameProfile

        if (input_index != input_buffer_length)
        {
            System.err.println("ICCM_renameProfile: ERROR: input_index " + input_index + " != input_length " + input_buffer_length);
        }

        error[0] = 0;

        if (skip_call != 0)
        {
            error[0] = -89;
            output_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error[0] = -88;
            output_buffer = null;
        }
        if (error[0] == 0)
        {
            output_buffer = handle.server_handle.m_socket.trpc_call("ICCM_renameProfile", input_buffer, error, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
        }
        if (output_buffer != null)
        {
            output_buffer_length = output_buffer.length;
        }
        else if (error[0] >= 0)
        {
            error[0] = -1030;
        }

        //  here's where we'll parse the output format buffer

        //  start ICCM_renameProfile

        //  NOTE: this version of this function assumes 
        //  that error is an int specific to this function; don't re-use error!

        if (error[0] < 0)
        {
            output_buffer_length = error[0];
        }
        if (output_buffer_length >= 0)
        {
            // The reply must hold only the 4-byte result, or the function returns -3.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_index != output_buffer_length)
            {
                System.err.println("ICCM_renameProfile: ERROR: output_index " + output_index + " != output_length " + output_buffer_length);
                return_value = -3;
            }
        }

        //  end ICCM_renameProfile

        }  //  end synchronized

        return return_value;
    }
    
    
    /**
     * Thread wrapper for ICCM_renameProfile. It captures both strings until run finishes.
     */
    public class trpc_nonblocking_ICCM_renameProfile extends Thread
    {
        HarmonySessionHandle handle;
        byte [] profile_id;
        byte [] description;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        
    	public trpc_nonblocking_ICCM_renameProfile(HarmonySessionHandle handle, byte [] profile_id, byte [] description, HarmonyNBTicket nbticket, int trpc_use_backwards)
        {
            super("trpc_nonblocking_ICCM_renameProfile_thread");
	    	this.handle = handle;
    		this.profile_id = profile_id;
    		this.description = description;
    		this.nbticket = nbticket;
    		this.trpc_use_backwards = trpc_use_backwards;
    	}
	
    	public void free()
   	    {
            handle = null;
            profile_id = null;
            description = null;
            nbticket = null;
        }
        
    	public void run()
   	    {
            int retval = 0;
		
            if (trpc_use_backwards == 0)
            {
    		    retval = trpc_blocking_ICCM_renameProfile(handle, profile_id, description, nbticket);
    		}
            else
            {
                BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                retval = bridgeapi.ICCM_renameProfile(handle, profile_id, description, nbticket);
            }
            if (nbticket != null)
            {
                nbticket.finished(retval);
            }
            free();
    	}
	}
    
    
    
    
    /**
     * Dispatch works the same as ICCM_deleteProfile: it blocks when ticket is null and queues the
     * call otherwise.
     */
    public int ICCM_renameProfile(HarmonySessionHandle handle, byte [] profile_id, byte [] description, HarmonyNBTicket ticket)
    {
        int retval = 0;
        int no_thread = 0;
        int trpc_use_backwards = 0;
	
        if (handle.server_handle != null)
        {
            if (handle.server_handle.backwards)
            {
                trpc_use_backwards = 1;
            }
        }
	
        if (no_thread == 0)
        {
            if (ticket == null)
            {
                if (trpc_use_backwards != 0)
                {
                    BridgeCOLORAPI bridgeapi = new BridgeCOLORAPI();
		
                    retval = bridgeapi.ICCM_renameProfile(handle, profile_id, description, ticket);
                }
                else
                {
                    HarmonyNBTicket blocking_nbticket = new HarmonyNBTicket();
                    trpc_nonblocking_ICCM_renameProfile this_call = new trpc_nonblocking_ICCM_renameProfile(handle, profile_id, description, blocking_nbticket, trpc_use_backwards);
                    this_call.start();
                    blocking_nbticket.block();
                    blocking_nbticket.cancel();
                
                    double [] tck_progress  = new double[1];
                    int [] tck_callstatus   = new int[1];
                    int [] tck_errorcode    = new int[1];
                
                    blocking_nbticket.check_progress(tck_progress,tck_callstatus,tck_errorcode);

                    retval = tck_errorcode[0];
                }
            }
            else
            {
                retval = 0;
                ticket.server_handle = handle.server_handle;
                trpc_nonblocking_ICCM_renameProfile this_call = new trpc_nonblocking_ICCM_renameProfile(handle, profile_id, description, ticket, trpc_use_backwards);
                handle.server_handle.addFunction(this_call);
            }
        }
    
        return retval;
    }
        
        

    
    /**
     * Encodes the arguments in reverse of their parameter order: the output_converts flag,
     * last_str, num_values, values, second_str, first_str, input_convert, name, then the secure
     * handle.
     */
    public int trpc_blocking_COLR_convertColorValue(HarmonySessionHandle handle, byte [] name, s_color_convert input_convert, byte [] first_str, byte [] second_str, byte [][] values, long num_values, byte [] last_str, s_color_convert [] output_converts, HarmonyNBTicket ticket)
    {
        int return_value = 0;
        byte [] input_buffer = null;
        byte [] output_buffer = null;
        int input_buffer_length = 0;
        int output_buffer_length = 0;
        int input_index = 0;
        int output_index = 0;
        int length_index = 0;
        int length = 0;
        int this_length = 0;
        int i = 0;
        int [] error = new int[1];
        int string_tag = 16;
        int skip_call = 0;
        HarmonyServerHandle server_handle = handle.server_handle;

        if (server_handle == null)
        {
           return return_value;
        }
        
        synchronized(server_handle.fish_state_mutex)
        {
        

        long fishCounter = EFRPCUtility.getFishCounter(server_handle);
        int trpc_version = handle.server_handle.trpc_version;
        int encrypt = handle.server_handle.encrypt;
        boolean zero_terminator = handle.server_handle.zero_terminator;


        //  COLR_convertColorValue

        input_buffer_length += 4;  //  secure handle
        input_buffer_length++;  //  for whether it's being omitted
        if (name != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(name) + 1;
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (input_convert != null)
        {
            // The struct's size comes from its own tally method and has to match what its encode
            // method writes later.
            input_buffer_length += input_convert.trpc_CLIENT_tally_struct_s_color_convert_size(input_convert,trpc_version);
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (first_str != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(first_str) + 1;
        }

        input_buffer_length++;  //  for whether it's being omitted
        if (second_str != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(second_str) + 1;
        }

        int dynsize = 0;
        int alloc_length = 0;
        input_buffer_length++;  //  for whether it's being omitted
        if (values != null)
        {
            dynsize = 0;
            // num_values, not values.length, sets how many elements are counted and written.
            for (i=0; i < (int)num_values; i++)
            {
                if (trpc_version >= 2)
                {
                    // Versions 2 and up add a tag byte per element. For example, values "ab" and
                    // "c" at version 2 or later take 1 + (1+2+1) + (1+1+1) = 8 bytes.
                    dynsize++;  //  per-element tag
                }

                if (values[i] != null)
                {
                    dynsize += EFRPCUtility.bytestrlen(values[i]) + 1;  //  for the terminator
                }
                input_buffer_length += dynsize;
                dynsize = 0;
            }
        }

        // The 4-byte element count is always sent, even when values is null.
        input_buffer_length += 4;  //  int length indicating size
        input_buffer_length++;  //  for whether it's being omitted
        if (last_str != null)
        {
            input_buffer_length += EFRPCUtility.bytestrlen(last_str) + 1;
        }

        // For output_converts only a presence flag is sent, with no payload. It tells the server
        // whether to return a struct.
        input_buffer_length++;  //  for whether output_converts is being omitted

        //  end COLR_convertColorValue
        
        if (input_buffer_length > 0)
        {
           input_buffer = new byte[input_buffer_length];
        }

        //  here's where we'll fill in the input format buffer

        //  start COLR_convertColorValue

        if (output_converts == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // The tag says whether the caller wants an s_color_convert back.
            input_buffer[input_index++] = (byte) string_tag;
        }

        if (last_str == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(last_str);
            System.arraycopy(last_str, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The count is written as uint32 before the values, so the server knows how many elements
        // follow the outer tag.
        EFRPCUtility.uint32ToBuffer(input_buffer, input_index, num_values, trpc_version, server_handle, encrypt);
        input_index += 4;

        if (values == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            // One outer tag for the whole array. Each element then has its own marker: a 0 for a
            // null element, or a tag at version 2 or later.
            input_buffer[input_index++] = (byte) string_tag;
            for(i=0; i<(int)num_values; i++)
            {
                if (values[i] == null)
                {
                    input_buffer[input_index++] = 0;
                }
                else
                {
                    if (trpc_version >= 2)
                    {
                        input_buffer[input_index++] = (byte) string_tag;
                    }
                    length = EFRPCUtility.bytestrlen(values[i]);
                    System.arraycopy(values[i], 0, input_buffer, input_index, length);
                    
                    if ((trpc_version >= 10) && (encrypt == 1))
                    {
                        input_buffer[input_index + length] = 0;
                        // The loop uses j so that i, the element counter, is not overwritten.
                        for(int j = input_index; j < (input_index + length + 1); j++)
                        {
                            input_buffer[j] = EFRPCUtility.encryptByte(input_buffer[j], server_handle);
                        }
                        input_index += length + 1;
                    }
                    else
                    {
                        input_index += length;
                        input_buffer[input_index++] = 0;
                    }
                }
            }
        }

        if (second_str == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(second_str);
            System.arraycopy(second_str, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        if (first_str == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(first_str);
            System.arraycopy(first_str, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        if (input_convert == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            // The struct encoder writes its own fields and returns the next free index, which
            // replaces input_index.
            input_index = input_convert.trpc_CLIENT_encode_struct_s_color_convert_as_input(input_convert, trpc_version, input_buffer, input_index, server_handle, encrypt);
        }


        if (name == null)
        {
            input_buffer[input_index++] = 0;
        }
        else
        {
            input_buffer[input_index++] = (byte) string_tag;
            length = EFRPCUtility.bytestrlen(name);
            System.arraycopy(name, 0, input_buffer, input_index, length);
            
            if ((trpc_version >= 10) && (encrypt == 1))
            {
                input_buffer[input_index + length] = 0;
                for(i = input_index; i < (input_index + length + 1); i++)
                {
                    input_buffer[i] = EFRPCUtility.encryptByte(input_buffer[i], server_handle);
                }
                input_index += length + 1;
            }
            else
            {
                input_index += length;
                input_buffer[input_index++] = 0;
            }
        }

        // The secure handle still closes the request, after name.
        EFRPCUtility.int32ToBuffer(input_buffer, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
        input_index += 4;

        //  end COLR_convertColorValue

        if (input_index != input_buffer_length)
        {
            System.err.println("COLR_convertColorValue: ERROR: input_index " + input_index + " != input_length " + input_buffer_length);
        }

        error[0] = 0;

        if (skip_call != 0)
        {
            error[0] = -89;
            output_buffer = null;
        }
        if (handle.server_handle.m_socket == null)
        {
            error[0] = -88;
            output_buffer = null;
        }
        if (error[0] == 0)
        {
            output_buffer = handle.server_handle.m_socket.trpc_call("COLR_convertColorValue", input_buffer, error, trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, ticket);
        }
        if (output_buffer != null)
        {
            output_buffer_length = output_buffer.length;
        }
        else if (error[0] >= 0)
        {
            error[0] = -1030;
        }

        //  here's where we'll parse the output format buffer

        //  start COLR_convertColorValue

        //  NOTE: this version of this function assumes 
        //  that error is an int specific to this function; don't re-use error!

        if (error[0] < 0)
        {
            output_buffer_length = error[0];
        }
        if (output_buffer_length >= 0)
        {
            // The reply starts with the 4-byte result, then one presence byte for the struct, then
            // the struct when that byte is nonzero.
            return_value = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, encrypt);
            output_index += 4;

            if (output_converts != null)
            {
                // A 0 presence byte leaves output_converts[0] null. Otherwise, a new struct is
                // filled from the reply.
                if (output_buffer[output_index++] == 0)
                {
                    output_converts[0] = null;
                }
                else
                {
                    output_converts[0] = new s_color_convert();
                    // The decoder returns the index just past the struct. The reply must end
                    // exactly there, or the function returns -3.
                    output_index = output_converts[0].trpc_CLIENT_decode_struct_s_color_convert_from_output(output_converts[0], zero_terminator, trpc_version, output_buffer, output_index, 0, 6, server_handle, encrypt);
                }
            }
            else
            {
                if (output_buffer[output_index++] != 0)
                {
                    output_index = output_converts[0].trpc_CLIENT_decode_struct_s_color_convert_from_output(output_converts[0], zero_terminator, trpc_version, output_buffer, output_index, 1, 6, server_handle, encrypt);
                }
            }

            if (output_index != output_buffer_length)
            {
                System.err.println("COLR_convertColorValue: ERROR: output_index " + output_index + " != output_length " + output_buffer_length);
                return_value = -3;
            }
        }

        //  end COLR_convertColorValue

        }  //  end synchronized

        return return_value;
    }



    public int COLR_convertColorValue(
    /*   Convert Color Values

         0       in handle               Session handle.
         1       in device_pretty_name   Type for the input color space.
         2       in pDataIn              Color values to convert.
         3       in instr_version        The instrument version.
         4       in calSetDNM            The Calibration Set Data Name in the
                                         instrument, if any.
         5       in options              A vector of options for the conversion
                                         request provided in ASCII chars of the
                                         form Name=Value.
         6       in num_options          The number of options in the options vector.
         7       in return_type          The return type for the output color space.
         8       out pDataOut            An array of the converted color values.
         9       nbticket                Ticket for a non-blocking call; null blocks
                                         until the call is done.
     */
    HarmonySessionHandle handle, byte[] device_pretty_name, s_color_convert pDataIn, byte[] instr_version, byte[] calSetDNM, byte[][] options, long num_options, byte[] return_type, s_color_convert[] pDataOut, HarmonyNBTicket nbticket)
    {

        int status = 0;
        int trpc_use_backwards = 0;
        int trpc_use_fish = 0;

        if (handle.server_handle != null) {
            if (handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }

        // trpc_use_fish is always 0 here, so this branch always runs.
        if (trpc_use_fish == 0) {
            if (nbticket == null) {
                // In backwards mode the bridge is called directly on the caller's thread.
                if (trpc_use_backwards != 0) {
                    BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                    status = bcolr.COLR_convertColorValue(
                            handle, device_pretty_name, pDataIn, instr_version, calSetDNM, options, num_options, return_type, pDataOut, nbticket);
                } else {
                    // run the call on a worker thread and wait for its ticket
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_COLR_convertColorValue nbcb = new trpc_nonblocking_COLR_convertColorValue(
                            this, handle, device_pretty_name,
                            pDataIn, instr_version, calSetDNM,
                            options, num_options, return_type, pDataOut,
                            local_ticket, trpc_use_backwards);

                    nbcb.start();
                    local_ticket.block();
                    // The ticket is cancelled after block() returns, and only then is its status
                    // read.
                    local_ticket.cancel();
                    nbcb = null;
                    double[] progress1 = new double[1];
                    int[] status1 = new int[1];
                    int[] fish_num1 = new int[1];
                    local_ticket.check_progress(progress1, status1, fish_num1);
                    local_ticket = null;
                    status = status1[0];
                }
            } else {
                // In the non-blocking path the return value is always 0; the real status is
                // reported later through nbticket.finished.
                status = 0;

                // nbticket takes the handle's server_handle before the job is queued; addFunction
                // below needs a non-null server_handle, or it throws.
                nbticket.server_handle = handle.server_handle;

                trpc_nonblocking_COLR_convertColorValue nbcb = new trpc_nonblocking_COLR_convertColorValue(
                        this, handle, device_pretty_name,
                        pDataIn, instr_version, calSetDNM,
                        options, num_options, return_type, pDataOut,
                        nbticket, trpc_use_backwards);
                // The thread is queued on the server handle rather than started here, so when it
                // runs depends on that handle.
                handle.server_handle.addFunction(nbcb);
                nbcb = null;
            }
        }
        return status;
    }

    /**
     * Worker for one convertColorValue call. It holds references to the caller's arrays, so
     * results are written into the caller's pDataOut.
     */
    public static class trpc_nonblocking_COLR_convertColorValue extends Thread
    {

        HarmonySessionHandle handle;
        byte[] device_pretty_name;
        s_color_convert pDataIn;
        byte[] instr_version;
        byte[] calSetDNM;
        byte[][] options;
        long num_options;
        byte[] return_type;
        s_color_convert[] pDataOut;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI colorapi;

        public trpc_nonblocking_COLR_convertColorValue(
                HarmonyCOLORAPI colorapi,
                HarmonySessionHandle handle,
                byte[] device_pretty_name,
                s_color_convert pDataIn,
                byte[] instr_version,
                byte[] calSetDNM,
                byte[][] options,
                long num_options,
                byte[] return_type,
                s_color_convert[] pDataOut,
                HarmonyNBTicket nbticket,
                int trpc_use_backwards) {

            super("trpc_nonblocking_COLR_convertColorValue_thread");

            this.colorapi = colorapi;
            this.handle = handle;
            this.device_pretty_name = device_pretty_name;
            this.pDataIn = pDataIn;
            this.instr_version = instr_version;
            this.calSetDNM = calSetDNM;
            this.options = options;
            this.num_options = num_options;
            this.return_type = return_type;
            this.pDataOut = pDataOut;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Clears references so a finished thread object held elsewhere does not keep the caller's
         * buffers alive; num_options and the backwards flag are left as they are.
         */
        public void free() {

            handle = null;
            device_pretty_name = null;
            pDataIn = null;
            instr_version = null;
            calSetDNM = null;
            options = null;

            return_type = null;
            pDataOut = null;

            nbticket = null;
        }

        public void run() {

            int status = 0;
            // trpc_use_backwards is fixed when the worker is built, so a later change to the
            // server handle's backwards flag does not affect a queued call.
            if (trpc_use_backwards == 0) {
                status = colorapi.trpc_blocking_COLR_convertColorValue(
                        handle, device_pretty_name, pDataIn, instr_version, calSetDNM, options, num_options, return_type, pDataOut, nbticket);

            } else {
                BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                status = bcolr.COLR_convertColorValue(
                        handle, device_pretty_name, pDataIn, instr_version, calSetDNM, options, num_options, return_type, pDataOut, nbticket);
            }

            // The ticket is signalled only after the call returns, so a waiter on it sees the
            // output arrays filled.
            if (nbticket != null) {
                nbticket.finished(status);
            }

            // free() drops argument references once the result is reported; the thread object must
            // not be run again afterward.
            this.free();
        }
    }

    /**
     * Encodes the request, makes the remote call through the server handle's socket and decodes
     * the reply into outData[0] and dataset_id[0]. The caller owns these one-element holders;
     * passing null for either tells the server that value is not wanted.
     */
    public int trpc_blocking_COLR_convertColorArrayToDataSet(
            HarmonySessionHandle handle,
            byte[] device_pretty_name,
            long function,
            s_color_dataset inData,
            byte[] input_type,
            byte[] instr_version,
            byte[] measPage,
            int return_type,
            byte[] colr_class,
            byte[][] options,
            long num_options,
            s_color_dataset[] outData,
            byte[][] dataset_id,
            HarmonyNBTicket nbticket) {

        int input_base = 0;
        int input_index = 0;
        int output_length = 0;
        int output_index = 0;
        byte[] input = null;
        byte[] output = null;
        int status = 0;
        int trpc_cancel = 0;

        HarmonyServerHandle server_handle = handle.server_handle;
        // With no server handle nothing is sent and 0 is returned, leaving outData and dataset_id
        // untouched.
        if (handle.server_handle == null) {
            return status;
        }

        // Building, sending and decoding all run while holding fish_state_mutex, so calls sharing
        // one server handle are serialized and the fish counter read here belongs to this request.
        synchronized (server_handle.fish_state_mutex) {
            long fishCounter = EFRPCUtility.getFishCounter(server_handle);
            int trpc_version = handle.server_handle.trpc_version;
            int encrypt = handle.server_handle.encrypt;
            boolean zero_terminator = handle.server_handle.zero_terminator;

            // tally the size of the request
            int input_length = input_base;
            // Fixed four-byte fields count 4; each string counts one presence byte plus its length
            // and a terminating zero, and a null string counts only the presence byte.
            input_length += 4; // secure_handle
            input_length++;
            if (device_pretty_name != null) {
                input_length += EFRPCUtility.bytestrlen(device_pretty_name) + 1;
            }
            input_length += 4; // function
            input_length++;
            if (inData != null) {
                input_length += inData.trpc_CLIENT_tally_struct_s_color_dataset_size(inData, trpc_version);
            }
            input_length++;
            if (input_type != null) {
                input_length += EFRPCUtility.bytestrlen(input_type) + 1;
            }
            input_length++;
            if (instr_version != null) {
                input_length += EFRPCUtility.bytestrlen(instr_version) + 1;
            }
            input_length++;
            if (measPage != null) {
                input_length += EFRPCUtility.bytestrlen(measPage) + 1;
            }
            input_length += 4; // return_type
            input_length++;
            if (colr_class != null) {
                input_length += EFRPCUtility.bytestrlen(colr_class) + 1;
            }
            input_length++;
            if (options != null) {
                // Only the first num_options entries are counted and written, so num_options must
                // not exceed options.length; the count field itself is still written when options
                // is null.
                for (int k = 0; k < (int) num_options; k++) {
                    // Protocol version 2 and later prefixes each non-null option with its own
                    // presence byte, which the writer adds only for non-null entries; the tally
                    // must follow the same rule per option.
                    if (trpc_version >= 2) {
                        input_length++;
                    }
                    if (options[k] != null) {
                        input_length += EFRPCUtility.bytestrlen(options[k]) + 1;
                    }
                }
            }
            // Example: two options "a=1" and "bb=2" at version 2 add 1 for the list flag,
            // (1+3+1)+(1+4+1) for the entries and 4 for the count, 16 bytes in all.
            input_length += 4; // num_options
            input_length++; // outData flag
            input_length++; // dataset_id flag

            // When input_length is computed it is always at least the fixed fields, so the buffer
            // is always allocated; every write below assumes it exists.
            if (input_length > 0) {
                input = new byte[input_length];
            }

            // arguments are written last to first
            if (dataset_id == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
            }
            if (outData == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
            }
            EFRPCUtility.uint32ToBuffer(input, input_index, num_options, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (options != null) {
                input[input_index++] = 16;
                for (int k = 0; k < (int) num_options; k++) {
                    if (options[k] == null) {
                        input[input_index++] = 0;
                    } else {
                        if (trpc_version >= 2) {
                            input[input_index++] = 16;
                        }
                        int len = EFRPCUtility.bytestrlen(options[k]);
                        System.arraycopy(options[k], 0, input, input_index, len);
                        // For protocol version 10 and up with encrypt set, the terminating zero is
                        // written before encryption so it is encrypted along with the string
                        // bytes; otherwise the zero is appended in the clear after the copy.
                        if (trpc_version >= 10 && encrypt == 1) {
                            input[input_index + len] = 0;
                            for (int j = input_index; j < input_index + len + 1; j++) {
                                input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                            }
                            input_index += len + 1;
                            continue;
                        }
                        input_index += len;
                        input[input_index++] = 0;
                    }
                }
            } else {
                input[input_index++] = 0;
            }
            if (colr_class == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(colr_class);
                System.arraycopy(colr_class, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(input, input_index, return_type, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (measPage == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(measPage);
                System.arraycopy(measPage, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            if (instr_version == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(instr_version);
                System.arraycopy(instr_version, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            if (input_type == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(input_type);
                System.arraycopy(input_type, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            if (inData == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                input_index = inData.trpc_CLIENT_encode_struct_s_color_dataset_as_input(inData, trpc_version,
                        input, input_index, server_handle, encrypt);
            }
            EFRPCUtility.uint32ToBuffer(input, input_index, function, trpc_version, server_handle, encrypt);
            input_index += 4;
            if (device_pretty_name == null) {
                input[input_index++] = 0;
            } else {
                input[input_index++] = 16;
                int len = EFRPCUtility.bytestrlen(device_pretty_name);
                System.arraycopy(device_pretty_name, 0, input, input_index, len);
                if (trpc_version >= 10 && encrypt == 1) {
                    input[input_index + len] = 0;
                    for (int j = input_index; j < input_index + len + 1; j++) {
                        input[j] = EFRPCUtility.encryptByte(input[j], server_handle);
                    }
                    input_index += len + 1;
                } else {
                    input_index += len;
                    input[input_index++] = 0;
                }
            }
            EFRPCUtility.int32ToBuffer(input, input_index, handle.secure_handle, trpc_version, server_handle, encrypt);
            input_index += 4;

            // A mismatch here means the tally and the writer disagree; the message is printed but
            // the buffer is still sent.
            if (input_index != input_length) {
                System.err.println("COLR_convertColorArrayToDataSet: ERROR: input_index " + input_index
                        + " != input_length " + input_length);
            }

            int[] trpc_status = new int[1];
            trpc_status[0] = 0;
            if (trpc_cancel != 0) {
                trpc_status[0] = -89;
                output = null;
            }
            // A missing socket gives status -88, and a cancel gives -89; either one skips the
            // call.
            if (handle.server_handle.m_socket == null) {
                trpc_status[0] = -88;
                output = null;
            }
            if (trpc_status[0] == 0) {
                output = handle.server_handle.m_socket.trpc_call("COLR_convertColorArrayToDataSet", input, trpc_status,
                        trpc_version, 1, 10, handle.server_handle.timeout, 0, fishCounter, nbticket);
            }
            // A null reply with no negative status is turned into -1030, so a caller never sees
            // success without decoded output.
            if (output != null) {
                output_length = output.length;
            } else if (trpc_status[0] >= 0) {
                trpc_status[0] = -1030;
            }
            // A negative transport status is carried in output_length, so the decode block is
            // skipped and status stays at its starting 0; the transport error is not returned to
            // the caller.
            if (trpc_status[0] < 0) {
                output_length = trpc_status[0];
            }

            // decode the reply
            if (output_length >= 0) {
                // The reply is read in this order: the function status, then the dataset_id flag
                // and string, then the outData flag and structure.
                status = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle, encrypt);
                output_index += 4;
                if (dataset_id != null) {
                    // A zero flag byte means the server sent no value, and the out slot is set to
                    // null.
                    if (output[output_index++] == 0) {
                        dataset_id[0] = null;
                    } else {
                        int[] str_len = new int[1];
                        dataset_id[0] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, trpc_version,
                                server_handle, str_len, encrypt);
                        output_index += str_len[0];
                    }
                } else if (output[output_index++] != 0) {
                    int[] str_len = new int[1];
                    EFRPCUtility.bufferToString(output, output_index, zero_terminator, trpc_version, server_handle, str_len, encrypt);
                    output_index += str_len[0];
                }
                if (outData != null) {
                    if (output[output_index++] == 0) {
                        outData[0] = null;
                    } else {
                        outData[0] = new s_color_dataset();
                        output_index = outData[0].trpc_CLIENT_decode_struct_s_color_dataset_from_output(outData[0],
                                zero_terminator, trpc_version, output, output_index, 0, 6, server_handle, encrypt);
                    }
                } else if (output[output_index++] != 0) {
                    s_color_dataset skipped_outData = new s_color_dataset();
                    output_index = skipped_outData.trpc_CLIENT_decode_struct_s_color_dataset_from_output(skipped_outData,
                            zero_terminator, trpc_version, output, output_index, 1, 6, server_handle, encrypt);
                }
                // A reply whose decoded length differs from its real length replaces the server
                // status with -3.
                if (output_index != output_length) {
                    System.err.println("COLR_convertColorArrayToDataSet: ERROR: output_index " + output_index
                            + " != output_length " + output_length);
                    status = -3;
                }
            }
        }
        return status;
    }

    // Blocks until the call is done when nbticket is null; otherwise queues
    // the call on the server handle and returns at once.
    public int COLR_convertColorArrayToDataSet(
    HarmonySessionHandle handle,
            byte[] device_pretty_name,
            long function,
            s_color_dataset inData,
            byte[] input_type,
            byte[] instr_version,
            byte[] measPage,
            int return_type,
            byte[] colr_class,
            byte[][] options,
            long num_options,
            s_color_dataset[] outData,
            byte[][] dataset_id,
            HarmonyNBTicket nbticket) {

        int status = 0;

        int trpc_use_backwards = 0;
        int trpc_use_fish = 0;

        if (handle.server_handle != null) {
            if (handle.server_handle.backwards)
                trpc_use_backwards = 1;
        }

        if (trpc_use_fish == 0) {
            if (nbticket == null) {
                if (trpc_use_backwards != 0) {
                    BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                    status = bcolr.COLR_convertColorArrayToDataSet(
                            handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                            options, num_options, outData, dataset_id, nbticket);
                } else {
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_COLR_convertColorArrayToDataSet nbcb = new trpc_nonblocking_COLR_convertColorArrayToDataSet(
                            this, handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                            options, num_options, outData, dataset_id,
                            local_ticket, trpc_use_backwards);

                    nbcb.start();
                    local_ticket.block();
                    local_ticket.cancel();
                    nbcb = null;
                    double[] progress1 = new double[1];
                    int[] status1 = new int[1];
                    int[] fish_num1 = new int[1];
                    local_ticket.check_progress(progress1, status1, fish_num1);
                    local_ticket = null;
                    status = status1[0];
                }
            } else {
                status = 0;

                nbticket.server_handle = handle.server_handle;

                trpc_nonblocking_COLR_convertColorArrayToDataSet nbcb = new trpc_nonblocking_COLR_convertColorArrayToDataSet(
                        this, handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                        options, num_options, outData, dataset_id,
                        nbticket, trpc_use_backwards);
                handle.server_handle.addFunction(nbcb);
                nbcb = null;
            }
        }
        return status;
    }

    /**
     * Worker for one convertColorArrayToDataSet call; its lifecycle matches the convertColorValue
     * worker.
     */
    public static class trpc_nonblocking_COLR_convertColorArrayToDataSet extends Thread
    {

        HarmonySessionHandle handle;
        byte[] device_pretty_name;
        long function;
        s_color_dataset inData;
        byte[] input_type;
        byte[] instr_version;
        byte[] measPage;
        int return_type;
        byte[] colr_class;
        byte[][] options;
        long num_options;
        s_color_dataset[] outData;
        byte[][] dataset_id;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI colorapi;

        public trpc_nonblocking_COLR_convertColorArrayToDataSet(
                HarmonyCOLORAPI colorapi,
                HarmonySessionHandle handle,
                byte[] device_pretty_name,
                long function,
                s_color_dataset inData,
                byte[] input_type,
                byte[] instr_version,
                byte[] measPage,
                int return_type,
                byte[] colr_class,
                byte[][] options,
                long num_options,
                s_color_dataset[] outData,
                byte[][] dataset_id,
                HarmonyNBTicket nbticket,
                int trpc_use_backwards) {

            super("trpc_nonblocking_COLR_convertColorArrayToDataSet_thread");

            this.colorapi = colorapi;
            this.handle = handle;
            this.device_pretty_name = device_pretty_name;
            this.function = function;
            this.inData = inData;
            this.input_type = input_type;
            this.instr_version = instr_version;
            this.measPage = measPage;
            this.return_type = return_type;
            this.colr_class = colr_class;
            this.options = options;
            this.num_options = num_options;
            this.outData = outData;
            this.dataset_id = dataset_id;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {

            handle = null;
            device_pretty_name = null;
            inData = null;
            input_type = null;
            instr_version = null;
            measPage = null;
            colr_class = null;
            options = null;
            outData = null;
            dataset_id = null;
            nbticket = null;
        }

        public void run() {

            int status = 0;
            if (trpc_use_backwards == 0) {
                status = colorapi.trpc_blocking_COLR_convertColorArrayToDataSet(
                        handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                        options, num_options, outData, dataset_id, nbticket);

            } else {
                BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                status = bcolr.COLR_convertColorArrayToDataSet(
                        handle, device_pretty_name, function, inData, input_type, instr_version, measPage, return_type, colr_class,
                        options, num_options, outData, dataset_id, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(status);
            }

            this.free();
        }
    }

    /**
     * Worker for a getEvents call; it runs the blocking call or the bridge depending on the
     * backwards flag passed in, then reports the status on the ticket when there is one.
     */
    public static class trpc_nonblocking_COLR_getEvents extends Thread
    {

        HarmonyServerHandle server_handle;
        HarmonyColorCallback callback;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI colorapi;

        public trpc_nonblocking_COLR_getEvents(
                HarmonyCOLORAPI colorapi,
                HarmonyServerHandle server_handle,
                HarmonyColorCallback callback,
                HarmonyNBTicket nbticket,
                int trpc_use_backwards) {

            super("trpc_nonblocking_COLR_getEvents_thread");

            this.colorapi = colorapi;
            this.server_handle = server_handle;
            this.callback = callback;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {

            server_handle = null;
            callback = null;
            nbticket = null;
        }

        public void run() {

            int status = 0;
            if (trpc_use_backwards == 0) {
                status = colorapi.trpc_blocking_COLR_getEvents(server_handle, callback, nbticket);

            } else {
                BridgeCOLORAPI bcolr = new BridgeCOLORAPI();
                status = bcolr.COLR_getEvents(server_handle, callback, nbticket);
            }

            if (nbticket != null) {
                nbticket.finished(status);
            }

            this.free();
        }
    }

	public int COLR_getEvents(HarmonyServerHandle serverHandle, 
	 HarmonyColorCallback callback, 
	 HarmonyNBTicket nbticket)
{
	int retval = 0;
	boolean bError = false;
	int trpc_use_backwards = 0;
	if(serverHandle != null && serverHandle.backwards)
		trpc_use_backwards = 1;
	if(bError == false)
	if(nbticket == null)
	{
		if(trpc_use_backwards != 0)
		{
			BridgeCOLORAPI bridge = new BridgeCOLORAPI();
			retval = bridge.COLR_getEvents(serverHandle, callback, nbticket);
		}
		else
		{
			//Blocking
			nbticket = new HarmonyNBTicket();
			trpc_nonblocking_COLR_getEvents thread = new trpc_nonblocking_COLR_getEvents(this, serverHandle, callback, nbticket, trpc_use_backwards);
			thread.start();
			nbticket.block();
			nbticket.cancel();
			double[] pct = new double[1];
			int[] cnt = new int[1];
			int[] status = new int[1];
			nbticket.check_progress(pct, cnt, status);
			retval = status[0];
		}
	}	else
	{
		retval = 0;
		nbticket.server_handle = serverHandle;
		trpc_nonblocking_COLR_getEvents thread = new trpc_nonblocking_COLR_getEvents(this, serverHandle, callback, nbticket, trpc_use_backwards);
		thread.start();
	}
	return retval;
}

	public int trpc_blocking_SPOT_openSpotTable(HarmonySessionHandle colrhdle, 
	 byte[] ncprofile, 
	 byte[] outprofile, 
	 HarmonySessionHandle spot_handle, 
	 HarmonyNBTicket nbticket)
{
	int retval = 0;
	int trpc_in_length = 0;
	int trpc_in_index = 0, trpc_out_index = 0, trpc_out_length = 0;
	byte[] trpc_in_buffer = null, trpc_out_buffer = null;
	boolean bNullFlag = false;
	HarmonyServerHandle server_handle = colrhdle.server_handle;
	if(colrhdle.server_handle == null)
		return retval;
	synchronized(server_handle.fish_state_mutex)
	{
		long fish_id = EFRPCUtility.getFishCounter(server_handle);
		int trpc_version = colrhdle.server_handle.trpc_version;
		int encrypt = colrhdle.server_handle.encrypt;
		trpc_in_length += 4;//secure handle
		trpc_in_length += 1;//presence flag
		if(ncprofile != null) trpc_in_length += (EFRPCUtility.bytestrlen(ncprofile) + 1);
		trpc_in_length += 1;//presence flag
		if(outprofile != null) trpc_in_length += (EFRPCUtility.bytestrlen(outprofile) + 1);
		trpc_in_length += 1;//presence flag
		if(trpc_in_length > 0)
			trpc_in_buffer = new byte[trpc_in_length];

		//the output handle is required
		if(spot_handle == null){
			bNullFlag = true;
			trpc_in_buffer[trpc_in_index++] = 0;
		}else{
			trpc_in_buffer[trpc_in_index++] = 16;
		}
		if(outprofile == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		} else {
			trpc_in_buffer[trpc_in_index++] = 16;
			int len = EFRPCUtility.bytestrlen(outprofile);
			System.arraycopy(outprofile, 0, trpc_in_buffer, trpc_in_index, len);
			if((trpc_version >= 10) && (encrypt == 1)) {
				//the string and its terminator are sent encrypted
				trpc_in_buffer[trpc_in_index + len] = (byte) 0;
				for(int i = trpc_in_index; i < trpc_in_index + len + 1; i++)
					trpc_in_buffer[i] = EFRPCUtility.encryptByte(trpc_in_buffer[i], server_handle);
				trpc_in_index += len + 1;
			} else {
				trpc_in_index += len;
				trpc_in_buffer[trpc_in_index++] = (byte) 0;
			}
		}
		if(ncprofile == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		} else {
			trpc_in_buffer[trpc_in_index++] = 16;
			int len = EFRPCUtility.bytestrlen(ncprofile);
			System.arraycopy(ncprofile, 0, trpc_in_buffer, trpc_in_index, len);
			if((trpc_version >= 10) && (encrypt == 1)) {
				trpc_in_buffer[trpc_in_index + len] = (byte) 0;
				for(int i = trpc_in_index; i < trpc_in_index + len + 1; i++)
					trpc_in_buffer[i] = EFRPCUtility.encryptByte(trpc_in_buffer[i], server_handle);
				trpc_in_index += len + 1;
			} else {
				trpc_in_index += len;
				trpc_in_buffer[trpc_in_index++] = (byte) 0;
			}
		}
		EFRPCUtility.int32ToBuffer(trpc_in_buffer, trpc_in_index, colrhdle.secure_handle, trpc_version, server_handle, encrypt);
		trpc_in_index += 4;
		if(trpc_in_index != trpc_in_length)
			System.err.println("SPOT_openSpotTable: ERROR: input_index " + trpc_in_index + " != input_length " + trpc_in_length);
		int[] status = new int[1];
		status[0] = 0;
		if(bNullFlag) {
			status[0] = -89;
			trpc_out_buffer = null;
		}
		if(colrhdle.server_handle.m_socket == null) {
			status[0] = -88;
			trpc_out_buffer = null;
		}
		if(status[0] == 0)
			trpc_out_buffer = colrhdle.server_handle.m_socket.trpc_call("SPOT_openSpotTable", trpc_in_buffer, status, trpc_version, 1, 10,
					colrhdle.server_handle.timeout, 0, fish_id, nbticket);
		if(trpc_out_buffer != null)
			trpc_out_length = trpc_out_buffer.length;
		else if(status[0] >= 0)
			status[0] = -1030;
		if(status[0] < 0)
			trpc_out_length = status[0];
		if(spot_handle != null)
			spot_handle.server_handle = colrhdle.server_handle;
		if(trpc_out_length >= 0) {
			retval = EFRPCUtility.bufferToint32(trpc_out_buffer, trpc_out_index, trpc_version, server_handle, encrypt);
			trpc_out_index += 4;
			if(trpc_out_buffer[trpc_out_index++] != 0) {
				spot_handle.secure_handle = EFRPCUtility.bufferToint32(trpc_out_buffer, trpc_out_index, trpc_version, server_handle, encrypt);
				trpc_out_index += 4;
			}
			if(trpc_out_index != trpc_out_length) {
				System.err.println("SPOT_openSpotTable: ERROR: output_index " + trpc_out_index + " != output_length " + trpc_out_length);
				retval = -3;
			}
		}
	}
	return retval;
}

public static class trpc_nonblocking_SPOT_openSpotTable extends Thread
{
	HarmonySessionHandle colrhdle;
	byte[] ncprofile;
	byte[] outprofile;
	HarmonySessionHandle spot_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyCOLORAPI harmonyObj;
	
	public trpc_nonblocking_SPOT_openSpotTable(HarmonyCOLORAPI colorObj,  HarmonySessionHandle colrhdle, 
	 byte[] ncprofile, 
	 byte[] outprofile, 
	 HarmonySessionHandle spot_handle, 
	 HarmonyNBTicket ticket,
	 int trpc_use_backwards )
	{
		super("trpc_nonblocking_SPOT_openSpotTable_thread");
		harmonyObj = colorObj;

		this.colrhdle = colrhdle;
		this.ncprofile = ncprofile;
		this.outprofile = outprofile;
		this.spot_handle = spot_handle;
		nbticket = ticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		colrhdle = null;
		ncprofile = null;
		outprofile = null;
		spot_handle = null;
		nbticket = null;
	}
	public void run()
	{
		int ret = 0;
		if(trpc_use_backwards == 0)
		{
			ret = harmonyObj.trpc_blocking_SPOT_openSpotTable(colrhdle, ncprofile,
			 outprofile,
			 spot_handle, nbticket);
		}
		else
		{
			BridgeCOLORAPI bridge = new BridgeCOLORAPI();
			ret = bridge.SPOT_openSpotTable(colrhdle, ncprofile,
			 outprofile,
			 spot_handle, nbticket);
		}
		if(nbticket != null)
			nbticket.finished(ret);
		this.free();
		return;
	}
}

	public int SPOT_openSpotTable(HarmonySessionHandle colrhdle, 
	 byte[] ncprofile, 
	 byte[] outprofile, 
	 HarmonySessionHandle spot_handle, 
	 HarmonyNBTicket nbticket)
	{
		int retval = 0;
		int trpc_use_backwards = 0;
		if(colrhdle.server_handle != null && colrhdle.server_handle.backwards)
			trpc_use_backwards = 1;
		if(nbticket == null)
		{
			if(trpc_use_backwards != 0)
			{
				BridgeCOLORAPI bridge = new BridgeCOLORAPI();
				retval = bridge.SPOT_openSpotTable(colrhdle, ncprofile, outprofile, spot_handle, nbticket);
			}
			else
			{
				//Blocking
				nbticket = new HarmonyNBTicket();
				trpc_nonblocking_SPOT_openSpotTable thread = new trpc_nonblocking_SPOT_openSpotTable(this, colrhdle, ncprofile, outprofile, spot_handle, nbticket, trpc_use_backwards);
				thread.start();
				nbticket.block();
				nbticket.cancel();
				double[] pct = new double[1];
				int[] cnt = new int[1];
				int[] status = new int[1];
				nbticket.check_progress(pct, cnt, status);
				retval = status[0];
			}
		}else
		{
			retval = 0;
			nbticket.server_handle = colrhdle.server_handle;
			trpc_nonblocking_SPOT_openSpotTable thread = new trpc_nonblocking_SPOT_openSpotTable(this, colrhdle, ncprofile, outprofile, spot_handle, nbticket, trpc_use_backwards);
			colrhdle.server_handle.addFunction(thread);
		}
		return retval;
	}

	public int trpc_blocking_SPOT_createSpotTable(HarmonySessionHandle colrhdle, 
	 byte[] description, 
	 byte[] profile, 
	 HarmonySessionHandle spot_handle, 
	 byte[][] tableID, 
	 HarmonyNBTicket nbticket)
{
	int retval = 0;
	int trpc_in_length = 0;
	int trpc_in_index = 0, trpc_out_index = 0, trpc_out_length = 0;
	byte[] trpc_in_buffer = null, trpc_out_buffer = null;
	boolean bNullFlag = false;
	HarmonyServerHandle server_handle = colrhdle.server_handle;
	if(colrhdle.server_handle == null)
		return retval;
	synchronized(server_handle.fish_state_mutex)
	{
		long fish_id = EFRPCUtility.getFishCounter(server_handle);
		int trpc_version = colrhdle.server_handle.trpc_version;
		int encrypt = colrhdle.server_handle.encrypt;
		boolean zero_terminate = colrhdle.server_handle.zero_terminator;
		trpc_in_length += 4;//secure handle
		trpc_in_length += 1;//presence flag
		if(description != null) trpc_in_length += (EFRPCUtility.bytestrlen(description) + 1);
		trpc_in_length += 1;//presence flag
		if(profile != null) trpc_in_length += (EFRPCUtility.bytestrlen(profile) + 1);
		trpc_in_length += 1;//presence flag
		trpc_in_length += 1;//presence flag
		if(trpc_in_length > 0)
			trpc_in_buffer = new byte[trpc_in_length];

		if(tableID == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		}else{
			trpc_in_buffer[trpc_in_index++] = 16;
		}
		//the output handle is required
		if(spot_handle == null){
			bNullFlag = true;
			trpc_in_buffer[trpc_in_index++] = 0;
		}else{
			trpc_in_buffer[trpc_in_index++] = 16;
		}
		if(profile == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		} else {
			trpc_in_buffer[trpc_in_index++] = 16;
			int len = EFRPCUtility.bytestrlen(profile);
			System.arraycopy(profile, 0, trpc_in_buffer, trpc_in_index, len);
			if((trpc_version >= 10) && (encrypt == 1)) {
				//the string and its terminator are sent encrypted
				trpc_in_buffer[trpc_in_index + len] = (byte) 0;
				for(int i = trpc_in_index; i < trpc_in_index + len + 1; i++)
					trpc_in_buffer[i] = EFRPCUtility.encryptByte(trpc_in_buffer[i], server_handle);
				trpc_in_index += len + 1;
			} else {
				trpc_in_index += len;
				trpc_in_buffer[trpc_in_index++] = (byte) 0;
			}
		}
		if(description == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		} else {
			trpc_in_buffer[trpc_in_index++] = 16;
			int len = EFRPCUtility.bytestrlen(description);
			System.arraycopy(description, 0, trpc_in_buffer, trpc_in_index, len);
			if((trpc_version >= 10) && (encrypt == 1)) {
				trpc_in_buffer[trpc_in_index + len] = (byte) 0;
				for(int i = trpc_in_index; i < trpc_in_index + len + 1; i++)
					trpc_in_buffer[i] = EFRPCUtility.encryptByte(trpc_in_buffer[i], server_handle);
				trpc_in_index += len + 1;
			} else {
				trpc_in_index += len;
				trpc_in_buffer[trpc_in_index++] = (byte) 0;
			}
		}
		EFRPCUtility.int32ToBuffer(trpc_in_buffer, trpc_in_index, colrhdle.secure_handle, trpc_version, server_handle, encrypt);
		trpc_in_index += 4;
		if(trpc_in_index != trpc_in_length)
			System.err.println("SPOT_createSpotTable: ERROR: input_index " + trpc_in_index + " != input_length " + trpc_in_length);
		int[] status = new int[1];
		status[0] = 0;
		if(bNullFlag) {
			status[0] = -89;
			trpc_out_buffer = null;
		}
		if(colrhdle.server_handle.m_socket == null) {
			status[0] = -88;
			trpc_out_buffer = null;
		}
		if(status[0] == 0)
			trpc_out_buffer = colrhdle.server_handle.m_socket.trpc_call("SPOT_createSpotTable", trpc_in_buffer, status, trpc_version, 1, 10,
					colrhdle.server_handle.timeout, 0, fish_id, nbticket);
		if(trpc_out_buffer != null)
			trpc_out_length = trpc_out_buffer.length;
		else if(status[0] >= 0)
			status[0] = -1030;
		if(status[0] < 0)
			trpc_out_length = status[0];
		if(spot_handle != null)
			spot_handle.server_handle = colrhdle.server_handle;
		if(trpc_out_length >= 0) {
			retval = EFRPCUtility.bufferToint32(trpc_out_buffer, trpc_out_index, trpc_version, server_handle, encrypt);
			trpc_out_index += 4;
			if(tableID != null) {
				if(trpc_out_buffer[trpc_out_index++] == 0) {
					tableID[0] = null;
				} else {
					int[] read_length = new int[1];
					tableID[0] = EFRPCUtility.bufferToString(trpc_out_buffer, trpc_out_index, zero_terminate, trpc_version, server_handle, read_length,
							encrypt);
					trpc_out_index += read_length[0];
				}
			} else if(trpc_out_buffer[trpc_out_index++] != 0) {
				int[] skip_length = new int[1];
				EFRPCUtility.bufferToString(trpc_out_buffer, trpc_out_index, zero_terminate, trpc_version, server_handle, skip_length, encrypt);
				trpc_out_index += skip_length[0];
			}
			if(trpc_out_buffer[trpc_out_index++] != 0) {
				spot_handle.secure_handle = EFRPCUtility.bufferToint32(trpc_out_buffer, trpc_out_index, trpc_version, server_handle, encrypt);
				trpc_out_index += 4;
			}
			if(trpc_out_index != trpc_out_length) {
				System.err.println("SPOT_createSpotTable: ERROR: output_index " + trpc_out_index + " != output_length " + trpc_out_length);
				retval = -3;
			}
		}
	}
	return retval;
}

public static class trpc_nonblocking_SPOT_createSpotTable extends Thread
{
	HarmonySessionHandle colrhdle;
	byte[] description;
	byte[] profile;
	HarmonySessionHandle spot_handle;
	byte[][] tableID;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyCOLORAPI harmonyObj;
	
	public trpc_nonblocking_SPOT_createSpotTable(HarmonyCOLORAPI colorObj,  HarmonySessionHandle colrhdle, 
	 byte[] description, 
	 byte[] profile, 
	 HarmonySessionHandle spot_handle, 
	 byte[][] tableID, 
	 HarmonyNBTicket ticket,
	 int trpc_use_backwards )
	{
		super("trpc_nonblocking_SPOT_createSpotTable_thread");
		harmonyObj = colorObj;

		this.colrhdle = colrhdle;
		this.description = description;
		this.profile = profile;
		this.spot_handle = spot_handle;
		this.tableID = tableID;
		nbticket = ticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		colrhdle = null;
		description = null;
		profile = null;
		spot_handle = null;
		tableID = null;
		nbticket = null;
	}
	public void run()
	{
		int ret = 0;
		if(trpc_use_backwards == 0)
		{
			ret = harmonyObj.trpc_blocking_SPOT_createSpotTable(colrhdle, description,
			 profile,
			 spot_handle,
			 tableID, nbticket);
		}
		else
		{
			BridgeCOLORAPI bridge = new BridgeCOLORAPI();
			ret = bridge.SPOT_createSpotTable(colrhdle, description,
			 profile,
			 spot_handle,
			 tableID, nbticket);
		}
		if(nbticket != null)
			nbticket.finished(ret);
		this.free();
		return;
	}
}

	public int SPOT_createSpotTable(HarmonySessionHandle colrhdle, 
	 byte[] description, 
	 byte[] profile, 
	 HarmonySessionHandle spot_handle, 
	 byte[][] tableID, 
	 HarmonyNBTicket nbticket)
	{
		int retval = 0;
		int trpc_use_backwards = 0;
		if(colrhdle.server_handle != null && colrhdle.server_handle.backwards)
			trpc_use_backwards = 1;
		if(nbticket == null)
		{
			if(trpc_use_backwards != 0)
			{
				BridgeCOLORAPI bridge = new BridgeCOLORAPI();
				retval = bridge.SPOT_createSpotTable(colrhdle, description, profile, spot_handle, tableID, nbticket);
			}
			else
			{
				//Blocking
				nbticket = new HarmonyNBTicket();
				trpc_nonblocking_SPOT_createSpotTable thread = new trpc_nonblocking_SPOT_createSpotTable(this, colrhdle, description, profile, spot_handle, tableID, nbticket, trpc_use_backwards);
				thread.start();
				nbticket.block();
				nbticket.cancel();
				double[] pct = new double[1];
				int[] cnt = new int[1];
				int[] status = new int[1];
				nbticket.check_progress(pct, cnt, status);
				retval = status[0];
			}
		}else
		{
			retval = 0;
			nbticket.server_handle = colrhdle.server_handle;
			trpc_nonblocking_SPOT_createSpotTable thread = new trpc_nonblocking_SPOT_createSpotTable(this, colrhdle, description, profile, spot_handle, tableID, nbticket, trpc_use_backwards);
			colrhdle.server_handle.addFunction(thread);
		}
		return retval;
	}

	public int trpc_blocking_SPOT_getSpotTablePriorityList(HarmonySessionHandle colrhdle, 
	 byte[][][] list_out, 
	 int[] list_out_cnt, 
	 HarmonyNBTicket nbticket)
{
	int retval = 0;
	int trpc_in_length = 0;
	int trpc_in_index = 0, trpc_out_index = 0, trpc_out_length = 0;
	byte[] trpc_in_buffer = null, trpc_out_buffer = null;
	byte desc = 16;
	boolean bNullFlag = false;
	HarmonyServerHandle server_handle = colrhdle.server_handle;
	if(colrhdle.server_handle == null)
		return retval;
	synchronized(server_handle.fish_state_mutex)
	{
		long fish_id = EFRPCUtility.getFishCounter(server_handle);
		int trpc_version = colrhdle.server_handle.trpc_version;
		int encrypt = colrhdle.server_handle.encrypt;
		boolean zero_terminate = colrhdle.server_handle.zero_terminator;
		trpc_in_length += 4;//secure handle
		trpc_in_length += 1;//presence flag
		trpc_in_length += 1;//presence flag
		if(trpc_in_length > 0)
			trpc_in_buffer = new byte[trpc_in_length];

		if(list_out_cnt == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		}else{
			trpc_in_buffer[trpc_in_index++] = 16;
		}
		if(list_out == null){
			trpc_in_buffer[trpc_in_index++] = 0;
		}else{
			trpc_in_buffer[trpc_in_index++] = 16;
		}
		EFRPCUtility.int32ToBuffer(trpc_in_buffer, trpc_in_index, colrhdle.secure_handle, trpc_version, server_handle, encrypt);
		trpc_in_index += 4;
		if(trpc_in_index != trpc_in_length)
			System.err.println("SPOT_getSpotTablePriorityList: ERROR: input_index " + trpc_in_index + " != input_length " + trpc_in_length);
		int[] status = new int[1];
		status[0] = 0;
		if(bNullFlag) {
			status[0] = -89;
			trpc_out_buffer = null;
		}
		if(colrhdle.server_handle.m_socket == null) {
			status[0] = -88;
			trpc_out_buffer = null;
		}
		if(status[0] == 0)
			trpc_out_buffer = colrhdle.server_handle.m_socket.trpc_call("SPOT_getSpotTablePriorityList", trpc_in_buffer, status, trpc_version,
					1, 10, colrhdle.server_handle.timeout, 0, fish_id, nbticket);
		if(trpc_out_buffer != null)
			trpc_out_length = trpc_out_buffer.length;
		else if(status[0] >= 0)
			status[0] = -1030;
		if(status[0] < 0)
			trpc_out_length = status[0];
		if(trpc_out_length >= 0) {
			retval = EFRPCUtility.bufferToint32(trpc_out_buffer, trpc_out_index, trpc_version, server_handle, encrypt);
			trpc_out_index += 4;
			if(list_out_cnt != null) {
				if(trpc_out_buffer[trpc_out_index++] == 0) {
					list_out_cnt = null;
				} else {
					list_out_cnt[0] = EFRPCUtility.bufferToint32(trpc_out_buffer, trpc_out_index, trpc_version, server_handle, encrypt);
					trpc_out_index += 4;
				}
			} else if(trpc_out_buffer[trpc_out_index++] != 0) {
				trpc_out_index += 4;
			}
			if(list_out != null) {
				if(trpc_out_buffer[trpc_out_index++] != 0) {
					if(list_out_cnt[0] > trpc_out_length - trpc_out_index) {
						System.err.println("SPOT_getSpotTablePriorityList: ERROR: list count " + list_out_cnt[0] + " exceeds output_length " + trpc_out_length);
						list_out[0] = null;
						retval = -3;
					} else {
					if(list_out_cnt[0] <= 0)
						list_out[0] = null;
					else
						list_out[0] = new byte[list_out_cnt[0]][];
					for(int i = 0; i < list_out_cnt[0]; i++) {
						//each entry carries its own presence flag from version 2 on
						if(trpc_version >= 2)
							desc = trpc_out_buffer[trpc_out_index++];
						if(desc == 0) {
							list_out[0][i] = null;
						} else {
							int[] read_length = new int[1];
							list_out[0][i] = EFRPCUtility.bufferToString(trpc_out_buffer, trpc_out_index, zero_terminate, trpc_version,
									server_handle, read_length, encrypt);
							trpc_out_index += read_length[0];
						}
					}
					}
				} else {
					list_out[0] = null;
				}
			} else if(trpc_out_buffer[trpc_out_index++] != 0) {
				if(list_out_cnt[0] > trpc_out_length - trpc_out_index) {
					System.err.println("SPOT_getSpotTablePriorityList: ERROR: list count " + list_out_cnt[0] + " exceeds output_length " + trpc_out_length);
					retval = -3;
				} else {
				for(int i = 0; i < list_out_cnt[0]; i++) {
					if(trpc_version >= 2)
						desc = trpc_out_buffer[trpc_out_index++];
					if(desc != 0) {
						int[] skip_length = new int[1];
						EFRPCUtility.bufferToString(trpc_out_buffer, trpc_out_index, zero_terminate, trpc_version, server_handle, skip_length, encrypt);
						trpc_out_index += skip_length[0];
					}
				}
				}
			}
			if(trpc_out_index != trpc_out_length) {
				System.err.println("SPOT_getSpotTablePriorityList: ERROR: output_index " + trpc_out_index + " != output_length " + trpc_out_length);
				retval = -3;
			}
		}
	}
	return retval;
}



    /**
     * A worker thread that runs one SPOT_getSpotTablePriorityList call, either through this class
     * or through BridgeCOLORAPI, and then reports to its ticket.
     */
    public static class trpc_nonblocking_SPOT_getSpotTablePriorityList extends Thread {
        HarmonySessionHandle colr_handle;
        byte[][][] prioritylist;
        int[] prioritylist_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_getSpotTablePriorityList(HarmonyCOLORAPI owner_arg, HarmonySessionHandle colr_handle_arg, byte[][][] prioritylist_arg, int[] prioritylist_dimension_1_size_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_getSpotTablePriorityList_thread");
            this.owner = owner_arg;
            colr_handle = colr_handle_arg;
            prioritylist = prioritylist_arg;
            prioritylist_dimension_1_size = prioritylist_dimension_1_size_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            colr_handle = null;
            prioritylist = null;
            nbticket = null;
        }

        /**
         * The result is reported only through the ticket. free() then drops the references, so the
         * finished thread no longer keeps the caller's buffers alive.
         */
        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_getSpotTablePriorityList(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_getSpotTablePriorityList(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    /**
     * This method dereferences colr_handle, so it must not be null. With no ticket, the call
     * blocks until done and returns the server result. With a ticket, the work is queued on the
     * server handle, 0 is returned at once, and the result later reaches the ticket through
     * finished().
     */
    public int SPOT_getSpotTablePriorityList(HarmonySessionHandle colr_handle, byte[][][] prioritylist, int[] prioritylist_dimension_1_size, HarmonyNBTicket nbticket) {
        int trpc_result = 0;

        boolean trpc_stop = false;

        boolean trpc_use_backwards = false;

        // Server handles marked backwards are routed through BridgeCOLORAPI instead of this
        // class's own encoder.
        if ((colr_handle.server_handle != null) && (colr_handle.server_handle.backwards)) {
            trpc_use_backwards = true;
        }
        if (!trpc_stop) {
          if (nbticket == null) {
            if (trpc_use_backwards) {
              BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
              trpc_result = colorapi_backwards.SPOT_getSpotTablePriorityList(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
              // The blocking case still runs the call on a worker thread, with a private ticket.
              // block() waits for finished(), and check_progress then reads back the result code
              // the thread stored there.
              HarmonyNBTicket internal_nbticket = new HarmonyNBTicket();
              trpc_nonblocking_SPOT_getSpotTablePriorityList tfi = new trpc_nonblocking_SPOT_getSpotTablePriorityList(this, colr_handle, prioritylist, prioritylist_dimension_1_size, internal_nbticket, (trpc_use_backwards ? 1 : 0));
              tfi.start();
              internal_nbticket.block();
              internal_nbticket.cancel();
              tfi = null;
              double[] progress = new double[1];
              int[] progress_code = new int[1];
              int[] result_code = new int[1];
              internal_nbticket.check_progress(progress, progress_code, result_code);
              internal_nbticket = null;

              trpc_result = result_code[0];
            }
          }
          else {
           trpc_result = 0;
              
          // The ticket must carry the server handle before addFunction is called through it. The
          // local reference is then cleared, because the queued worker now holds the ticket.
          nbticket.server_handle = colr_handle.server_handle;
          nbticket.server_handle.addFunction(new trpc_nonblocking_SPOT_getSpotTablePriorityList(this, colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket, (trpc_use_backwards ? 1 : 0)));
          nbticket = null;
          }
        }

        return trpc_result;
    }

    /**
     * A worker thread that runs one SPOT_setSpotTablePriority call and reports its result to the
     * ticket it was given.
     */
    public static class trpc_nonblocking_SPOT_setSpotTablePriority extends Thread {
        HarmonySessionHandle colr_handle;
        byte[][] prioritylist;
        int prioritylist_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_setSpotTablePriority(HarmonyCOLORAPI owner_arg, HarmonySessionHandle colr_handle_arg, byte[][] prioritylist_arg, int prioritylist_dimension_1_size_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_setSpotTablePriority_thread");
            this.owner = owner_arg;
            colr_handle = colr_handle_arg;
            prioritylist = prioritylist_arg;
            prioritylist_dimension_1_size = prioritylist_dimension_1_size_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            colr_handle = null;
            prioritylist = null;
            nbticket = null;
        }

        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_setSpotTablePriority(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_setSpotTablePriority(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    /**
     * This method has the same dispatch rules as SPOT_getSpotTablePriorityList. spot_handle-style
     * null checks are not done here, and colr_handle must not be null.
     */
    public int SPOT_setSpotTablePriority(HarmonySessionHandle colr_handle, byte[][] prioritylist, int prioritylist_dimension_1_size, HarmonyNBTicket nbticket) {
        int trpc_result = 0;

        boolean trpc_stop = false;

        boolean trpc_use_backwards = false;

        if ((colr_handle.server_handle != null) && (colr_handle.server_handle.backwards)) {
            trpc_use_backwards = true;
        }
        if (!trpc_stop) {
          if (nbticket == null) {
            if (trpc_use_backwards) {
              BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
              trpc_result = colorapi_backwards.SPOT_setSpotTablePriority(colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket);
            }
            else {
              HarmonyNBTicket internal_nbticket = new HarmonyNBTicket();
              trpc_nonblocking_SPOT_setSpotTablePriority tfi = new trpc_nonblocking_SPOT_setSpotTablePriority(this, colr_handle, prioritylist, prioritylist_dimension_1_size, internal_nbticket, (trpc_use_backwards ? 1 : 0));
              tfi.start();
              internal_nbticket.block();
              internal_nbticket.cancel();
              tfi = null;
              double[] progress = new double[1];
              int[] progress_code = new int[1];
              int[] result_code = new int[1];
              internal_nbticket.check_progress(progress, progress_code, result_code);
              internal_nbticket = null;

              trpc_result = result_code[0];
            }
          }
          else {
           trpc_result = 0;
              
          nbticket.server_handle = colr_handle.server_handle;
          nbticket.server_handle.addFunction(new trpc_nonblocking_SPOT_setSpotTablePriority(this, colr_handle, prioritylist, prioritylist_dimension_1_size, nbticket, (trpc_use_backwards ? 1 : 0)));
          nbticket = null;
          }
        }

        return trpc_result;
    }

    public int trpc_blocking_SPOT_setSpotTablePriority(HarmonySessionHandle colr_handle, byte[][] prioritylist, int prioritylist_dimension_1_size, HarmonyNBTicket nbticket) {
        int input_index;
        int input_length;
        int output_index;
        int output_length;
        int trpc_result;
        byte[] byte_array1;
        byte[] output;
        int fpos1;
        int fpos2;
        int string_out_length;
        long function;
        boolean stop_function_executing;
        int trpc_version;
        input_index = 0;
        input_length = 0;
        output_index = 0;
        output_length = 0;
        byte_array1 = null;
        output = null;
        fpos1 = 0;
        fpos2 = 0;
        trpc_result = 0;

        // Written before each present list and before each non-null string entry (protocol 2 and
        // up), so the server can tell a present value from an absent one; an absent value is sent
        // as a single 0 byte.
        final byte start_of_node = (byte) 0x10;
        stop_function_executing = false;
        // With no server handle, no request is built and 0 is returned.
        if (colr_handle.server_handle == null) {
            return trpc_result;
        }
        HarmonyServerHandle serv_handle = colr_handle.server_handle;
        // The call counter is taken and the call is made under the same lock. This keeps calls on
        // one server handle in order, one at a time, each with its own counter value.
        synchronized (serv_handle.fish_state_mutex) {
            function = EFRPCUtility.getFishCounter(serv_handle);
            trpc_version = colr_handle.server_handle.trpc_version;
            int trpc_encryption = colr_handle.server_handle.encrypt;
            boolean null_terminate = colr_handle.server_handle.zero_terminator;

            fpos1 += 4;

            input_length += fpos1;

            // One byte is always reserved for the list's presence marker, whether or not the list
            // itself is null.
            input_length++;

            string_out_length = 0;

            input_length += fpos2;

            // Each entry costs one tag byte from protocol 2 on, plus its string length and one
            // terminator when it is non-null. For example, at protocol 2 the list {"AB", null}
            // costs 4 + 1 = 5 bytes, so the whole request is 4 (count) + 1 (list marker) + 5 + 4
            // (handle) = 14 bytes.
            if (prioritylist != null) {
                for (int i = 0; i < prioritylist_dimension_1_size; i++) {
                    fpos1 = 0;

                    if (trpc_version >= 2) {
                        fpos1 += 1; 
                    }
                    if (prioritylist[i] != null) {
                        fpos1 += (EFRPCUtility.bytestrlen(prioritylist[i]) + 1);
                    }

                    input_length += fpos1;
                }
            }
            fpos1 = 0;

            fpos1 += 4;

            input_length += fpos1;

            input_length += string_out_length;

            // This size must match the write sequence below byte for byte. A mismatch is only
            // logged at the end of the method and the request is still sent.
            if (input_length > 0) {
                byte_array1 = new byte[input_length];
            }

            // The count goes first, and it is sent even when the list is null. Only the first
            // prioritylist_dimension_1_size entries are read, so the array must hold at least that
            // many.
            EFRPCUtility.int32ToBuffer(byte_array1, input_index, prioritylist_dimension_1_size, trpc_version, serv_handle, trpc_encryption);
            input_index += 4;

            if (prioritylist != null) {
                byte_array1[input_index++] = start_of_node;
                for (int i = 0; i < prioritylist_dimension_1_size; i++) {
                    if (prioritylist[i] == null) {
                        byte_array1[input_index++] = 0;
                    }
                    else {
                        if (trpc_version >= 2) {
                           byte_array1[input_index++] = start_of_node;
                         }
                        // The copy stops at the first zero byte, and the terminator is written
                        // separately. Any bytes after that zero in the source array are never
                        // sent.
                        int len = EFRPCUtility.bytestrlen(prioritylist[i]);
                        System.arraycopy(prioritylist[i], 0, byte_array1, input_index, len);
                        // With protocol 10 or later and encryption on, the terminator is written
                        // first so that it is encrypted along with the string. Both branches
                        // advance by length + 1.
                        if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                            byte_array1[input_index + len] = 0;
                            for (int j = input_index; j < input_index + len + 1 ; j++) {
                                byte_array1[j] = EFRPCUtility.encryptByte(byte_array1[j], serv_handle);
                            }
                            input_index += len + 1;
                        }
                        else {
                            input_index += len;
                            byte_array1[input_index++] = 0;
                        }
                    }
                }
            }
            else {
                byte_array1[input_index++] = 0;
            }

            // The session's secure handle always closes the request, after the list.
            EFRPCUtility.int32ToBuffer(byte_array1, input_index, colr_handle.secure_handle, trpc_version, serv_handle, trpc_encryption);
            input_index += 4;

            if (input_index != input_length) {
               System.err.println("SPOT_setSpotTablePriority: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int[] result_code = new int[1];
            result_code[0] = 0;
            // Local status codes: -89 means the call was stopped before sending, -88 means there
            // is no socket, and -1030 means no reply arrived even though the transport reported no
            // error.
            if (stop_function_executing) {
                result_code[0] = -89;
                output = null;
            }
            
            if (colr_handle.server_handle.m_socket == null) {
                result_code[0] = -88; 
                output = null;
            }

            if (result_code[0] == 0) {
                output = colr_handle.server_handle.m_socket.trpc_call("SPOT_setSpotTablePriority", byte_array1, result_code, trpc_version, 1, 10, colr_handle.server_handle.timeout, 0, function, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else if (result_code[0] >= 0) {
                result_code[0] = -1030;
            }

            // A negative status is copied into output_length, so the reply decoding below is
            // skipped. In that case trpc_result keeps its initial 0.
            if (result_code[0] < 0 ) {
                output_length = result_code[0];
            }
            if (output_length >= 0) {
                trpc_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                output_index += 4;
                // A reply longer or shorter than the decoded fields is logged and turned into -3,
                // even if the server reported success.
                if (output_index != output_length) {
                    System.err.println("SPOT_setSpotTablePriority: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_result = -3;
                }
            }
        }
        return trpc_result;
    }

    /**
     * A worker thread that runs one SPOT_closeSpotTable call.
     */
    public static class trpc_nonblocking_SPOT_closeSpotTable extends Thread {
        HarmonySessionHandle spot_handle;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_closeSpotTable(HarmonyCOLORAPI owner_arg, HarmonySessionHandle spot_handle_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_closeSpotTable_thread");
            this.owner = owner_arg;
            spot_handle = spot_handle_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            spot_handle = null;
            nbticket = null;
        }

        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_closeSpotTable(spot_handle, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_closeSpotTable(spot_handle, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    /**
     * This method dereferences spot_handle before any null check, so the caller must pass a
     * non-null handle.
     */
    public int SPOT_closeSpotTable(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket) {
        int trpc_result = 0;

        boolean trpc_stop = false;

        boolean trpc_use_backwards = false;

        if ((spot_handle.server_handle != null) && (spot_handle.server_handle.backwards)) {
            trpc_use_backwards = true;
        }
        if (!trpc_stop) {
          if (nbticket == null) {
            if (trpc_use_backwards) {
              BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
              trpc_result = colorapi_backwards.SPOT_closeSpotTable(spot_handle, nbticket);
            }
            else {
              HarmonyNBTicket internal_nbticket = new HarmonyNBTicket();
              trpc_nonblocking_SPOT_closeSpotTable tfi = new trpc_nonblocking_SPOT_closeSpotTable(this, spot_handle, internal_nbticket, (trpc_use_backwards ? 1 : 0));
              tfi.start();
              internal_nbticket.block();
              internal_nbticket.cancel();
              tfi = null;
              double[] progress = new double[1];
              int[] progress_code = new int[1];
              int[] result_code = new int[1];
              internal_nbticket.check_progress(progress, progress_code, result_code);
              internal_nbticket = null;

              trpc_result = result_code[0];
            }
          }
          else {
           trpc_result = 0;
              
          nbticket.server_handle = spot_handle.server_handle;
          nbticket.server_handle.addFunction(new trpc_nonblocking_SPOT_closeSpotTable(this, spot_handle, nbticket, (trpc_use_backwards ? 1 : 0)));
          nbticket = null;
          }
        }

        return trpc_result;
    }

    public int trpc_blocking_SPOT_closeSpotTable(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket) {
        int input_index;
        int input_length;
        int output_index;
        int output_length;
        int trpc_result;
        byte[] byte_array1;
        byte[] output;
        int fpos1;
        int fpos2;
        int string_out_length;
        long function;
        boolean stop_function_executing;
        int trpc_version;
        input_index = 0;
        input_length = 0;
        output_index = 0;
        output_length = 0;
        byte_array1 = null;
        output = null;
        fpos1 = 0;
        fpos2 = 0;
        trpc_result = 0;

        final byte start_of_node = (byte) 0x10;
        stop_function_executing = false;
        if (spot_handle.server_handle == null) {
            return trpc_result;
        }
        HarmonyServerHandle serv_handle = spot_handle.server_handle;
        synchronized (serv_handle.fish_state_mutex) {
            function = EFRPCUtility.getFishCounter(serv_handle);
            trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encryption = spot_handle.server_handle.encrypt;
            boolean null_terminate = spot_handle.server_handle.zero_terminator;

            // The request is one presence byte, plus 4 bytes for the secure handle when the handle
            // is present. That is 5 bytes in total.
            input_length++;

            if (spot_handle != null) {
                fpos1 = 0;
                fpos1 += 4;
                input_length += fpos1;

                fpos1 = 0;

            }

            fpos1 = 0;

            string_out_length = 0;

            input_length += fpos2;

            input_length += fpos1;

            input_length += string_out_length;

            if (input_length > 0) {
                byte_array1 = new byte[input_length];
            }

            if (spot_handle == null) {
                stop_function_executing = true;
            }

            if (spot_handle == null) {
                byte_array1[input_index++] = 0;
            }
            else {
                byte_array1[input_index++] = start_of_node;

                EFRPCUtility.int32ToBuffer(byte_array1, input_index, spot_handle.secure_handle, trpc_version, serv_handle, trpc_encryption);
                input_index += 4;

            }
            if (input_index != input_length) {
               System.err.println("SPOT_closeSpotTable: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int[] result_code = new int[1];
            result_code[0] = 0;
            if (stop_function_executing) {
                result_code[0] = -89;
                output = null;
            }
            
            if (spot_handle.server_handle.m_socket == null) {
                result_code[0] = -88; 
                output = null;
            }

            if (result_code[0] == 0) {
                output = spot_handle.server_handle.m_socket.trpc_call("SPOT_closeSpotTable", byte_array1, result_code, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, function, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else if (result_code[0] >= 0) {
                result_code[0] = -1030;
            }

            if (result_code[0] < 0 ) {
                output_length = result_code[0];
            }
            if (spot_handle != null) {
                spot_handle.server_handle = spot_handle.server_handle;
            }
            if (output_length >= 0) {
                trpc_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                output_index += 4;
                if (spot_handle == null) {
                    fpos1 = 0;
                }
                else {
                    // The reply may carry a replacement secure handle after a flag byte. A zero
                    // flag leaves the handle unchanged, and the expected reply length is then 5
                    // bytes instead of 9.
                    if (output[output_index++] == 0) {
                        fpos1 = 0; 
                    }
                    else {
                        spot_handle.secure_handle = EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                        output_index += 4;
                    }
                }

                if (output_index != output_length) {
                    System.err.println("SPOT_closeSpotTable: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_result = -3;
                }
            }
        }
        return trpc_result;
    }

    /**
     * A worker thread that runs one SPOT_getPrefices call; the results come back through the
     * caller's output arrays.
     */
    public static class trpc_nonblocking_SPOT_getPrefices extends Thread {
        HarmonySessionHandle spot_handle;
        byte[][][] prefices;
        int[] prefices_dimension_1_size;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_getPrefices(HarmonyCOLORAPI owner_arg, HarmonySessionHandle spot_handle_arg, byte[][][] prefices_arg, int[] prefices_dimension_1_size_arg, HarmonyNBTicket nbticket_arg, int trpc_use_backwards_arg) {
            super("trpc_nonblocking_SPOT_getPrefices_thread");
            this.owner = owner_arg;
            spot_handle = spot_handle_arg;
            prefices = prefices_arg;
            prefices_dimension_1_size = prefices_dimension_1_size_arg;
            nbticket = nbticket_arg;
            trpc_use_backwards = trpc_use_backwards_arg;
        }

        public void free() {
            spot_handle = null;
            prefices = null;
            nbticket = null;
        }

        public void run() {
            int NB_result = 0;

            if (trpc_use_backwards == 0) {
                NB_result = owner.trpc_blocking_SPOT_getPrefices(spot_handle, prefices, prefices_dimension_1_size, nbticket);
            }
            else {
                BridgeCOLORAPI colorapi_backwards = new BridgeCOLORAPI();
                NB_result = colorapi_backwards.SPOT_getPrefices(spot_handle, prefices, prefices_dimension_1_size, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(NB_result);
            }
            free();
        }
    }

    public int trpc_blocking_SPOT_getPrefices(HarmonySessionHandle spot_handle, byte[][][] prefices, int[] prefices_dimension_1_size, HarmonyNBTicket nbticket) {
        int input_index;
        int input_length;
        int output_index;
        int output_length;
        int trpc_result;
        byte[] byte_array1;
        byte[] output;
        int fpos1;
        int fpos2;
        int string_out_length;
        long function;
        byte trailer;
        boolean stop_function_executing;
        int trpc_version;
        input_index = 0;
        input_length = 0;
        output_index = 0;
        output_length = 0;
        byte_array1 = null;
        output = null;
        fpos1 = 0;
        fpos2 = 0;
        trpc_result = 0;

        final byte start_of_node = (byte) 0x10;
        stop_function_executing = false;
        if (spot_handle.server_handle == null) {
            return trpc_result;
        }
        HarmonyServerHandle serv_handle = spot_handle.server_handle;
        synchronized (serv_handle.fish_state_mutex) {
            function = EFRPCUtility.getFishCounter(serv_handle);
            trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encryption = spot_handle.server_handle.encrypt;
            boolean null_terminate = spot_handle.server_handle.zero_terminator;

            // The request is 4 bytes of handle plus two presence flags, one for each output array,
            // which is 6 bytes in all. The flags tell the server which outputs the caller wants
            // filled.
            fpos1 = 0;

            fpos1 += 4;

            string_out_length = 0;

            fpos1 += 1;

            fpos1 += 1;

            input_length += fpos2;

            input_length += fpos1;

            input_length += string_out_length;

            if (input_length > 0) {
                byte_array1 = new byte[input_length];
            }

            // The flags are written in the same order that the reply sections are read below:
            // first the count, then the strings.
            if (prefices_dimension_1_size == null) {
                byte_array1[input_index++] = 0;
            } else {
                byte_array1[input_index++] = start_of_node;
            }
            if (prefices == null) {
                byte_array1[input_index++] = 0;
            }
            else {
                byte_array1[input_index++] = start_of_node;
            }

            EFRPCUtility.int32ToBuffer(byte_array1, input_index, spot_handle.secure_handle, trpc_version, serv_handle, trpc_encryption);
            input_index += 4;

            if (input_index != input_length) {
               System.err.println("SPOT_getPrefices: ERROR: input_index " + input_index + " != input_length " + input_length);
            }
            int[] result_code = new int[1];
            result_code[0] = 0;
            if (stop_function_executing) {
                result_code[0] = -89;
                output = null;
            }
            
            if (spot_handle.server_handle.m_socket == null) {
                result_code[0] = -88; 
                output = null;
            }

            if (result_code[0] == 0) {
                output = spot_handle.server_handle.m_socket.trpc_call("SPOT_getPrefices", byte_array1, result_code, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, function, nbticket);
            }
            if (output != null) {
                output_length = output.length;
            }
            else if (result_code[0] >= 0) {
                result_code[0] = -1030;
            }

            if (result_code[0] < 0 ) {
                output_length = result_code[0];
            }
            if (output_length >= 0) {
                trpc_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                output_index += 4;
                fpos1 = 0;
                if (prefices_dimension_1_size == null) {
                    if (output[output_index++] != 0) {
                        fpos1 += 4;
                        output_index += fpos1;
                    }
                    fpos1 = 0;
                }
                else {
                    if (output[output_index++] == 0) {
                        prefices_dimension_1_size = null;
                    }
                    else {
                        prefices_dimension_1_size[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, serv_handle, trpc_encryption);
                        output_index += 4;
                        // Each entry takes at least one byte of the remaining reply, so a count
                        // above the remaining length (or a negative count) cannot be valid. Such a
                        // count is reset to 0 and reported as -3, so that no oversized array is
                        // allocated.
                        if ((prefices_dimension_1_size[0] < 0) || (prefices_dimension_1_size[0] > output_length - output_index)) {
                            System.err.println("SPOT_getPrefices: ERROR: prefices size " + prefices_dimension_1_size[0] + " exceeds output_length " + output_length);
                            prefices_dimension_1_size[0] = 0;
                            trpc_result = -3;
                        }
                    }
                }

                if (prefices == null) {
                    if (output[output_index++] != 0) {
                        for (int i = 0; i < prefices_dimension_1_size[0]; i++) {
                            // Before protocol 2, entries carry no presence tag and are all treated
                            // as present.
                            if (trpc_version >= 2)
                                trailer = output[output_index++];
                            else
                                trailer = start_of_node;
                            if (trailer != 0) {
                                int[] string_length = new int[1];
                                EFRPCUtility.bufferToString(output, output_index, null_terminate, trpc_version, serv_handle, string_length, trpc_encryption);
                                output_index += string_length[0];
                            }
                        }
                    }
                }
                else {
                    if (output[output_index++] != 0) {
                        if (prefices_dimension_1_size[0] <= 0) {
                            prefices[0] = null;
                        }
                        else {
                            // The caller's outer array receives a new inner array sized to the
                            // count. A count of 0 yields null rather than an empty array.
                            prefices[0] = new byte[prefices_dimension_1_size[0]][];
                        }
                        for (int i = 0; i < prefices_dimension_1_size[0]; i++) {
                        }
                        for (int i = 0; i < prefices_dimension_1_size[0]; i++) {
                            if (trpc_version >= 2)
                                trailer = output[output_index++];
                            else {
                                trailer = start_of_node;
                            }
                            if (trailer == 0) {
                                prefices[0][i] = null;
                            }
                            else {
                                int[] string_length = new int[1];
                                // bufferToString reports the number of bytes it consumed through
                                // string_length, and the read position advances by exactly that amount.
                                prefices[0][i] = EFRPCUtility.bufferToString(output, output_index, null_terminate, trpc_version, serv_handle, string_length, trpc_encryption);
                                output_index += string_length[0];
                            }
                        }
                    }
                    else {
                        // A zero section flag from the server leaves the caller with null in
                        // prefices[0].
                        prefices[0] = null;
                    }
                }
                if (output_index != output_length) {
                    System.err.println("SPOT_getPrefices: ERROR: output_index " + output_index + " != output_length " + output_length);
                    trpc_result = -3;
                }
            }
        }
        return trpc_result;
    }



    /**
     * Same dispatch as SPOT_getSuffices. Without a ticket the call blocks, or uses the bridge
     * directly in backwards mode; with a ticket it is queued and 0 is returned immediately.
     */
    public int SPOT_getPrefices(
            HarmonySessionHandle spot_handle,
            byte spot_prefices[][][],
            int spot_prefices_dimension_1_size[],
            HarmonyNBTicket nbticket)
    {
        /* spot_prefices[][] is a 1D string array passed in by user (input)
         * spot_prefices_dimension_1_size[] is output
         */
        int retval = 0;
        int trpc_use_backwards = 0;
        int trpc_errno = 0;

        /* if we're going backwards - use the backwards thunk */
        if (spot_handle.server_handle != null
                && spot_handle.server_handle.backwards) {
            trpc_use_backwards = 1;
        }

        if (0 == trpc_errno) {
            if (null == nbticket) {
                if (trpc_use_backwards != 0) {
                    retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI()
                            .SPOT_getPrefices(spot_handle, spot_prefices,
                                    spot_prefices_dimension_1_size, nbticket);
                } else {
                    HarmonyNBTicket over_nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_SPOT_getPrefices over_nonblocking_thread = new trpc_nonblocking_SPOT_getPrefices(
                            this, spot_handle, spot_prefices,
                            spot_prefices_dimension_1_size, over_nbticket, trpc_use_backwards);
                    over_nonblocking_thread.start();

                    // Block - so the user doesn't have to worry about
                    // external threads!
                    over_nbticket.block();
                    over_nbticket.cancel();

                    double trpc_percent_progress[] = new double[1];
                    int trpc_progress_a[] = new int[1];
                    int trpc_progress_b[] = new int[1];

                    over_nbticket.check_progress(trpc_percent_progress,
                            trpc_progress_a, trpc_progress_b);
                    // The worker's status is read back from the third progress slot.
                    retval = trpc_progress_b[0];
                }
            } else {
                retval = 0;

                nbticket.server_handle = spot_handle.server_handle;

                trpc_nonblocking_SPOT_getPrefices over_nonblocking_thread = new trpc_nonblocking_SPOT_getPrefices(
                        this, spot_handle, spot_prefices,
                        spot_prefices_dimension_1_size, nbticket, trpc_use_backwards);
                // Queued on the server handle; the result arrives through the caller's ticket.
                spot_handle.server_handle.addFunction(over_nonblocking_thread);
            }
        }
        return retval;
    }

    public int trpc_blocking_SPOT_getSuffices(HarmonySessionHandle spot_handle,
            byte spot_suffices[][][], int spot_suffices_dimension_1_size[],
            HarmonyNBTicket nbticket)
    {
        /* spot_suffices is a 1D binary(has nulls) array passed in by user
         * spot_suffices_dimension_1_size is output
         */
        int i, input_length = 0, output_length = 0;
        int input_index = 0, output_index = 0;
        byte[] input_tbuf = null, output_tbuf = null;
        byte sub_byte = 16;
        int trpc_errno = 0;
        /* if the first parameter is a sub_object and the handle is null,
         * just return ... without doing anything */
        HarmonyServerHandle sub_token_serverhandle = spot_handle.server_handle;
        // With no server handle nothing is sent, and 0 is returned.
        if (spot_handle.server_handle == null) {
            return trpc_errno;
        }

        /* mutex keeps the fish_counter from getting mixed up */
        synchronized (sub_token_serverhandle.fish_state_mutex)
        {
            long in_fish_counter =
                EFRPCUtility.getFishCounter(sub_token_serverhandle);
            int trpc_version = spot_handle.server_handle.trpc_version;
            int my_encrytion =
                spot_handle.server_handle.encrypt;
            boolean my_zero_terminator =
                spot_handle.server_handle.zero_terminator;

            // The request is 6 bytes: two presence bytes, one per output pointer, then the 4-byte
            // secure handle.
            input_length++; // spot_suffices_dimension_1_size[] pointer
            input_length++; // spot_suffices

            int skip_bytes = 0;

            skip_bytes += 4; // secure_handle
            input_length += skip_bytes;
            if (input_length > 0) input_tbuf = new byte[input_length];

            // 16 marks a present pointer, 0 a null one
            if (spot_suffices_dimension_1_size == null) {
                input_tbuf[input_index++] = 0;
            } else {
                input_tbuf[input_index++] = 16;
            }
            if (spot_suffices == null) {
                input_tbuf[input_index++] = 0;
            } else {
                input_tbuf[input_index++] = 16;
            }

            // int32ToBuffer is given the version, handle and encryption setting, so the byte form
            // of the secure handle depends on the session.
            EFRPCUtility.int32ToBuffer(input_tbuf, input_index,
                spot_handle.secure_handle, trpc_version,
                sub_token_serverhandle, my_encrytion);
            input_index += 4;

            // A mismatch here is only logged and the call still goes out.
            if (input_index != input_length) {
                System.err.println("SPOT_getSuffices: ERROR: input_index " +
                    input_index + " != input_length " + input_length);
            }

            int trpc_checked_errno[] = new int[1];
            trpc_checked_errno[0] = 0;

            int trpc_errno_inject = 0;
            if (trpc_errno_inject != 0) {
                trpc_checked_errno[0] = -89;
                output_tbuf = null;
            }

            // Check if we're not connected
            if (null == spot_handle.server_handle.m_socket) {
                // Without a socket there is nothing to call; -88 means not connected.
                trpc_checked_errno[0] = -88;
                output_tbuf = null;
            }

            // if all is well - make the call
            if (0 == trpc_checked_errno[0]) {
                // Protocol version 1, subversion 10 for this call, with the handle's own timeout.
                output_tbuf = spot_handle.server_handle.m_socket.trpc_call(
                    "SPOT_getSuffices", input_tbuf, trpc_checked_errno,
                    trpc_version,
                    1 /* vers */,
                    10  /* subv */,
                    spot_handle.server_handle.timeout,
                    0, in_fish_counter, nbticket);
            }

            if (output_tbuf != null) {
                output_length = output_tbuf.length;
            } else {
                // A null reply with no error code from the transport is still a failure; -1030
                // marks it.
                if (trpc_checked_errno[0] >= 0) {
                    trpc_checked_errno[0] = -1030;
                }
            }

            // A negative code stands in for the reply length, so the parse block below is skipped.
            if (trpc_checked_errno[0] < 0) { // check for send error
                output_length = trpc_checked_errno[0];
            }

            if (output_length >= 0) { // check for sent bytes
                // The reply opens with a 4-byte status word, which becomes the return value unless
                // the reply fails to parse.
                trpc_errno = EFRPCUtility.bufferToint32(output_tbuf,
                    output_index, trpc_version,
                    sub_token_serverhandle, my_encrytion);
                output_index += 4;

                // Reply layout after the status: a presence byte, then a 4-byte count only if that
                // byte is non-zero.
                if (spot_suffices_dimension_1_size != null) {
                    if (output_tbuf[output_index++] == 0) {
                        // Only the local reference is cleared here, so the caller's array keeps
                        // whatever it held before.
                        spot_suffices_dimension_1_size = null;
                    } else {
                        spot_suffices_dimension_1_size[0] =
                            EFRPCUtility.bufferToint32(output_tbuf, output_index,
                            trpc_version, sub_token_serverhandle, my_encrytion);
                        output_index += 4;
                        // every element takes at least one byte of the reply
                        if (spot_suffices_dimension_1_size[0] > output_length - output_index) {
                            System.err.println("SPOT_getSuffices: ERROR: element count " +
                                spot_suffices_dimension_1_size[0] + " exceeds remaining output " +
                                (output_length - output_index));
                            return -3;
                        }
                    }
                } else if (output_tbuf[output_index++] != 0) {
                    output_index += 4;
                }

                // Next comes a presence byte for the array itself, then one entry per counted
                // element.
                if (spot_suffices != null) {
                    if (output_tbuf[output_index++] != 0) {
                        // Zero or a negative count leaves the caller's slot null instead of an
                        // empty array.
                        if (spot_suffices_dimension_1_size[0] <=0) {
                            spot_suffices[0] = null;
                        } else {
                            spot_suffices[0] = new byte[spot_suffices_dimension_1_size[0]][];
                        }
                        for (i=0; i<spot_suffices_dimension_1_size[0]; i++) {
                        }
                        for (i=0; i<spot_suffices_dimension_1_size[0]; i++) {
                            // From protocol version 2 on, each element carries its own presence
                            // byte. Before that, sub_byte keeps its initial 16, so every element
                            // is read as present.
                            if (trpc_version >= 2) {
                                sub_byte = output_tbuf[output_index++];
                            }
                            if (0 == sub_byte) {
                                spot_suffices[0][i]  = null;
                            } else {
                            	int[] strlen_extra = new int[1];
                            	// The string length varies with the zero-terminator and encryption
                            	// settings of the handle, so the index advances by the consumed
                            	// length reported in strlen_extra.
                            	byte[] strTemp = EFRPCUtility.bufferToString(output_tbuf,
                                         output_index, my_zero_terminator, trpc_version,
                                         sub_token_serverhandle, strlen_extra, my_encrytion);
                            	spot_suffices[0][i] = strTemp;
                            	output_index += strlen_extra[0];
                            }
                        }
                    } else {
                        spot_suffices[0] = null;
                    }
                } else if (output_tbuf[output_index++] != 0) {
                    for (i=0; i<spot_suffices_dimension_1_size[0]; i++) {
                        if (trpc_version >= 2) {
                            sub_byte = output_tbuf[output_index++];
                        }
                        if (0 != sub_byte) {
                        	int[] strlen_extra = new int[1];
                        	EFRPCUtility.bufferToString(output_tbuf, output_index, my_zero_terminator, trpc_version, sub_token_serverhandle, strlen_extra, my_encrytion);
                            output_index += strlen_extra[0];
                        }
                    }
                }

                // The whole reply must be consumed exactly; leftover or overrun bytes mean the
                // layout was misread, and the status becomes -3.
                if (output_index != output_length) {
                    System.err.println("SPOT_getSuffices: ERROR: output_index " + output_index +
                        " != output_length " + output_length);
                    trpc_errno = -3;
                }
            }


        } // mutex

        return trpc_errno;
    }


    /**
     * Worker thread for one SPOT_getSuffices call. It either does the blocking RPC or goes through
     * the bridge, then reports the result on the ticket.
     */
    public static class trpc_nonblocking_SPOT_getSuffices extends Thread
    {
    	private final HarmonyCOLORAPI owner;

            HarmonySessionHandle spot_handle;
            byte spot_suffices[][][];
            int spot_suffices_dimension_1_size[];
            HarmonyNBTicket nbticket;
            int trpc_use_backwards;

        public trpc_nonblocking_SPOT_getSuffices(HarmonyCOLORAPI _owner,
            HarmonySessionHandle spot_handle,
            byte spot_suffices[][][],
            int spot_suffices_dimension_1_size[],
            HarmonyNBTicket nbticket,
            int trpc_use_backwards)
        {
            super("trpc_nonblocking_SPOT_getSuffices_thread");

            owner = _owner;

            this.spot_handle = spot_handle;
            this.spot_suffices = spot_suffices;
            this.spot_suffices_dimension_1_size = spot_suffices_dimension_1_size;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * References are dropped after the call, so a queued or finished thread object no longer
         * holds the caller's arrays or session.
         */
        public void free()
        {

            spot_handle = null;
            spot_suffices = null;

            nbticket = null;
        }

        public void run()
        {

            int new_error = 0;
            int trpc_retval;

            if (0 == trpc_use_backwards ) {
                trpc_retval = owner.trpc_blocking_SPOT_getSuffices( spot_handle,
                    spot_suffices,
                    spot_suffices_dimension_1_size,
                    nbticket);
            } else {
                trpc_retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI().SPOT_getSuffices( spot_handle,
                    spot_suffices,
                    spot_suffices_dimension_1_size,
                    nbticket);
            }

            // The result reaches the caller only through finished() on the ticket; the thread
            // itself returns nothing.
            if (nbticket != null) nbticket.finished(trpc_retval);
            this.free();
        }
    } // trpc_nonblocking_SPOT_getSuffices class

    /**
     * With no ticket the call is synchronous and returns the status. With a ticket it is queued on
     * the server handle and 0 is returned at once; the real status arrives on the ticket.
     */
    public int SPOT_getSuffices(
        HarmonySessionHandle spot_handle,
        byte spot_suffices[][][],
        int spot_suffices_dimension_1_size[],
        HarmonyNBTicket nbticket)
    {
        /* spot_suffices[][] is a 1D string array passed in by user (input)
         * spot_suffices_dimension_1_size[] is output
         */
        int retval = 0;
        int trpc_use_backwards = 0;
        int trpc_errno = 0;

        /* if we're going backwards - use the backwards thunk */
        if (spot_handle.server_handle != null &&
            spot_handle.server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }

        if (0 == trpc_errno) {
            if (null == nbticket) {
                if (trpc_use_backwards != 0) {

                    // In backwards mode the bridge is called directly on the caller's thread, with
                    // no worker.
                    retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI().SPOT_getSuffices(spot_handle,
                        spot_suffices,
                        spot_suffices_dimension_1_size,
                        nbticket);
                } else {
                    // A private ticket lets the synchronous path reuse the worker thread and wait
                    // for it here.
                    HarmonyNBTicket over_nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_SPOT_getSuffices over_nonblocking_thread =
                        new trpc_nonblocking_SPOT_getSuffices(this,
                        spot_handle,
                        spot_suffices,
                        spot_suffices_dimension_1_size,
                        over_nbticket,
                        trpc_use_backwards);
                    over_nonblocking_thread.start();

                    // Block - so the user doesn't have to worry about external threads!
                    over_nbticket.block();
                    over_nbticket.cancel();

                    double trpc_percent_progress[] = new double[1];
                    int trpc_progress_a[] = new int[1];
                    int trpc_progress_b[] = new int[1];

                    over_nbticket.check_progress(trpc_percent_progress,
                        trpc_progress_a, trpc_progress_b);
                    // The worker's status comes back through the third progress slot of the
                    // ticket.
                    retval = trpc_progress_b[0];
                }
            } else {
                retval = 0;

                // The ticket is tied to the server handle before queueing, so it refers to the
                // same connection the call will use.
                nbticket.server_handle = spot_handle.server_handle;

                trpc_nonblocking_SPOT_getSuffices over_nonblocking_thread =
                    new trpc_nonblocking_SPOT_getSuffices(this,
                    spot_handle,
                    spot_suffices,
                    spot_suffices_dimension_1_size,
                    nbticket,
                    trpc_use_backwards);

                // The thread is handed to the server handle instead of started here, so the handle
                // decides when it runs.
                spot_handle.server_handle.addFunction(over_nonblocking_thread);
            }
        }
        return retval;
    }


    /**
     * Sends one zero-terminated byte string and gets back only a 4-byte status.
     */
    public int trpc_blocking_SPOT_setPrefix(
			HarmonySessionHandle spot_handle, byte[] spot_prefix,
			HarmonyNBTicket nbticket) {

		int input_length = 0, output_length = 0;
		int input_index = 0, output_index = 0;
		byte[] input_tbuf = null, output_tbuf = null;
		int trpc_errno = 0;
		int sub_byte = 16;
		/* if the first parameter is a sub_object and the handle is null,
		 * just return ... without doing anything */
		HarmonyServerHandle sub_token_serverhandle = spot_handle.server_handle;
		if (spot_handle.server_handle == null)
			return trpc_errno;

		/* mutex keeps the fish_counter from getting mixed up */
		synchronized (sub_token_serverhandle.fish_state_mutex) {
			long in_fish_counter = EFRPCUtility
					.getFishCounter(sub_token_serverhandle);
			int trpc_version = spot_handle.server_handle.trpc_version;
			int my_encrytion = spot_handle.server_handle.encrypt;
			boolean my_zero_terminator = spot_handle.server_handle.zero_terminator;

			// Length is 4 for the secure handle plus 1 presence byte, plus the string and its
			// terminator when given. "ABC" gives 4 + 1 + 3 + 1 = 9 bytes.
			int skip_bytes = 0;

			skip_bytes += 4; // secure_handle
			input_length += skip_bytes;

			input_length++; // prefix pointer

			
			if (spot_prefix != null) {
				// bytestrlen counts up to the first zero byte, so anything after an embedded zero
				// is not sent.
				input_length += EFRPCUtility.bytestrlen(spot_prefix) + 1;
			}
			
			if (input_length > 0)
				input_tbuf = new byte[input_length];

			// Write order is presence byte, string bytes, terminator, then the secure handle last,
			// even though the handle was counted first.
			if (spot_prefix != null) {
				input_tbuf[input_index++] = 16;
				int ln_byte = EFRPCUtility.bytestrlen(spot_prefix);
				System.arraycopy(spot_prefix, 0, input_tbuf, input_index,
						ln_byte);
				// From version 10 with encryption set to 1, the terminator is written before the
				// loop so that it is encrypted along with the string.
				if (trpc_version >= 10 && my_encrytion == 1) {
					input_tbuf[input_index + ln_byte] = (byte) 0;
					for (int lk = input_index; lk < input_index + ln_byte
							+ (1); lk++) {
						input_tbuf[lk] = EFRPCUtility.encryptByte(
								input_tbuf[lk], sub_token_serverhandle);
					}
					input_index += ln_byte + (1);
				} else {
					// Otherwise the string is copied as is and followed by a plain zero byte.
					input_index += ln_byte;
					input_tbuf[input_index++] = 0;
				}
			} else {
				// A null prefix is sent as a single zero presence byte with no string.
				input_tbuf[input_index++] = 0;
			}

			EFRPCUtility.int32ToBuffer(input_tbuf, input_index,
					spot_handle.secure_handle, trpc_version,
					sub_token_serverhandle, my_encrytion);
			input_index += 4;

			if (input_index != input_length) {
				System.err.println("SPOT_setPrefix: ERROR: input_index "
						+ input_index + " != input_length " + input_length);
			}

			int trpc_checked_errno[] = new int[1];
			trpc_checked_errno[0] = 0;

			int trpc_errno_inject = 0;
			if (trpc_errno_inject != 0) {
				trpc_checked_errno[0] = -89;
				output_tbuf = null;
			}

			// Check if we're not connected
			if (null == spot_handle.server_handle.m_socket) {
				trpc_checked_errno[0] = -88;
				output_tbuf = null;
			}

			// if all is well - make the call
			if (0 == trpc_checked_errno[0]) {
				output_tbuf = spot_handle.server_handle.m_socket.trpc_call(
						"SPOT_setPrefix", input_tbuf, trpc_checked_errno,
						trpc_version, 1, 10,
						spot_handle.server_handle.timeout, 0, in_fish_counter,
						nbticket);
			}

			if (output_tbuf != null) {
				output_length = output_tbuf.length;
			} else {
				if (trpc_checked_errno[0] >= 0) {
					trpc_checked_errno[0] = -1030;
				}
			}

			if (trpc_checked_errno[0] < 0) { // check for send error
				output_length = trpc_checked_errno[0];
			}

			// The reply must be exactly the 4-byte status word; any other length gives -3.
			if (output_length >= 0) { // check for sent bytes
				trpc_errno = EFRPCUtility.bufferToint32(output_tbuf, output_index,
						trpc_version, sub_token_serverhandle, my_encrytion);
				output_index += 4;

				if (output_index != output_length) {
					System.err.println("SPOT_setPrefix: ERROR: output_index "
							+ output_index + " != output_length "
							+ output_length);
					trpc_errno = -3;
				}
			}
		} // mutex

		return trpc_errno;
	}


    /**
     * Worker thread for one SPOT_setPrefix call, blocking RPC or bridge, with the result reported
     * on the ticket.
     */
    public static class trpc_nonblocking_SPOT_setPrefix extends Thread
    {
    	private final HarmonyCOLORAPI owner;

            HarmonySessionHandle spot_handle;
            byte spot_prefix[];
            HarmonyNBTicket nbticket;
            int trpc_use_backwards;

        public trpc_nonblocking_SPOT_setPrefix(HarmonyCOLORAPI _owner,
            HarmonySessionHandle spot_handle,
            byte spot_prefix[],
            HarmonyNBTicket nbticket,
            int trpc_use_backwards)
        {
            super("trpc_nonblocking_SPOT_setPrefix_thread");

            owner = _owner;

            this.spot_handle = spot_handle;
            this.spot_prefix = spot_prefix;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {

            spot_handle = null;
            spot_prefix = null;
            nbticket = null;
        }

        public void run()
        {

            int new_error = 0;
            int trpc_retval;

            if (0 == trpc_use_backwards ) {
                trpc_retval = owner.trpc_blocking_SPOT_setPrefix( spot_handle,
                    spot_prefix,
                    nbticket);
            } else {
                trpc_retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI().SPOT_setPrefix( spot_handle,
                    spot_prefix,
                    nbticket);
            }

            if (nbticket != null) nbticket.finished(trpc_retval);
            this.free();
        }
    } // trpc_nonblocking_SPOT_setPrefix class

    /**
     * Without a ticket the call is synchronous; with one it is queued on the server handle and 0
     * is returned immediately.
     */
    public int SPOT_setPrefix(
        HarmonySessionHandle spot_handle,
        byte spot_prefix[],
        HarmonyNBTicket nbticket)
    {
        /* spot_prefix[] is a zero-terminated byte string passed in by user (input)
         */
        int retval = 0;
        int trpc_use_backwards = 0;
        int trpc_errno = 0;

        /* if we're going backwards - use the backwards thunk */
        if (spot_handle.server_handle != null &&
            spot_handle.server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }

        if (0 == trpc_errno) {
            if (null == nbticket) {
                if (trpc_use_backwards != 0) {

                    retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI().SPOT_setPrefix(spot_handle,
                        spot_prefix,
                        nbticket);
                } else {
                    HarmonyNBTicket over_nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_SPOT_setPrefix over_nonblocking_thread =
                        new trpc_nonblocking_SPOT_setPrefix(this,
                        spot_handle,
                        spot_prefix,
                        over_nbticket,
                        trpc_use_backwards);
                    over_nonblocking_thread.start();

                    // Block - so the user doesn't have to worry about external threads!
                    over_nbticket.block();
                    over_nbticket.cancel();

                    double trpc_percent_progress[] = new double[1];
                    int trpc_progress_a[] = new int[1];
                    int trpc_progress_b[] = new int[1];

                    over_nbticket.check_progress(trpc_percent_progress,
                        trpc_progress_a, trpc_progress_b);
                    // The status comes back in the third progress slot of the private ticket.
                    retval = trpc_progress_b[0];
                }
            } else {
                retval = 0;

                nbticket.server_handle = spot_handle.server_handle;

                trpc_nonblocking_SPOT_setPrefix over_nonblocking_thread =
                    new trpc_nonblocking_SPOT_setPrefix(this,
                    spot_handle,
                    spot_prefix,
                    nbticket,
                    trpc_use_backwards);

                // The result is delivered later through finished() on the caller's ticket.
                spot_handle.server_handle.addFunction(over_nonblocking_thread);
            }
        }
        return retval;
    }


    /**
     * Same wire format as SPOT_setPrefix under the SPOT_setSuffix name: presence byte,
     * zero-terminated string, secure handle, and a reply that is only a status.
     */
    public int trpc_blocking_SPOT_setSuffix(
			HarmonySessionHandle spot_handle, byte[] spot_suffix,
			HarmonyNBTicket nbticket) {

		int input_length = 0, output_length = 0;
		int input_index = 0, output_index = 0;
		byte[] input_tbuf = null, output_tbuf = null;
		int trpc_errno = 0;
		int sub_byte = 16;
		/* if the first parameter is a sub_object and the handle is null,
		 * just return ... without doing anything */
		HarmonyServerHandle sub_token_serverhandle = spot_handle.server_handle;
		if (spot_handle.server_handle == null)
			return trpc_errno;

		/* mutex keeps the fish_counter from getting mixed up */
		synchronized (sub_token_serverhandle.fish_state_mutex) {
			long in_fish_counter = EFRPCUtility
					.getFishCounter(sub_token_serverhandle);
			int trpc_version = spot_handle.server_handle.trpc_version;
			int my_encrytion = spot_handle.server_handle.encrypt;
			boolean my_zero_terminator = spot_handle.server_handle.zero_terminator;

			int skip_bytes = 0;

			skip_bytes += 4; // secure_handle
			input_length += skip_bytes;

			input_length++; // suffix pointer

			
			if (spot_suffix != null) {
				input_length += EFRPCUtility.bytestrlen(spot_suffix) + 1;
			}
			
			if (input_length > 0)
				input_tbuf = new byte[input_length];

			if (spot_suffix != null) {
				input_tbuf[input_index++] = 16;
				int ln_byte = EFRPCUtility.bytestrlen(spot_suffix);
				System.arraycopy(spot_suffix, 0, input_tbuf, input_index,
						ln_byte);
				// The terminator is encrypted with the string only from version 10 with encryption
				// set to 1.
				if (trpc_version >= 10 && my_encrytion == 1) {
					input_tbuf[input_index + ln_byte] = (byte) 0;
					for (int lk = input_index; lk < input_index + ln_byte
							+ (1); lk++) {
						input_tbuf[lk] = EFRPCUtility.encryptByte(
								input_tbuf[lk], sub_token_serverhandle);
					}
					input_index += ln_byte + (1);
				} else {
					input_index += ln_byte;
					input_tbuf[input_index++] = 0;
				}
			} else {
				input_tbuf[input_index++] = 0;
			}

			EFRPCUtility.int32ToBuffer(input_tbuf, input_index,
					spot_handle.secure_handle, trpc_version,
					sub_token_serverhandle, my_encrytion);
			input_index += 4;

			if (input_index != input_length) {
				System.err.println("SPOT_setSuffix: ERROR: input_index "
						+ input_index + " != input_length " + input_length);
			}

			int trpc_checked_errno[] = new int[1];
			trpc_checked_errno[0] = 0;

			int trpc_errno_inject = 0;
			if (trpc_errno_inject != 0) {
				trpc_checked_errno[0] = -89;
				output_tbuf = null;
			}

			// Check if we're not connected
			if (null == spot_handle.server_handle.m_socket) {
				trpc_checked_errno[0] = -88;
				output_tbuf = null;
			}

			// if all is well - make the call
			if (0 == trpc_checked_errno[0]) {
				output_tbuf = spot_handle.server_handle.m_socket.trpc_call(
						"SPOT_setSuffix", input_tbuf, trpc_checked_errno,
						trpc_version, 1, 10,
						spot_handle.server_handle.timeout, 0, in_fish_counter,
						nbticket);
			}

			if (output_tbuf != null) {
				output_length = output_tbuf.length;
			} else {
				if (trpc_checked_errno[0] >= 0) {
					trpc_checked_errno[0] = -1030;
				}
			}

			if (trpc_checked_errno[0] < 0) { // check for send error
				output_length = trpc_checked_errno[0];
			}

			// Any reply length other than 4 gives -3.
			if (output_length >= 0) { // check for sent bytes
				trpc_errno = EFRPCUtility.bufferToint32(output_tbuf, output_index,
						trpc_version, sub_token_serverhandle, my_encrytion);
				output_index += 4;

				if (output_index != output_length) {
					System.err.println("SPOT_setSuffix: ERROR: output_index "
							+ output_index + " != output_length "
							+ output_length);
					trpc_errno = -3;
				}
			}
		} // mutex

		return trpc_errno;
	}


    /**
     * Worker thread for one SPOT_setSuffix call; it reports the result on the ticket and then
     * drops its references.
     */
    public static class trpc_nonblocking_SPOT_setSuffix extends Thread
    {
    	private final HarmonyCOLORAPI owner;

            HarmonySessionHandle spot_handle;
            byte spot_suffix[];
            HarmonyNBTicket nbticket;
            int trpc_use_backwards;

        public trpc_nonblocking_SPOT_setSuffix(HarmonyCOLORAPI _owner,
            HarmonySessionHandle spot_handle,
            byte spot_suffix[],
            HarmonyNBTicket nbticket,
            int trpc_use_backwards)
        {
            super("trpc_nonblocking_SPOT_setSuffix_thread");

            owner = _owner;

            this.spot_handle = spot_handle;
            this.spot_suffix = spot_suffix;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free()
        {

            spot_handle = null;
            spot_suffix = null;
            nbticket = null;
        }

        public void run()
        {

            int new_error = 0;
            int trpc_retval;

            if (0 == trpc_use_backwards ) {
                trpc_retval = owner.trpc_blocking_SPOT_setSuffix( spot_handle,
                    spot_suffix,
                    nbticket);
            } else {
                trpc_retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI().SPOT_setSuffix( spot_handle,
                    spot_suffix,
                    nbticket);
            }

            if (nbticket != null) nbticket.finished(trpc_retval);
            this.free();
        }
    } // trpc_nonblocking_SPOT_setSuffix class

    /**
     * Synchronous without a ticket and queued with one, in which case 0 is returned before the
     * call runs.
     */
    public int SPOT_setSuffix(
        HarmonySessionHandle spot_handle,
        byte spot_suffix[],
        HarmonyNBTicket nbticket)
    {
        /* spot_suffix[] is a zero-terminated byte string passed in by user (input)
         */
        int retval = 0;
        int trpc_use_backwards = 0;
        int trpc_errno = 0;

        /* if we're going backwards - use the backwards thunk */
        if (spot_handle.server_handle != null &&
            spot_handle.server_handle.backwards)
        {
            trpc_use_backwards = 1;
        }

        if (0 == trpc_errno) {
            if (null == nbticket) {
                if (trpc_use_backwards != 0) {

                    retval = new com.brirolor.harmony_bridge.BridgeCOLORAPI().SPOT_setSuffix(spot_handle,
                        spot_suffix,
                        nbticket);
                } else {
                    HarmonyNBTicket over_nbticket = new HarmonyNBTicket();

                    trpc_nonblocking_SPOT_setSuffix over_nonblocking_thread =
                        new trpc_nonblocking_SPOT_setSuffix(this,
                        spot_handle,
                        spot_suffix,
                        over_nbticket,
                        trpc_use_backwards);
                    over_nonblocking_thread.start();

                    // Block - so the user doesn't have to worry about external threads!
                    over_nbticket.block();
                    over_nbticket.cancel();

                    double trpc_percent_progress[] = new double[1];
                    int trpc_progress_a[] = new int[1];
                    int trpc_progress_b[] = new int[1];

                    over_nbticket.check_progress(trpc_percent_progress,
                        trpc_progress_a, trpc_progress_b);
                    // The worker's status is taken from the third progress slot.
                    retval = trpc_progress_b[0];
                }
            } else {
                retval = 0;

                nbticket.server_handle = spot_handle.server_handle;

                trpc_nonblocking_SPOT_setSuffix over_nonblocking_thread =
                    new trpc_nonblocking_SPOT_setSuffix(this,
                    spot_handle,
                    spot_suffix,
                    nbticket,
                    trpc_use_backwards);

                spot_handle.server_handle.addFunction(over_nonblocking_thread);
            }
        }
        return retval;
    }



  /**
   * Get the swatch count.
   * @param spot_handle handle for a valid SPOT connection
   * @param count upon return, set to the count.
   * @param nbticket optional object used to track the status of a non-blocking call.
   * Supply null parameter if not needed.
   * @return 0 if successful
   */

  public int trpc_blocking_SPOT_getColorCount(HarmonySessionHandle spot_handle, long[] count, HarmonyNBTicket nbticket)
  {
  	byte[] input_buffer = null;
  	byte[] output_buffer = null;
  	int input_index, input_length, output_index, output_length = 0;
  	int return_value = 0;
  	int eN = 0;

  // get the server handle , place the lock, and make sure it is not NULL
  // before moving on.
  HarmonyServerHandle server_handle = spot_handle.server_handle;

  if ((spot_handle.server_handle != null))
  {
    // The lock on fish_state_mutex covers reading the counter, building the request and the whole
    // round trip, so two calls on one server handle cannot interleave their counters or replies.
    synchronized(server_handle.fish_state_mutex)
    {
      // The counter is taken inside the lock so it matches the request sent under that same lock.
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = spot_handle.server_handle.trpc_version;

      int is_encrypted = spot_handle.server_handle.encrypt;

      boolean zero_terminator = spot_handle.server_handle.zero_terminator;
      //calculate INPUT length
      //for the secure_info
      input_length = 4;
      //first byte to say if non null.
      input_length ++;

      //malloc the complete input buffer all in one shot.
      if (input_length > 0)
        input_buffer=new byte[input_length];

      input_index = 0;
      //flag byte saying whether count was supplied.
      if (count == null)
        input_buffer[input_index ++ ] = 0;
      else
        input_buffer[input_index ++ ] = 16;
      //insert the secure_info.
      EFRPCUtility.int32ToBuffer(input_buffer,input_index,spot_handle.secure_handle, trpc_version, server_handle, is_encrypted);

      // Every 32-bit field occupies 4 bytes, e.g. flag plus secure handle gives 1 + 4 = 5 bytes,
      // the input_length set above.
      input_index += 4;

      // A mismatch only prints a message; the request is still sent.
      if (input_index != input_length)
        System.err.println("SPOT_getColorCount: ERROR: input_index " + input_index + " != input_length " + input_length);

  // BEGIN TRPC STUFF
      int[] trpc_status = new int[1];
      trpc_status[0] = 0;
      // Status -89 or -88 prevents the socket call, and the negative status then becomes
      // output_length so no reply parsing happens.
      if (eN != 0) {
        trpc_status[0] = -89;
        output_buffer = null;
      }
      if (spot_handle.server_handle.m_socket == null) {
        trpc_status[0] = -88;
        output_buffer = null;
      }
      if (trpc_status[0] == 0) {
        output_buffer = spot_handle.server_handle.m_socket.trpc_call("SPOT_getColorCount",input_buffer,trpc_status,trpc_version,1,10,spot_handle.server_handle.timeout,0,fish_counter,nbticket);
      }
      // A null reply with a non-negative status is turned into -1030, so parsing is skipped
      // whenever no buffer exists.
      if (output_buffer != null)
        output_length = output_buffer.length;
      else
     if (trpc_status[0] >= 0) // no buffer came back but no error was reported either
        trpc_status[0] = -1030;
      if (trpc_status[0] < 0) 
        output_length = trpc_status[0];
      // Only a non-negative length reaches the parsing block; on a transport failure return_value
      // stays 0.
      if (output_length >= 0) {
  // END TRPC STUFF  
        output_index = 0;

        // get the value returned from the call
        return_value =EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,is_encrypted);

        output_index += 4;

        //Now store the out data into the variables which are passed in by reference.
        //do first the pointers to simple types and void ones .
        if (count != null)
        {
          // The server sends its own presence byte; only when it is non-zero do 4 value bytes
          // follow.
          if (output_buffer[output_index ++] != 0)
          {
            count[0]=EFRPCUtility.bufferTouint32(output_buffer,output_index,trpc_version,server_handle,is_encrypted);
            output_index += 4;
          }
          else
            count=null;
        }
        else
        {
          // Even when the caller passed no holder, a present value is skipped so later fields stay
          // aligned.
          if (output_buffer[output_index ++] != 0)
            output_index += 4;
        }

     // Any leftover or overrun bytes turn the result into -3 even if the server reported success.
     if (output_index != output_length )
     {
        System.err.println("SPOT_getColorCount: ERROR: output_index " + output_index + " != output_length " + output_length);
        return_value = -3;
     }

     	} 
    }
  }
  else
    return_value = 0;
  return return_value;
}


/**
 * Worker that runs one getColorCount call on its own thread and reports the result through the
 * ticket.
 */
public static class trpc_nonblocking_SPOT_getColorCount extends Thread
{
	
	private final HarmonyCOLORAPI calling_class; 
  HarmonySessionHandle spot_handle;
  long[] count;
  HarmonyNBTicket nbticket;
  int trpc_use_backwards;
  public trpc_nonblocking_SPOT_getColorCount(HarmonyCOLORAPI calling_object,HarmonySessionHandle spot_handle_,long[] count_,HarmonyNBTicket nbticket_,int use_backwards)
  {
      super("trpc_nonblocking_SPOT_getColorCount_thread");
    calling_class =calling_object;
    spot_handle = spot_handle_;
    count = count_;
    nbticket = nbticket_;
    trpc_use_backwards = use_backwards;
  }
  public void free()
  {
    spot_handle = null;
    nbticket = null;   
  }
  public void run()
  {
    int return_value = 0;

    // With use_backwards set the call goes through BridgeCOLORAPI instead of the trpc path.
    if (trpc_use_backwards == 0)
      return_value = calling_class.trpc_blocking_SPOT_getColorCount(spot_handle, count, nbticket);
    else
      return_value = new BridgeCOLORAPI().SPOT_getColorCount(spot_handle, count, nbticket);
    // The ticket is signalled before free clears the references, so waiters see the result before
    // the worker drops them.
    if (nbticket != null)
      nbticket.finished(return_value);
    this.free();

  }
}


/**
 * Without a ticket the call still runs on a worker thread, and the caller blocks on a private
 * ticket until it finishes; with a ticket it is queued on the server handle and returns 0 at once.
 */
public int SPOT_getColorCount(HarmonySessionHandle spot_handle, long[] count, HarmonyNBTicket nbticket)
{
	int return_value = 0;
  int trpc_use_backwards = 0;
  int eN=0;
  // A null server handle leaves the trpc path selected, and the blocking routine then returns 0
  // without contacting anything.
  if (spot_handle.server_handle != null)
    if (spot_handle.server_handle.backwards == true)
    		trpc_use_backwards = 1;
  if (eN == 0)
  {
		if (nbticket == null) // make it synchronous
		{
			if (trpc_use_backwards != 0)
        return_value = new BridgeCOLORAPI().SPOT_getColorCount(spot_handle, count, nbticket);
			else
			{
        // This private ticket exists only to wait for and collect the worker's result.
        nbticket = new HarmonyNBTicket();
    		trpc_nonblocking_SPOT_getColorCount nb_thread = new trpc_nonblocking_SPOT_getColorCount(this, spot_handle, count, nbticket,trpc_use_backwards);
    		nb_thread.start();
    		// block returns once the worker calls finished, and the result is then read through
    		// check_progress.
    		nbticket.block();
    		nbticket.cancel();
    		nb_thread= null;
        double[] percent = new double[1];
        int[] error_number = new int[1];
        int[] progress_return_value = new int[1];
        nbticket.check_progress(percent, error_number, progress_return_value);
        nbticket = null;
        return_value = progress_return_value[0];
      }
    }
    else
    {
      return_value = 0;
    	// The caller's ticket is bound to the server handle before the worker is queued, so the
    	// handle is available when the worker runs.
    	nbticket.server_handle = spot_handle.server_handle;
      //now put it to the end of the "function queue"
      trpc_nonblocking_SPOT_getColorCount nb_thread = new trpc_nonblocking_SPOT_getColorCount(this, spot_handle, count, nbticket,trpc_use_backwards);
    	// Queued calls run in the order added to the server handle's function queue.
    	spot_handle.server_handle.addFunction(nb_thread);
      nb_thread = null;
      //this ticket will be freed after the call has completed
    }
  }
  else
    return_value = eN;
  return return_value;
}

  /**
   * Retreive all available color swatches from the SPOT or RIP.
   * @param spot_handle handle for a valid SPOT connection
   * @param swatches returns the swatches.
   * @param swatches_dimension_1_size array size for the swatch array
   * @param nbticket optional object used to track the status of a non-blocking call.
   * Supply null parameter if not needed.
   * @return 0 if successful
   */

  public int trpc_blocking_SPOT_getAllColorSwatches(HarmonySessionHandle spot_handle, com.brirolor.harmony_efi_color.s_color_swatch[][] swatches, int[] swatches_dimension_1_size, HarmonyNBTicket nbticket)
  {
  	byte[] input_buffer = null;
  	byte[] output_buffer = null;
  	int input_index, input_length, output_index, output_length = 0;
  	int return_value = 0;
  	int eN = 0;

  // get the server handle , place the lock, and make sure it is not NULL
  // before moving on.
  HarmonyServerHandle server_handle = spot_handle.server_handle;

  if ((spot_handle.server_handle != null))
  {
    synchronized(server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = spot_handle.server_handle.trpc_version;

      int is_encrypted = spot_handle.server_handle.encrypt;

      boolean zero_terminator = spot_handle.server_handle.zero_terminator;
      //calculate INPUT length
      //for the secure_info
      input_length = 4;
      //first byte to say if non null.
      input_length ++;
      //first byte to say if non null.
      input_length ++;

      //malloc the complete input buffer all in one shot.
      if (input_length > 0)
        input_buffer=new byte[input_length];

      input_index = 0;
      //flag byte saying whether swatches_dimension_1_size was supplied.
      if (swatches_dimension_1_size == null)
        input_buffer[input_index ++ ] = 0;
      else
        input_buffer[input_index ++ ] = 16;
      //flag byte saying whether swatches was supplied.
      if (swatches == null)
        input_buffer[input_index ++ ] = 0;
      else
        input_buffer[input_index ++ ] = 16;
      //insert the secure_info.
      EFRPCUtility.int32ToBuffer(input_buffer,input_index,spot_handle.secure_handle, trpc_version, server_handle, is_encrypted);

      input_index += 4;

      if (input_index != input_length)
        System.err.println("SPOT_getAllColorSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);

  // BEGIN TRPC STUFF
      int[] trpc_status = new int[1];
      trpc_status[0] = 0;
      if (eN != 0) {
        trpc_status[0] = -89;
        output_buffer = null;
      }
      if (spot_handle.server_handle.m_socket == null) {
        trpc_status[0] = -88;
        output_buffer = null;
      }
      if (trpc_status[0] == 0) {
        output_buffer = spot_handle.server_handle.m_socket.trpc_call("SPOT_getAllColorSwatches",input_buffer,trpc_status,trpc_version,1,10,spot_handle.server_handle.timeout,0,fish_counter,nbticket);
      }
      if (output_buffer != null)
        output_length = output_buffer.length;
      else
     if (trpc_status[0] >= 0) // no buffer came back but no error was reported either
        trpc_status[0] = -1030;
      if (trpc_status[0] < 0) 
        output_length = trpc_status[0];
      if (output_length >= 0) {
  // END TRPC STUFF  
        output_index = 0;

        // get the value returned from the call
        return_value =EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,is_encrypted);

        output_index += 4;

        //Now store the out data into the variables which are passed in by reference.
        //do first the pointers to simple types and void ones .
        if (swatches_dimension_1_size != null)
        {
          if (output_buffer[output_index ++] != 0)
          {
            swatches_dimension_1_size[0]=EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,is_encrypted);
            output_index += 4;
          }
          else
            swatches_dimension_1_size=null;
        }
        else
        {
          if (output_buffer[output_index ++] != 0)
            output_index += 4;
        }

        if ((swatches != null))
        {
          //now get the ok byte
          if (output_buffer[output_index ++] != 0)
          {
            // The count read from the reply is checked against the bytes still unread before any
            // array is sized, so a count larger than the remaining reply cannot allocate or loop
            // past it; on failure the count becomes 0 and the call reports -3.
            if (swatches_dimension_1_size[0] > output_length - output_index)
            {
              System.err.println("SPOT_getAllColorSwatches: ERROR: swatch count " + swatches_dimension_1_size[0] + " exceeds output_length " + output_length);
              swatches_dimension_1_size[0] = 0;
              return_value = -3;
            }
            if (swatches_dimension_1_size[0] <= 0)
            {
              swatches[0]= null;
            }
            else
            {
              swatches[0]= new com.brirolor.harmony_efi_color.s_color_swatch[swatches_dimension_1_size[0]];
            }
            //initialize instances
            for (int s_color_swatchinitidx=0; s_color_swatchinitidx< swatches_dimension_1_size[0];s_color_swatchinitidx++)
            {
              swatches[0][s_color_swatchinitidx] = new com.brirolor.harmony_efi_color.s_color_swatch();
            }
            for (int s_color_swatchidx=0;s_color_swatchidx< swatches_dimension_1_size[0];s_color_swatchidx++)
            {
              // Each decode returns the index just past that swatch, so entries must be read
              // strictly in order.
              output_index = swatches[0][s_color_swatchidx].trpc_CLIENT_decode_struct_s_color_swatch_from_output(swatches[0][s_color_swatchidx],zero_terminator,trpc_version, output_buffer, output_index,0,6,server_handle,is_encrypted);
            }
          }
          else
          {
            swatches[0]= null;
          }
        }
        else
        if (output_buffer[output_index ++] != 0)
        {
          for (int s_color_swatchidx=0;s_color_swatchidx< swatches_dimension_1_size[0];s_color_swatchidx++)
          {
            output_index = swatches[0][s_color_swatchidx].trpc_CLIENT_decode_struct_s_color_swatch_from_output(swatches[0][s_color_swatchidx],zero_terminator,trpc_version, output_buffer, output_index,1,6,server_handle,is_encrypted);
          }
        }

     if (output_index != output_length )
     {
        System.err.println("SPOT_getAllColorSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
        return_value = -3;
     }

     	} 
    }
  }
  else
    return_value = 0;
  return return_value;
}


/**
 * Worker that runs one getAllColorSwatches call on its own thread and reports the result through
 * the ticket.
 */
public static class trpc_nonblocking_SPOT_getAllColorSwatches extends Thread
{
	
	private final HarmonyCOLORAPI calling_class; 
  HarmonySessionHandle spot_handle;
  com.brirolor.harmony_efi_color.s_color_swatch[][] swatches;
  int[] swatches_dimension_1_size;
  HarmonyNBTicket nbticket;
  int trpc_use_backwards;
  public trpc_nonblocking_SPOT_getAllColorSwatches(HarmonyCOLORAPI calling_object,HarmonySessionHandle spot_handle_,com.brirolor.harmony_efi_color.s_color_swatch[][] swatches_,int[] swatches_dimension_1_size_,HarmonyNBTicket nbticket_,int use_backwards)
  {
      super("trpc_nonblocking_SPOT_getAllColorSwatches_thread");
    calling_class =calling_object;
    spot_handle = spot_handle_;
    swatches = swatches_;
    swatches_dimension_1_size = swatches_dimension_1_size_;
    nbticket = nbticket_;
    trpc_use_backwards = use_backwards;
  }
  public void free()
  {
    spot_handle = null;
    swatches = null;
    nbticket = null;   
  }
  public void run()
  {
    int return_value = 0;

    if (trpc_use_backwards == 0)
      return_value = calling_class.trpc_blocking_SPOT_getAllColorSwatches(spot_handle, swatches, swatches_dimension_1_size, nbticket);
    else
      return_value = new BridgeCOLORAPI().SPOT_getAllColorSwatches(spot_handle, swatches, swatches_dimension_1_size, nbticket);
    if (nbticket != null)
      nbticket.finished(return_value);
    this.free();

  }
}


/**
 * Same dispatch as SPOT_getColorCount: synchronous callers wait on a private ticket, callers with
 * a ticket are queued and get 0 at once.
 */
public int SPOT_getAllColorSwatches(HarmonySessionHandle spot_handle, com.brirolor.harmony_efi_color.s_color_swatch[][] swatches, int[] swatches_dimension_1_size, HarmonyNBTicket nbticket)
{
	int return_value = 0;
  int trpc_use_backwards = 0;
  int eN=0;
  if (spot_handle.server_handle != null)
    if (spot_handle.server_handle.backwards == true)
    		trpc_use_backwards = 1;
  if (eN == 0)
  {
		if (nbticket == null) // make it synchronous
		{
			if (trpc_use_backwards != 0)
        return_value = new BridgeCOLORAPI().SPOT_getAllColorSwatches(spot_handle, swatches, swatches_dimension_1_size, nbticket);
			else
			{
        nbticket = new HarmonyNBTicket();
    		trpc_nonblocking_SPOT_getAllColorSwatches nb_thread = new trpc_nonblocking_SPOT_getAllColorSwatches(this, spot_handle, swatches, swatches_dimension_1_size, nbticket,trpc_use_backwards);
    		nb_thread.start();
    		nbticket.block();
    		nbticket.cancel();
    		nb_thread= null;
        double[] percent = new double[1];
        int[] error_number = new int[1];
        int[] progress_return_value = new int[1];
        nbticket.check_progress(percent, error_number, progress_return_value);
        nbticket = null;
        return_value = progress_return_value[0];
      }
    }
    else
    {
      return_value = 0;
    	nbticket.server_handle = spot_handle.server_handle;
      //now put it to the end of the "function queue"
      trpc_nonblocking_SPOT_getAllColorSwatches nb_thread = new trpc_nonblocking_SPOT_getAllColorSwatches(this, spot_handle, swatches, swatches_dimension_1_size, nbticket,trpc_use_backwards);
    	spot_handle.server_handle.addFunction(nb_thread);
      nb_thread = null;
      //this ticket will be freed after the call has completed
    }
  }
  else
    return_value = eN;
  return return_value;
}

  /**
   * Retrieves the color swatches from the SPOT or RIP.
   * @param spot_handle handle for a valid SPOT connection
   * @param swatches returns the swatches.
   * @param num_swatches specifies the number of color swatches requested
   * @param nbticket optional object used to track the status of a non-blocking call.
   * Supply null parameter if not needed.
   * @return 0 if successful
   */

  public int trpc_blocking_SPOT_getSwatches(HarmonySessionHandle spot_handle, com.brirolor.harmony_efi_color.s_color_swatch[] swatches, long[] num_swatches, HarmonyNBTicket nbticket)
  {
  	byte[] input_buffer = null;
  	byte[] output_buffer = null;
  	int input_index, input_length, output_index, output_length = 0;
  	int return_value = 0;
  	int eN = 0;

  // get the server handle , place the lock, and make sure it is not NULL
  // before moving on.
  HarmonyServerHandle server_handle = spot_handle.server_handle;

  if ((spot_handle.server_handle != null))
  {
    synchronized(server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);
      int trpc_version = spot_handle.server_handle.trpc_version;

      int is_encrypted = spot_handle.server_handle.encrypt;

      boolean zero_terminator = spot_handle.server_handle.zero_terminator;

      int add_length;

      //calculate INPUT length
      //for the secure_info
      input_length = 4;
      //first byte to say if non null.
      input_length ++;
      add_length = 0;
      if (swatches != null)
      {
            // Size is tallied with the same per-entry rules the encoding loop below uses: one
            // presence byte per entry from version 2, plus the struct's own encoded size when the
            // entry is non-null, so input_index lands exactly on input_length.
            for(int s_color_swatchsizeidx = 0; s_color_swatchsizeidx < (int)num_swatches[0];s_color_swatchsizeidx ++)
            {
              //add space for the not null byte for trpc2
              if (trpc_version >= 2)
                add_length ++;
              //null check
              if (swatches[s_color_swatchsizeidx] != null)
              {
                add_length += swatches[s_color_swatchsizeidx].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[s_color_swatchsizeidx],trpc_version);
              }
            }
        input_length += add_length;
        add_length = 0;
      }
      //first byte to say if non null.
      add_length ++;
      if (num_swatches != null)
      {
        add_length += 4;
      }
      input_length += add_length;
      add_length = 0;

      //malloc the complete input buffer all in one shot.
      if (input_length > 0)
        input_buffer=new byte[input_length];

      // Field order on the wire is fixed and the reply is parsed in the same order: num_swatches
      // flag and value, then swatches flag and entries, then the 4-byte secure handle last.
      input_index = 0;
      if (num_swatches == null)
      {
        //flag byte saying num_swatches was not supplied.
        input_buffer[input_index ++ ] = 0;
      }
      else
      {
        //do ptr to simple (or void) data types not a struct
        input_buffer[input_index ++ ] = 16;
        EFRPCUtility.uint32ToBuffer(input_buffer,input_index,num_swatches[0], trpc_version, server_handle, is_encrypted);

        input_index += 4;
      }
      if (swatches != null)
      {
        input_buffer[input_index ++ ] = 16;
        for(int s_color_swatchparsingidx = 0; s_color_swatchparsingidx < (int)num_swatches[0];s_color_swatchparsingidx ++)
        {
          // A null entry writes a single zero byte in every version, so the tally above counts
          // only the version 2 presence byte for it.
          if (swatches[s_color_swatchparsingidx] == null)
            input_buffer[input_index ++ ] = 0;
          else
          {
            //not null byte for trpc2
            if (trpc_version >= 2)
              input_buffer[input_index ++ ] = 16;
            // The struct encoder returns the index after its bytes, which becomes the next write
            // position.
            input_index = swatches[s_color_swatchparsingidx].trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatches[s_color_swatchparsingidx],trpc_version, input_buffer, input_index, server_handle, is_encrypted);
          }
        }
      }
      else
      {
        //flag byte saying swatches was not supplied.
        input_buffer[input_index ++ ] = 0;
      }
      //insert the secure_info.
      EFRPCUtility.int32ToBuffer(input_buffer,input_index,spot_handle.secure_handle, trpc_version, server_handle, is_encrypted);

      input_index += 4;

      if (input_index != input_length)
        System.err.println("SPOT_getSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);

  // BEGIN TRPC STUFF
      int[] trpc_status = new int[1];
      trpc_status[0] = 0;
      if (eN != 0) {
        trpc_status[0] = -89;
        output_buffer = null;
      }
      if (spot_handle.server_handle.m_socket == null) {
        trpc_status[0] = -88;
        output_buffer = null;
      }
      if (trpc_status[0] == 0) {
        output_buffer = spot_handle.server_handle.m_socket.trpc_call("SPOT_getSwatches",input_buffer,trpc_status,trpc_version,1,10,spot_handle.server_handle.timeout,0,fish_counter,nbticket);
      }
      if (output_buffer != null)
        output_length = output_buffer.length;
      else
     if (trpc_status[0] >= 0) // no buffer came back but no error was reported either
        trpc_status[0] = -1030;
      if (trpc_status[0] < 0) 
        output_length = trpc_status[0];
      if (output_length >= 0) {
  // END TRPC STUFF  
        output_index = 0;

        // get the value returned from the call
        return_value =EFRPCUtility.bufferToint32(output_buffer,output_index,trpc_version,server_handle,is_encrypted);

        output_index += 4;

        //Now store the out data into the variables which are passed in by reference.
        //do first the pointers to simple types and void ones .
        if (num_swatches != null)
        {
          if (output_buffer[output_index ++] != 0)
          {
            num_swatches[0]=EFRPCUtility.bufferTouint32(output_buffer,output_index,trpc_version,server_handle,is_encrypted);
            output_index += 4;
          }
          else
            num_swatches=null;
        }
        else
        {
          if (output_buffer[output_index ++] != 0)
            output_index += 4;
        }
        byte x1 = output_buffer[output_index ++];
      	if ( x1 != 0 )
        {
          long swatch_count = num_swatches[0];
          // The count must fit both the unread part of the reply and the caller's swatches array,
          // because each decoded entry is written into that array in place; otherwise the count is
          // zeroed and -3 is returned.
          if (swatch_count > output_length - output_index || (swatch_count > 0 && (swatches == null || swatch_count > swatches.length)))
          {
            System.err.println("SPOT_getSwatches: ERROR: swatch count " + swatch_count + " exceeds available swatches or output_length " + output_length);
            num_swatches[0] = 0;
            return_value = -3;
          }
          for (int s_color_swatchitem=0; s_color_swatchitem < (int)num_swatches[0];s_color_swatchitem++)
          {
            //not null byte for trpc2
            if (trpc_version >= 2)
              x1 = output_buffer[output_index ++];
            if (x1 != 0)
            {
              output_index = swatches[s_color_swatchitem].trpc_CLIENT_decode_struct_s_color_swatch_from_output(swatches[s_color_swatchitem],zero_terminator,trpc_version, output_buffer, output_index,0,3,server_handle,is_encrypted);
            }
            else
            {
              // A zero presence byte clears that slot in the caller's array instead of leaving a
              // stale swatch.
              swatches[s_color_swatchitem]=null;
            }

          }
        }

        if (output_index != output_length )
        {
          System.err.println("SPOT_getSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
          return_value = -3;
        }

     	} 
    }
  }
  else
    return_value = 0;
  return return_value;
}


/**
 * Worker that runs one getSwatches call on its own thread; the caller's arrays are filled in
 * place.
 */
public static class trpc_nonblocking_SPOT_getSwatches extends Thread
{
	
	private final HarmonyCOLORAPI calling_class; 
  HarmonySessionHandle spot_handle;
  com.brirolor.harmony_efi_color.s_color_swatch[] swatches;
  long[] numSwatches;
  HarmonyNBTicket nbticket;
  int trpc_use_backwards;
  public trpc_nonblocking_SPOT_getSwatches(HarmonyCOLORAPI calling_object,HarmonySessionHandle spot_handle_,com.brirolor.harmony_efi_color.s_color_swatch[] swatches_,long[] num_swatches_,HarmonyNBTicket nbticket_,int use_backwards)
  {
      super("trpc_nonblocking_SPOT_getSwatches_thread");
    calling_class =calling_object;
    spot_handle = spot_handle_;
    swatches = swatches_;
    numSwatches = num_swatches_;
    nbticket = nbticket_;
    trpc_use_backwards = use_backwards;
  }
  public void free()
  {
    spot_handle = null;
    swatches = null;
    nbticket = null;   
  }
  public void run()
  {
    int return_value = 0;

    if (trpc_use_backwards == 0)
      return_value = calling_class.trpc_blocking_SPOT_getSwatches(spot_handle, swatches, numSwatches, nbticket);
    else
      return_value = new BridgeCOLORAPI().SPOT_getSwatches(spot_handle, swatches, numSwatches, nbticket);
    if (nbticket != null)
      nbticket.finished(return_value);
    this.free();

  }
}


/**
 * Same dispatch as SPOT_getColorCount; the swatches array must stay alive until a queued call
 * finishes because results are written into it.
 */
public int SPOT_getSwatches(HarmonySessionHandle spot_handle, com.brirolor.harmony_efi_color.s_color_swatch[] swatches, long[] num_swatches, HarmonyNBTicket nbticket)
{
	int return_value = 0;
  int trpc_use_backwards = 0;
  int eN=0;
  if (spot_handle.server_handle != null)
    if (spot_handle.server_handle.backwards == true)
    		trpc_use_backwards = 1;
  if (eN == 0)
  {
		if (nbticket == null) // make it synchronous
		{
			if (trpc_use_backwards != 0)
        return_value = new BridgeCOLORAPI().SPOT_getSwatches(spot_handle, swatches, num_swatches, nbticket);
			else
			{
        nbticket = new HarmonyNBTicket();
    		trpc_nonblocking_SPOT_getSwatches nb_thread = new trpc_nonblocking_SPOT_getSwatches(this, spot_handle, swatches, num_swatches, nbticket,trpc_use_backwards);
    		nb_thread.start();
    		nbticket.block();
    		nbticket.cancel();
    		nb_thread= null;
        double[] percent = new double[1];
        int[] error_number = new int[1];
        int[] progress_return_value = new int[1];
        nbticket.check_progress(percent, error_number, progress_return_value);
        nbticket = null;
        return_value = progress_return_value[0];
      }
    }
    else
    {
      return_value = 0;
    	nbticket.server_handle = spot_handle.server_handle;
      //now put it to the end of the "function queue"
      trpc_nonblocking_SPOT_getSwatches nb_thread = new trpc_nonblocking_SPOT_getSwatches(this, spot_handle, swatches, num_swatches, nbticket,trpc_use_backwards);
    	spot_handle.server_handle.addFunction(nb_thread);
      nb_thread = null;
      //this ticket will be freed after the call has completed
    }
  }
  else
    return_value = eN;
  return return_value;
}



    public int trpc_blocking_SPOT_getSwatchTints(HarmonySessionHandle spot_handle, s_color_swatch swatch, short[][] tintcmyk, long[] size_of_cmyk, short[][] samplingpts, long[] size_of_samplingpts, HarmonyNBTicket nbticket) {
        byte[] outbuf = null;
        int inb_index = 0;
        int inb_tally = 0;
        byte[] inbuf = null;
        int outb_index = 0;
        int outb_len = 0;
        int total_length = 0;
        int result = 0;
        int FISH_security = 0x10;
        int fish_failed = 0;
        HarmonyServerHandle server_handle = spot_handle.server_handle;
        // With no server handle the method returns 0 without touching any output array.
        if (spot_handle.server_handle == null) {
            return result;
        }

        // The lock is held from reading the counter through encoding, the call and decoding, so
        // calls on one server handle never interleave. The counter passed to trpc_call therefore
        // belongs to this call.
        synchronized (server_handle.fish_state_mutex) {
            long fsc = EFRPCUtility.getFishCounter(server_handle);

            int trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encrypt = spot_handle.server_handle.encrypt;
            boolean zero_length_terminator_flag = spot_handle.server_handle.zero_terminator;

            int[] trpc_return_status = new int[1];
            trpc_return_status[0] = 0;

            /* Tally required input buffer length */
            inb_tally = 0;

            inb_tally += 4; /* size of secure_handle */
            inb_tally += swatch.trpc_CLIENT_tally_struct_s_color_swatch_size(swatch, trpc_version);
            inb_tally += 1; /* address of size_of_samplingpts */
            inb_tally += 1; /* address of samplingpts */
            inb_tally += 1; /* address of size_of_cmyk */
            inb_tally += 1; /* address of tintcmyk */
            if (inb_tally > 0) {
                inbuf = new byte[inb_tally];
            }

            /* Encode input values into inbuf[] */

            /* address of size_of_samplingpts */
            if (size_of_samplingpts == null) {
                // Each output pointer is sent as a presence byte only: 0x10 when the caller
                // supplied the holder, 0 when it did not. The server uses this to decide which
                // outputs to fill. The encode order here differs from the tally order; the tally
                // only sums sizes, but the server expects exactly this byte sequence.
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of samplingpts */
            if (samplingpts == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of size_of_cmyk */
            if (size_of_cmyk == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of tintcmyk */
            if (tintcmyk == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }

            /* struct swatch */
            inb_index = swatch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatch,
                    trpc_version, inbuf, inb_index, server_handle,
                    trpc_encrypt);

            // The secure handle is written last, after the swatch. Its 4 bytes are part of the
            // tally.
            EFRPCUtility.int32ToBuffer(inbuf, inb_index, spot_handle.secure_handle, trpc_version,
                    server_handle, trpc_encrypt);
            inb_index += 4;
            // A mismatch here is only logged and the call still proceeds. The tally is 4 for the
            // handle, plus the swatch size, plus 4 presence bytes.
            if (inb_index != inb_tally) {
                System.err.println("SPOT_getSwatchTints: ERROR: input_index " + inb_index + " != input_length " + inb_tally);
            }
            /* Encoding input values completed. */

            if (fish_failed != 0) {
                trpc_return_status[0] = -89;
                outbuf = null;
            }

            if (spot_handle.server_handle.m_socket == null) {
                trpc_return_status[0] = -88;
                outbuf = null;
            }

            // The call is made only when neither the -89 nor the -88 status was set above.
            if (trpc_return_status[0] == 0) {
                outbuf = spot_handle.server_handle.m_socket.trpc_call("SPOT_getSwatchTints", inbuf, trpc_return_status,
                        trpc_version, 1,
                        10,
                        spot_handle.server_handle.timeout,
                        0,
                        fsc, nbticket);
            }

            /* Output buffer remains null if an error occurred */
            if (outbuf != null) {
                outb_len = outbuf.length;
            } else {
                // A null reply with a non-negative status is turned into -1030, so the reply is
                // never decoded from a null buffer.
                if (trpc_return_status[0] >= 0) {
                    // if null is returned without trpc_return_status being set flag internal error
                    trpc_return_status[0] = -1030;
                }
            }

            if (trpc_return_status[0] < 0) { /* error */

                total_length = trpc_return_status[0];

            } else {

                total_length = outb_len;
            }

            /* Only process reply if no communication-time errors occurred */
            if (total_length >= 0) {

                /* Return value */
                result = EFRPCUtility.bufferToint32(outbuf, outb_index, trpc_version, server_handle,
                        trpc_encrypt);
                outb_index += 4;

                /* decode parameter values from outbuf[] */
                if (size_of_samplingpts != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        // Only the local reference is cleared here. This marks the count as absent
                        // for the samplingpts check below, and the caller's array is left as it
                        // was.
                        size_of_samplingpts = null;
                    } else {
                        size_of_samplingpts[0] = EFRPCUtility.bufferTouint32(outbuf, outb_index, trpc_version,
                                server_handle, trpc_encrypt);
                        outb_index += 4;
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    outb_index += 4;
                }

                if (samplingpts != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        samplingpts[0] = null;
                    } else {
                        // Sampling points arrive only after their count. If the count's presence
                        // byte was 0, size_of_samplingpts was set to null above, so this fails
                        // with -3. Reading a count that runs past the reply would also go out of
                        // bounds, so it is rejected before anything is allocated.
                        if (size_of_samplingpts == null || !fitsInReply(size_of_samplingpts[0], outb_index, outb_len)) {
                            System.err.println("SPOT_getSwatchTints: ERROR: sampling point count exceeds output_length " + outb_len);
                            return -3;
                        }
                        if (size_of_samplingpts[0] <= 0) {
                            samplingpts[0] = null;
                        } else {
                            samplingpts[0] = new short[(int) size_of_samplingpts[0]];
                        }
                        for (int i9 = 0; i9 < size_of_samplingpts[0]; ++i9) {
                        }

                        // Each point is one wire byte, decrypted per byte when the version is at
                        // least 10 and encryption is on. The cast sign-extends, so byte 0xFF
                        // becomes -1.
                        for (int i9 = 0; i9 < (int) size_of_samplingpts[0]; ++i9) {
                            if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                                byte tempByte = EFRPCUtility.decryptByte(outbuf[outb_index], server_handle);
                                samplingpts[0][i9] = (short) (tempByte);
                            } else {
                                samplingpts[0][i9] = (short) (outbuf[outb_index]);
                            }
                            outb_index++;
                        }
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    // The caller passed no samplingpts but the reply carries them. The bytes are
                    // still skipped so the later fields stay aligned, and that needs a count that
                    // fits.
                    if (size_of_samplingpts == null || !fitsInReply(size_of_samplingpts[0], outb_index, outb_len)) {
                        System.err.println("SPOT_getSwatchTints: ERROR: sampling point count exceeds output_length " + outb_len);
                        return -3;
                    }
                    for (int i9 = 0; i9 < (int) size_of_samplingpts[0]; ++i9) {
                        outb_index++;
                    }
                }

                if (size_of_cmyk != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        size_of_cmyk = null;
                    } else {
                        size_of_cmyk[0] = EFRPCUtility.bufferTouint32(outbuf, outb_index, trpc_version,
                                server_handle, trpc_encrypt);
                        outb_index += 4;
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    outb_index += 4;
                }

                if (tintcmyk != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        tintcmyk[0] = null;
                    } else {
                        // The same rule as for the sampling points: the tints need a present count
                        // that fits in the remaining reply bytes. Otherwise the call returns -3,
                        // and leaving the synchronized block releases the lock.
                        if (size_of_cmyk == null || !fitsInReply(size_of_cmyk[0], outb_index, outb_len)) {
                            System.err.println("SPOT_getSwatchTints: ERROR: tint count exceeds output_length " + outb_len);
                            return -3;
                        }
                        if (size_of_cmyk[0] <= 0) {
                            tintcmyk[0] = null;
                        } else {
                            tintcmyk[0] = new short[(int) size_of_cmyk[0]];
                        }
                        for (int i8 = 0; i8 < size_of_cmyk[0]; ++i8) {
                        }

                        // One byte per tint component, with the same per-byte decryption rule as
                        // the sampling points.
                        for (int i8 = 0; i8 < (int) size_of_cmyk[0]; ++i8) {
                            if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                                byte tempByte = EFRPCUtility.decryptByte(outbuf[outb_index], server_handle);
                                tintcmyk[0][i8] = (short) (tempByte);
                            } else {
                                tintcmyk[0][i8] = (short) (outbuf[outb_index]);
                            }
                            outb_index++;
                        }
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    if (size_of_cmyk == null || !fitsInReply(size_of_cmyk[0], outb_index, outb_len)) {
                        System.err.println("SPOT_getSwatchTints: ERROR: tint count exceeds output_length " + outb_len);
                        return -3;
                    }
                    for (int i8 = 0; i8 < (int) size_of_cmyk[0]; ++i8) {
                        outb_index++;
                    }
                }

                // Return values completed, check that output data length correct, report any problems

                if (outb_index != outb_len) {
                    System.err.println("SPOT_getSwatchTints: ERROR: output_index " + outb_index + " != output_length " + outb_len);

                    result = -3;
                }

            } // no errors - total_length>=0
        }

        return result;
    }

    /**
     * This thread runs one call, either directly or through the bridge when the handle is in
     * backwards mode. It then reports the result through the ticket. Its outputs are written into
     * the arrays the caller handed in.
     */
    public static class trpc_nonblocking_SPOT_getSwatchTints extends Thread {
        HarmonySessionHandle spot_handle;
        s_color_swatch swatch;
        short[][] tintcmyk;
        long[] cmykSize;
        short[][] samplingpts;
        long[] ptsSize;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_getSwatchTints(HarmonyCOLORAPI outerRef, HarmonySessionHandle spot_handle, s_color_swatch swatch, short[][] tintcmyk, long[] cmykSize, short[][] samplingpts, long[] ptsSize, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SPOT_getSwatchTints_thread");
            owner = outerRef;
            this.spot_handle = spot_handle;
            this.swatch = swatch;
            this.tintcmyk = tintcmyk;
            this.cmykSize = cmykSize;
            this.samplingpts = samplingpts;
            this.ptsSize = ptsSize;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops the handle, swatch and ticket references once the call has finished, so the thread
         * does not keep them alive.
         */
        public void free() {
            spot_handle = null;
            swatch = null;
            nbticket = null;
        }

        public void run() {
            int blocking_result = 0;
            if (trpc_use_backwards == 0) {
                blocking_result = owner.trpc_blocking_SPOT_getSwatchTints(spot_handle, swatch, tintcmyk, cmykSize, samplingpts, ptsSize, nbticket);
            } else {
                BridgeCOLORAPI dex_obj = new BridgeCOLORAPI();
                blocking_result = dex_obj.SPOT_getSwatchTints(spot_handle, swatch, tintcmyk, cmykSize, samplingpts, ptsSize, nbticket);
            }
            // The ticket is signalled only after all outputs have been written, so a waiter that
            // sees it finished can read the arrays.
            if (nbticket != null) {
                nbticket.finished(blocking_result);
            }

            free();
        }
    }

    public int SPOT_getSwatchTints(HarmonySessionHandle spot_handle, s_color_swatch swatch, short[][] tintcmyk, long[] size_of_cmyk, short[][] samplingpts, long[] size_of_samplingpts, HarmonyNBTicket nbticket) {
        int result = 0;
        int my_trpc_use_backwards = 0;
        int skip_call = 0;

        // Backwards mode sends the call through BridgeCOLORAPI instead of encoding it here.
        if (spot_handle.server_handle != null && spot_handle.server_handle.backwards) {
            my_trpc_use_backwards = 1;
        }

        if (skip_call == 0) {
            if (nbticket == null) {
                // blocking
                if (my_trpc_use_backwards != 0) {
                    result = new BridgeCOLORAPI().SPOT_getSwatchTints(spot_handle, swatch, tintcmyk, size_of_cmyk, samplingpts, size_of_samplingpts, nbticket);
                } else {
                    // Run the call on its own thread and wait for its result
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    // Even the blocking call runs on a worker thread. This thread waits in
                    // block(), then reads the result back through check_progress.
                    new trpc_nonblocking_SPOT_getSwatchTints(this, spot_handle, swatch, tintcmyk, size_of_cmyk, samplingpts, size_of_samplingpts, local_ticket, my_trpc_use_backwards).start();
                    local_ticket.block();
                    local_ticket.cancel();
                    double[] conn_progress = new double[1];
                    int[] connect_count = new int[1];
                    int[] call_result = new int[1];
                    local_ticket.check_progress(conn_progress, connect_count, call_result);
                    result = call_result[0];
                }
            } else { // non-blocking
                // The non-blocking form returns 0 at once; the real result is delivered through
                // nbticket. The ticket is tied to the server handle before the work is queued.
                result = 0;
                nbticket.server_handle = spot_handle.server_handle;
                trpc_nonblocking_SPOT_getSwatchTints nbdef = new trpc_nonblocking_SPOT_getSwatchTints(this, spot_handle, swatch, tintcmyk, size_of_cmyk, samplingpts, size_of_samplingpts, nbticket, my_trpc_use_backwards);
                spot_handle.server_handle.addFunction(nbdef);
            }
        }
        return (result); // Return trpc result
    } // end function SPOT_getSwatchTints

    public int trpc_blocking_SPOT_checkColorSwatches(HarmonySessionHandle spot_handle, int trpc_check_type, s_color_swatch[] swatches, short[] valid, long[] numSwatches, short[] messages, long totalMessages, HarmonyNBTicket nbticket) {
        byte[] outbuf = null;
        int inb_index = 0;
        int inb_tally = 0;
        byte[] inbuf = null;
        int outb_index = 0;
        int outb_len = 0;
        int total_length = 0;
        int result = 0;
        int FISH_security = 0x10;
        int fish_failed = 0;
        HarmonyServerHandle server_handle = spot_handle.server_handle;
        if (spot_handle.server_handle == null) {
            return result;
        }

        synchronized (server_handle.fish_state_mutex) {
            long fsc = EFRPCUtility.getFishCounter(server_handle);

            int trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encrypt = spot_handle.server_handle.encrypt;
            boolean zero_length_terminator_flag = spot_handle.server_handle.zero_terminator;

            int[] trpc_return_status = new int[1];
            trpc_return_status[0] = 0;

            /* Tally required input buffer length */
            inb_tally = 0;

            if (swatches != null) { /* struct s_color_swatch * */
                int swatch_tally = 0;
                // For version 2 and later, each array entry is preceded by a 1-byte presence flag,
                // and a present entry adds its struct size. numSwatches must be non-null whenever
                // swatches is.
                for (int i1 = 0; i1 < (int) numSwatches[0]; ++i1) { /* struct s_color_swatch */
                    swatch_tally = (trpc_version >= 2 ? 1 : 0);
                    if (swatches[i1] != null) {
                        swatch_tally += swatches[i1].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[i1], trpc_version);
                    }
                    inb_tally += swatch_tally;
                    swatch_tally = 0;
                }
            }
            inb_tally += 1; /* address of swatches */
            inb_tally += 1; /* address of valid */
            if (numSwatches != null) { /* int32_t */
                int trpc_int32_t_size = 0;
                trpc_int32_t_size += 4;
                inb_tally += trpc_int32_t_size;
                trpc_int32_t_size = 0;
            }
            inb_tally += 1; /* address of numSwatches */
            // Each char16 message is sent as a single byte, so this adds totalMessages bytes. For
            // example, 3 messages add 3 bytes.
            if (messages != null) { /* char16 * */
                int trpc_char16_t_size = 1;
                int trpc_char16_t_array_elem_tally = 0;
                trpc_char16_t_size *= totalMessages;
                trpc_char16_t_array_elem_tally++;
                trpc_char16_t_size *= trpc_char16_t_array_elem_tally;
                inb_tally += trpc_char16_t_size;
                trpc_char16_t_size = 1;
                trpc_char16_t_array_elem_tally = 0;
            }
            inb_tally += 1; /* address of messages */
            inb_tally += 4; /* size of totalMessages */
            inb_tally += 4; /* size of trpc_check_type */
            inb_tally += 4; /* size of handle.secure_handle */
            // For example, with no swatches, 3 messages and numSwatches present, the tally is
            // 4+1+3+1+4+1+1+4+4 = 23.
            if (inb_tally > 0) {
                inbuf = new byte[inb_tally];
            }

            /* Encode input values into inbuf[] */

            /* uint32_t totalMessages */
            EFRPCUtility.uint32ToBuffer(inbuf, inb_index, totalMessages, trpc_version, server_handle,
                    trpc_encrypt);
            inb_index += 4;

            /* address of messages */
            if (messages == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
                // Only the low byte of each char16 is sent, encrypted per byte when the version is
                // at least 10 and encryption is on. totalMessages must not exceed messages.length.
                for (int i3 = 0; i3 < (int) totalMessages; i3++) { /* char16 messages */
                    inbuf[inb_index] = (byte) (messages[i3]);
                    if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                        inbuf[inb_index] = EFRPCUtility.encryptByte(inbuf[inb_index], server_handle);
                    }
                    inb_index += 1;
                }

            }
            /* address of numSwatches */
            if (numSwatches == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;

                /* int32_t numSwatches */
                EFRPCUtility.uint32ToBuffer(inbuf, inb_index, numSwatches[0], trpc_version,
                        server_handle, trpc_encrypt);
                inb_index += 4;

            }
            /* address of valid */
            if (valid == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of swatches */
            if (swatches == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;

                /* struct s_color_swatch * swatches */
                for (int i1 = 0; i1 < (int) numSwatches[0]; ++i1) /* struct s_color_swatch */
                {
                    if (swatches[i1] == null) {
                        inbuf[inb_index++] = (byte) 0;
                    } else {
                        /* v2 oob bit */
                        if ((trpc_version >= 2)) {
                            inbuf[inb_index++] = (byte) 0x10;
                        }
                        inb_index = swatches[i1].trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatches[i1],
                                trpc_version, inbuf, inb_index, server_handle, trpc_encrypt);
                    }
                }
            }
            /* int32_t trpc_check_type */
            EFRPCUtility.int32ToBuffer(inbuf, inb_index, trpc_check_type, trpc_version,
                    server_handle, trpc_encrypt);
            inb_index += 4;

            /* int32_t handle.secure_handle */
            EFRPCUtility.int32ToBuffer(inbuf, inb_index, spot_handle.secure_handle, trpc_version,
                    server_handle, trpc_encrypt);
            inb_index += 4;
            // As above, a mismatch is only logged and the call still proceeds.
            if (inb_index != inb_tally) {
                System.err.println("SPOT_checkColorSwatches: ERROR: input_index " + inb_index + " != input_length " + inb_tally);
            }
            /* Encoding input values completed. */

            if (fish_failed != 0) {
                trpc_return_status[0] = -89;
                outbuf = null;
            }

            if (spot_handle.server_handle.m_socket == null) {
                trpc_return_status[0] = -88;
                outbuf = null;
            }

            if (trpc_return_status[0] == 0) {
                outbuf = spot_handle.server_handle.m_socket.trpc_call("SPOT_checkColorSwatches", inbuf, trpc_return_status,
                        trpc_version, 1,
                        10,
                        spot_handle.server_handle.timeout,
                        0,
                        fsc, nbticket);
            }

            /* Output buffer remains null if an error occurred */
            if (outbuf != null) {
                outb_len = outbuf.length;
            } else {
                if (trpc_return_status[0] >= 0) {
                    // if null is returned without trpc_return_status being set flag internal error
                    trpc_return_status[0] = -1030;
                }
            }

            if (trpc_return_status[0] < 0) { /* error */

                total_length = trpc_return_status[0];

            } else {

                total_length = outb_len;
            }

            /* Only process reply if no communication-time errors occurred */
            if (total_length >= 0) {

                /* Return value */
                result = EFRPCUtility.bufferToint32(outbuf, outb_index, trpc_version, server_handle,
                        trpc_encrypt);
                outb_index += 4;

                /* decode parameter values from outbuf[] */
                if (numSwatches != null) {
                    // The server may return an updated swatch count. When it does, that count
                    // limits how many valid flags are read below.
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        numSwatches = null;
                    } else {
                        numSwatches[0] = EFRPCUtility.bufferTouint32(outbuf, outb_index, trpc_version,
                                server_handle, trpc_encrypt);
                        outb_index += 4;
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    outb_index += 4;
                }

                // The valid flags have no caller-null branch before the presence byte is read, so
                // any non-zero flag requires the caller to have supplied valid.
                if (outbuf[outb_index++] == ((byte) 0)) {
                    valid = null;
                } else {
                    // Writing into valid needs a known count that is no larger than valid.length
                    // and that fits in the remaining reply bytes. Otherwise the call returns -3
                    // without writing any flags.
                    if (numSwatches == null || valid == null || numSwatches[0] > valid.length
                            || !fitsInReply(numSwatches[0], outb_index, outb_len)) {
                        System.err.println("SPOT_checkColorSwatches: ERROR: swatch count exceeds output_length " + outb_len);
                        return -3;
                    }
                    // Each flag is one byte, sign-extended into a short.
                    for (int i11 = 0; i11 < (int) numSwatches[0]; ++i11) {
                        if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                            byte tempByte = EFRPCUtility.decryptByte(outbuf[outb_index], server_handle);
                            valid[i11] = (short) (tempByte);
                        } else {
                            valid[i11] = (short) (outbuf[outb_index]);
                        }
                        outb_index++;
                    }
                }

                // Return values completed, check that output data length correct, report any problems

                if (outb_index != outb_len) {
                    System.err.println("SPOT_checkColorSwatches: ERROR: output_index " + outb_index + " != output_length " + outb_len);

                    result = -3;
                }

            } // no errors - total_length>=0
        }

        return result;
    }

    /**
     * This thread mirrors the getSwatchTints worker: function carries trpc_check_type,
     * swatchStatus carries valid, and extraParam with paramSize carry messages and totalMessages.
     */
    public static class trpc_nonblocking_SPOT_checkColorSwatches extends Thread {
        HarmonySessionHandle spot_handle;
        int function;
        s_color_swatch[] swatches;
        short[] swatchStatus;
        long[] numSwatches;
        short[] extraParam;
        long paramSize;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_checkColorSwatches(HarmonyCOLORAPI outerRef, HarmonySessionHandle spot_handle, int function, s_color_swatch[] swatches, short[] swatchStatus, long[] numSwatches, short[] extraParam, long paramSize, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SPOT_checkColorSwatches_thread");
            owner = outerRef;
            this.spot_handle = spot_handle;
            this.function = function;
            this.swatches = swatches;
            this.swatchStatus = swatchStatus;
            this.numSwatches = numSwatches;
            this.extraParam = extraParam;
            this.paramSize = paramSize;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            spot_handle = null;
            swatches = null;
            nbticket = null;
        }

        public void run() {
            int blocking_result = 0;
            if (trpc_use_backwards == 0) {
                blocking_result = owner.trpc_blocking_SPOT_checkColorSwatches(spot_handle, function, swatches, swatchStatus, numSwatches, extraParam, paramSize, nbticket);
            } else {
                BridgeCOLORAPI dex_obj = new BridgeCOLORAPI();
                blocking_result = dex_obj.SPOT_checkColorSwatches(spot_handle, function, swatches, swatchStatus, numSwatches, extraParam, paramSize, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(blocking_result);
            }

            free();
        }
    }

    public int SPOT_checkColorSwatches(HarmonySessionHandle spot_handle, int trpc_check_type, s_color_swatch[] swatches, short[] valid, long[] numSwatches, short[] messages, long totalMessages, HarmonyNBTicket nbticket) {
        int result = 0;
        int my_trpc_use_backwards = 0;
        int skip_call = 0;

        if (spot_handle.server_handle != null && spot_handle.server_handle.backwards) {
            my_trpc_use_backwards = 1;
        }

        if (skip_call == 0) {
            if (nbticket == null) {
                // blocking
                if (my_trpc_use_backwards != 0) {
                    result = new BridgeCOLORAPI().SPOT_checkColorSwatches(spot_handle, trpc_check_type, swatches, valid, numSwatches, messages, totalMessages, nbticket);
                } else {
                    // Run the call on its own thread and wait for its result
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    // The blocking path waits on a private ticket and takes the result from
                    // check_progress.
                    new trpc_nonblocking_SPOT_checkColorSwatches(this, spot_handle, trpc_check_type, swatches, valid, numSwatches, messages, totalMessages, local_ticket, my_trpc_use_backwards).start();
                    local_ticket.block();
                    local_ticket.cancel();
                    double[] conn_progress = new double[1];
                    int[] connect_count = new int[1];
                    int[] call_result = new int[1];
                    local_ticket.check_progress(conn_progress, connect_count, call_result);
                    result = call_result[0];
                }
            } else { // non-blocking
                // The result arrives later through nbticket, and valid and numSwatches are filled
                // in when the queued thread runs.
                result = 0;
                nbticket.server_handle = spot_handle.server_handle;
                trpc_nonblocking_SPOT_checkColorSwatches nbdef = new trpc_nonblocking_SPOT_checkColorSwatches(this, spot_handle, trpc_check_type, swatches, valid, numSwatches, messages, totalMessages, nbticket, my_trpc_use_backwards);
                spot_handle.server_handle.addFunction(nbdef);
            }
        }
        return (result); // Return trpc result
    } // end function SPOT_checkColorSwatches

    /**
     * Accepts a count only if it is between zero and the number of reply bytes left after index,
     * because each element is one byte. Example: length 20 and index 15 leave 5 bytes, so a count
     * of 5 fits and 6 does not. The subtraction is done in long so a large count cannot overflow
     * int.
     */
    private static boolean fitsInReply(long count, int index, int length) {
        return count >= 0 && count <= (long) length - index;
    }



		/**
		 * A worker thread for one edit call. It holds the call arguments until run() finishes, and
		 * free() then clears the references.
		 */
		public class trpc_nonblocking_SPOT_editSwatches extends Thread
		{
			HarmonySessionHandle spot_handle;
			com.brirolor.harmony_efi_color.s_color_swatch[]	swatches;
			int swatches_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			public trpc_nonblocking_SPOT_editSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
			{
				super("trpc_nonblocking_SPOT_editSwatches_thread");
				spot_handle = _sessionhandle;
				swatches = _swatches;
				swatches_dimension_1_size = _swatches_dimension_1_size;
				nbticket = _nbticket;
				trpc_use_backwards = _trpc_use_backwards;
			}
			public void free()
			{
				spot_handle = null;
				swatches = null;
				nbticket = null;
			}
			/**
			 * This runs on its own thread and picks the local encoder or the bridge, using the
			 * mode captured when the call was made.
			 */
			public void run()
			{
				int result = 0;
				if (trpc_use_backwards == 0)
				{
				result = trpc_blocking_SPOT_editSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
				}
				else
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_editSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
					
				}
				// The ticket is told the result before the references are dropped, so anyone
				// waiting in block() wakes with the final code.
				if (nbticket != null) nbticket.finished(result);
				free();
			}
		}
		/**
		 * Returns the server's code for a blocking call (null ticket); with a ticket it queues the
		 * work and returns 0.
		 */
		public int SPOT_editSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket)
		{
			int result = 0;

			int trpc_backwards	= 0;
			// The bridge path is chosen only when a server handle exists and is flagged backwards;
			// a null server handle falls through to the local path.
			if (_sessionhandle.server_handle != null  &&  _sessionhandle.server_handle.backwards == true) trpc_backwards = 1;

			if (_nbticket == null)
			{  //blocking call

				// In backwards mode a blocking call goes straight to the bridge on this thread,
				// with no worker thread.
				if (trpc_backwards != 0)
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_editSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_nbticket);
					
					return result;
				}
				//building a non-blocking call locally
				HarmonyNBTicket nbticket_local = new HarmonyNBTicket();
				
				(new trpc_nonblocking_SPOT_editSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							nbticket_local,
							trpc_backwards)).start();
				// The blocking form reuses the threaded path: it starts a worker with a private
				// ticket, then waits here until the worker calls finished.
				nbticket_local.block();
				nbticket_local.cancel();
				
				double[] percent_complete = new double[1];
				int[] _had_error = new int[1];
				int[] return_code_p = new int[1];
				// The single-element arrays act as out parameters; only the return code is used as
				// the result.
				nbticket_local.check_progress(percent_complete, _had_error, return_code_p);
				
				nbticket_local = null;
				
				result = return_code_p[0];
				
				return result;
			}

			//set up this ticket then pass it in to the invisible nonblocking function, and return success
			
			_nbticket.server_handle = _sessionhandle.server_handle;
			
			trpc_nonblocking_SPOT_editSwatches thread	=
				new trpc_nonblocking_SPOT_editSwatches(
												_sessionhandle,
												_swatches,
												_swatches_dimension_1_size,
												_nbticket,
												trpc_backwards);
			
			// The ticket is given the server handle before the thread is queued, and the method
			// returns 0 at once; the real result arrives through the ticket. The server handle
			// must not be null here.
			_sessionhandle.server_handle.addFunction(thread);
			thread = null;

			result = 0;
			return result;
		}


		
		/**
		 * Encodes the swatch array and the session's secure handle, sends them as one request, and
		 * decodes a single 32-bit return code. With no server handle it returns 0 without sending
		 * anything.
		 */
		public int trpc_blocking_SPOT_editSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
					int _swatches_dimension_1_size, HarmonyNBTicket _ticket)
		{
			int input_buf_size = 0;
			int input_buf_index = 0;
			int output_buf_size = 0;
			int output_buf_index = 0;
			byte[] input_buf = null;
			byte[] output_buf = null;

			int return_code = 0;

			int	secure_handle;
			
			long fish_value;

			input_buf_size = 0;

			if (_sessionhandle.server_handle == null)
				return return_code;


			HarmonyServerHandle temp_serverhandle = _sessionhandle.server_handle;
			
			// The counter is read and the whole packet is built and sent under this lock, so two
			// calls on the same server handle never interleave their counter values or their
			// encoded requests.
			synchronized (temp_serverhandle.fish_state_mutex)
			{
				
				fish_value = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(temp_serverhandle);
				
				/******cache certain server variables********/
				int trpc_version = _sessionhandle.server_handle.trpc_version;
				int encrypt = _sessionhandle.server_handle.encrypt;

		//************************************************************************
		//*  1.	tally the size for POINTERS
		//*		2.	tally the size for each STRUCT/UNION
		//*		3.	compose packet using POINTER tally and STRUCT encoding
		//************************************************************************
			int pointer_tally = 0;
				
		pointer_tally = 0;
		pointer_tally += 4; //int
			// Fixed part: 4 bytes for the element count plus 1 byte for the array-present marker.
			// Both are always sent, even for a null array.
			input_buf_size += pointer_tally;
		input_buf_size += 1; //for =flag
			pointer_tally = 0;
		{
			int i;
			int s_color_swatch_ref_size;
			if (_swatches != null)
			{
			 for (i = 0; i < _swatches_dimension_1_size; ++i)
			 {
				 // From version 2 on, each non-null element carries one extra marker byte ahead of
				 // its struct body, and a null element always costs one byte. The tally here must
				 // match the encoding loop below byte for byte.
				 if (trpc_version>=2) s_color_swatch_ref_size = 1; else s_color_swatch_ref_size = 0; //for =flag
				 if (_swatches[i] != null)
					 s_color_swatch_ref_size += _swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(_swatches[i],trpc_version);
				 input_buf_size += s_color_swatch_ref_size;
			 }
			}
		}
			pointer_tally = 0;
					pointer_tally += 4; //int board_secure;
			input_buf_size += pointer_tally;
			pointer_tally = 0;
				// With a null array the size is still 4 + 1 + 4 = 9, so the buffer always exists
				// and the encode steps below never write into a null array.
				if (input_buf_size > 0) {
					input_buf = new byte[input_buf_size];
				}

		com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, _swatches_dimension_1_size, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (_swatches != null) {
			input_buf[input_buf_index++] = 16; // pointer present
		for (int i=0;i<_swatches_dimension_1_size;++i)
		{
				if (_swatches[i] == null) {
			input_buf[input_buf_index++] = 0; // null pointer
				}
				else
				{
				// This marker byte is written only for version 2 and above, which matches the one
				// byte counted per element in the tally loop.
				if (trpc_version>=2) input_buf[input_buf_index++] = 16;
	 input_buf_index = _swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(_swatches[i],trpc_version,input_buf,input_buf_index,temp_serverhandle, encrypt);
				}
		}
		}
		else {
			input_buf[input_buf_index++] = 0;
		}

		secure_handle = _sessionhandle.secure_handle;
		 com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, secure_handle, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		// A mismatch only prints a message; the request is still sent with the buffer as built.
		if (input_buf_index!=input_buf_size) System.err.println("SPOT_editSwatches: ERROR: input_index "+input_buf_index+" != input_length "+input_buf_size);


			int[] return_value = new int[1];
			return_value[0] = 0;

	
		int force_comm_failure = 0;
		if (force_comm_failure != 0)
		{
			return_value[0] =  -89;
			output_buf = null;
		}
		else if (_sessionhandle.server_handle.m_socket==null)
		{
			// Without a socket the status is set to -88 and nothing is sent.
			return_value[0] = -88;
			output_buf = null;
		}
		else //no comm failure and not null socket
		{
		
		if (return_value[0] == 0) output_buf = _sessionhandle.server_handle.m_socket.trpc_call(
									"SPOT_editSwatches", input_buf,
									return_value, trpc_version,
									  (byte) 1, (byte) 10,
									_sessionhandle.server_handle.timeout,
									0, fish_value, _ticket);
		
		}
			// A null reply with a non-negative status becomes -1030, so the size check below
			// treats it as a failure.
			if (output_buf != null)
				output_buf_size = output_buf.length;
			else if (return_value[0]>=0)
				return_value[0] = -1030; // missing output buffer



			// A negative transport status is copied into the size, so the decode block below is
			// skipped and return_code keeps its starting value.
			if (return_value[0] < 0) {
				output_buf_size 	= return_value[0];
			}
			// A successful reply must hold exactly one 32-bit return code. For example, a 4-byte
			// reply yields index 4 and passes; any other length gives -3.
			if (output_buf_size >= 0) { //if there is nothing, dont even look at it
			output_buf_index = 0;
return_code = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buf, output_buf_index, trpc_version, temp_serverhandle, encrypt); output_buf_index += 4;

			// An extra or short reply is reported as -3, replacing whatever value was decoded.
			if (output_buf_index!=output_buf_size) {
				System.err.println("SPOT_editSwatches: ERROR: output_index "+output_buf_index+" != output_length "+output_buf_size);
				return_code = -3;
			}
			}
		}
			return return_code;
		}

		
		


		
		
		
		
		//START NON-BLOCKING FUNCTION ==================================================
		
		public class trpc_nonblocking_SPOT_addNewSwatches extends Thread
		{
			HarmonySessionHandle spot_handle;
			com.brirolor.harmony_efi_color.s_color_swatch[]	swatches;
			int swatches_dimension_1_size;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			public trpc_nonblocking_SPOT_addNewSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
			{
				super("trpc_nonblocking_SPOT_addNewSwatches_thread");
				spot_handle = _sessionhandle;
				swatches = _swatches;
				swatches_dimension_1_size = _swatches_dimension_1_size;
				nbticket = _nbticket;
				trpc_use_backwards = _trpc_use_backwards;
			}
			public void free()
			{
				spot_handle = null;
				swatches = null;
				nbticket = null;
			}
			public void run()
			{
				int result = 0;
				if (trpc_use_backwards == 0)
				{
				result = trpc_blocking_SPOT_addNewSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
				}
				else
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatches(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							nbticket);
					
				}
				if (nbticket != null) nbticket.finished(result);
				free();
			}
		}
		/**
		 * Same dispatch rules as the edit call: a null ticket blocks, anything else is queued.
		 */
		public int SPOT_addNewSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, HarmonyNBTicket _nbticket)
		{
			int result = 0;

			int trpc_backwards	= 0;
			if (_sessionhandle.server_handle != null  &&  _sessionhandle.server_handle.backwards == true) trpc_backwards = 1;

			if (_nbticket == null)
			{  //blocking call

				if (trpc_backwards != 0)
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_nbticket);
					
					return result;
				}
				//building a non-blocking call locally
				HarmonyNBTicket nbticket_local = new HarmonyNBTicket();
				
				(new trpc_nonblocking_SPOT_addNewSwatches(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							nbticket_local,
							trpc_backwards)).start();
				nbticket_local.block();
				nbticket_local.cancel();
				
				double[] percent_complete = new double[1];
				int[] _had_error = new int[1];
				int[] return_code_p = new int[1];
				nbticket_local.check_progress(percent_complete, _had_error, return_code_p);
				
				nbticket_local = null;
				
				result = return_code_p[0];
				
				return result;
			}

			//set up this ticket then pass it in to the invisible nonblocking function, and return success
			
			_nbticket.server_handle = _sessionhandle.server_handle;
			
			trpc_nonblocking_SPOT_addNewSwatches thread	=
				new trpc_nonblocking_SPOT_addNewSwatches(
												_sessionhandle,
												_swatches,
												_swatches_dimension_1_size,
												_nbticket,
												trpc_backwards);
			
			_sessionhandle.server_handle.addFunction(thread);
			thread = null;

			result = 0;
			return result;
		}


		
		/**
		 * Same wire layout as the edit call, sent under its own request name.
		 */
		public int trpc_blocking_SPOT_addNewSwatches(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
					int _swatches_dimension_1_size, HarmonyNBTicket _ticket)
		{
			int input_buf_size = 0;
			int input_buf_index = 0;
			int output_buf_size = 0;
			int output_buf_index = 0;
			byte[] input_buf = null;
			byte[] output_buf = null;

			int return_code = 0;

			int	secure_handle;
			
			long fish_value;

			input_buf_size = 0;

			if (_sessionhandle.server_handle == null)
				return return_code;


			HarmonyServerHandle temp_serverhandle = _sessionhandle.server_handle;
			
			// The counter read, the packet build and the send all stay under one lock, so
			// concurrent calls on one server handle are handled one at a time.
			synchronized (temp_serverhandle.fish_state_mutex)
			{
				
				fish_value = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(temp_serverhandle);
				
				/******cache certain server variables********/
				int trpc_version = _sessionhandle.server_handle.trpc_version;
				int encrypt = _sessionhandle.server_handle.encrypt;

		//************************************************************************
		//*  1.	tally the size for POINTERS
		//*		2.	tally the size for each STRUCT/UNION
		//*		3.	compose packet using POINTER tally and STRUCT encoding
		//************************************************************************
			int pointer_tally = 0;
				
		pointer_tally = 0;
		pointer_tally += 4; //int
			input_buf_size += pointer_tally;
		input_buf_size += 1; //for =flag
			pointer_tally = 0;
		{
			int i;
			int s_color_swatch_ref_size;
			if (_swatches != null)
			{
			 for (i = 0; i < _swatches_dimension_1_size; ++i)
			 {
				 if (trpc_version>=2) s_color_swatch_ref_size = 1; else s_color_swatch_ref_size = 0; //for =flag
				 if (_swatches[i] != null)
					 s_color_swatch_ref_size += _swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(_swatches[i],trpc_version);
				 input_buf_size += s_color_swatch_ref_size;
			 }
			}
		}
			pointer_tally = 0;
					pointer_tally += 4; //int board_secure;
			input_buf_size += pointer_tally;
			pointer_tally = 0;
				if (input_buf_size > 0) {
					input_buf = new byte[input_buf_size];
				}

		com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, _swatches_dimension_1_size, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (_swatches != null) {
			input_buf[input_buf_index++] = 16; // pointer present
		for (int i=0;i<_swatches_dimension_1_size;++i)
		{
				if (_swatches[i] == null) {
			input_buf[input_buf_index++] = 0; // null pointer
				}
				else
				{
				// The per-element marker is written only when the version is at least 2, matching
				// the tally above.
				if (trpc_version>=2) input_buf[input_buf_index++] = 16;
	 input_buf_index = _swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(_swatches[i],trpc_version,input_buf,input_buf_index,temp_serverhandle, encrypt);
				}
		}
		}
		else {
			input_buf[input_buf_index++] = 0;
		}

		secure_handle = _sessionhandle.secure_handle;
		 com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, secure_handle, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (input_buf_index!=input_buf_size) System.err.println("SPOT_addNewSwatches: ERROR: input_index "+input_buf_index+" != input_length "+input_buf_size);


			int[] return_value = new int[1];
			return_value[0] = 0;

	
		int force_comm_failure = 0;
		if (force_comm_failure != 0)
		{
			return_value[0] =  -89;
			output_buf = null;
		}
		else if (_sessionhandle.server_handle.m_socket==null)
		{
			return_value[0] = -88;
			output_buf = null;
		}
		else //no comm failure and not null socket
		{
		
		if (return_value[0] == 0) output_buf = _sessionhandle.server_handle.m_socket.trpc_call(
									"SPOT_addNewSwatches", input_buf,
									return_value, trpc_version,
									  (byte) 1, (byte) 10,
									_sessionhandle.server_handle.timeout,
									0, fish_value, _ticket);
		
		}
			if (output_buf != null)
				output_buf_size = output_buf.length;
			else if (return_value[0]>=0)
				return_value[0] = -1030; // missing output buffer



			if (return_value[0] < 0) {
				output_buf_size 	= return_value[0];
			}
			if (output_buf_size >= 0) { //if there is nothing, dont even look at it
			output_buf_index = 0;
return_code = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buf, output_buf_index, trpc_version, temp_serverhandle, encrypt); output_buf_index += 4;

			if (output_buf_index!=output_buf_size) {
				System.err.println("SPOT_addNewSwatches: ERROR: output_index "+output_buf_index+" != output_length "+output_buf_size);
				return_code = -3;
			}
			}
		}
			return return_code;
		}

		
		


		
		
		
		
		
		//START NON-BLOCKING FUNCTION ==================================================
		
		public class trpc_nonblocking_SPOT_addNewSwatchesAt extends Thread
		{
			HarmonySessionHandle spot_handle;
			com.brirolor.harmony_efi_color.s_color_swatch[]	swatches;
			int swatches_dimension_1_size;
			long index;
			HarmonyNBTicket nbticket;
			int trpc_use_backwards;
			public trpc_nonblocking_SPOT_addNewSwatchesAt(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, long _index, HarmonyNBTicket _nbticket, int _trpc_use_backwards)
			{
				super("trpc_nonblocking_SPOT_addNewSwatchesAt_thread");
				spot_handle = _sessionhandle;
				swatches = _swatches;
				swatches_dimension_1_size = _swatches_dimension_1_size;
				index = _index;
				nbticket = _nbticket;
				trpc_use_backwards = _trpc_use_backwards;
			}
			public void free()
			{
				spot_handle = null;
				swatches = null;
				nbticket = null;
			}
			public void run()
			{
				int result = 0;
				if (trpc_use_backwards == 0)
				{
				result = trpc_blocking_SPOT_addNewSwatchesAt(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							index,
							nbticket);
				}
				else
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatchesAt(
							spot_handle,
							swatches,
							swatches_dimension_1_size,
							index,
							nbticket);
					
				}
				if (nbticket != null) nbticket.finished(result);
				free();
			}
		}
		/**
		 * Same dispatch rules, with the index passed through to every path.
		 */
		public int SPOT_addNewSwatchesAt(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
													int _swatches_dimension_1_size, long _index, HarmonyNBTicket _nbticket)
		{
			int result = 0;

			int trpc_backwards	= 0;
			if (_sessionhandle.server_handle != null  &&  _sessionhandle.server_handle.backwards == true) trpc_backwards = 1;

			if (_nbticket == null)
			{  //blocking call

				if (trpc_backwards != 0)
				{
					BridgeCOLORAPI spot = new com.brirolor.harmony_bridge.BridgeCOLORAPI();
					result = spot.SPOT_addNewSwatchesAt(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_index,
							_nbticket);
					
					return result;
				}
				//building a non-blocking call locally
				HarmonyNBTicket nbticket_local = new HarmonyNBTicket();
				
				(new trpc_nonblocking_SPOT_addNewSwatchesAt(
							_sessionhandle,
							_swatches,
							_swatches_dimension_1_size,
							_index,
							nbticket_local,
							trpc_backwards)).start();
				nbticket_local.block();
				nbticket_local.cancel();
				
				double[] percent_complete = new double[1];
				int[] _had_error = new int[1];
				int[] return_code_p = new int[1];
				nbticket_local.check_progress(percent_complete, _had_error, return_code_p);
				
				nbticket_local = null;
				
				result = return_code_p[0];
				
				return result;
			}

			//set up this ticket then pass it in to the invisible nonblocking function, and return success
			
			_nbticket.server_handle = _sessionhandle.server_handle;
			
			trpc_nonblocking_SPOT_addNewSwatchesAt thread	=
				new trpc_nonblocking_SPOT_addNewSwatchesAt(
												_sessionhandle,
												_swatches,
												_swatches_dimension_1_size,
												_index,
												_nbticket,
												trpc_backwards);
			
			_sessionhandle.server_handle.addFunction(thread);
			thread = null;

			result = 0;
			return result;
		}


		
		/**
		 * Like the add call, but a 4-byte unsigned index goes before the array.
		 */
		public int trpc_blocking_SPOT_addNewSwatchesAt(HarmonySessionHandle _sessionhandle, com.brirolor.harmony_efi_color.s_color_swatch[]	_swatches,
					int _swatches_dimension_1_size, long _index, HarmonyNBTicket _ticket)
		{
			int input_buf_size = 0;
			int input_buf_index = 0;
			int output_buf_size = 0;
			int output_buf_index = 0;
			byte[] input_buf = null;
			byte[] output_buf = null;

			int return_code = 0;

			int	secure_handle;
			
			long fish_value;

			input_buf_size = 0;

			if (_sessionhandle.server_handle == null)
				return return_code;


			HarmonyServerHandle temp_serverhandle = _sessionhandle.server_handle;
			
			// The same lock covers the counter read, the encoding and the send; moving the send
			// outside it would let another call take the counter in between.
			synchronized (temp_serverhandle.fish_state_mutex)
			{
				
				fish_value = com.brirolor.harmony_core.EFRPCUtility.getFishCounter(temp_serverhandle);
				
				/******cache certain server variables********/
				int trpc_version = _sessionhandle.server_handle.trpc_version;
				int encrypt = _sessionhandle.server_handle.encrypt;

		//************************************************************************
		//*  1.	tally the size for POINTERS
		//*		2.	tally the size for each STRUCT/UNION
		//*		3.	compose packet using POINTER tally and STRUCT encoding
		//************************************************************************
			int pointer_tally = 0;
				
		pointer_tally = 0;
		pointer_tally += 4; //int
			input_buf_size += pointer_tally;
		input_buf_size += 1; //for =flag
			pointer_tally = 0;
		{
			int i;
			int s_color_swatch_ref_size;
			if (_swatches != null)
			{
			 for (i = 0; i < _swatches_dimension_1_size; ++i)
			 {
				 if (trpc_version>=2) s_color_swatch_ref_size = 1; else s_color_swatch_ref_size = 0; //for =flag
				 if (_swatches[i] != null)
					 s_color_swatch_ref_size += _swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(_swatches[i],trpc_version);
				 input_buf_size += s_color_swatch_ref_size;
			 }
			}
		}
			pointer_tally = 0;
					// The index is counted as four bytes and sent as an unsigned 32-bit value, so
					// only the low 32 bits of the long take part.
					pointer_tally += 4; //unsigned int index;
				pointer_tally += 4; //int board_secure;
			input_buf_size += pointer_tally;
			pointer_tally = 0;
				if (input_buf_size > 0) {
					input_buf = new byte[input_buf_size];
				}

		// The index goes out first, before the element count, although the tally lists it after
		// the pointer block. Only the total length has to agree, but the wire order is fixed here.
		com.brirolor.harmony_core.EFRPCUtility.uint32ToBuffer(input_buf, input_buf_index, _index, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, _swatches_dimension_1_size, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (_swatches != null) {
			input_buf[input_buf_index++] = 16; // pointer present
		for (int i=0;i<_swatches_dimension_1_size;++i)
		{
				if (_swatches[i] == null) {
			input_buf[input_buf_index++] = 0; // null pointer
				}
				else
				{
				// The per-element marker depends on the version exactly as it does in the size
				// tally; change both together.
				if (trpc_version>=2) input_buf[input_buf_index++] = 16;
	 input_buf_index = _swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(_swatches[i],trpc_version,input_buf,input_buf_index,temp_serverhandle, encrypt);
				}
		}
		}
		else {
			input_buf[input_buf_index++] = 0;
		}

		secure_handle = _sessionhandle.secure_handle;
		 com.brirolor.harmony_core.EFRPCUtility.int32ToBuffer(input_buf, input_buf_index, secure_handle, trpc_version, temp_serverhandle, encrypt); input_buf_index += 4;
		if (input_buf_index!=input_buf_size) System.err.println("SPOT_addNewSwatchesAt: ERROR: input_index "+input_buf_index+" != input_length "+input_buf_size);


			int[] return_value = new int[1];
			return_value[0] = 0;

	
		int force_comm_failure = 0;
		if (force_comm_failure != 0)
		{
			return_value[0] =  -89;
			output_buf = null;
		}
		else if (_sessionhandle.server_handle.m_socket==null)
		{
			return_value[0] = -88;
			output_buf = null;
		}
		else //no comm failure and not null socket
		{
		
		if (return_value[0] == 0) output_buf = _sessionhandle.server_handle.m_socket.trpc_call(
									"SPOT_addNewSwatchesAt", input_buf,
									return_value, trpc_version,
									  (byte) 1, (byte) 10,
									_sessionhandle.server_handle.timeout,
									0, fish_value, _ticket);
		
		}
			if (output_buf != null)
				output_buf_size = output_buf.length;
			else if (return_value[0]>=0)
				return_value[0] = -1030; // missing output buffer



			if (return_value[0] < 0) {
				output_buf_size 	= return_value[0];
			}
			if (output_buf_size >= 0) { //if there is nothing, dont even look at it
			output_buf_index = 0;
return_code = com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buf, output_buf_index, trpc_version, temp_serverhandle, encrypt); output_buf_index += 4;

			if (output_buf_index!=output_buf_size) {
				System.err.println("SPOT_addNewSwatchesAt: ERROR: output_index "+output_buf_index+" != output_length "+output_buf_size);
				return_code = -3;
			}
			}
		}
			return return_code;
		}



  /**
   * Builds the request, sends it and decodes the reply for SPOT_deleteSwatches. The request is a
   * count, the swatch array and the secure handle. The caller's thread runs this while holding the
   * server's fish_state_mutex, so concurrent calls on one server handle are serialized.
   */
  public int trpc_blocking_SPOT_deleteSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, int swatches_dimension_1_size,
      HarmonyNBTicket nbticket)
  {
      int input_index = 0;
      int input_length = 0;
      int output_index = 0;
      int output_length = 0;
      byte[] input = null;
      byte[] output = null;
      int result = 0;
      int forceModule_breaKLoopCount = 0;

    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null)
    {
      return result;
    }

    // The lock covers reading the fish counter, encoding and the socket call. This keeps the
    // counter and the request it is sent with paired while another call runs.
    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);

      {
        int trpc_version = spot_handle.server_handle.trpc_version;
        int trpc_encrypt = spot_handle.server_handle.encrypt;
        boolean trpc_use_zeroterm = spot_handle.server_handle.zero_terminator;

        // tally the input length
        input_index += 4;//count
        ++input_index;//array marker

        if (swatches != null)
        {
          int loc_count;
          loc_count = 0;
          // Only the first swatches_dimension_1_size entries are read, so the array must hold at
          // least that many. Example at version 2, with one null entry and one swatch of S bytes:
          // 4 + 1 + 1 + (1 + S) + 4 = 11 + S bytes.
          for (int i = 0; i < swatches_dimension_1_size; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(swatches[i] != null){
              loc_count+=swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[i], trpc_version);
            }
            // This tally must match the encoding pass below byte for byte. A mismatch is only
            // printed and does not stop the call.
            input_index+=loc_count;
            loc_count=0;
          }
        }
        input_index += 4;//secure handle

        input_length = input_index;
        input_index = 0;
        if(input_length > 0){
          input = new byte[input_length];
        }
        else{
          input = null;
        }

        // The count is written even when swatches is null, and it is followed by a single 0 marker
        // with no elements.
        EFRPCUtility.int32ToBuffer(input, input_index, swatches_dimension_1_size, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;
        if (swatches != null)
        {
          // 16 marks a present array or element, 0 a null one
          input[input_index++] = 16;
          for (int i = 0; i < swatches_dimension_1_size; ++i)
          {
            if (swatches[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              // Element markers exist only from version 2 on, in both the tally and the encoding.
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              input_index = swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(
                  swatches[i], trpc_version, input, input_index, spot_handle.server_handle, trpc_encrypt);
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, spot_handle.secure_handle, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        // A mismatch here means the tally and the encoding disagree. The request is still sent.
        if(input_index != input_length){
          System.err.println("SPOT_deleteSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        int[] status = new int[1];
        status[0] = 0;
        // The status codes are -89 when the call is forced off and -88 when there is no socket.
        // The socket is called only while the status is still 0.
        if (forceModule_breaKLoopCount != 0) {
          status[0] = -89;
          output = null;
        }

        if (spot_handle.server_handle.m_socket == null) {
          status[0] = -88;
          output = null;
        }
        if (status[0] == 0) {
          output = spot_handle.server_handle.m_socket.trpc_call("SPOT_deleteSwatches", input, status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
        }
        if (output != null)
        {
          output_length = output.length;
        }
        else
        {
          if (status[0] >= 0)
          {
            // no reply without an error code
            status[0] = -1030;
          }
        }
        // A negative status is copied into output_length, so reply decoding is skipped and result
        // stays 0.
        if (status[0] < 0)
        {
          output_length = status[0];
        }

        // The reply must be exactly one 4-byte int32. Any other length sets result to -3.
        if (output_length >= 0)
        {

          int int32_result;
          int32_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, spot_handle.server_handle,trpc_encrypt);
          result=int32_result;
          output_index += 4;
          if(output_index != output_length){
            System.err.println("SPOT_deleteSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
            result = -3;
          }


        }//if not error check
      }


    }
    return result;
  }


  /**
   * Worker that runs one deleteSwatches call off the caller's thread. It reports the result
   * through its ticket, then drops its references.
   */
  public static class trpc_nonblocking_SPOT_deleteSwatches
      extends Thread
  {
    HarmonySessionHandle spot_handle;
    s_color_swatch[] swatches;
    int swatches_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI colorapi;

    public trpc_nonblocking_SPOT_deleteSwatches(
        HarmonyCOLORAPI c,
        HarmonySessionHandle handle, s_color_swatch[] swatch_list, int swatch_count,
        HarmonyNBTicket ticket,  int use_backwards)
    {
      super("trpc_nonblocking_SPOT_deleteSwatches_thread");
      colorapi = c;
      spot_handle = handle;
      swatches = swatch_list;
      swatches_dimension_1_size = swatch_count;
      nbticket = ticket;
      trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      spot_handle = null;
      swatches = null;
      nbticket = null;
    }

    public void run()
    {
      int result = 0;
      // A use_backwards value of 0 selects the native encoder. Any other value routes the call
      // through BridgeCOLORAPI.
      if (trpc_use_backwards == 0)
      {
        result = colorapi.trpc_blocking_SPOT_deleteSwatches(
            spot_handle, swatches, swatches_dimension_1_size,
            nbticket);
      }
      else
      {
        BridgeCOLORAPI b = new BridgeCOLORAPI();
        result = b.SPOT_deleteSwatches(
            spot_handle, swatches, swatches_dimension_1_size,
            nbticket);

      }  //if-else using backwards
      // Callers waiting on the ticket get the result here. This is the only way a non-blocking
      // caller sees it.
      if (nbticket != null)
      {
        nbticket.finished(result);
      }
      // References are cleared only after the ticket is finished, so the arrays stay reachable for
      // the whole call.
      free();
    }
  }



  /**
   * Public entry point. Without a ticket it blocks and returns the RPC result. With a ticket it
   * queues the work and returns 0 at once.
   */
  public int SPOT_deleteSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, int swatches_dimension_1_size,
      HarmonyNBTicket nbticket)
  {
    int result = 0 // RPC return if non-zero
      ;
    int backwards = 0;
    int forceModule_breaKLoopCount = 0;

    // The backwards flag is taken from the server handle at call time. A null server handle means
    // the native path is used.
    if ((spot_handle.server_handle != null) && (spot_handle.server_handle.backwards))
    {
      backwards = 1;
    }

    if (forceModule_breaKLoopCount == 0)
    {
      if (nbticket == null)
      {
        // ********************************************************
        // Blocking Call
        // ********************************************************

        if (backwards != 0)
        {
          BridgeCOLORAPI b = new BridgeCOLORAPI();
          result = b.SPOT_deleteSwatches(
              spot_handle, swatches, swatches_dimension_1_size,
              nbticket);

        }
        else
        {
          // run on a worker thread and wait for its ticket
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          // Even a blocking native call runs on a worker thread with a private ticket.
          new trpc_nonblocking_SPOT_deleteSwatches(this,
              spot_handle, swatches, swatches_dimension_1_size,
              local_ticket, backwards).start();
          // block waits for the worker to finish. The ticket is then cancelled because nothing
          // else uses it.
          local_ticket.block();
          local_ticket.cancel();
          //result
          {
            double ticket_percent_complete[] = new double[1];
            int ticket_verbose_id[] = new int[1];
            int ticket_specific_id[] = new int[1];
            local_ticket.check_progress(ticket_percent_complete, ticket_verbose_id, ticket_specific_id);
            // The worker's result comes back as the ticket's specific id.
            result = ticket_specific_id[0];

          }//result retrieval
        }

      }
      else//blocking


      {
        // ********************************************************
        // Non-Blocking Call
        // ********************************************************

        result = 0;
        {
          //sets nbticket_server_handle
          nbticket.server_handle = spot_handle.server_handle;
        }
        // The thread is handed to the server handle through addFunction, not started here, so the
        // server decides when it runs.
        trpc_nonblocking_SPOT_deleteSwatches main_thread = new
        trpc_nonblocking_SPOT_deleteSwatches(this,
                                             spot_handle, swatches, swatches_dimension_1_size,
                                             nbticket, backwards);

        spot_handle.server_handle.addFunction(main_thread);
      }// non-blocking

    }//if executing
    return (result);
  }




  /**
   * Encoder for SPOT_renameSwatches. The count is sent as uint32, then the names array, the swatch
   * array and the secure handle. numSwatches is cast to int for looping, so both arrays must hold
   * at least that many entries.
   */
  public int trpc_blocking_SPOT_renameSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, byte[][] newNames, long numSwatches,
      HarmonyNBTicket nbticket)
  {
      int input_index = 0;
      int input_length = 0;
      int output_index = 0;
      int output_length = 0;
      byte[] input = null;
      byte[] output = null;
      int result = 0;
      int forceModule_breaKLoopCount = 0;

    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null)
    {
      return result;
    }

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);

      {
        int trpc_version = spot_handle.server_handle.trpc_version;
        int trpc_encrypt = spot_handle.server_handle.encrypt;
        boolean trpc_use_zeroterm = spot_handle.server_handle.zero_terminator;

        // tally the input length
        input_index += 4;//count
        // The tally adds the swatches before the names, but the encoding writes the names first.
        // The totals agree because only the sum is used.
        ++input_index;//swatches array marker

        if (swatches != null)
        {
          int loc_count;
          loc_count = 0;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(swatches[i] != null){
              loc_count+=swatches[i].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[i], trpc_version);
            }
            input_index+=loc_count;
            loc_count=0;
          }
        }
        ++input_index;//names array marker
        if (newNames != null)
        {
          int loc_count;
          loc_count = 0;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(newNames[i] != null){
              // Each name is measured by bytestrlen and gets a 1-byte terminating 0. Example at
              // version 2: the name "AB" adds 1 + 2 + 1 = 4 bytes.
              loc_count+=EFRPCUtility.bytestrlen(newNames[i]) + 1;//string and terminating 0
            }
            input_index+=loc_count;
            loc_count=0;
          }
        }

        input_index += 4;//secure handle

        input_length = input_index;
        input_index = 0;
        if(input_length > 0){
          input = new byte[input_length];
        }
        else{
          input = null;
        }

        EFRPCUtility.uint32ToBuffer(input, input_index, numSwatches, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        if (newNames != null)
        {
          // 16 marks a present array or element, 0 a null one
          input[input_index++] = 16;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if (newNames[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              int str_len = EFRPCUtility.bytestrlen(newNames[i]);
              // Only str_len bytes are copied, and the terminating 0 is written separately. This
              // way the source array never has to carry its own terminator.
              System.arraycopy(newNames[i], 0, input, input_index, str_len);
              // From version 10, with encryption on, each byte is passed through encryptByte,
              // including the terminator. Otherwise the bytes go out as copied.
              if ((trpc_version >= 10) && (trpc_encrypt == 1))
              {
                // encrypt the string together with its terminating 0
                input[input_index + str_len] = 0;
                for (int k = input_index; k < (input_index + str_len + 1); k++)
                {
                  input[k] = EFRPCUtility.encryptByte(input[k], spot_handle.server_handle);
                }
                input_index += 1+str_len;
              }
              else
              {
                input_index += str_len;
                input[input_index++] = 0;
              }
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        if (swatches != null)
        {
          input[input_index++] = 16;
          for (int i = 0; i < (int) numSwatches; ++i)
          {
            if (swatches[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              input_index = swatches[i].trpc_CLIENT_encode_struct_s_color_swatch_as_input(
                  swatches[i], trpc_version, input, input_index, spot_handle.server_handle, trpc_encrypt);
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, spot_handle.secure_handle, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        if(input_index != input_length){
          System.err.println("SPOT_renameSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        int[] status = new int[1];
        status[0] = 0;
        if (forceModule_breaKLoopCount != 0) {
          status[0] = -89;
          output = null;
        }

        if (spot_handle.server_handle.m_socket == null) {
          status[0] = -88;
          output = null;
        }
        if (status[0] == 0) {
          // Same status rules as deleteSwatches: -89, -88, -1030 when there is no reply without an
          // error code, and -3 when the reply is not exactly 4 bytes.
          output = spot_handle.server_handle.m_socket.trpc_call("SPOT_renameSwatches", input, status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
        }
        if (output != null)
        {
          output_length = output.length;
        }
        else
        {
          if (status[0] >= 0)
          {
            // no reply without an error code
            status[0] = -1030;
          }
        }
        if (status[0] < 0)
        {
          output_length = status[0];
        }

        if (output_length >= 0)
        {

          int int32_result;
          int32_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, spot_handle.server_handle,trpc_encrypt);
          result=int32_result;
          output_index += 4;
          if(output_index != output_length){
            System.err.println("SPOT_renameSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
            result = -3;
          }


        }//if not error check
      }


    }
    return result;
  }


  /**
   * Worker for renameSwatches. It calls the native encoder or the bridge, finishes the ticket,
   * then clears its references.
   */
  public static class trpc_nonblocking_SPOT_renameSwatches
      extends Thread
  {
    HarmonySessionHandle spot_handle;
    s_color_swatch[] swatches;
    byte[][] newNames;
    long numSwatches;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI colorapi;

    public trpc_nonblocking_SPOT_renameSwatches(
        HarmonyCOLORAPI c,
        HarmonySessionHandle handle, s_color_swatch[] swatch_list, byte[][] names, long count,
        HarmonyNBTicket ticket,  int use_backwards)
    {
      super("trpc_nonblocking_SPOT_renameSwatches_thread");
      colorapi = c;
      spot_handle = handle;
      swatches = swatch_list;
      newNames = names;
      numSwatches = count;
      nbticket = ticket;
      trpc_use_backwards = use_backwards;
    }

    public void free()
    {
      spot_handle = null;
      swatches = null;
      newNames = null;
      nbticket = null;
    }

    public void run()
    {
      int result = 0;
      if (trpc_use_backwards == 0)
      {
        result = colorapi.trpc_blocking_SPOT_renameSwatches(
            spot_handle, swatches, newNames, numSwatches,
            nbticket);
      }
      else
      {
        BridgeCOLORAPI b = new BridgeCOLORAPI();
        result = b.SPOT_renameSwatches(
            spot_handle, swatches, newNames, numSwatches,
            nbticket);

      }  //if-else using backwards
      if (nbticket != null)
      {
        nbticket.finished(result);
      }
      free();
    }
  }



  /**
   * Public entry point for renameSwatches. The blocking and non-blocking behaviour matches
   * SPOT_deleteSwatches.
   */
  public int SPOT_renameSwatches(
      HarmonySessionHandle spot_handle,
      s_color_swatch[] swatches, byte[][] newNames, long numSwatches,
      HarmonyNBTicket nbticket)
  {
    int result = 0 // RPC return if non-zero
      ;
    int backwards = 0;
    int forceModule_breaKLoopCount = 0;

    if ((spot_handle.server_handle != null) && (spot_handle.server_handle.backwards))
    {
      backwards = 1;
    }

    if (forceModule_breaKLoopCount == 0)
    {
      if (nbticket == null)
      {
        // ********************************************************
        // Blocking Call
        // ********************************************************

        if (backwards != 0)
        {
          BridgeCOLORAPI b = new BridgeCOLORAPI();
          result = b.SPOT_renameSwatches(
              spot_handle, swatches, newNames, numSwatches,
              nbticket);

        }
        else
        {
          // run on a worker thread and wait for its ticket
          HarmonyNBTicket local_ticket = new HarmonyNBTicket();
          // The caller's thread waits on local_ticket until the worker calls finished.
          new trpc_nonblocking_SPOT_renameSwatches(this,
              spot_handle, swatches, newNames, numSwatches,
              local_ticket, backwards).start();
          local_ticket.block();
          local_ticket.cancel();
          //result
          {
            double ticket_percent_complete[] = new double[1];
            int ticket_verbose_id[] = new int[1];
            int ticket_specific_id[] = new int[1];
            local_ticket.check_progress(ticket_percent_complete, ticket_verbose_id, ticket_specific_id);
            result = ticket_specific_id[0];

          }//result retrieval
        }

      }
      else//blocking


      {
        // ********************************************************
        // Non-Blocking Call
        // ********************************************************

        result = 0;
        {
          //sets nbticket_server_handle
          nbticket.server_handle = spot_handle.server_handle;
        }

        trpc_nonblocking_SPOT_renameSwatches main_thread = new
        trpc_nonblocking_SPOT_renameSwatches(this,
                                             spot_handle, swatches, newNames, numSwatches,
                                             nbticket, backwards);
        spot_handle.server_handle.addFunction(main_thread);
      }// non-blocking

    }//if executing
    return (result);
  }




  /**
   * Encoder for SPOT_reorderSwatches. The count is sent as int32, then the name array and the
   * secure handle. Example at version 2 with the names "AB" and "C": 4 + (1 + 3) + (1 + 2) + 1 + 4
   * = 16 bytes.
   */
  public int trpc_blocking_SPOT_reorderSwatches(
      HarmonySessionHandle spot_handle,
      byte[][] colorNames, int colorNames_dimension_1_size,
      HarmonyNBTicket nbticket)
  {
      int input_index = 0;
      int input_length = 0;
      int output_index = 0;
      int output_length = 0;
      byte[] input = null;
      byte[] output = null;
      int result = 0;
      int forceModule_breaKLoopCount = 0;

    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null)
    {
      return result;
    }

    synchronized (server_handle.fish_state_mutex)
    {
      long fish_counter = EFRPCUtility.getFishCounter(server_handle);

      {
        int trpc_version = spot_handle.server_handle.trpc_version;
        int trpc_encrypt = spot_handle.server_handle.encrypt;
        boolean trpc_use_zeroterm = spot_handle.server_handle.zero_terminator;

        // tally the input length
        input_index += 4;//count
        if (colorNames != null)
        {
          int loc_count;
          loc_count = 0;
          for (int i = 0; i < colorNames_dimension_1_size; ++i)
          {
            if(trpc_version >= 2){
              ++loc_count;//element marker
            }
            if(colorNames[i] != null){
              loc_count+=EFRPCUtility.bytestrlen(colorNames[i]) + 1;//string and terminating 0
            }
            input_index+=loc_count;
            loc_count=0;
          }
        }
        // The array marker is tallied after the elements, but it is written before them. Only the
        // total has to match.
        ++input_index;//array marker
        input_index += 4;//secure handle

        input_length = input_index;
        input_index = 0;
        if(input_length > 0){
          input = new byte[input_length];
        }
        else{
          input = null;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, colorNames_dimension_1_size, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;
        if (colorNames != null)
        {
          // 16 marks a present array or element, 0 a null one
          input[input_index++] = 16;
          for (int i = 0; i < colorNames_dimension_1_size; ++i)
          {
            if (colorNames[i] == null)
            {
              input[input_index++] = 0;
            }
            else
            {
              if(trpc_version >= 2){
                input[input_index++] = 16;
              }
              int str_len = EFRPCUtility.bytestrlen(colorNames[i]);
              System.arraycopy(colorNames[i], 0, input, input_index, str_len);
              // The string encryption applies only from version 10 with encrypt set to 1, and it
              // covers the terminating 0.
              if ((trpc_version >= 10) && (trpc_encrypt == 1))
              {
                // encrypt the string together with its terminating 0
                input[input_index + str_len] = 0;
                for (int k = input_index; k < (input_index + str_len + 1); k++)
                {
                  input[k] = EFRPCUtility.encryptByte(input[k], spot_handle.server_handle);
                }
                input_index += 1+str_len;
              }
              else
              {
                input_index += str_len;
                input[input_index++] = 0;
              }
            }
          }
        }
        else
        {
          input[input_index++] = 0;
        }

        EFRPCUtility.int32ToBuffer(input, input_index, spot_handle.secure_handle, trpc_version, spot_handle.server_handle, trpc_encrypt);
        input_index += 4;

        if(input_index != input_length){
          System.err.println("SPOT_reorderSwatches: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        int[] status = new int[1];
        status[0] = 0;
        if (forceModule_breaKLoopCount != 0) {
          status[0] = -89;
          output = null;
        }

        if (spot_handle.server_handle.m_socket == null) {
          status[0] = -88;
          output = null;
        }
        if (status[0] == 0) {
          output = spot_handle.server_handle.m_socket.trpc_call("SPOT_reorderSwatches", input, status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
        }
        if (output != null)
        {
          output_length = output.length;
        }
        else
        {
          if (status[0] >= 0)
          {
            // no reply without an error code
            status[0] = -1030;
          }
        }
        if (status[0] < 0)
        {
          output_length = status[0];
        }

        if (output_length >= 0)
        {

          int int32_result;
          int32_result = EFRPCUtility.bufferToint32(output, output_index, trpc_version, spot_handle.server_handle,trpc_encrypt);
          result=int32_result;
          output_index += 4;
          // The reply must be exactly one int32. Anything longer or shorter sets result to -3.
          if(output_index != output_length){
            System.err.println("SPOT_reorderSwatches: ERROR: output_index " + output_index + " != output_length " + output_length);
            result = -3;
          }


        }//if not error check
      }


    }
    return result;
  }


  /**
   * Worker for reorderSwatches. Its result reaches the caller only through nbticket.finished.
   */
  public static class trpc_nonblocking_SPOT_reorderSwatches
      extends Thread
  {
    HarmonySessionHandle spot_handle;
    byte[][] colorNames;
    int colorNames_dimension_1_size;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI colorapi;

    public trpc_nonblocking_SPOT_reorderSwatches(
        HarmonyCOLORAPI c,
        HarmonySessionHandle handle, byte[][] names, int name_count,
        HarmonyNBTicket ticket,  int use_backwards)
    {
      super("trpc_nonblocking_SPOT_reorderSwatches_thread");
      colorapi = c;
      spot_handle = handle;
      colorNames = names;
      colorNames_dimension_1_size = name_count;
      nbticket = ticket;
      trpc_use_backwards = use_backwards;

    }

    public void free()
    {
      spot_handle = null;
      colorNames = null;
      nbticket = null;

    }

    public void run()
    {
      int result = 0;
      if (trpc_use_backwards == 0)
      {
        result = colorapi.trpc_blocking_SPOT_reorderSwatches(
            spot_handle, colorNames, colorNames_dimension_1_size,
            nbticket);


      }
      else
      {
        BridgeCOLORAPI b = new BridgeCOLORAPI();
        result = b.SPOT_reorderSwatches(
            spot_handle, colorNames, colorNames_dimension_1_size,
            nbticket);

      }  //if-else using backwards
      if (nbticket != null)
      {
        nbticket.finished(result);
      }
      free();
    }
  }






	/**
	 * Same dispatch as SPOT_saveSpotTableState. In the ticket path, addFunction makes the server
	 * handle run the worker later.
	 */
	public int SPOT_reorderSwatches(HarmonySessionHandle spot_handle, byte selectedSwatches[][], int reorderMethod, HarmonyNBTicket nbticket)
	{
		int trpc_vtable_backwards;
		int returnValue = 0;
		int indirect = 0;
		trpc_vtable_backwards = 0;
		if (spot_handle.server_handle != null) {
			if (spot_handle.server_handle.backwards) {
				trpc_vtable_backwards = 1;
			}
		}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_reorderSwatches(spot_handle, selectedSwatches, reorderMethod, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_reorderSwatches(this,spot_handle,selectedSwatches,reorderMethod, trpc_ticket,trpc_vtable_backwards)).start();
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_reorderSwatches trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_reorderSwatches(this,spot_handle,selectedSwatches,reorderMethod,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

/**
 * The request is only the session's secure_handle: 4 bytes. The reply must be exactly one 4-byte
 * status.
 */
public int trpc_blocking_SPOT_saveSpotTableState(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket)
{
	byte[] trpc_buffer = null;
	byte[] trpc_output = null;
	int trpc_return_bytecount = 0;
	int trpc_buffer_offset = 0;
	int trpc_buffer_size = 0;
	int trpc_output_offset = 0;
	int trpc_return_method = 0;
	int trpc_return_status = 0;
	HarmonyServerHandle trpc_server_handle = spot_handle.server_handle;

	if (spot_handle.server_handle == null) {
			return trpc_return_status;
	}

	synchronized (trpc_server_handle.fish_state_mutex) {
	long trpc_fish_index = EFRPCUtility.getFishCounter(trpc_server_handle);
	int trpc_version = spot_handle.server_handle.trpc_version; 
	final int __trpc_original_version = trpc_version; 
	int trpc_encrypt = spot_handle.server_handle.encrypt; 
	boolean trpc_zero_terminator = spot_handle.server_handle.zero_terminator; 
	trpc_buffer_offset = 0;
	int trpc_buffer_allocsize = trpc_buffer_size;  
		trpc_buffer_size = trpc_buffer_allocsize + 4;
	trpc_buffer_allocsize = 0;
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		if (trpc_buffer_size > 0){
		trpc_buffer = new byte[trpc_buffer_size];
		
		}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,spot_handle.secure_handle,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
		if (trpc_buffer_offset != trpc_buffer_size) {
			System.err.println(new StringBuffer().append("SPOT_saveSpotTableState").append(": ERROR: input_index ").append(trpc_buffer_offset).append(" != input_length ").append(trpc_buffer_size).toString());
	}
	int[] __trpc_input_status = new int[1];
	__trpc_input_status[0] = 0;
	if (trpc_return_method != 0) {
			__trpc_input_status[0] = -89;
		trpc_output = null;
	}
	// no connection to the server
	if (spot_handle.server_handle.m_socket == null) {
		__trpc_input_status[0] = -88;
		trpc_output = null;
	}
	if (__trpc_input_status[0] == 0) {
	trpc_output = spot_handle.server_handle.m_socket.trpc_call("SPOT_saveSpotTableState",trpc_buffer,__trpc_input_status,trpc_version,1,10,spot_handle.server_handle.timeout,trpc_return_method,trpc_fish_index,nbticket);
	}
	if (trpc_output != null) {
		trpc_return_bytecount = trpc_output.length;
	} 
	else {
		// no reply without an error status is still an error
		if (__trpc_input_status[0] >= 0) {
			__trpc_input_status[0] = -1030;
		}
	}
	if (__trpc_input_status[0] < 0) {
		trpc_return_bytecount = __trpc_input_status[0];
	}
	if (trpc_return_bytecount >= 0) {
		trpc_return_status = EFRPCUtility.bufferToint32(trpc_output,trpc_output_offset,__trpc_original_version,trpc_server_handle,trpc_encrypt);
		trpc_output_offset = trpc_output_offset + 4;
				if (trpc_output_offset != trpc_return_bytecount) {
			System.err.println(new StringBuffer().append("SPOT_saveSpotTableState").append(": ERROR: output_index ").append(trpc_output_offset).append(" != output_length ").append(trpc_return_bytecount).toString());
			trpc_return_status = -3;
			}
	}
	}		return trpc_return_status;
}

/**
 * Carries the call onto a separate thread so the caller's ticket can wait on it or receive the
 * result later.
 */
public static class trpc_nonblocking_SPOT_saveSpotTableState extends Thread
{
	HarmonySessionHandle spot_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private final HarmonyCOLORAPI this$0;

	public  trpc_nonblocking_SPOT_saveSpotTableState(HarmonyCOLORAPI trpcthis,HarmonySessionHandle spot_handle,
			HarmonyNBTicket nbticket,int trpc_use_backwards)
	{
		super("trpc_nonblocking_SPOT_saveSpotTableState_thread");
		this.this$0 = trpcthis;
		this.spot_handle = spot_handle;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		spot_handle = null;
		nbticket = null;
	}
	public void run()
	{
		int trpc_return;
		trpc_return = 0;
		if (trpc_use_backwards == 0) {
			trpc_return = this$0.trpc_blocking_SPOT_saveSpotTableState(spot_handle,nbticket);
		} else {
			trpc_return = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_saveSpotTableState(spot_handle,nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_return);
		}

		free();
	}
}
public int SPOT_saveSpotTableState(HarmonySessionHandle spot_handle, HarmonyNBTicket nbticket)
{
	int trpc_vtable_backwards;
	int returnValue = 0;
	int indirect = 0;
	trpc_vtable_backwards = 0;
	if (spot_handle.server_handle != null) {
		if (spot_handle.server_handle.backwards) {
			trpc_vtable_backwards = 1;
		}
	}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_saveSpotTableState(spot_handle, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_saveSpotTableState(this,spot_handle,trpc_ticket,trpc_vtable_backwards)).start();
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_saveSpotTableState trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_saveSpotTableState(this,spot_handle,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

/**
 * The request is revertmethod then secure_handle, 8 bytes in this order, and the server reads them
 * in this order.
 */
public int trpc_blocking_SPOT_revertColorTable(HarmonySessionHandle spot_handle, int revertmethod, HarmonyNBTicket nbticket)
{
	byte[] trpc_buffer = null;
	byte[] trpc_output = null;
	int trpc_return_bytecount = 0;
	int trpc_buffer_offset = 0;
	int trpc_buffer_size = 0;
	int trpc_output_offset = 0;
	int trpc_return_method = 0;
	int trpc_return_status = 0;
	HarmonyServerHandle trpc_server_handle = spot_handle.server_handle;

	if (spot_handle.server_handle == null) {
			return trpc_return_status;
	}

	synchronized (trpc_server_handle.fish_state_mutex) {
	long trpc_fish_index = EFRPCUtility.getFishCounter(trpc_server_handle);
	int trpc_version = spot_handle.server_handle.trpc_version; 
	final int __trpc_original_version = trpc_version; 
	int trpc_encrypt = spot_handle.server_handle.encrypt; 
	boolean trpc_zero_terminator = spot_handle.server_handle.zero_terminator; 
	trpc_buffer_offset = 0;
	int trpc_buffer_allocsize = trpc_buffer_size;  
		trpc_buffer_size = trpc_buffer_allocsize + 4;
	trpc_buffer_allocsize = 0;
		trpc_buffer_size = trpc_buffer_size + 4;
	trpc_buffer_allocsize = 0;
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		if (trpc_buffer_size > 0){
		trpc_buffer = new byte[trpc_buffer_size];
		
		}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,revertmethod,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,spot_handle.secure_handle,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
		if (trpc_buffer_offset != trpc_buffer_size) {
			System.err.println(new StringBuffer().append("SPOT_revertColorTable").append(": ERROR: input_index ").append(trpc_buffer_offset).append(" != input_length ").append(trpc_buffer_size).toString());
	}
	int[] __trpc_input_status = new int[1];
	__trpc_input_status[0] = 0;
	if (trpc_return_method != 0) {
			__trpc_input_status[0] = -89;
		trpc_output = null;
	}
	// no connection to the server
	if (spot_handle.server_handle.m_socket == null) {
		__trpc_input_status[0] = -88;
		trpc_output = null;
	}
	if (__trpc_input_status[0] == 0) {
	trpc_output = spot_handle.server_handle.m_socket.trpc_call("SPOT_revertColorTable",trpc_buffer,__trpc_input_status,trpc_version,1,10,spot_handle.server_handle.timeout,trpc_return_method,trpc_fish_index,nbticket);
	}
	if (trpc_output != null) {
		trpc_return_bytecount = trpc_output.length;
	} 
	else {
		// no reply without an error status is still an error
		if (__trpc_input_status[0] >= 0) {
			__trpc_input_status[0] = -1030;
		}
	}
	if (__trpc_input_status[0] < 0) {
		trpc_return_bytecount = __trpc_input_status[0];
	}
	if (trpc_return_bytecount >= 0) {
		trpc_return_status = EFRPCUtility.bufferToint32(trpc_output,trpc_output_offset,__trpc_original_version,trpc_server_handle,trpc_encrypt);
		trpc_output_offset = trpc_output_offset + 4;
				if (trpc_output_offset != trpc_return_bytecount) {
			System.err.println(new StringBuffer().append("SPOT_revertColorTable").append(": ERROR: output_index ").append(trpc_output_offset).append(" != output_length ").append(trpc_return_bytecount).toString());
			trpc_return_status = -3;
			}
	}
	}		return trpc_return_status;
}

public static class trpc_nonblocking_SPOT_revertColorTable extends Thread
{
	HarmonySessionHandle spot_handle;
	int revertmethod;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private final HarmonyCOLORAPI this$0;

	public  trpc_nonblocking_SPOT_revertColorTable(HarmonyCOLORAPI trpcthis,HarmonySessionHandle spot_handle,
			int revertmethod,HarmonyNBTicket nbticket,int trpc_use_backwards)
	{
		super("trpc_nonblocking_SPOT_revertColorTable_thread");
		this.this$0 = trpcthis;
		this.spot_handle = spot_handle;
		this.revertmethod = revertmethod;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		spot_handle = null;
		nbticket = null;
	}
	public void run()
	{
		int trpc_return;
		trpc_return = 0;
		if (trpc_use_backwards == 0) {
			trpc_return = this$0.trpc_blocking_SPOT_revertColorTable(spot_handle,revertmethod,nbticket);
		} else {
			trpc_return = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertColorTable(spot_handle,revertmethod,nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_return);
		}

		free();
	}
}
public int SPOT_revertColorTable(HarmonySessionHandle spot_handle, int revertmethod, HarmonyNBTicket nbticket)
{
	int trpc_vtable_backwards;
	int returnValue = 0;
	int indirect = 0;
	trpc_vtable_backwards = 0;
	if (spot_handle.server_handle != null) {
		if (spot_handle.server_handle.backwards) {
			trpc_vtable_backwards = 1;
		}
	}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertColorTable(spot_handle, revertmethod, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_revertColorTable(this,spot_handle,revertmethod,trpc_ticket,trpc_vtable_backwards)).start();
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_revertColorTable trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_revertColorTable(this,spot_handle,revertmethod,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}

/**
 * Encodes revertmethod, the swatch count, the optional swatch array and the session's
 * secure_handle, in that order. It sends them synchronously and returns the server's 32-bit
 * status, or 0 when there is no server handle. numOfSwatches_XDIM1 must not exceed swatches.length
 * when swatches is non-null.
 */
public int trpc_blocking_SPOT_revertSwatches(HarmonySessionHandle spot_handle, s_color_swatch swatches[], int numOfSwatches_XDIM1, int revertmethod, HarmonyNBTicket nbticket)
{
	byte[] trpc_buffer = null;
	byte[] trpc_output = null;
	int trpc_return_bytecount = 0;
	int trpc_buffer_offset = 0;
	int trpc_buffer_size = 0;
	int trpc_output_offset = 0;
	int trpc_return_method = 0;
	int trpc_return_status = 0;
	HarmonyServerHandle trpc_server_handle = spot_handle.server_handle;

	// Without a server handle nothing is sent and 0 is returned. Callers cannot tell this apart
	// from a server reply of 0.
	if (spot_handle.server_handle == null) {
			return trpc_return_status;
	}

	synchronized (trpc_server_handle.fish_state_mutex) {
	long trpc_fish_index = EFRPCUtility.getFishCounter(trpc_server_handle);
	int trpc_version = spot_handle.server_handle.trpc_version; 
	final int __trpc_original_version = trpc_version; 
	int trpc_encrypt = spot_handle.server_handle.encrypt; 
	boolean trpc_zero_terminator = spot_handle.server_handle.zero_terminator; 
	// The fish index is read under fish_state_mutex, so building and sending the request share one
	// lock with any other call on this server handle.
	trpc_buffer_offset = 0;
	int trpc_buffer_allocsize = trpc_buffer_size + 4;
	int trpc_for_size = 0;
	// Pre-counts the request size per element. For example, version 2 with three swatches of 20
	// bytes each gives 3 * (1 + 20) = 63, plus 1 presence byte and 4 for the count, then 4 for
	// revertmethod and 4 for the handle, for 76 bytes in all.
	if (swatches != null) {
		int trpc_m_cranker;
		int trpc_m_cranklimit_1 = numOfSwatches_XDIM1;
		for(trpc_m_cranker = 0; trpc_m_cranker < trpc_m_cranklimit_1; trpc_m_cranker++){
														if (__trpc_original_version >= 2){
					trpc_for_size = trpc_for_size + 1;
				}
										if (swatches[trpc_m_cranker] != null){
						trpc_for_size += swatches[trpc_m_cranker].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[trpc_m_cranker],__trpc_original_version);
					}
			trpc_buffer_allocsize += trpc_for_size;
			trpc_for_size = 0;
			}
	}
	// one byte flags whether the swatch array is present
	trpc_buffer_allocsize += 1;
	trpc_buffer_allocsize += 4; 
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		trpc_buffer_size = trpc_buffer_size + 4;
	trpc_buffer_allocsize = 0;
	trpc_buffer_size = trpc_buffer_size + trpc_buffer_allocsize;
	trpc_buffer_allocsize = 0;
		if (trpc_buffer_size > 0){
		trpc_buffer = new byte[trpc_buffer_size];
		
		}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,revertmethod,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,numOfSwatches_XDIM1,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
	if (swatches != null) {
	// Marker byte 16 means the swatch array follows; when swatches is null a single 0 byte is
	// written instead, matching the one byte always reserved in the size tally.
	trpc_buffer[trpc_buffer_offset] = 16;
		trpc_buffer_offset = trpc_buffer_offset + 1;
		{
		int trpc_m_cranker;
		int trpc_m_cranklimit_1 = numOfSwatches_XDIM1;
		for(trpc_m_cranker = 0; trpc_m_cranker < trpc_m_cranklimit_1; trpc_m_cranker++){
														// A null element is sent as one 0 byte. The size
														// tally reserves that byte only when the version is
														// 2 or more, so with an older version and a null
														// element the written length runs past the tally.
														if (swatches[trpc_m_cranker] == null) {
					trpc_buffer[trpc_buffer_offset] = 0;
					trpc_buffer_offset = trpc_buffer_offset + 1;
												}else{
					// Version 2 and later put a 16 marker before each present swatch. Older
					// versions send the swatch encoding with no marker, which is why the tally
					// adds 1 per element only for version 2 and later.
					if (__trpc_original_version >= 2){
					trpc_buffer[trpc_buffer_offset] = 16;
					trpc_buffer_offset = trpc_buffer_offset + 1;
				}
										// The encoder returns the next write offset, so the offset
										// is replaced here, not advanced by a fixed amount.
										trpc_buffer_offset = swatches[trpc_m_cranker].trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatches[trpc_m_cranker],__trpc_original_version,trpc_buffer,trpc_buffer_offset,trpc_server_handle,trpc_encrypt);
			}
			}
					} } else {
			trpc_buffer[trpc_buffer_offset] = 0;
			trpc_buffer_offset = trpc_buffer_offset + 1;
	}
	EFRPCUtility.int32ToBuffer(trpc_buffer,trpc_buffer_offset,spot_handle.secure_handle,__trpc_original_version,trpc_server_handle,trpc_encrypt);
	trpc_buffer_offset = trpc_buffer_offset + 4;
		// A mismatch between the tallied size and the bytes actually written is only logged. The
		// request is still sent with the buffer as it stands.
		if (trpc_buffer_offset != trpc_buffer_size) {
			System.err.println(new StringBuffer().append("SPOT_revertSwatches").append(": ERROR: input_index ").append(trpc_buffer_offset).append(" != input_length ").append(trpc_buffer_size).toString());
	}
	int[] __trpc_input_status = new int[1];
	__trpc_input_status[0] = 0;
	if (trpc_return_method != 0) {
			__trpc_input_status[0] = -89;
		trpc_output = null;
	}
	// no connection to the server
	if (spot_handle.server_handle.m_socket == null) {
		__trpc_input_status[0] = -88;
		trpc_output = null;
	}
	if (__trpc_input_status[0] == 0) {
	trpc_output = spot_handle.server_handle.m_socket.trpc_call("SPOT_revertSwatches",trpc_buffer,__trpc_input_status,trpc_version,1,10,spot_handle.server_handle.timeout,trpc_return_method,trpc_fish_index,nbticket);
	}
	if (trpc_output != null) {
		trpc_return_bytecount = trpc_output.length;
	} 
	else {
		// no reply without an error status is still an error
		if (__trpc_input_status[0] >= 0) {
			__trpc_input_status[0] = -1030;
		}
	}
	if (__trpc_input_status[0] < 0) {
		// A negative transport status stands in for the byte count, so the reply is not decoded
		// and trpc_return_status keeps its initial 0.
		trpc_return_bytecount = __trpc_input_status[0];
	}
	if (trpc_return_bytecount >= 0) {
		trpc_return_status = EFRPCUtility.bufferToint32(trpc_output,trpc_output_offset,__trpc_original_version,trpc_server_handle,trpc_encrypt);
		trpc_output_offset = trpc_output_offset + 4;
				// The reply must hold exactly one 32-bit status. Any other length is logged and
				// reported as -3.
				if (trpc_output_offset != trpc_return_bytecount) {
			System.err.println(new StringBuffer().append("SPOT_revertSwatches").append(": ERROR: output_index ").append(trpc_output_offset).append(" != output_length ").append(trpc_return_bytecount).toString());
			trpc_return_status = -3;
			}
	}
	}		return trpc_return_status;
}

/**
 * One-shot worker that carries the arguments to the blocking call or to the bridge, reports the
 * result on the ticket, then drops its references.
 */
public static class trpc_nonblocking_SPOT_revertSwatches extends Thread
{
	HarmonySessionHandle spot_handle;
	s_color_swatch swatches[];
	int swatches_dimension_1_size;
	int revertmethod;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;

	private final HarmonyCOLORAPI this$0;

	public  trpc_nonblocking_SPOT_revertSwatches(HarmonyCOLORAPI trpcthis,HarmonySessionHandle spot_handle,
			s_color_swatch swatches[],int swatches_dimension_1_size,int revertmethod,HarmonyNBTicket nbticket,
			int trpc_use_backwards)
	{
		super("trpc_nonblocking_SPOT_revertSwatches_thread");
		this.this$0 = trpcthis;
		this.spot_handle = spot_handle;
		this.swatches = swatches;
		this.swatches_dimension_1_size = swatches_dimension_1_size;
		this.revertmethod = revertmethod;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;
	}
	public void free()
	{
		spot_handle = null;
		swatches = null;
		nbticket = null;
	}
	public void run()
	{
		int trpc_return;
		trpc_return = 0;
		if (trpc_use_backwards == 0) {
			trpc_return = this$0.trpc_blocking_SPOT_revertSwatches(spot_handle,swatches,swatches_dimension_1_size,revertmethod,nbticket);
		} else {
			trpc_return = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertSwatches(spot_handle,swatches,swatches_dimension_1_size,revertmethod,nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_return);
		}

		// References are cleared after finished, so the ticket has already received the result
		// before they go.
		free();
	}
}
/**
 * With no ticket the call blocks: in backwards mode it goes through the bridge directly, otherwise
 * a worker thread runs and the result is read back from the ticket. With a ticket the worker is
 * queued on the server handle and 0 is returned at once; the real status is delivered through
 * nbticket.finished.
 */
public int SPOT_revertSwatches(HarmonySessionHandle spot_handle, s_color_swatch swatches[], int numOfSwatches_XDIM1, int revertmethod, HarmonyNBTicket nbticket)
{
	int trpc_vtable_backwards;
	int returnValue = 0;
	int indirect = 0;
	trpc_vtable_backwards = 0;
	if (spot_handle.server_handle != null) {
		if (spot_handle.server_handle.backwards) {
			trpc_vtable_backwards = 1;
		}
	}
		if (indirect == 0) {
		if (nbticket == null) {
			if (trpc_vtable_backwards != 0) {
				returnValue = (new com.brirolor.harmony_bridge.BridgeCOLORAPI()).SPOT_revertSwatches(spot_handle, swatches, numOfSwatches_XDIM1, revertmethod, nbticket);
			} else {
				HarmonyNBTicket trpc_ticket;
				trpc_ticket = new HarmonyNBTicket();
				(new trpc_nonblocking_SPOT_revertSwatches(this,spot_handle,swatches,numOfSwatches_XDIM1,revertmethod,trpc_ticket,trpc_vtable_backwards)).start();
				// block waits for the worker's finished call. The status is then read back from
				// the ticket's numBytesToTransmit slot, which is where finished leaves it for this
				// path.
				trpc_ticket.block();
				trpc_ticket.cancel();
				double[] trpc_cookie_p = null;
				double[] trpc_cookie = new double[1];
				int[] trpc_numBytesReceived = new int[1];
				int[] trpc_numBytesToTransmit = new int[1];
				trpc_ticket.check_progress(trpc_cookie,trpc_numBytesReceived,trpc_numBytesToTransmit);
				trpc_cookie_p = null;
				returnValue = trpc_numBytesToTransmit[0];
			}
		} else {
			returnValue = 0;
			// The ticket is tied to this server before the worker is queued, so the ticket refers
			// to the connection that will run the call.
			nbticket.server_handle = spot_handle.server_handle;
			trpc_nonblocking_SPOT_revertSwatches trpc_thread;
			trpc_thread = new trpc_nonblocking_SPOT_revertSwatches(this,spot_handle,swatches,numOfSwatches_XDIM1,revertmethod,nbticket,trpc_vtable_backwards);
			spot_handle.server_handle.addFunction(trpc_thread);
			trpc_thread = null;
		}
		}
		return returnValue;
	}



	// This is a blocking trpc API translated from SPOT_printSpotTable
	public int trpc_blocking_SPOT_printSpotTable(HarmonySessionHandle spot_handle, byte[] outprofile, boolean printAll, byte[] [] colorNames, int colorNames_dimension_1_size, boolean withTints, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_block = null;
		byte[] output_block = null;
		int ret_value = 0;

		// iterators
		int i_6 = 0;

		boolean zero_terminator = true;

		// cancellation
		int trpc_APP_cancel_check = 0;

		HarmonyServerHandle sh = spot_handle.server_handle;
		// With no server handle the call returns 0 without contacting anything.
		if (spot_handle.server_handle == null)
			return ret_value;

		// Serialize access to the encryption state of the connection.
		synchronized (sh.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(sh);

			// Get the protocol version.
			int trpc_version = spot_handle.server_handle.trpc_version;

			// Get the encryption mode.
			int encrypt = spot_handle.server_handle.encrypt;

			zero_terminator = spot_handle.server_handle.zero_terminator;

			// Determine buffer length for serialized inbound data

			input_length += 4;
			input_length++;
			if (outprofile != null)
				input_length+=EFRPCUtility.bytestrlen(outprofile)+1;
			input_length += 4;
			input_length++;
			if (colorNames != null) {
				int bufferLength = 0;
				int i = 0;
				for (i = 0; i < colorNames_dimension_1_size; ++i) {
					// From version 2 on, each element gets its own one-byte tag in front of its
					// bytes. That adds one byte per element to the count.
					if (trpc_version >= 2) bufferLength++;
					if (colorNames[i] != null) bufferLength += EFRPCUtility.bytestrlen(colorNames[i]) + 1;
					input_length += bufferLength;
					bufferLength = 0;
				}
			}
			input_length += 4;
			input_length += 4;
			input_length++;
			if (pageName != null)
				input_length+=EFRPCUtility.bytestrlen(pageName)+1;
			input_length++;
			if (options != null) {
				int bufferLength = 0;
				int i = 0;
				for (i = 0; i < options_dimension_1_size; ++i) {
					if (trpc_version >= 2) bufferLength++;
					if (options[i] != null) bufferLength += EFRPCUtility.bytestrlen(options[i]) + 1;
					input_length += bufferLength;
					bufferLength = 0;
				}
			}
			input_length += 4;

			// Allocate the input buffer for serialization
			input_length += 0; // extra room padding
			input_block = null;
			if (input_length > 0)
				input_block = new byte[input_length];

			// Output array size.
			EFRPCUtility.int32ToBuffer(input_block, input_index, options_dimension_1_size , trpc_version, sh, encrypt);
			input_index += 4;

			// Serialize inbound parameters

			if (options != null) {
				// A 0x10 byte marks a present array and a 0 byte marks a null one. The element
				// count was already written separately just above.
				input_block[input_index++] = (byte) 0x10;
				for (i_6 = 0; i_6 < options_dimension_1_size; ++i_6) {
					if (options[i_6] != null) {
						if (trpc_version >= 2)
							input_block[input_index++] = (byte) 0x10;
						int bytestrlen = EFRPCUtility.bytestrlen(options[i_6]);
						System.arraycopy(options[i_6], 0, input_block, input_index, bytestrlen);
						// On version 10 and later with encryption on, the string and its
						// terminator are encrypted in place, byte by byte. Each byte advances the
						// connection's cipher state, so this must stay inside the lock and in wire
						// order.
						if ((trpc_version >= 10) && (encrypt == 1)) {
							input_block[input_index + bytestrlen] = '\0';
							for (int i = input_index; i < (input_index + bytestrlen + 1); ++i) {
								input_block[i] = EFRPCUtility.encryptByte(input_block[i], sh);
							}
							input_index += bytestrlen + 1;
						}
						else {
							input_index += bytestrlen;
							input_block[input_index++] = '\0';
						}
					}
					else {
						// A null element is sent as a single 0 byte in place of its tag and
						// string.
						input_block[input_index++] = 0;
					}
				}
			}
			else {
				input_block[input_index++] = 0;
			}
			if (pageName == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(pageName);
				System.arraycopy(pageName, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			// Booleans take a full 4-byte slot, the same size as the int32 fields.
			EFRPCUtility.booleanToBuffer(input_block, input_index, withTints , trpc_version, sh, encrypt);
			input_index += 4;
			EFRPCUtility.int32ToBuffer(input_block, input_index, colorNames_dimension_1_size , trpc_version, sh, encrypt);
			input_index += 4;
			if (colorNames != null) {
				input_block[input_index++] = (byte) 0x10;
				for (i_6 = 0; i_6 < colorNames_dimension_1_size; ++i_6) {
					if (colorNames[i_6] != null) {
						if (trpc_version >= 2)
							input_block[input_index++] = (byte) 0x10;
						int bytestrlen = EFRPCUtility.bytestrlen(colorNames[i_6]);
						System.arraycopy(colorNames[i_6], 0, input_block, input_index, bytestrlen);
						if ((trpc_version >= 10) && (encrypt == 1)) {
							input_block[input_index + bytestrlen] = '\0';
							for (int i = input_index; i < (input_index + bytestrlen + 1); ++i) {
								input_block[i] = EFRPCUtility.encryptByte(input_block[i], sh);
							}
							input_index += bytestrlen + 1;
						}
						else {
							input_index += bytestrlen;
							input_block[input_index++] = '\0';
						}
					}
					else {
						input_block[input_index++] = 0;
					}
				}
			}
			else {
				input_block[input_index++] = 0;
			}
			EFRPCUtility.booleanToBuffer(input_block, input_index, printAll , trpc_version, sh, encrypt);
			input_index += 4;
			if (outprofile == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(outprofile);
				System.arraycopy(outprofile, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			EFRPCUtility.int32ToBuffer(input_block, input_index, spot_handle.secure_handle , trpc_version, sh, encrypt);
			input_index += 4;

			// Did we over or under run? If so, show it, this is a critical error.
			if (input_index != input_length) {
				String message = "SPOT_printSpotTable: ERROR: input_index " + input_index + " != input_length " + input_length;
				System.err.println(message);
			}

			// Call the actual communication routine to talk to the server, or not
			int[] ret_status = new int[1];
			ret_status[0] = 0;
			// Any nonzero status here skips the network call. -89 means cancelled and -88 means no
			// socket.
			if (trpc_APP_cancel_check != 0) {
				ret_status[0] = -89;
				output_block = null;
			}
			if (spot_handle.server_handle.m_socket == null) {
				ret_status[0] = -88;
				output_block = null;
			}
			if (ret_status[0] == 0) {
				output_block = spot_handle.server_handle.m_socket.trpc_call("SPOT_printSpotTable", input_block, ret_status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
			}

			// Determine buffer length for serialized outbound data
			if (output_block != null) {
				output_length = output_block.length;
			}
			else if (ret_status[0] >= 0) {
				ret_status[0] = -1030;
			}

			// On failure the output length carries the status code.
			if (ret_status[0] < 0)
				output_length = ret_status[0];

			// Check for successful execution - was there a server error?
			if (output_length >= 0) {

				// Retrieve output parameters from serialized buffer

				ret_value = EFRPCUtility.bufferToint32(output_block, output_index, trpc_version, sh, encrypt);
				output_index += 4;
				// Did we over or under run? If so, show it, this is a critical error.
				if (output_index != output_length) {
					String message = "SPOT_printSpotTable: ERROR: output_index " + output_index + " != output_length " + output_length;
					System.err.println(message);
					ret_value = -3;
				}
			}
		}

		return(ret_value);
	}

	// Nonblocking thread wrapper for SPOT_printSpotTable
	public static class trpc_nonblocking_SPOT_printSpotTable extends Thread {
		HarmonySessionHandle spot_handle;
		byte[] outprofile;
		boolean printAll;
		byte[] [] colorNames;
		int colorNames_dimension_1_size;
		boolean withTints;
		byte[] pageName;
		byte[] [] options;
		int options_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyCOLORAPI owner;

		public trpc_nonblocking_SPOT_printSpotTable(HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, byte[] outprofile, boolean printAll, byte[] [] colorNames, int colorNames_dimension_1_size, boolean withTints, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_SPOT_printSpotTable_thread");
			this.owner = owner;
			this.spot_handle = spot_handle;
			this.outprofile = outprofile;
			this.printAll = printAll;
			this.colorNames = colorNames;
			this.colorNames_dimension_1_size = colorNames_dimension_1_size;
			this.withTints = withTints;
			this.pageName = pageName;
			this.options = options;
			this.options_dimension_1_size = options_dimension_1_size;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Drops the references once the call is done, so the thread object does not keep the
		 * caller's buffers alive.
		 */
		public void free()
		{
			spot_handle = null;
			outprofile = null;
			colorNames = null;
			pageName = null;
			options = null;
			nbticket = null;
		}

		public void run()
		{
			int trpc_blocking_SPOT_printSpotTable_return = 0;
			// Backwards mode sends the call through BridgeCOLORAPI in place of the direct tRPC
			// path.
			if (trpc_use_backwards == 0) {
				trpc_blocking_SPOT_printSpotTable_return = owner.trpc_blocking_SPOT_printSpotTable(spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			else {
				BridgeCOLORAPI bridge = new BridgeCOLORAPI();
				trpc_blocking_SPOT_printSpotTable_return = bridge.SPOT_printSpotTable(spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			// The ticket is marked finished only after the call returns, so waiters see the final
			// result.
			if (nbticket != null) {
				nbticket.finished(trpc_blocking_SPOT_printSpotTable_return);
			}
			this.free();
		}
	}

	/**
	 * This is the public entry point. A null ticket makes the call synchronous. A non-null ticket
	 * queues the call on the server handle, and the method returns 0 straight away. The real
	 * result then arrives through the ticket.
	 */
	public int SPOT_printSpotTable(HarmonySessionHandle spot_handle, byte[] outprofile, boolean printAll, byte[] [] colorNames, int colorNames_dimension_1_size, boolean withTints, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int return_value = 0;
		int trpc_use_backwards = 0;
		boolean quit_flag = false;

		// Determine whether backwards access is in use for this handle.
		if (spot_handle.server_handle != null) {
			// backwards is read only when a server handle exists. Without one, the direct path is
			// taken, and the blocking call then returns 0.
			if (spot_handle.server_handle.backwards == true) {
				trpc_use_backwards = 1;
			}
		}

		if (quit_flag == false) {
			if (nbticket == null) {
				// blocking
				if (trpc_use_backwards != 0) {
					BridgeCOLORAPI bridge = new BridgeCOLORAPI();
					return_value = bridge.SPOT_printSpotTable(spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket);
				}
				else {
					// The synchronous direct path still runs on a worker thread with a private
					// ticket, and blocks on it until the call ends. The result is read back as
					// errorval from check_progress.
					HarmonyNBTicket new_nbticket = new HarmonyNBTicket();
					trpc_nonblocking_SPOT_printSpotTable trpc_thread = new trpc_nonblocking_SPOT_printSpotTable(this, spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, new_nbticket, trpc_use_backwards);
					trpc_thread.start();
					new_nbticket.block();
					new_nbticket.cancel();
					double[] progress = new double[1];
					int[] status = new int[1];
					int[] errorval = new int[1];
					new_nbticket.check_progress(progress, status, errorval);
					return_value = errorval[0];
				}
			} else {
				// non-blocking
				// Queue the call on the server handle
				return_value = 0;
				// The ticket is tied to the server handle before queuing, so the handle can track
				// it. This path needs a non-null server handle.
				nbticket.server_handle = spot_handle.server_handle;
				trpc_nonblocking_SPOT_printSpotTable trpc_thread = new trpc_nonblocking_SPOT_printSpotTable(this, spot_handle, outprofile,  printAll,  colorNames,  colorNames_dimension_1_size,  withTints,  pageName,  options,  options_dimension_1_size, nbticket, trpc_use_backwards);
				spot_handle.server_handle.addFunction(trpc_thread);
			}
		}

		return return_value;
	}


	// This is a blocking trpc API translated from SPOT_printSwatchVariations
	public int trpc_blocking_SPOT_printSwatchVariations(HarmonySessionHandle spot_handle, s_color_swatch swatch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket)
	{
		int input_index = 0;
		int input_length = 0;
		int output_index = 0;
		int output_length = 0;
		byte[] input_block = null;
		byte[] output_block = null;
		int ret_value = 0;

		// iterators
		int i_6 = 0;

		boolean zero_terminator = true;

		// cancellation
		int trpc_APP_cancel_check = 0;

		HarmonyServerHandle sh = spot_handle.server_handle;
		if (spot_handle.server_handle == null)
			return ret_value;

		// Serialize access to the encryption state of the connection.
		synchronized (sh.fish_state_mutex) {
			long fish_counter = EFRPCUtility.getFishCounter(sh);

			// Get the protocol version.
			int trpc_version = spot_handle.server_handle.trpc_version;
	
			// Get the encryption mode.
			int encrypt = spot_handle.server_handle.encrypt;

			zero_terminator = spot_handle.server_handle.zero_terminator;

			// Determine buffer length for serialized inbound data

			input_length += 4;
			// The struct's size comes from its own tally method for this protocol version. It must
			// agree byte for byte with what the struct's encode method writes further down.
			input_length += swatch.trpc_CLIENT_tally_struct_s_color_swatch_size(swatch, trpc_version);
			input_length++;
			if (outprofileid != null)
				input_length+=EFRPCUtility.bytestrlen(outprofileid)+1;
			// The 8 bytes counted here for gradation_level line up with the two 4-byte slots
			// written later, one for printStyle and one for gradation_level.
			input_length += 8;
			input_length++;
			if (pageName != null)
				input_length+=EFRPCUtility.bytestrlen(pageName)+1;
			input_length++;
			if (options != null) {
				int bufferLength = 0;
				int i = 0;
				bufferLength = 0;
				for (i = 0; i < options_dimension_1_size; ++i) {
					if (trpc_version >= 2) bufferLength++;
					if (options[i] != null) bufferLength += EFRPCUtility.bytestrlen(options[i]) + 1;
					input_length += bufferLength;
					bufferLength = 0;
				}
			}
			input_length += 4;

			// Allocate the input buffer for serialization
			input_length += 0; // extra room padding
			input_block = null;
			if (input_length > 0)
				input_block = new byte[input_length];

			// Output array size.
			EFRPCUtility.int32ToBuffer(input_block, input_index, options_dimension_1_size , trpc_version, sh, encrypt);
			input_index += 4;

			// Serialize inbound parameters

			if (options != null) {
				// Same array layout as in SPOT_printSpotTable: a presence byte, then a per-element
				// tag on version 2 and later, then a zero-terminated string.
				input_block[input_index++] = (byte) 0x10;
				for (i_6 = 0; i_6 < options_dimension_1_size; ++i_6) {
					if (options[i_6] != null) {
						if (trpc_version >= 2)
							input_block[input_index++] = (byte) 0x10;
						int bytestrlen = EFRPCUtility.bytestrlen(options[i_6]);
						System.arraycopy(options[i_6], 0, input_block, input_index, bytestrlen);
						if ((trpc_version >= 10) && (encrypt == 1)) {
							input_block[input_index + bytestrlen] = '\0';
							for (int i = input_index; i < (input_index + bytestrlen + 1); ++i) {
								input_block[i] = EFRPCUtility.encryptByte(input_block[i], sh);
							}
							input_index += bytestrlen + 1;
						}
						else {
							input_index += bytestrlen;
							input_block[input_index++] = '\0';
						}
					}
					else {
						input_block[input_index++] = 0;
					}
				}
			}
			else {
				input_block[input_index++] = 0;
			}
			if (pageName == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(pageName);
				System.arraycopy(pageName, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			EFRPCUtility.int32ToBuffer(input_block, input_index, printStyle , trpc_version, sh, encrypt);
			input_index += 4;
			// gradation_level is a long but is written as an unsigned 32-bit value. Values above
			// 4294967295 do not fit in this slot.
			EFRPCUtility.uint32ToBuffer(input_block, input_index, gradation_level , trpc_version, sh, encrypt);
			input_index += 4;
			if (outprofileid == null) {
				input_block[input_index++] = 0;
			}
			else {
				input_block[input_index++] = (byte) 0x10;
				int bytestrlen = EFRPCUtility.bytestrlen(outprofileid);
				System.arraycopy(outprofileid, 0, input_block, input_index, bytestrlen);
				if ((trpc_version >= 10)&&(encrypt == 1)) { //encryption!
					input_block[input_index+bytestrlen]='\0';
					for (int i=input_index;i<(input_index+bytestrlen+1);i++)
						input_block[i]=EFRPCUtility.encryptByte(input_block[i], sh);
					input_index += (bytestrlen+1);
				}
				else {
					input_index+=bytestrlen;
					input_block[input_index++]='\0';
				}
			}
			// The encoder returns the new write position, which replaces input_index. It must not
			// be advanced again here.
			input_index = swatch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatch, trpc_version, input_block, input_index, sh, encrypt);
			EFRPCUtility.int32ToBuffer(input_block, input_index, spot_handle.secure_handle , trpc_version, sh, encrypt);
			input_index += 4;

			// Did we over or under run? If so, show it, this is a critical error.
			if (input_index != input_length) {
				String message = "SPOT_printSwatchVariations: ERROR: input_index " + input_index + " != input_length " + input_length;
				System.err.println(message);
			}

			// Call the actual communication routine to talk to the server, or not
			int[] ret_status = new int[1];
			ret_status[0] = 0;
			if (trpc_APP_cancel_check != 0) {
				ret_status[0] = -89;
				output_block = null;
			}
			if (spot_handle.server_handle.m_socket == null) {
				ret_status[0] = -88;
				output_block = null;
			}
			if (ret_status[0] == 0) {
				output_block = spot_handle.server_handle.m_socket.trpc_call("SPOT_printSwatchVariations", input_block, ret_status, trpc_version, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
			}

			// Determine buffer length for serialized outbound data
			if (output_block != null) {
				output_length = output_block.length;
			}
			else if (ret_status[0] >= 0) {
				ret_status[0] = -1030;
			}

			// On failure the output length carries the status code.
			if (ret_status[0] < 0)
				output_length = ret_status[0];

			// Check for successful execution - was there a server error?
			if (output_length >= 0) {

				// Retrieve output parameters from serialized buffer

				ret_value = EFRPCUtility.bufferToint32(output_block, output_index, trpc_version, sh, encrypt);
				output_index += 4;
				// Did we over or under run? If so, show it, this is a critical error.
				if (output_index != output_length) {
					String message = "SPOT_printSwatchVariations: ERROR: output_index " + output_index + " != output_length " + output_length;
					System.err.println(message);
					ret_value = -3;
				}
			}
		}

		return(ret_value);
	}

	// Nonblocking thread wrapper for SPOT_printSwatchVariations
	public static class trpc_nonblocking_SPOT_printSwatchVariations extends Thread {
		HarmonySessionHandle spot_handle;
		s_color_swatch swatch;
		byte[] outprofileid;
		long gradation_level;
		int printStyle;
		byte[] pageName;
		byte[] [] options;
		int options_dimension_1_size;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
		private final HarmonyCOLORAPI owner;

		public trpc_nonblocking_SPOT_printSwatchVariations(HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, s_color_swatch swatch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, byte[] [] options, int options_dimension_1_size, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_SPOT_printSwatchVariations_thread");
			this.owner = owner;
			this.spot_handle = spot_handle;
			this.swatch = swatch;
			this.outprofileid = outprofileid;
			this.gradation_level = gradation_level;
			this.printStyle = printStyle;
			this.pageName = pageName;
			this.options = options;
			this.options_dimension_1_size = options_dimension_1_size;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		/**
		 * Releases references after completion. gradation_level and printStyle are primitives and
		 * need no clearing.
		 */
		public void free()
		{
			spot_handle = null;
			swatch = null;
			outprofileid = null;
			pageName = null;
			options = null;
			nbticket = null;
		}

		public void run()
		{
			int trpc_blocking_SPOT_printSwatchVariations_return = 0;
			if (trpc_use_backwards == 0) {
				trpc_blocking_SPOT_printSwatchVariations_return = owner.trpc_blocking_SPOT_printSwatchVariations(spot_handle, swatch, outprofileid, gradation_level, printStyle,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			else {
				BridgeCOLORAPI bridge = new BridgeCOLORAPI();
				trpc_blocking_SPOT_printSwatchVariations_return = bridge.SPOT_printSwatchVariations(spot_handle, swatch, outprofileid, gradation_level, printStyle,  pageName,  options,  options_dimension_1_size, nbticket);
			}
			if (nbticket != null) {
				nbticket.finished(trpc_blocking_SPOT_printSwatchVariations_return);
			}
			this.free();
		}
	}

	/** Prints variations of a swatch. Without a ticket the call blocks until the request is done;
		with a ticket the request is queued on the server handle and 0 is returned at once.
	*/
	public int SPOT_printSwatchVariations(HarmonySessionHandle spot_handle, s_color_swatch orig_patch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, byte[][] swatchNames, int nSwatches, HarmonyNBTicket nbticket)
	{
		int ret; 
		int trpc_use_backwards = 0;
		boolean trpc_compiled_ok = true;
		HarmonyServerHandle hand;

		ret = 0;
		hand = null;


		    if ((hand = spot_handle.server_handle) != null)
		{
			if (hand.backwards)
		    trpc_use_backwards = 1; 
		}

		if (trpc_compiled_ok)
		{
			
		if (nbticket == null)
		{
		/* blocking request */
		   if (trpc_use_backwards != 0)
			
		    ret = (new BridgeCOLORAPI().SPOT_printSwatchVariations(spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, swatchNames, nSwatches, nbticket)); 
		   else
		{
		      HarmonyNBTicket trpc_ticket = new HarmonyNBTicket();
		    trpc_nonblocking_SPOT_printSwatchVariations run_nonblocking_request = new trpc_nonblocking_SPOT_printSwatchVariations(this, spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, swatchNames, nSwatches, trpc_ticket, trpc_use_backwards);
		      run_nonblocking_request.start();
		    trpc_ticket.block();
		    trpc_ticket.cancel();
		    double trpc_d_fraction[] = new double[1];
		    int trpc_i_nPrinted[] = new int[1];
		    int trpc_i_status[] = new int[1];
		    trpc_ticket.check_progress(trpc_d_fraction, trpc_i_nPrinted, trpc_i_status);
		    
		    ret = trpc_i_status[0]; 
		}

		}
		else
		{
		/* nonblocking request */
		  ret = 0; 
		  nbticket.server_handle = spot_handle.server_handle;
		  trpc_nonblocking_SPOT_printSwatchVariations run_nonblocking_request = new trpc_nonblocking_SPOT_printSwatchVariations(this, spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, swatchNames, nSwatches, nbticket, trpc_use_backwards);
		  hand.addFunction(run_nonblocking_request);
		  run_nonblocking_request = null;
		  hand = null;
		}
		}

		return(ret); 
	}


	public int trpc_blocking_SPOT_selectPrintedSwatchVariation(HarmonySessionHandle spot_handle, s_color_swatch orig_patch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, long patchID, s_color_swatch selectedpatch, HarmonyNBTicket nbticket)
	{
		HarmonyServerHandle hand;
		int ret, return_status;

		int trpc_input_length, trpc_output_length, trpc_i;
		int trpc_input_index, trpc_output_index;
		byte[] trpc_input_buffer;
		byte[] trpc_output_buffer;
		byte trpc_input_buffer_array[];
		byte trpc_output_buffer_array[];
		int trpc_version, trpc_encrypt;
		boolean trpc_zero_terminator;
		int trpc_abort = 0;

		long micro_fish_stamp = 0;

		ret = 0;
		trpc_input_length = 0;
		trpc_output_length = 0;
		trpc_input_index = 0;
		trpc_output_index = 0;
		trpc_input_buffer = null;
		trpc_output_buffer = null;

		hand = spot_handle.server_handle;

		if (spot_handle.server_handle == null)
		{
			return(ret); 
		}

synchronized((hand.fish_state_mutex))
		{
			/* Generate FISH state */
			micro_fish_stamp = EFRPCUtility.getFishCounter(hand);

		trpc_version = hand.trpc_version;
		trpc_encrypt = hand.encrypt;
		trpc_zero_terminator = hand.zero_terminator;

	/* marshal input variables */

		trpc_input_length = 0;
		trpc_input_length += 4;/* size for SECURE HANDLE */
		trpc_input_length += orig_patch.trpc_CLIENT_tally_struct_s_color_swatch_size(orig_patch, trpc_version);
		trpc_input_length += 1;/* size for flag */
		if ((outprofileid) != null)
		{
		trpc_input_length += (EFRPCUtility.bytestrlen(outprofileid) + 1);
		}
		trpc_input_length += 4;/* size for data type */
		trpc_input_length += 4;/* size for data type */
		trpc_input_length += 1;/* size for flag */
		if ((pageName) != null)
		{
		trpc_input_length += (EFRPCUtility.bytestrlen(pageName) + 1);
		}
		trpc_input_length += 4;/* size for data type */
		trpc_input_length += 1;/* size for flag */

		if (trpc_input_length > 0)
		{
		trpc_input_buffer = new byte[trpc_input_length];
		}

		trpc_input_buffer_array = trpc_input_buffer;

		if (selectedpatch == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;
		}

		EFRPCUtility.uint32ToBuffer(trpc_input_buffer, trpc_input_index, patchID, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		if ((pageName) == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;


		/* Handle encryption of char * */
		trpc_output_length = EFRPCUtility.bytestrlen(pageName);
		System.arraycopy(pageName, 0, trpc_input_buffer, trpc_input_index, trpc_output_length); 
		if ((trpc_version >= 10) && (trpc_encrypt == 1))
		{
			trpc_input_buffer[trpc_input_index + trpc_output_length] = 0;
		for (trpc_i = trpc_input_index; trpc_i < (trpc_input_index + trpc_output_length + 1); trpc_i++)
		{
			trpc_input_buffer[trpc_i] = EFRPCUtility.encryptByte(trpc_input_buffer[trpc_i], hand);
		}

			trpc_input_index += (trpc_output_length + 1);
		}
		else
		{
			trpc_input_index += trpc_output_length;
			trpc_input_buffer_array[trpc_input_index] = 0;/* Set Terminator */
			trpc_input_index += 1;
		} 
		}

		EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_index, printStyle, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		EFRPCUtility.uint32ToBuffer(trpc_input_buffer, trpc_input_index, gradation_level, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		if ((outprofileid) == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;


		/* Handle encryption of char * */
		trpc_output_length = EFRPCUtility.bytestrlen(outprofileid);
		System.arraycopy(outprofileid, 0, trpc_input_buffer, trpc_input_index, trpc_output_length); 
		if ((trpc_version >= 10) && (trpc_encrypt == 1))
		{
			trpc_input_buffer[trpc_input_index + trpc_output_length] = 0;
		for (trpc_i = trpc_input_index; trpc_i < (trpc_input_index + trpc_output_length + 1); trpc_i++)
		{
			trpc_input_buffer[trpc_i] = EFRPCUtility.encryptByte(trpc_input_buffer[trpc_i], hand);
		}

			trpc_input_index += (trpc_output_length + 1);
		}
		else
		{
			trpc_input_index += trpc_output_length;
			trpc_input_buffer_array[trpc_input_index] = 0;/* Set Terminator */
			trpc_input_index += 1;
		} 
		}

	/* encode the swatch structure */

			trpc_input_index = orig_patch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(orig_patch, trpc_version, trpc_input_buffer, trpc_input_index, hand, trpc_encrypt);

		EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_index, spot_handle.secure_handle, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		if (trpc_input_index != trpc_input_length)
		{
		System.err.println("SPOT_selectPrintedSwatchVariation: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
		}


	   /* call the main trpc function */
		  int trpc_status[] = new int[1];
		  trpc_status[0] = 0;

if (trpc_abort != 0)
{
			    trpc_status[0] = -89;
	trpc_output_buffer = null;
			    trpc_output_buffer_array = null;
}


		if (hand.m_socket == null)
		{
			    trpc_status[0] = -88;/* no connection */
		trpc_output_buffer = null;
			    trpc_output_buffer_array = null;
		}


		if (trpc_status[0] == 0)
			    trpc_output_buffer = hand.m_socket.trpc_call("SPOT_selectPrintedSwatchVariation", trpc_input_buffer, trpc_status, trpc_version, 1, 10, hand.timeout, 0, micro_fish_stamp, nbticket);
			  trpc_output_buffer_array = trpc_output_buffer;

		            if (trpc_output_buffer != null)
		            {
		               trpc_output_length = trpc_output_buffer.length;
		            }
		   else
		            {
		        if (trpc_status[0] >= 0)
		           trpc_status[0] = -1030;
		            }


		    if (trpc_status[0] < 0)
		       trpc_output_length = trpc_status[0];
		    if (trpc_output_length >= 0)
		    {
	/* unmarshal the ret */
			return_status = (EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, hand, trpc_encrypt));
			trpc_output_index += 4;
			ret = (return_status);
		if (trpc_output_buffer_array[trpc_output_index++] == 0)/* selectedpatch is NULL */
			selectedpatch = null;
		else
		{
			trpc_output_index = selectedpatch.trpc_CLIENT_decode_struct_s_color_swatch_from_output(selectedpatch, trpc_zero_terminator, trpc_version, trpc_output_buffer, trpc_output_index, 0, 2, hand, trpc_encrypt);
		}

			/* Internal consistency check of TRPC */
		if (trpc_output_index != trpc_output_length)
		{
		System.err.println("SPOT_selectPrintedSwatchVariation: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
		ret = -3;
		}
		  }
		  }


		return(ret); 
	}


	public static class trpc_nonblocking_SPOT_selectPrintedSwatchVariation extends Thread
	{
		public trpc_nonblocking_SPOT_selectPrintedSwatchVariation(HarmonyCOLORAPI trpc_handle, HarmonySessionHandle spot_handle, s_color_swatch orig_patch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, long patchID, s_color_swatch selectedpatch, HarmonyNBTicket nbticket, int trpc_use_backwards) 
		{ 
			super("trpc_nonblocking_SPOT_selectPrintedSwatchVariation_thread");

			trpc_class_handle = trpc_handle;
			this.spot_handle = spot_handle;
			this.orig_patch = orig_patch;
			this.outprofileid = outprofileid;
			this.gradation_level = gradation_level;
			this.printStyle = printStyle;
			this.pageName = pageName;
			this.patchID = patchID;
			this.selectedpatch = selectedpatch;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		} 

		public void free() 
		{
			spot_handle = null;
			orig_patch = null;
			outprofileid = null;
			pageName = null;
			selectedpatch = null;
			nbticket = null;
		} 


		public void run() 
		{
			int ret_var_retval = 0;

		if (trpc_use_backwards == 0)
		{
		    ret_var_retval = (trpc_class_handle.trpc_blocking_SPOT_selectPrintedSwatchVariation(spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, patchID, selectedpatch, nbticket));
		}
		else
		{
		    ret_var_retval = (new BridgeCOLORAPI().SPOT_selectPrintedSwatchVariation(spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, patchID, selectedpatch, nbticket)); 
		}

		if (nbticket != null)
		    nbticket.finished(ret_var_retval);
		  free();
		}


		HarmonySessionHandle spot_handle;
		s_color_swatch orig_patch;
		byte[] outprofileid;
		long gradation_level;
		int printStyle;
		byte[] pageName;
		long patchID;
		s_color_swatch selectedpatch;
		HarmonyNBTicket nbticket;
		int trpc_use_backwards; 

		private final HarmonyCOLORAPI trpc_class_handle;
	}


	public int SPOT_selectPrintedSwatchVariation(HarmonySessionHandle spot_handle, s_color_swatch orig_patch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, long patchID, s_color_swatch selectedpatch, HarmonyNBTicket nbticket)
	{
		int ret; 
		int trpc_use_backwards = 0;
		boolean trpc_compiled_ok = true;
		HarmonyServerHandle hand;

		ret = 0;
		hand = null;


		    if ((hand = spot_handle.server_handle) != null)
		{
			if (hand.backwards)
		    trpc_use_backwards = 1; 
		}

		if (trpc_compiled_ok)
		{
			
		if (nbticket == null)
		{
		/* blocking request */
		   if (trpc_use_backwards != 0)
			
		    ret = (new BridgeCOLORAPI().SPOT_selectPrintedSwatchVariation(spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, patchID, selectedpatch, nbticket)); 
		   else
		{
		      HarmonyNBTicket trpc_ticket = new HarmonyNBTicket();
		    trpc_nonblocking_SPOT_selectPrintedSwatchVariation run_nonblocking_request = new trpc_nonblocking_SPOT_selectPrintedSwatchVariation(this, spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, patchID, selectedpatch, trpc_ticket, trpc_use_backwards);
		      run_nonblocking_request.start();
		    trpc_ticket.block();
		    trpc_ticket.cancel();
		    double trpc_d_fraction[] = new double[1];
		    int trpc_i_nPrinted[] = new int[1];
		    int trpc_i_status[] = new int[1];
		    trpc_ticket.check_progress(trpc_d_fraction, trpc_i_nPrinted, trpc_i_status);
		    
		    ret = trpc_i_status[0]; 
		}

		}
		else
		{
		/* nonblocking request */
		  ret = 0; 
		  nbticket.server_handle = spot_handle.server_handle;
		  trpc_nonblocking_SPOT_selectPrintedSwatchVariation run_nonblocking_request = new trpc_nonblocking_SPOT_selectPrintedSwatchVariation(this, spot_handle, orig_patch, outprofileid, gradation_level, printStyle, pageName, patchID, selectedpatch, nbticket, trpc_use_backwards);
		  hand.addFunction(run_nonblocking_request);
		  run_nonblocking_request = null;
		  hand = null;
		}
		}

		return(ret); 
	}


	public int trpc_blocking_SPOT_getSubsetPatchVariation(HarmonySessionHandle spot_handle, s_color_swatch orig_patch, byte[] outprofileid, long gradation_level, int printStyle, byte[] pageName, short [][]paintOrder, long[] nPaintOrder, long[][] xacquireOrder, long[] nxacquireOrder, HarmonyNBTicket nbticket)
	{
		HarmonyServerHandle hand;
		int ret, return_status;

		int trpc_input_length, trpc_output_length, trpc_i;
		int trpc_input_index, trpc_output_index;
		byte[] trpc_input_buffer;
		byte[] trpc_output_buffer;
		byte trpc_input_buffer_array[];
		byte trpc_output_buffer_array[];
		int trpc_version, trpc_encrypt;
		boolean trpc_zero_terminator;
		int trpc_abort = 0;

		long micro_fish_stamp = 0;

		ret = 0;
		trpc_input_length = 0;
		trpc_output_length = 0;
		trpc_input_index = 0;
		trpc_output_index = 0;
		trpc_input_buffer = null;
		trpc_output_buffer = null;

		hand = spot_handle.server_handle;

		if (spot_handle.server_handle == null)
		{
			return(ret); 
		}

synchronized((hand.fish_state_mutex))
		{
			/* Generate FISH state */
			micro_fish_stamp = EFRPCUtility.getFishCounter(hand);

		trpc_version = hand.trpc_version;
		trpc_encrypt = hand.encrypt;
		trpc_zero_terminator = hand.zero_terminator;

	/* marshal input variables */

		trpc_input_length = 0;
		trpc_input_length += 4;/* size for SECURE HANDLE */
		trpc_input_length += orig_patch.trpc_CLIENT_tally_struct_s_color_swatch_size(orig_patch, trpc_version);
		trpc_input_length += 1;/* size for flag */
		if ((outprofileid) != null)
		{
		trpc_input_length += (EFRPCUtility.bytestrlen(outprofileid) + 1);
		}
		trpc_input_length += 4;/* size for data type */
		trpc_input_length += 4;/* size for data type */
		trpc_input_length += 1;/* size for flag */
		if ((pageName) != null)
		{
		trpc_input_length += (EFRPCUtility.bytestrlen(pageName) + 1);
		}
		trpc_input_length += 1;/* size for flag */
		trpc_input_length += 1;/* size for flag */
		trpc_input_length += 1;/* size for flag */
		trpc_input_length += 1;/* size for flag */

		if (trpc_input_length > 0)
		{
		trpc_input_buffer = new byte[trpc_input_length];
		}

		trpc_input_buffer_array = trpc_input_buffer;

/* paintOrder is output */

/* nPaintOrder is output */

		if (nxacquireOrder == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;
		}

		if (xacquireOrder == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;
		}

		if (nPaintOrder == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;
		}

		if (paintOrder == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;
		}

		if ((pageName) == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;


		/* Handle encryption of char * */
		trpc_output_length = EFRPCUtility.bytestrlen(pageName);
		System.arraycopy(pageName, 0, trpc_input_buffer, trpc_input_index, trpc_output_length); 
		if ((trpc_version >= 10) && (trpc_encrypt == 1))
		{
			trpc_input_buffer[trpc_input_index + trpc_output_length] = 0;
		for (trpc_i = trpc_input_index; trpc_i < (trpc_input_index + trpc_output_length + 1); trpc_i++)
		{
			trpc_input_buffer[trpc_i] = EFRPCUtility.encryptByte(trpc_input_buffer[trpc_i], hand);
		}

			trpc_input_index += (trpc_output_length + 1);
		}
		else
		{
			trpc_input_index += trpc_output_length;
			trpc_input_buffer_array[trpc_input_index] = 0;/* Set Terminator */
			trpc_input_index += 1;
		} 
		}

		EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_index, printStyle, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		EFRPCUtility.uint32ToBuffer(trpc_input_buffer, trpc_input_index, gradation_level, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		if ((outprofileid) == null)
		{
		trpc_input_buffer_array[trpc_input_index] = 0; trpc_input_index += 1;
		}

		else
		{
		trpc_input_buffer_array[trpc_input_index] = 0x10; trpc_input_index += 1;


		/* Handle encryption of char * */
		trpc_output_length = EFRPCUtility.bytestrlen(outprofileid);
		System.arraycopy(outprofileid, 0, trpc_input_buffer, trpc_input_index, trpc_output_length); 
		if ((trpc_version >= 10) && (trpc_encrypt == 1))
		{
			trpc_input_buffer[trpc_input_index + trpc_output_length] = 0;
		for (trpc_i = trpc_input_index; trpc_i < (trpc_input_index + trpc_output_length + 1); trpc_i++)
		{
			trpc_input_buffer[trpc_i] = EFRPCUtility.encryptByte(trpc_input_buffer[trpc_i], hand);
		}

			trpc_input_index += (trpc_output_length + 1);
		}
		else
		{
			trpc_input_index += trpc_output_length;
			trpc_input_buffer_array[trpc_input_index] = 0;/* Set Terminator */
			trpc_input_index += 1;
		} 
		}

	/* encode the swatch structure */

			trpc_input_index = orig_patch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(orig_patch, trpc_version, trpc_input_buffer, trpc_input_index, hand, trpc_encrypt);

		EFRPCUtility.int32ToBuffer(trpc_input_buffer, trpc_input_index, spot_handle.secure_handle, trpc_version, hand, trpc_encrypt);
		trpc_input_index += 4;

		if (trpc_input_index != trpc_input_length)
		{
		System.err.println("SPOT_getSubsetPatchVariation: ERROR: input_index " + trpc_input_index + " != input_length " + trpc_input_length);
		}


	   /* call the main trpc function */
		  int trpc_status[] = new int[1];
		  trpc_status[0] = 0;

if (trpc_abort != 0)
{
			    trpc_status[0] = -89;
	trpc_output_buffer = null;
			    trpc_output_buffer_array = null;
}


		if (hand.m_socket == null)
		{
			    trpc_status[0] = -88;/* no connection */
		trpc_output_buffer = null;
			    trpc_output_buffer_array = null;
		}


		if (trpc_status[0] == 0)
			    trpc_output_buffer = hand.m_socket.trpc_call("SPOT_getSubsetPatchVariation", trpc_input_buffer, trpc_status, trpc_version, 1, 10, hand.timeout, 0, micro_fish_stamp, nbticket);
			  trpc_output_buffer_array = trpc_output_buffer;

		            if (trpc_output_buffer != null)
		            {
		               trpc_output_length = trpc_output_buffer.length;
		            }
		   else
		            {
		        if (trpc_status[0] >= 0)
		           trpc_status[0] = -1030;
		            }


		    if (trpc_status[0] < 0)
		       trpc_output_length = trpc_status[0];
		    if (trpc_output_length >= 0)
		    {
	/* unmarshal the ret */
			return_status = (EFRPCUtility.bufferToint32(trpc_output_buffer, trpc_output_index, trpc_version, hand, trpc_encrypt));
			trpc_output_index += 4;
			ret = (return_status);
		if (nxacquireOrder == null)/* nxacquireOrder is indirect (passed as a NULL) */
		{
		if (trpc_output_buffer_array[trpc_output_index++] != 0)
			trpc_output_index += 4;
		}
		else
		{
		if (trpc_output_buffer_array[trpc_output_index++] == 0)/* nxacquireOrder is a NULL ptr */
			nxacquireOrder = null;
		else
		{
			nxacquireOrder[0] = (EFRPCUtility.bufferTouint32(trpc_output_buffer, trpc_output_index, trpc_version, hand, trpc_encrypt));
			trpc_output_index += 4;
		}
		}

		if (xacquireOrder == null)/* xacquireOrder is indirect (passed as a NULL) */
		{
		if (trpc_output_buffer_array[trpc_output_index++] != 0)
		{
		for (trpc_i=0; trpc_i<(int)nxacquireOrder[0]; trpc_i++)
			trpc_output_index += 4;
		}
		}
		else
		{
		if (trpc_output_buffer_array[trpc_output_index++] == 0)/* xacquireOrder is a NULL ptr */
			xacquireOrder[0] = null;
		else
		{
		if (nxacquireOrder[0] > (trpc_output_length - trpc_output_index) / 4)
		{
		System.err.println("SPOT_getSubsetPatchVariation: ERROR: nxacquireOrder " + nxacquireOrder[0] + " exceeds output_length " + trpc_output_length);
		return(-3);
		}
		if (nxacquireOrder[0] <= 0)
					xacquireOrder[0] = null;
		else
					xacquireOrder[0] = new long[(int)nxacquireOrder[0]];

		for (trpc_i=0; trpc_i<nxacquireOrder[0]; trpc_i++)
		{
		}

		for (trpc_i=0; trpc_i<(int)nxacquireOrder[0]; trpc_i++)
		{
			xacquireOrder[0][trpc_i] = (EFRPCUtility.bufferTouint32(trpc_output_buffer, trpc_output_index, trpc_version, hand, trpc_encrypt));
			trpc_output_index += 4;

			}
		}
		}

		if (nPaintOrder == null)/* nPaintOrder is indirect (passed as a NULL) */
		{
		if (trpc_output_buffer_array[trpc_output_index++] != 0)
			trpc_output_index += 4;
		}
		else
		{
		if (trpc_output_buffer_array[trpc_output_index++] == 0)/* nPaintOrder is a NULL ptr */
			nPaintOrder = null;
		else
		{
			nPaintOrder[0] = (EFRPCUtility.bufferTouint32(trpc_output_buffer, trpc_output_index, trpc_version, hand, trpc_encrypt));
			trpc_output_index += 4;
		}
		}

		if (paintOrder == null)/* paintOrder is indirect (passed as a NULL) */
		{
		if (trpc_output_buffer_array[trpc_output_index++] != 0)
		{
		for (trpc_i=0; trpc_i<(int)nPaintOrder[0]; trpc_i++)
			trpc_output_index += 1;
		}
		}
		else
		{
		if (trpc_output_buffer_array[trpc_output_index++] == 0)/* paintOrder is a NULL ptr */
			paintOrder[0] = null;
		else
		{
		if (nPaintOrder[0] > (trpc_output_length - trpc_output_index))
		{
		System.err.println("SPOT_getSubsetPatchVariation: ERROR: nPaintOrder " + nPaintOrder[0] + " exceeds output_length " + trpc_output_length);
		return(-3);
		}
		if (nPaintOrder[0] <= 0)
					paintOrder[0] = null;
		else
					paintOrder[0] = new short[(int)nPaintOrder[0]];

		for (trpc_i=0; trpc_i<nPaintOrder[0]; trpc_i++)
		{
		}

		for (trpc_i=0; trpc_i<(int)nPaintOrder[0]; trpc_i++)
		{
			/* expand byte to short */
		if ((trpc_version >= 10) && (trpc_encrypt == 1))
		{
			paintOrder[0][trpc_i] = (EFRPCUtility.decryptByte(trpc_output_buffer_array[trpc_output_index], hand));
		}
		else
		{
			paintOrder[0][trpc_i] = (trpc_output_buffer_array[trpc_output_index]);
		}


			trpc_output_index += 1;

			}
		}
		}

			/* Internal consistency check of TRPC */
		if (trpc_output_index != trpc_output_length)
		{
		System.err.println("SPOT_getSubsetPatchVariation: ERROR: output_index " + trpc_output_index + " != output_length " + trpc_output_length);
		ret = -3;
		}
		  }
		  }


		return(ret); 
	}



/**
 * Runs one SPOT_getSubsetPatchVariation call on its own thread, either directly or through the
 * bridge, and reports the result to the ticket when done.
 */
public static class trpc_nonblocking_SPOT_getSubsetPatchVariation extends Thread {
    HarmonySessionHandle spot_handle;
    s_color_swatch orig_swatch;
    byte [ ] outprofileID;
    long gradation_level;
    int printStyle;
    byte [ ] pageName;
    short [ ][ ] variations;
    long [ ] varSize;
    long [ ][ ] varIds;
    long [ ] idSize;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;
    public trpc_nonblocking_SPOT_getSubsetPatchVariation (HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, s_color_swatch orig_swatch, byte [ ] outprofileID, long gradation_level, int printStyle, byte [ ] pageName, short [ ][ ] variations, long [ ] varSize, long [ ][ ] varIds, long [ ] idSize, HarmonyNBTicket nbticket, int trpc_use_backwards) {
	super("trpc_nonblocking_SPOT_getSubsetPatchVariation_thread");
	this.owner = owner;
	this.spot_handle = spot_handle;
	this.orig_swatch = orig_swatch;
	this.outprofileID = outprofileID;
	this.gradation_level = gradation_level;
	this.printStyle = printStyle;
	this.pageName = pageName;
	this.variations = variations;
	this.varSize = varSize;
	this.varIds = varIds;
	this.idSize = idSize;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
	}
    public void free () {
	spot_handle = null;
	orig_swatch = null;
	outprofileID = null;
	pageName = null;
	nbticket = null;
        }
    /**
     * The ticket is told the result before the references are dropped; a caller waiting in block()
     * then reads it from the ticket.
     */
    public void run () {
	int trpc_blocking_SPOT_getSubsetPatchVariation_result = 0;
	if (trpc_use_backwards == 0) {
		trpc_blocking_SPOT_getSubsetPatchVariation_result = owner.trpc_blocking_SPOT_getSubsetPatchVariation(spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket);
		} 
	else {
		BridgeCOLORAPI colorapi = new BridgeCOLORAPI();
		trpc_blocking_SPOT_getSubsetPatchVariation_result = colorapi.SPOT_getSubsetPatchVariation(spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket);
		}
	if (nbticket != null) {
	    nbticket.finished (trpc_blocking_SPOT_getSubsetPatchVariation_result);
		}
	// References are cleared after the call so the finished thread does not keep the caller's
	// arrays and handles alive.
	free ();
	}
    }
/**
 * With a null ticket the call blocks the caller, running on a worker thread unless the server
 * handle is in backwards mode, which goes straight to the bridge. With a ticket the work is queued
 * on the server handle and 0 is returned at once; the real result arrives through the ticket.
 */
public int
SPOT_getSubsetPatchVariation (HarmonySessionHandle spot_handle, s_color_swatch orig_swatch, byte [ ] outprofileID, long gradation_level, int printStyle, byte [ ] pageName, short [ ][ ] variations, long [ ] varSize, long [ ][ ] varIds, long [ ] idSize, HarmonyNBTicket nbticket) {
    int ret = 0;
	int trpc_use_backwards = 0;
	int trpc_use_blocking_call = 0;
    // The session's server handle is read here, so a null session handle fails here before any
    // call is made.
    if ((spot_handle.server_handle != null) && spot_handle.server_handle.backwards) {
	trpc_use_backwards = 1;
	}
    if (trpc_use_blocking_call == 0) {
	if (nbticket == null) { /* blocking on server */
	    if (trpc_use_backwards != 0) {
		/* Using the bridge */
		BridgeCOLORAPI bridge = new BridgeCOLORAPI();
		ret = bridge.SPOT_getSubsetPatchVariation(spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket);
		} 
	    else {
		/* Blocking on client and server */
		HarmonyNBTicket ticket = new HarmonyNBTicket ();
		ret = 0;

		/* Run the NB function */
		trpc_nonblocking_SPOT_getSubsetPatchVariation trpc_nonblocking_SPOT_getSubsetPatchVariation_thread = new trpc_nonblocking_SPOT_getSubsetPatchVariation (this, spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, ticket, trpc_use_backwards);
		trpc_nonblocking_SPOT_getSubsetPatchVariation_thread.start ();
		// block() waits for the worker to call finished(); the result is then read from the ticket
		// with check_progress.
		ticket.block ();
		ticket.cancel ();

		/* actual return status is stored in the nbticket */
		double [] percent_complete = new double [1];
		int [] status = new int [1];
		int [] function_return_value = new int [1];
		ticket.check_progress (percent_complete, status, function_return_value);
		ticket = null;

		ret = function_return_value [0];
		}
	    } 
	else {
	    /* Non blocking on client, blocking on server */
	    ret = 0;
	    // The caller's ticket is tied to the same server handle the work is queued on.
	    nbticket.server_handle = spot_handle.server_handle;

	    /* This is not the bridge, Run the NB function */
	    trpc_nonblocking_SPOT_getSubsetPatchVariation trpc_nonblocking_SPOT_getSubsetPatchVariation_thread = new trpc_nonblocking_SPOT_getSubsetPatchVariation (this, spot_handle, orig_swatch, outprofileID, gradation_level, printStyle, pageName, variations, varSize, varIds, idSize, nbticket, trpc_use_backwards);

	    // This path needs a server handle; a null one fails here, unlike the blocking path, which
	    // returns 0 for it.
	    spot_handle.server_handle.addFunction (trpc_nonblocking_SPOT_getSubsetPatchVariation_thread);
	    trpc_nonblocking_SPOT_getSubsetPatchVariation_thread = null;
	    }
	}

    return ret;
    }
/**
 * SPOT_setCIELABEncodingFormat : Set CIELAB encoding format.
 *
 * @param spot_handle :  session handle for calls to SPOT.
 * @param encoding :  string representing encoding format.
 * @param nbticket :  NULL for blocking IO, or a valid pointer to a NBTicket.
 * @return int : result from the server, or a negative error code.
 */
public int
trpc_blocking_SPOT_setCIELABEncodingFormat (HarmonySessionHandle spot_handle, byte [ ] encoding, HarmonyNBTicket nbticket) {

    byte [ ] buffer_input = null;
    byte [ ] buffer_output = null;
    int input_index = 0;    
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    int result = 0;
    
    int buffer_size;
    
    int encrypt;
    int fake_error_mode = 0;
    
    // With no server handle the call returns 0 without sending anything, so callers cannot tell
    // this case from a server result of 0.
    HarmonyServerHandle server_handle = spot_handle.server_handle;
    if (spot_handle.server_handle == null) {
	/* No server to call */
	return result;
	}
	
    /* Block while generating encryption seed.  The fish_counter is used by the receiver. */
    synchronized (server_handle.fish_state_mutex) {
	/* Generate a 64 bit seed for our encryption stream */
	long fish_counter = EFRPCUtility.getFishCounter (server_handle);
	
	/* Get version number of the protocol to use */
	int version_number = spot_handle.server_handle.trpc_version;
	
	/* Decide if we want to encrypt our data */
	encrypt = spot_handle.server_handle.encrypt;
	
	/* Calculate the size of the input arguments */
	buffer_size = 0;
	/* secure handle */
	buffer_size += 4;
	/* string marker */
	buffer_size += 1;
	// A null string costs only its one marker byte; a non-null one adds its length plus one
	// terminator. For example, a 3-byte encoding gives 4 + 1 + 3 + 1 = 9 bytes in all.
	if (encoding != null) {
	    /* String bytes plus the terminating zero */
	    buffer_size += EFRPCUtility.bytestrlen (encoding) + 1;
	    }
	
	/* Allocate message buffers */
	input_length = buffer_size;
	if (input_length > 0) {
	    buffer_input = new byte [input_length];
	    }
	
	/* Pack strings */
	if (encoding == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    /* Set string */
	    int length_here = EFRPCUtility.bytestrlen (encoding);
	    // Only the bytes up to bytestrlen are copied, so anything after the first zero in the
	    // caller's array is not sent.
	    System.arraycopy (encoding, 0, buffer_input, input_index, length_here);
	    
	    // Under protocol version 10 or later with encryption on, the terminating zero is written
	    // first and then encrypted together with the string bytes, so the receiver sees
	    // length_here + 1 encrypted bytes.
	    if ((version_number >= 10) && (encrypt == 1)) {
		/* Zero terminate */
		buffer_input [input_index + length_here] = 0;
		for (int i = input_index; i < input_index + length_here + 1; ++i) {
		    buffer_input [i] = EFRPCUtility.encryptByte (buffer_input [i], server_handle);
		    }
		
		/* Forward the pointer */
		input_index += length_here + 1;
		}
	    else {
		// Otherwise the string goes out in plain form followed by a plain zero byte; both branches
		// advance input_index by length_here + 1, which matches the size counted above.
		input_index += length_here;
		buffer_input [input_index++] = 0;
		}
	    }
	
	/* Pack integer variables */
	EFRPCUtility.int32ToBuffer (buffer_input, input_index, spot_handle.secure_handle , version_number, server_handle, encrypt);
	input_index += 4;
	
	// The size check only logs; the buffer is still sent even when the packed length and the
	// counted length differ.
	if (input_index != input_length) {
	    System.err.println ("SPOT_setCIELABEncodingFormat: ERROR: input_index " + input_index + " != input_length " + input_length);
	    }
	
	int [] tr_result = new int [1];
	tr_result [0] = 0;
	
	if (fake_error_mode != 0) {
	    tr_result [0] = -89;
	    buffer_output = null;
	    }
		
    	// A missing socket leaves tr_result at -88 and skips the call, so the error reaches the
    	// caller through output_length below.
    	if (spot_handle.server_handle.m_socket == null) {
	    tr_result [0] = -88;
	    buffer_output = null;

	    }

	if (tr_result [0] == 0) {
	    // The call runs while fish_state_mutex is still held, so the seed taken above and this
	    // message stay paired and no other call on this server handle can take a seed in between.
	    buffer_output = spot_handle.server_handle.m_socket.trpc_call ("SPOT_setCIELABEncodingFormat", buffer_input, tr_result, version_number, 1, 10, spot_handle.server_handle.timeout, 0, fish_counter, nbticket);
	    }
	
	if (buffer_output != null) {
	    output_length = buffer_output.length;
	    }
	else {
	    /* Internal error - catch-all */
	    if (tr_result [0] >= 0) {
		tr_result [0] = -1030;
		}
	    }
	
	// A negative transport status is carried in output_length, which keeps the unpacking step from
	// running and leaves result at 0.
	if (tr_result [0] < 0) {
	    output_length = tr_result [0];
	    }
	
	if (output_length >= 0) {
	    /* Unpack integer variables */
	    result = EFRPCUtility.bufferToint32 (buffer_output , output_index, version_number, server_handle, encrypt);
	    output_index += 4;
	    
	    /* Check that the whole reply was read */
	    if (output_index != output_length) {
		System.err.println ("SPOT_setCIELABEncodingFormat: ERROR: output_index " + output_index + " != output_length " + output_length);
		result = -3;
		}
	    }
	}
    
    return result;
    }

/**
 * Worker thread for SPOT_setCIELABEncodingFormat; it follows the same rules as the
 * SPOT_getSubsetPatchVariation worker.
 */
public static class trpc_nonblocking_SPOT_setCIELABEncodingFormat extends Thread {
    HarmonySessionHandle spot_handle;
    byte [ ] encoding;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;
    public trpc_nonblocking_SPOT_setCIELABEncodingFormat (HarmonyCOLORAPI owner, HarmonySessionHandle spot_handle, byte [ ] encoding, HarmonyNBTicket nbticket, int trpc_use_backwards) {
	super("trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread");
	this.owner = owner;
	this.spot_handle = spot_handle;
	this.encoding = encoding;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
	}
    public void free () {
	spot_handle = null;
	encoding = null;
	nbticket = null;
        }
    public void run () {
	int trpc_blocking_SPOT_setCIELABEncodingFormat_result = 0;
	if (trpc_use_backwards == 0) {
		trpc_blocking_SPOT_setCIELABEncodingFormat_result = owner.trpc_blocking_SPOT_setCIELABEncodingFormat(spot_handle, encoding, nbticket);
		} 
	else {
		BridgeCOLORAPI colorapi = new BridgeCOLORAPI();
		trpc_blocking_SPOT_setCIELABEncodingFormat_result = colorapi.SPOT_setCIELABEncodingFormat(spot_handle, encoding, nbticket);
		}
	if (nbticket != null) {
	    nbticket.finished (trpc_blocking_SPOT_setCIELABEncodingFormat_result);
		}
	free ();
	}
    }
/**
 * Same dispatch rules as SPOT_getSubsetPatchVariation: a null ticket blocks the caller, and a
 * non-null ticket queues the work and returns 0.
 */
public int
SPOT_setCIELABEncodingFormat (HarmonySessionHandle spot_handle, byte [ ] encoding, HarmonyNBTicket nbticket) {
    int ret = 0;
	int trpc_use_backwards = 0;
	int trpc_use_blocking_call = 0;
    if ((spot_handle.server_handle != null) && spot_handle.server_handle.backwards) {
	trpc_use_backwards = 1;
	}
    if (trpc_use_blocking_call == 0) {
	if (nbticket == null) { /* blocking on server */
	    if (trpc_use_backwards != 0) {
		/* Using the bridge */
		BridgeCOLORAPI bridge = new BridgeCOLORAPI();
		ret = bridge.SPOT_setCIELABEncodingFormat(spot_handle, encoding, nbticket);
		} 
	    else {
		/* Blocking on client and server */
		HarmonyNBTicket ticket = new HarmonyNBTicket ();
		ret = 0;

		/* Run the NB function */
		trpc_nonblocking_SPOT_setCIELABEncodingFormat trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread = new trpc_nonblocking_SPOT_setCIELABEncodingFormat (this, spot_handle, encoding, ticket, trpc_use_backwards);
		trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread.start ();
		// The caller waits here until the worker has reported its result through the ticket.
		ticket.block ();
		ticket.cancel ();

		/* actual return status is stored in the nbticket */
		double [] percent_complete = new double [1];
		int [] status = new int [1];
		int [] function_return_value = new int [1];
		ticket.check_progress (percent_complete, status, function_return_value);
		ticket = null;

		ret = function_return_value [0];
		}
	    } 
	else {
	    /* Non blocking on client, blocking on server */
	    ret = 0;
	    nbticket.server_handle = spot_handle.server_handle;

	    /* This is not the bridge, Run the NB function */
	    trpc_nonblocking_SPOT_setCIELABEncodingFormat trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread = new trpc_nonblocking_SPOT_setCIELABEncodingFormat (this, spot_handle, encoding, nbticket, trpc_use_backwards);

	    // The caller's ticket must already carry server_handle, set just above, before the work is
	    // queued.
	    spot_handle.server_handle.addFunction (trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread);
	    trpc_nonblocking_SPOT_setCIELABEncodingFormat_thread = null;
	    }
	}

    return ret;
    }
/**
 * SPOT_findProfileWithSpotColor : Find the profile which defines a spot color.
 *
 * @param colr_handle :  session handle for calls to SPOT.
 * @param full_color_name :  color name to find.
 * @param profile_id :  return ptr - profile ID.
 * @param prefix :  return ptr - prefix.
 * @param root :  return ptr - root
 * @param suffix :  return ptr - suffix
 * @param nbticket :  NULL for blocking IO, or a valid pointer to a NBTicket.
 * @return int : result from the server, or a negative error code.
 */
public int
trpc_blocking_SPOT_findProfileWithSpotColor (HarmonySessionHandle colr_handle, byte [ ] full_color_name, byte [ ][ ] profile_id, byte [ ][ ] prefix, byte [ ][ ] root, byte [ ][ ] suffix, HarmonyNBTicket nbticket) {

    byte [ ] buffer_input = null;
    byte [ ] buffer_output = null;
    int input_index = 0;    
    int input_length = 0;
    int output_index = 0;
    int output_length = 0;
    int result = 0;
    
    int buffer_size;
    
    int encrypt;
    int fake_error_mode = 0;
    
    HarmonyServerHandle server_handle = colr_handle.server_handle;
    if (colr_handle.server_handle == null) {
	/* No server to call */
	return result;
	}
	
    /* Block while generating encryption seed.  The fish_counter is used by the receiver. */
    synchronized (server_handle.fish_state_mutex) {
	/* Generate a 64 bit seed for our encryption stream */
	long fish_counter = EFRPCUtility.getFishCounter (server_handle);
	
	/* Get version number of the protocol to use */
	int version_number = colr_handle.server_handle.trpc_version;
	
	/* Decide if we want to encrypt our data */
	encrypt = colr_handle.server_handle.encrypt;
	
	/* Decide if we want to zero terminate our strings */
	boolean zero_terminator = colr_handle.server_handle.zero_terminator;
	
	/* Calculate the size of the input arguments */
	buffer_size = 0;
	/* secure handle */
	buffer_size += 4;
	/* string marker */
	buffer_size += 1;
	if (full_color_name != null) {
	    /* String bytes plus the terminating zero */
	    buffer_size += EFRPCUtility.bytestrlen (full_color_name) + 1;
	    }
	
	/* Add data size for the return string markers */
	buffer_size += 4;
	
	/* Allocate message buffers */
	input_length = buffer_size;
	if (input_length > 0) {
	    buffer_input = new byte [input_length];
	    }
	
	/* Pack the string markers */
	if (suffix == null) {
	    // A zero marker asks for no string in that position; 0x10 asks the server to return one.
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	if (root == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	if (prefix == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	if (profile_id == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type tag */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    }
	
	/* Pack string */
	if (full_color_name == null) {
	    buffer_input [input_index++] = 0;
	    }
	else {
	    /* Set string type byte */
	    buffer_input [input_index++] = (byte) 0x10;
	    
	    /* Set the string */
	    int length_here = EFRPCUtility.bytestrlen (full_color_name);
	    System.arraycopy (full_color_name, 0, buffer_input, input_index, length_here);
	    
	    // Same string packing rule as in SPOT_setCIELABEncodingFormat: in either branch the string
	    // uses length_here + 1 bytes after its type byte.
	    if ((version_number >= 10) && (encrypt == 1)) {
		/* Zero terminate */
		buffer_input [input_index + length_here] = 0;
		for (int i = input_index; i < input_index + length_here + 1; ++i) {
		    buffer_input [i] = EFRPCUtility.encryptByte (buffer_input [i], server_handle);
		    }
		
		/* Forward the pointer */
		input_index += length_here + 1;
		}
	    else {
		input_index += length_here;
		buffer_input [input_index++] = 0;
		}
	    }
	
	/* Pack integer variables */
	EFRPCUtility.int32ToBuffer (buffer_input, input_index, colr_handle.secure_handle , version_number, server_handle, encrypt);
	input_index += 4;
	
	if (input_index != input_length) {
	    System.err.println ("SPOT_findProfileWithSpotColor: ERROR: input_index " + input_index + " != input_length " + input_length);
	    }
	
	int [] tr_result = new int [1];
	tr_result [0] = 0;
	
	if (fake_error_mode != 0) {
	    tr_result [0] = -89;
	    buffer_output = null;
	    }
		
    	if (colr_handle.server_handle.m_socket == null) {
	    tr_result [0] = -88;
	    buffer_output = null;

	    }

	if (tr_result [0] == 0) {
	    buffer_output = colr_handle.server_handle.m_socket.trpc_call ("SPOT_findProfileWithSpotColor", buffer_input, tr_result, version_number, 1, 10, colr_handle.server_handle.timeout, 0, fish_counter, nbticket);
	    }
	
	if (buffer_output != null) {
	    output_length = buffer_output.length;
	    }
	else {
	    /* Internal error - catch-all */
	    if (tr_result [0] >= 0) {
		tr_result [0] = -1030;
		}
	    }
	
	if (tr_result [0] < 0) {
	    output_length = tr_result [0];
	    }
	
	// The reply holds the 4-byte result first, then the four tagged strings.
	if (output_length >= 0) {
	    /* Unpack integer variables */
	    result = EFRPCUtility.bufferToint32 (buffer_output , output_index, version_number, server_handle, encrypt);
	    output_index += 4;
	    
	    /* Unpack strings */
	    if (suffix != null) {
		// Each return string in the reply starts with a one-byte tag; zero means no string and
		// leaves only that tag byte to skip.
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    suffix [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    // bufferToString reports how many bytes it used through string_length, and that count
		    // moves output_index on to the next tag.
		    suffix [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		// The caller did not ask for this string, but its tag byte is still read so that the later
		// fields stay aligned.
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    if (root != null) {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    root [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    root [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    if (prefix != null) {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    prefix [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    prefix [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    if (profile_id != null) {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag == 0) {
		    /* NULL string */
		    profile_id [0] = null;
		    }
		else {
		    /* Actual string */
		    int [] string_length = new int [1];
		    profile_id [0] = EFRPCUtility.bufferToString (buffer_output, output_index, zero_terminator, version_number, server_handle, string_length, encrypt);
		    output_index += string_length [0];
		    }
		}
	    else {
		int unpack_string_tag = buffer_output [output_index++];
		if (unpack_string_tag != 0) {
		    int [] string_length = new int [1];
		    output_index += string_length [0];
		    }
		}
	    
	    /* Check that the whole reply was read */
	    if (output_index != output_length) {
		System.err.println ("SPOT_findProfileWithSpotColor: ERROR: output_index " + output_index + " != output_length " + output_length);
		result = -3;
		}
	    }
	}
    
    return result;
    }

/**
 * Worker thread for SPOT_findProfileWithSpotColor; the output arrays are filled in on this thread
 * before the ticket is marked finished.
 */
public static class trpc_nonblocking_SPOT_findProfileWithSpotColor extends Thread {
    HarmonySessionHandle colr_handle;
    byte [ ] full_color_name;
    byte [ ][ ] profile_id;
    byte [ ][ ] prefix;
    byte [ ][ ] root;
    byte [ ][ ] suffix;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyCOLORAPI owner;
    public trpc_nonblocking_SPOT_findProfileWithSpotColor (HarmonyCOLORAPI owner, HarmonySessionHandle colr_handle, byte [ ] full_color_name, byte [ ][ ] profile_id, byte [ ][ ] prefix, byte [ ][ ] root, byte [ ][ ] suffix, HarmonyNBTicket nbticket, int trpc_use_backwards) {
	super("trpc_nonblocking_SPOT_findProfileWithSpotColor_thread");
	this.owner = owner;
	this.colr_handle = colr_handle;
	this.full_color_name = full_color_name;
	this.profile_id = profile_id;
	this.prefix = prefix;
	this.root = root;
	this.suffix = suffix;
	this.nbticket = nbticket;
	this.trpc_use_backwards = trpc_use_backwards;
	}
    public void free () {
	colr_handle = null;
	full_color_name = null;
	profile_id = null;
	prefix = null;
	root = null;
	suffix = null;
	nbticket = null;
        }
    public void run () {
	int trpc_blocking_SPOT_findProfileWithSpotColor_result = 0;
	if (trpc_use_backwards == 0) {
		trpc_blocking_SPOT_findProfileWithSpotColor_result = owner.trpc_blocking_SPOT_findProfileWithSpotColor(colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket);
		} 
	else {
		BridgeCOLORAPI colorapi = new BridgeCOLORAPI();
		trpc_blocking_SPOT_findProfileWithSpotColor_result = colorapi.SPOT_findProfileWithSpotColor(colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket);
		}
	if (nbticket != null) {
	    nbticket.finished (trpc_blocking_SPOT_findProfileWithSpotColor_result);
		}
	free ();
	}
    }
/**
 * The output arrays are written only once the call has run, so with a ticket they stay unfilled
 * until the ticket reports completion.
 */
public int
SPOT_findProfileWithSpotColor (HarmonySessionHandle colr_handle, byte [ ] full_color_name, byte [ ][ ] profile_id, byte [ ][ ] prefix, byte [ ][ ] root, byte [ ][ ] suffix, HarmonyNBTicket nbticket) {
    int ret = 0;
	int trpc_use_backwards = 0;
	int trpc_use_blocking_call = 0;
    if ((colr_handle.server_handle != null) && colr_handle.server_handle.backwards) {
	trpc_use_backwards = 1;
	}
    if (trpc_use_blocking_call == 0) {
	if (nbticket == null) { /* blocking on server */
	    if (trpc_use_backwards != 0) {
		/* Using the bridge */
		BridgeCOLORAPI bridge = new BridgeCOLORAPI();
		ret = bridge.SPOT_findProfileWithSpotColor(colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket);
		} 
	    else {
		/* Blocking on client and server */
		HarmonyNBTicket ticket = new HarmonyNBTicket ();
		ret = 0;

		/* Run the NB function */
		trpc_nonblocking_SPOT_findProfileWithSpotColor trpc_nonblocking_SPOT_findProfileWithSpotColor_thread = new trpc_nonblocking_SPOT_findProfileWithSpotColor (this, colr_handle, full_color_name, profile_id, prefix, root, suffix, ticket, trpc_use_backwards);
		trpc_nonblocking_SPOT_findProfileWithSpotColor_thread.start ();
		// Once block() returns, the output arrays have been filled, because the worker calls
		// finished() only after the call returns.
		ticket.block ();
		ticket.cancel ();

		/* actual return status is stored in the nbticket */
		double [] percent_complete = new double [1];
		int [] status = new int [1];
		int [] function_return_value = new int [1];
		ticket.check_progress (percent_complete, status, function_return_value);
		ticket = null;

		ret = function_return_value [0];
		}
	    } 
	else {
	    /* Non blocking on client, blocking on server */
	    ret = 0;
	    nbticket.server_handle = colr_handle.server_handle;

	    /* This is not the bridge, Run the NB function */
	    trpc_nonblocking_SPOT_findProfileWithSpotColor trpc_nonblocking_SPOT_findProfileWithSpotColor_thread = new trpc_nonblocking_SPOT_findProfileWithSpotColor (this, colr_handle, full_color_name, profile_id, prefix, root, suffix, nbticket, trpc_use_backwards);

	    colr_handle.server_handle.addFunction (trpc_nonblocking_SPOT_findProfileWithSpotColor_thread);
	    trpc_nonblocking_SPOT_findProfileWithSpotColor_thread = null;
	    }
	}

    return ret;
    }

    public int trpc_blocking_SPOT_getBasicInfoForSpotColor( HarmonySessionHandle colrhdle , byte[] fullColorName , byte[][] profileId , byte[][] simpleName , byte[] Lab_encoding , int[] CIE_Lab , HarmonyNBTicket nbticket )
    {
        // The handle field is read before the null test, so a null colrhdle throws here. A handle
        // with no server_handle returns 0 without sending anything.
        HarmonyServerHandle server_handle = colrhdle.server_handle;
        if ( colrhdle.server_handle == null ) return( 0 );

        int                     ret;

        // Holding this lock serializes every call on one server handle, so the fish counter read
        // below and the request sent with it stay paired.
        synchronized( server_handle.fish_state_mutex )
        {
        int                     i , j;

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

                    EFRPCUtility.bufferToString( output_buffer , output_index , zero_terminator , trpc_version , server_handle , output_add_length , encrypt );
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

                    EFRPCUtility.bufferToString( output_buffer , output_index , zero_terminator , trpc_version , server_handle , output_add_length , encrypt );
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

        int                     ret;

        synchronized( server_handle.fish_state_mutex )
        {
        int                     i , j , k;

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







/*
 * trpc_blocking_SPOT_CMYK_to_Lab
 *
 * Sends CMYK values to the server and reads back the converted Lab values.
 *
 */
public int trpc_blocking_SPOT_CMYK_to_Lab(HarmonySessionHandle colrhdle, /*IN*/ byte[] profileID, /*IN*/ short[][] cmykValue, /*OUT*/ int[][] LabValue, /*INOUT*/ long[] numElem, /*IN*/ HarmonyNBTicket nbticket)
{
	int input_length = 0;
	int output_length = 0;
	byte[] input_buffer = null;
	byte[] output_buffer = null;
	String function_name = "SPOT_CMYK_to_Lab";
	int index = 0;
	int trpc_version;
	int encrypt;
	int return_status = 0;
	int use_theofrpc = 1;
	int canceled = 0;
	boolean zero_terminator;


	// Without a server handle nothing is sent and 0 is returned, so callers cannot tell this case
	// apart from a server reply of 0.
	if (colrhdle.server_handle == null)
	{
		return return_status;
	}

	/* Synchronize with the fish count being incremented as another thread. */
	synchronized (colrhdle.server_handle.fish_state_mutex)
	{
		long fish_count = EFRPCUtility.getFishCounter (colrhdle.server_handle);
		trpc_version = colrhdle.server_handle.trpc_version;
		encrypt = colrhdle.server_handle.encrypt;
		zero_terminator = colrhdle.server_handle.zero_terminator;
		/* emit_function = SPOT_CMYK_to_Lab */
		/* Go through each parameter and calculate the length of input buffer */
		/*     colrhdle : IN,  type s_secure_handle */
		input_length += 4;
		/*     profileID : IN,  type byte */
		input_length ++;
	    if (profileID != null)
	    {
	        // profileID is sent up to its string length plus one terminator byte. For example,
	        // with a 5-byte ID and numElem[0] = 2 the total is 4 + (1+6) + (1+8) + 1 + (1+4) = 26.
	        input_length = input_length + EFRPCUtility.bytestrlen(profileID) + 1;
	    }
		/*     cmykValue : IN,  type unsigned short  */
		input_length ++;
	    if (cmykValue != null)
	    {
	        // Each CMYK entry takes four bytes, one per channel, and numElem[0] sets how many rows
	        // are counted, so cmykValue needs at least that many rows of four.
	        for (int dim0 = 0; dim0 < (int) numElem[0]; dim0++)
	        {
	            for (int dim1 = 0; dim1 < 4; dim1++)
	            {
	                input_length = input_length + 1;
	            }
	        }
	    }
		/*     LabValue : OUT,  type unsigned int  */
		input_length ++;
		/*     numElem : INOUT,  type unsigned long  */
		input_length ++;
		if (numElem != null)
		{
			input_length += 4;
		}

		/* Allocate storage for our input_buffer */
		if (input_length > 0)
		{
			input_buffer = new byte[input_length];
		}

		/*     numElem : INOUT,  type unsigned long  */
        if (numElem == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
            // The element count goes out as a 4-byte unsigned value, and the server may send a
            // changed count back.
            EFRPCUtility.uint32ToBuffer (input_buffer, index, numElem[0], trpc_version, colrhdle.server_handle, encrypt);
            index += 4;
        }
		/*     LabValue : OUT,  type unsigned int  */
        if (LabValue == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
        }
		/*     cmykValue : IN,  type unsigned short  */
        if (cmykValue == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
            int dim0_cnt = (int)(numElem[0]);
            for (int dim0 = 0; dim0 < dim0_cnt; dim0++)
            {
                for (int dim1 = 0; dim1 < 4; dim1++)
                {
                    // The cast keeps only the low 8 bits of each channel, so values above 255
                    // wrap.
                    input_buffer[index] = (byte) cmykValue[dim0][dim1];
                    // From protocol version 10 with encryption on, each raw byte is encrypted one
                    // at a time. Multi-byte fields are handled inside the EFRPCUtility helpers.
                    if (trpc_version >= 10 && encrypt == 1)
                    {
                        input_buffer[index] = EFRPCUtility.encryptByte (input_buffer[index], colrhdle.server_handle);
                    }
                    index++;
                }
            }
        }
		/*     profileID : IN,  type byte */
        if (profileID == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
            int len = EFRPCUtility.bytestrlen(profileID);
            System.arraycopy (profileID, 0, input_buffer, index, len);
            if (trpc_version >= 10 && encrypt == 1)
            {
              // On the encrypted path the terminator is written first so that it is encrypted
              // along with the ID bytes. Both branches advance index by len + 1.
              input_buffer[index + len] = 0;
              for (int i = index; i < ((index + len) + 1); i++)
              {
                input_buffer[i] = EFRPCUtility.encryptByte (input_buffer[i], colrhdle.server_handle);
              }
              index += len + 1;
            }
            else
            {
              index += len;
              input_buffer[index] = 0;
              index++;
            }
        }
		/*     colrhdle : IN,  type s_secure_handle */
        EFRPCUtility.int32ToBuffer (input_buffer, index, colrhdle.secure_handle, trpc_version, colrhdle.server_handle, encrypt);
		index += 4;
		/* Check our input length */
		if (index != input_length)
			System.err.println ("SPOT_CMYK_to_Lab: ERROR: input_index " + index + " != input_length " + input_length);

		int[] status = new int[1];
		status[0] = 0;

		/* Make the actual TRPC call */
		/* check if job canceled */
		if (canceled != 0)
		{
			status[0] = -89;
			output_buffer = null;
		}

		/* check server handle for a valid socket */
		if (colrhdle.server_handle.m_socket == null)
		{
			status[0] = -88;
			output_buffer = null;
		}

        /*run the call if the socket is valid and
		  job not canceled */
		if (status[0] == 0)
		{
			output_buffer = colrhdle.server_handle.m_socket.trpc_call (function_name,
				input_buffer, status, trpc_version, use_theofrpc, 10,
				colrhdle.server_handle.timeout, 0, fish_count, nbticket);
		}

		if (output_buffer != null)
		{
			output_length = output_buffer.length;
		}
		else
		{
			/* If we didn't get a dataspace, but didn't get an error return_status, then we have a problem. */
			if (status[0] >= 0)
				status[0] = -1030;
		}

		/* Transfer return_status into output_length if return_status is negative */
		if (status[0] < 0)
		{
			output_length = status[0];
		}

		/* If the call succeeded, decode the output buffer */
		if (output_length >= 0)
		{
			index = 0;
			/*     return value : return,  type int */
			return_status = EFRPCUtility.bufferToint32 (output_buffer, index, trpc_version, colrhdle.server_handle, encrypt);
			index += 4;
			if (numElem != null)
			{
				if (output_buffer[index] == 0)
				{
					index++;
					// This clears only the local reference, so the caller's array keeps its old
					// count.
					numElem = null;
				}
				else
				{
					index++;
					numElem[0] = EFRPCUtility.bufferTouint32 (output_buffer, index, trpc_version, colrhdle.server_handle, encrypt);	/* SPOT_CMYK_to_Lab */
					index += 4;
				}
			}
			else
			{
				// With no numElem array supplied, a present count is still skipped so that the
				// following fields stay aligned.
				if (output_buffer[index] == 0)
				{
					index++;
				}
				else
				{
					index++;
					index += 4;
				}
			}
			/*     LabValue : OUT,  type unsigned int  */
			if (output_buffer[index] != 0)
			{
				index++;
				// The row count comes from numElem[0] as updated by the reply. Each Lab component
				// arrives as 2 bytes and is widened into an int, for example 2 rows give 12 bytes.
				int dim0_count = (int)numElem[0];	/* SPOT_CMYK_to_Lab */
				for (int dim0 = 0; dim0 < dim0_count; dim0++)
				{
					for (int dim1 = 0; dim1 < 3; dim1++)
					{
						LabValue[dim0][dim1] = EFRPCUtility.bufferTouint16 (output_buffer, index, trpc_version, colrhdle.server_handle, encrypt);
						index += 2;
					}
				}
			}
			else
			{
				index++;
			}

			/* Check our output length */
			if (index != output_length)
			{
				System.err.println ("SPOT_CMYK_to_Lab: ERROR: output_index " + index + " != output_length " + output_length);
				// A reply length that does not match the decoded length overrides the server's
				// return value with -3.
				return_status = -3;
			}
		}
	}

	return (return_status);
}
/**
 * Thread that runs one SPOT_CMYK_to_Lab call off the caller's thread and reports the result
 * through its ticket.
 */
public static class trpc_nonblocking_SPOT_CMYK_to_Lab extends Thread
{

	HarmonySessionHandle colrhdle;	  /* IN */
	byte[] profileID;	  /* IN */
	short[][] cmykValue;	  /* IN */
	int[][] LabValue;	  /* OUT */
	long[] numElem;	  /* INOUT */
	HarmonyNBTicket nbticket; /* Nonblocking ticket */
	int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
	public trpc_nonblocking_SPOT_CMYK_to_Lab(HarmonyCOLORAPI outer,HarmonySessionHandle colrhdle, /*IN*/ byte[] profileID, /*IN*/ short[][] cmykValue, /*OUT*/ int[][] LabValue, /*INOUT*/ long[] numElem, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_SPOT_CMYK_to_Lab_thread");
        this.outer=outer;
		this.colrhdle = colrhdle;
		this.profileID = profileID;
		this.cmykValue = cmykValue;
		this.LabValue = LabValue;
		this.numElem = numElem;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;

	} /* trpc_nonblocking_SPOT_CMYK_to_Lab() */

	/**
	 * Drops references so that a finished thread does not keep the session or ticket alive. The
	 * output arrays are kept because the caller reads them.
	 */
	public void free ()
	{
		colrhdle = null;
		profileID = null;
		nbticket = null;

	}
	public void run ()
	{

		int return_error = 0;

		/* backwards compatibility support */
		if (trpc_use_backwards == 0)
		  return_error = outer.trpc_blocking_SPOT_CMYK_to_Lab (colrhdle, profileID, cmykValue, LabValue, numElem, nbticket);
		else {
		  BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
		  return_error = theTRPCbridge.SPOT_CMYK_to_Lab(colrhdle, profileID, cmykValue, LabValue, numElem, nbticket); }

		// finished must run after the call returns so that anyone waiting on the ticket sees
		// filled outputs and the status.
		if (nbticket != null) nbticket.finished (return_error);
		free();

	}
}

/**
 * Without a ticket the call runs synchronously: the backwards path calls the bridge directly,
 * otherwise a worker thread is started and waited on, and the server status is returned. With a
 * ticket the work is queued on the server handle and 0 is returned at once, with the result
 * delivered through the ticket.
 */
public int SPOT_CMYK_to_Lab(HarmonySessionHandle colrhdle, /*IN*/ byte[] profileID, /*IN*/ short[][] cmykValue, /*OUT*/ int[][] LabValue, /*INOUT*/ long[] numElem, /*IN*/ HarmonyNBTicket nbticket)
{
	int ret = 0;
	HarmonyNBTicket nbticket1;

	int trpc_use_backwards = 0;

    int canceled = 0;

	if (( colrhdle.server_handle != null ) &&
              (colrhdle.server_handle.backwards))
	  {
	    trpc_use_backwards = 1;
	  }

	if (canceled == 0)
	{
	   if (nbticket==null) {

	      if (trpc_use_backwards != 0) {
		BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
                ret = theTRPCbridge.SPOT_CMYK_to_Lab(colrhdle, profileID, cmykValue, LabValue, numElem, nbticket); }
                else
		{
	        nbticket1 = new HarmonyNBTicket();

			trpc_nonblocking_SPOT_CMYK_to_Lab theTRPCnonNB =
            new trpc_nonblocking_SPOT_CMYK_to_Lab (this, colrhdle, profileID, cmykValue, LabValue, numElem, nbticket1, trpc_use_backwards);
			theTRPCnonNB.start();

	        // This waits for the worker to call finished, and the status is read only after that.
	        nbticket1.block();
	        nbticket1.cancel();

			double[] status = new double[1];
            int percentage_complete[] = new int[1];
			int rpcstatus[] = new int[1];

			nbticket1.check_progress(status, percentage_complete, rpcstatus);

            nbticket1 = null;
			ret = rpcstatus[0];
	   }
	}
	else
	{
		/* nbticket is valid */
        ret = 0;
		// The ticket is tied to this server so that it can be tracked and cancelled there.
		nbticket.server_handle = colrhdle.server_handle;

		trpc_nonblocking_SPOT_CMYK_to_Lab theTRPCnonNB =
          new trpc_nonblocking_SPOT_CMYK_to_Lab
            ( this, colrhdle, profileID, cmykValue, LabValue, numElem, nbticket, trpc_use_backwards);

		// Queued work is started by the server handle, not here.
		colrhdle.server_handle.addFunction (theTRPCnonNB);
        theTRPCnonNB = null;
	} /* nbticket valid */
	}

	return ret;
}


/*
 * trpc_blocking_SPOT_defineColorsOnServer
 *
 * Sends color swatch definitions to the server.
 *
 */
public int trpc_blocking_SPOT_defineColorsOnServer(HarmonySessionHandle colr_handle, /*IN*/ com.brirolor.harmony_efi_color.s_color_swatch[] swatches, int swatches_dimension_1_size, /*IN*/ HarmonyNBTicket nbticket)
{
	int input_length = 0;
	int output_length = 0;
	byte[] input_buffer = null;
	byte[] output_buffer = null;
	String function_name = "SPOT_defineColorsOnServer";
	int index = 0;
	int trpc_version;
	int encrypt;
	int return_status = 0;
	int use_theofrpc = 1;
	int canceled = 0;
	boolean zero_terminator;


	// Without a server handle nothing is sent and 0 is returned.
	if (colr_handle.server_handle == null)
	{
		return return_status;
	}

	/* Synchronize with the fish count being incremented as another thread. */
	synchronized (colr_handle.server_handle.fish_state_mutex)
	{
		long fish_count = EFRPCUtility.getFishCounter (colr_handle.server_handle);
		trpc_version = colr_handle.server_handle.trpc_version;
		encrypt = colr_handle.server_handle.encrypt;
		zero_terminator = colr_handle.server_handle.zero_terminator;
		/* emit_function = SPOT_defineColorsOnServer */
		/* Go through each parameter and calculate the length of input buffer */
		/*     colr_handle : IN,  type s_secure_handle */
		input_length += 4;
		/*     swatches : IN,  type s_color_swatch  */
		input_length ++;
	    if (swatches != null)
	    {
	        // From protocol version 2 each swatch slot costs an extra presence byte ahead of its
	        // encoded body. The body size comes from the swatch's own tally method, which must
	        // match what its encode method writes.
	        for (int dim0 = 0; dim0 < swatches_dimension_1_size; dim0++)
	        {
	            if (trpc_version >= 2)
	                input_length += 1;
	            if (swatches[dim0] != null)
	                input_length += swatches[dim0].trpc_CLIENT_tally_struct_s_color_swatch_size (swatches[dim0], trpc_version);
	        }
	    }
		/* swatch count */
		input_length += 4;

		/* Allocate storage for our input_buffer */
		if (input_length > 0)
		{
			input_buffer = new byte[input_length];
		}

		/* swatch count */
        EFRPCUtility.int32ToBuffer (input_buffer, index, swatches_dimension_1_size, trpc_version, colr_handle.server_handle, encrypt);
		index += 4;
		/*     swatches : IN,  type s_color_swatch  */
        if (swatches == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
            for (int dim0 = 0; dim0 < swatches_dimension_1_size; dim0++)
            {
                // A null swatch is sent as a single 0 tag.
                if (swatches[dim0] == null)
                {
                    input_buffer[index] = 0;
                    index++;
                }
                else
                {
                    if (trpc_version >= 2)
                    {
                        input_buffer[index] = 16; index++;
                    }
                    // The encode method returns the next free index, and this must stay in step
                    // with the tally above.
                    index = swatches[dim0].trpc_CLIENT_encode_struct_s_color_swatch_as_input (swatches[dim0], trpc_version, input_buffer, index, colr_handle.server_handle, encrypt);
                }
            }
        }
		/*     colr_handle : IN,  type s_secure_handle */
        EFRPCUtility.int32ToBuffer (input_buffer, index, colr_handle.secure_handle, trpc_version, colr_handle.server_handle, encrypt);
		index += 4;
		/* Check our input length */
		if (index != input_length)
			System.err.println ("SPOT_defineColorsOnServer: ERROR: input_index " + index + " != input_length " + input_length);

		int[] status = new int[1];
		status[0] = 0;

		/* Make the actual TRPC call */
		/* check if job canceled */
		if (canceled != 0)
		{
			status[0] = -89;
			output_buffer = null;
		}

		/* check server handle for a valid socket */
		if (colr_handle.server_handle.m_socket == null)
		{
			status[0] = -88;
			output_buffer = null;
		}

        /*run the call if the socket is valid and
		  job not canceled */
		if (status[0] == 0)
		{
			output_buffer = colr_handle.server_handle.m_socket.trpc_call (function_name,
				input_buffer, status, trpc_version, use_theofrpc, 10,
				colr_handle.server_handle.timeout, 0, fish_count, nbticket);
		}

		if (output_buffer != null)
		{
			output_length = output_buffer.length;
		}
		else
		{
			/* If we didn't get a dataspace, but didn't get an error return_status, then we have a problem. */
			if (status[0] >= 0)
				status[0] = -1030;
		}

		/* Transfer return_status into output_length if return_status is negative */
		if (status[0] < 0)
		{
			output_length = status[0];
		}

		/* If the call succeeded, decode the output buffer */
		if (output_length >= 0)
		{
			index = 0;
			/*     return value : return,  type int */
			return_status = EFRPCUtility.bufferToint32 (output_buffer, index, trpc_version, colr_handle.server_handle, encrypt);
			index += 4;

			/* Check our output length */
			if (index != output_length)
			{
				System.err.println ("SPOT_defineColorsOnServer: ERROR: output_index " + index + " != output_length " + output_length);
				return_status = -3;
			}
		}
	}

	return (return_status);
}
public static class trpc_nonblocking_SPOT_defineColorsOnServer extends Thread
{

	HarmonySessionHandle colr_handle;	  /* IN */
	s_color_swatch[] swatches;	  /* IN */
	int swatches_dimension_1_size;
	HarmonyNBTicket nbticket; /* Nonblocking ticket */
	int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
	public trpc_nonblocking_SPOT_defineColorsOnServer(HarmonyCOLORAPI outer,HarmonySessionHandle colr_handle, /*IN*/ s_color_swatch[] swatches, int swatches_dimension_1_size, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_SPOT_defineColorsOnServer_thread");
        this.outer=outer;
		this.colr_handle = colr_handle;
		this.swatches = swatches;
		this.swatches_dimension_1_size = swatches_dimension_1_size;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;

	} /* trpc_nonblocking_SPOT_defineColorsOnServer() */

	public void free ()
	{
		colr_handle = null;
		swatches = null;
		nbticket = null;

	}
	public void run ()
	{

		int return_error = 0;

		/* backwards compatibility support */
		if (trpc_use_backwards == 0)
		  return_error = outer.trpc_blocking_SPOT_defineColorsOnServer (colr_handle, swatches, swatches_dimension_1_size, nbticket);
		else {
		  BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
		  return_error = theTRPCbridge.SPOT_defineColorsOnServer(colr_handle, swatches, swatches_dimension_1_size, nbticket); }

		if (nbticket != null) nbticket.finished (return_error);
		free();

	}
}

/*
 * Sends color swatch definitions to the server.
 *
 */
public int SPOT_defineColorsOnServer(HarmonySessionHandle colr_handle, /*IN*/ s_color_swatch[] swatches, int swatches_dimension_1_size, /*IN*/ HarmonyNBTicket nbticket)
{
	int ret = 0;
	HarmonyNBTicket nbticket1;

	int trpc_use_backwards = 0;

    int canceled = 0;

	if (( colr_handle.server_handle != null ) &&
              (colr_handle.server_handle.backwards))
	  {
	    trpc_use_backwards = 1;
	  }

	if (canceled == 0)
	{
	   if (nbticket==null) {

	      if (trpc_use_backwards != 0) {
		BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
                ret = theTRPCbridge.SPOT_defineColorsOnServer(colr_handle, swatches, swatches_dimension_1_size, nbticket); }
                else
		{
	        nbticket1 = new HarmonyNBTicket();

			trpc_nonblocking_SPOT_defineColorsOnServer theTRPCnonNB =
            new trpc_nonblocking_SPOT_defineColorsOnServer (this, colr_handle, swatches, swatches_dimension_1_size, nbticket1, trpc_use_backwards);
			theTRPCnonNB.start();

	        nbticket1.block();
	        nbticket1.cancel();

			double[] status = new double[1];
            int percentage_complete[] = new int[1];
			int rpcstatus[] = new int[1];

			nbticket1.check_progress(status, percentage_complete, rpcstatus);

            nbticket1 = null;
			ret = rpcstatus[0];
	   }
	}
	else
	{
		/* nbticket is valid */
        ret = 0;
		nbticket.server_handle = colr_handle.server_handle;

		trpc_nonblocking_SPOT_defineColorsOnServer theTRPCnonNB =
          new trpc_nonblocking_SPOT_defineColorsOnServer
            ( this, colr_handle, swatches, swatches_dimension_1_size, nbticket, trpc_use_backwards);

		colr_handle.server_handle.addFunction (theTRPCnonNB);
        theTRPCnonNB = null;
	} /* nbticket valid */
	}

	return ret;
}


/**
 * This sends only presence tags (minor first, then major) and fills in whichever version arrays
 * the server returns. It has no return value, so failures are only visible through the arrays
 * staying unchanged.
 */
public void trpc_blocking_COLORAPI_query_api_version(HarmonyServerHandle server_handle, /*INOUT*/ int[] major_version, /*INOUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket)
{
	int input_length = 0;
	int output_length = 0;
	byte[] input_buffer = null;
	byte[] output_buffer = null;
	String function_name = "COLORAPI_query_api_version";
	int index = 0;
	int trpc_version;
	int encrypt;
	int use_theofrpc = 1;
	int canceled = 0;
	boolean zero_terminator;


	if (server_handle == null)
	{
		return ;
	}

	/* Synchronize with the fish count being incremented as another thread. */
	synchronized (server_handle.fish_state_mutex)
	{
		long fish_count = EFRPCUtility.getFishCounter (server_handle);
		trpc_version = server_handle.trpc_version;
		encrypt = server_handle.encrypt;
		zero_terminator = server_handle.zero_terminator;
		/* emit_function = COLORAPI_query_api_version */
		/* Go through each parameter and calculate the length of input buffer */
		/*     major_version : INOUT,  type int */
		input_length ++;
		/*     minor_version : INOUT,  type int */
		input_length ++;

		/* Allocate storage for our input_buffer */
		if (input_length > 0)
		{
			input_buffer = new byte[input_length];
		}

		/*     minor_version : INOUT,  type int */
        if (minor_version == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
        }
		/*     major_version : INOUT,  type int */
        if (major_version == null)
        {
            input_buffer[index] = 0;
            index++;
        }
        else
        {
            input_buffer[index] = 16;
            index++;
        }
		/* Check our input length */
		if (index != input_length)
			System.err.println ("COLORAPI_query_api_version: ERROR: input_index " + index + " != input_length " + input_length);

		int[] status = new int[1];
		status[0] = 0;

		/* Make the actual TRPC call */
		/* check if job canceled */
		if (canceled != 0)
		{
			status[0] = -89;
			output_buffer = null;
		}

		/* check server handle for a valid socket */
		if (server_handle.m_socket == null)
		{
			status[0] = -88;
			output_buffer = null;
		}

        /*run the call if the socket is valid and
		  job not canceled */
		if (status[0] == 0)
		{
			output_buffer = server_handle.m_socket.trpc_call (function_name,
				input_buffer, status, trpc_version, use_theofrpc, 10,
				server_handle.timeout, 0, fish_count, nbticket);
		}

		if (output_buffer != null)
		{
			output_length = output_buffer.length;
		}
		else
		{
			/* If we didn't get a dataspace, but didn't get an error return_status, then we have a problem. */
			if (status[0] >= 0)
				status[0] = -1030;
		}

		/* Transfer return_status into output_length if return_status is negative */
		if (status[0] < 0)
		{
			output_length = status[0];
		}

		/* If the call succeeded, decode the output buffer */
		if (output_length >= 0)
		{
			index = 0;
			/*     minor_version : INOUT,  type int */
			if (minor_version != null)
			{
				if (output_buffer[index] == 0)
				{
					index++;
					// Clearing the local reference leaves the caller's array untouched.
					minor_version = null;
				}
				else
				{
					index++;
					minor_version[0] = EFRPCUtility.bufferToint32 (output_buffer, index, trpc_version, server_handle, encrypt);	/* COLORAPI_query_api_version */
					index += 4;
				}
			}
			else
			{
				// An unrequested value that the server sends anyway is skipped, 4 bytes, to keep
				// later fields aligned.
				if (output_buffer[index] == 0)
				{
					index++;
				}
				else
				{
					index++;
					index += 4;
				}
			}
			/*     major_version : INOUT,  type int */
			if (major_version != null)
			{
				if (output_buffer[index] == 0)
				{
					index++;
					major_version = null;
				}
				else
				{
					index++;
					major_version[0] = EFRPCUtility.bufferToint32 (output_buffer, index, trpc_version, server_handle, encrypt);	/* COLORAPI_query_api_version */
					index += 4;
				}
			}
			else
			{
				if (output_buffer[index] == 0)
				{
					index++;
				}
				else
				{
					index++;
					index += 4;
				}
			}

			/* Check our output length */
			if (index != output_length)
			{
				System.err.println ("COLORAPI_query_api_version: ERROR: output_index " + index + " != output_length " + output_length);
			}
		}
	}

	return ;
}
public static class trpc_nonblocking_COLORAPI_query_api_version extends Thread
{

	HarmonyServerHandle server_handle;	  /* IN */
	int[] major_version;	  /* INOUT */
	int[] minor_version;	  /* INOUT */
	HarmonyNBTicket nbticket; /* Nonblocking ticket */
	int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
	public trpc_nonblocking_COLORAPI_query_api_version(HarmonyCOLORAPI outer,HarmonyServerHandle server_handle, /*INOUT*/ int[] major_version, /*INOUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_COLORAPI_query_api_version_thread");
        this.outer=outer;
		this.server_handle = server_handle;
		this.major_version = major_version;
		this.minor_version = minor_version;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;

	} /* trpc_nonblocking_COLORAPI_query_api_version() */

	public void free ()
	{
		server_handle = null;
		nbticket = null;

	}
	public void run ()
	{

		/* backwards compatibility support */
		if (trpc_use_backwards == 0)
		  outer.trpc_blocking_COLORAPI_query_api_version (server_handle, major_version, minor_version, nbticket);
		else {
		  BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
		  theTRPCbridge.query_api_version(server_handle, major_version, minor_version, nbticket); }

		if (nbticket != null) nbticket.finished ();
		free();

	}
}

/**
 * This uses the same dispatch rules as SPOT_CMYK_to_Lab, but the status from the private ticket is
 * read and discarded.
 */
public void query_api_version(HarmonyServerHandle server_handle, /*INOUT*/ int[] major_version, /*INOUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket)
{
	HarmonyNBTicket nbticket1;

	int trpc_use_backwards = 0;

    int canceled = 0;

	if (( server_handle != null ) &&
              (server_handle.backwards))
	  {
	    trpc_use_backwards = 1;
	  }

	if (canceled == 0)
	{
	   if (nbticket==null) {

	      if (trpc_use_backwards != 0) {
		BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
                theTRPCbridge.query_api_version(server_handle, major_version, minor_version, nbticket); }
                else
		{
	        nbticket1 = new HarmonyNBTicket();

			trpc_nonblocking_COLORAPI_query_api_version theTRPCnonNB =
            new trpc_nonblocking_COLORAPI_query_api_version (this, server_handle, major_version, minor_version, nbticket1, trpc_use_backwards);
			theTRPCnonNB.start();

	        nbticket1.block();
	        nbticket1.cancel();

			double[] status = new double[1];
            int percentage_complete[] = new int[1];
			int rpcstatus[] = new int[1];

			nbticket1.check_progress(status, percentage_complete, rpcstatus);

            nbticket1 = null;
	   }
	}
	else
	{
		/* nbticket is valid */
		nbticket.server_handle = server_handle;

		trpc_nonblocking_COLORAPI_query_api_version theTRPCnonNB =
          new trpc_nonblocking_COLORAPI_query_api_version
            ( this, server_handle, major_version, minor_version, nbticket, trpc_use_backwards);

		// If server_handle is null the backwards flag stays 0, and this line is reached with a
		// null handle when a ticket is given.
		server_handle.addFunction (theTRPCnonNB);
        theTRPCnonNB = null;
	} /* nbticket valid */
	}

	return ;
}


/**
 * Thread wrapper for the client version query. No server handle is involved, and only the ticket
 * is released afterwards.
 */
public static class trpc_nonblocking_COLORAPI_client_api_version extends Thread
{

	int[] major_version;	  /* OUT */
	int[] minor_version;	  /* OUT */
	HarmonyNBTicket nbticket; /* Nonblocking ticket */
	int trpc_use_backwards;
    private final HarmonyCOLORAPI outer;
	public trpc_nonblocking_COLORAPI_client_api_version(HarmonyCOLORAPI outer, /*OUT*/ int[] major_version, /*OUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_COLORAPI_client_api_version_thread");
        this.outer=outer;
		this.major_version = major_version;
		this.minor_version = minor_version;
		this.nbticket = nbticket;
		this.trpc_use_backwards = trpc_use_backwards;

	} /* trpc_nonblocking_COLORAPI_client_api_version() */

	public void free ()
	{
		nbticket = null;

	}
	public void run ()
	{

		/* backwards compatibility support */
		if (trpc_use_backwards == 0)
		  outer.trpc_blocking_COLORAPI_client_api_version (major_version, minor_version, nbticket);
		else {
		  BridgeCOLORAPI theTRPCbridge = new BridgeCOLORAPI();
		  theTRPCbridge.client_api_version(major_version, minor_version, nbticket); }

		if (nbticket != null) nbticket.finished ();
		free();

	}
}


/**
 * Reports the version of this client library. No server is involved, so the ticket is bound to
 * none and the thread is started directly.
 */
public void client_api_version(/*OUT*/ int[] major_version, /*OUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket)
{
	HarmonyNBTicket nbticket1;

	int trpc_use_backwards = 0;

	if (nbticket==null)
	{
		nbticket1 = new HarmonyNBTicket();

		trpc_nonblocking_COLORAPI_client_api_version theTRPCnonNB =
			new trpc_nonblocking_COLORAPI_client_api_version (this, major_version, minor_version, nbticket1, trpc_use_backwards);
		theTRPCnonNB.start();

		nbticket1.block();
		nbticket1.cancel();

		double[] status = new double[1];
		int percentage_complete[] = new int[1];
		int rpcstatus[] = new int[1];

		nbticket1.check_progress(status, percentage_complete, rpcstatus);

		nbticket1 = null;
	}
	else
	{
		nbticket.server_handle = null;

		trpc_nonblocking_COLORAPI_client_api_version theTRPCnonNB =
			new trpc_nonblocking_COLORAPI_client_api_version (this, major_version, minor_version, nbticket, trpc_use_backwards);
		theTRPCnonNB.start();
		theTRPCnonNB = null;
	}

	return ;
}

/**
 * Fills in the client version 1.10, the version the COLORAPI calls send, with no network call.
 */
void trpc_blocking_COLORAPI_client_api_version(int[] major_version, int[] minor_version, HarmonyNBTicket nbticket)
{
	major_version[0] = 1;
	minor_version[0] = 10;
}

}
