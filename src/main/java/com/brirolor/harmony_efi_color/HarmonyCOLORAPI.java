package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.HarmonyColorCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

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
  	return (int)RETVAL;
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
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(devicename) + 1);
		}

		// application
		input_length += 1;
		if (application != null)
		{
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(application) + 1);
		}

		// userlevel
		input_length += 1;
		if (userlevel != null)
		{
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(userlevel) + 1);
		}

		// locale
		input_length += 1;
		if (locale != null)
		{
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(locale) + 1);
		}

		// username
		input_length += 1;
		if (username != null)
		{
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(username) + 1);
		}

		// password
		input_length += 1;
		if (password != null)
		{
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(password) + 1);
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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(password);
	System.arraycopy(password, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(username);
	System.arraycopy(username, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(locale);
	System.arraycopy(locale, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(userlevel);
	System.arraycopy(userlevel, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(application);
	System.arraycopy(application, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(devicename);
	System.arraycopy(devicename, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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
       rpc_output_buf = server_handle.m_socket.trpc_call("COLR_openSession", input_buffer , dispatch_status, trpc_version, 1, 10, server_handle.timeout , 0 , (long)longCounter , ticket);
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
	RETVAL = (int) com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
     	output_index += 4;

  int u32_handle;
      if ( output_buffer1[output_index] == 0 ){
        output_index++;
      }
      else
      {
        output_index++;
        u32_handle = (int) com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1,output_index,trpc_version,server_handle, encrypt);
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
                                            com.brirolor.harmony_core.HarmonyServerHandle p1,
                                            byte[] p2,
                                            byte[] p3,
                                            byte[] p4,
                                            byte[] p5,
                                            byte[] p6,
                                            byte[] p7,
                                            com.brirolor.harmony_core.HarmonySessionHandle p8,
                                            com.brirolor.harmony_core.HarmonyNBTicket p9,
                                            int p10
                                            )
   {
     super("trpc_nonblocking_COLR_openSession_thread");
     this.color_object = color_object;
	this.server_handle = p1;
	this.devicename = p2;
	this.application = p3;
	this.userlevel = p4;
	this.locale = p5;
	this.username = p6;
	this.password = p7;
	this.handle = p8;
	this.nbticket   = p9;
	this.trpc_use_backwards = p10;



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
  	return (int)RETVAL;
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
       rpc_output_buf = handle.server_handle.m_socket.trpc_call("COLR_closeSession", input_buffer , dispatch_status, trpc_version, 1, 10, handle.server_handle.timeout , 0 , (long)longCounter , ticket);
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
	RETVAL = (int) com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
     	output_index += 4;

  int u32_handle;
      if ( output_buffer1[output_index] == 0 ){
        output_index++;
      }
      else
      {
        output_index++;
        u32_handle = (int) com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1,output_index,trpc_version,server_handle, encrypt);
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
                                            com.brirolor.harmony_core.HarmonySessionHandle p1,
                                            com.brirolor.harmony_core.HarmonyNBTicket p2,
                                            int p3
                                            )
   {
     super("trpc_nonblocking_COLR_closeSession_thread");
     this.color_object = color_object;
	this.handle = p1;
	this.nbticket   = p2;
	this.trpc_use_backwards = p3;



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
  	return (int)RETVAL;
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
			input_length += (int) (com.brirolor.harmony_core.EFRPCUtility.bytestrlen(listname) + 1);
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

	bytestrlen = (int) com.brirolor.harmony_core.EFRPCUtility.bytestrlen(listname);
	System.arraycopy(listname, 0, input_buffer, input_index, bytestrlen);
	if (trpc_version >= 10 && encrypt == 1)
	{
		// terminator implicitly encrypted
		input_buffer[input_index + bytestrlen] = 0;
		for (nCounter = input_index; nCounter < (input_index + bytestrlen + 1); nCounter++)
		{
			input_buffer[nCounter] = (byte) com.brirolor.harmony_core.EFRPCUtility.encryptByte(input_buffer[nCounter], server_handle);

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
       rpc_output_buf = handle.server_handle.m_socket.trpc_call("COLR_getList", input_buffer , dispatch_status, trpc_version, 1, 10, handle.server_handle.timeout , 0 , (long)longCounter , ticket);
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
	RETVAL = (int) com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
     	output_index += 4;

  int i;
  byte ctag = 0x10;
      // parse the listsize int* output
      if (listsize != null) {
        if (output_buffer1[output_index++] == 0) {
          listsize = null;
        }
        else {
          listsize[0] = (int) com.brirolor.harmony_core.EFRPCUtility.bufferToint32(output_buffer1, output_index, trpc_version, server_handle, encrypt);
          output_index += 4;
        }
      }
      else if (output_buffer1[output_index++] != 0) {
        // skip the value that was not asked for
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
        for (  i = 0; i < listsize[0] && output_index < output_length; ++i ) {
          if ( trpc_version >= 2) ctag = output_buffer1[output_index++];
          if ( ctag != 0 ) {
            int [] stringsizep = new int[1];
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
}
