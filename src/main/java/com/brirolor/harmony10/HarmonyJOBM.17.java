package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM 
{
   /**
    * Sends JOBM_getJobOrder and decodes the reply into num_jobs[0] and job_list[0]. Returns the
    * server's code, a mapped transport code, -12 when there is no server handle, or -3 when the
    * reply does not parse to its exact length.
    */
   public int trpc_blocking_JOBM_getJobOrder(HarmonySessionHandle harmony_handle, byte[][][] job_list, int[] num_jobs, int which_queue_in, HarmonyNBTicket nbticket)
   {
      // Initialize for 0-length input.
      int input_length = 0;
      int input_index = 0;
	  // Initialize for 0-length output.
      int output_length = 0;
      int output_index = 0;
      byte[] input_buffer = null;
      byte[] output_buffer = null;
      int rc = 0;

      HarmonyServerHandle server_handle = harmony_handle.server_handle;
      if (harmony_handle.server_handle == null )
         return -12;

      // The fish counter is read and the call is made under the same lock, so each request stays
      // paired with the counter value it was built with.
      synchronized (server_handle.fish_state_mutex) 
      {

	  // BINARY INPUT MESSAGE PROCESSING BEGINS
         long fish_state = EFRPCUtility.getFishCounter(server_handle);   
         int trpc_version = harmony_handle.server_handle.trpc_version; 
         int trpc_encryption = harmony_handle.server_handle.encrypt;
         boolean zero_encoded = harmony_handle.server_handle.zero_terminator;


	  // Each term here must match one write below, or the size check after the input block reports
	  // a mismatch. Here that is 4 + 1 + 1 + 4 = 10 bytes.
	  input_length += 4;	// which_queue_in is an integer
	  input_length += 1;	// num_jobs_in is NULL ?
	  input_length += 1;	// job_list_out is NULL ?
	  input_length += 4;	// session
	  input_length += 0;	// input string length

	  if (input_length > 0)
		 input_buffer = new byte[input_length];


	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, which_queue_in, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // A presence flag tells the server whether the caller wants this output, so it can leave it
	  // out of the reply.
	  if (num_jobs == null)
		input_buffer[input_index++] = 0;	// Is num_jobs_in NULL.  JOBM_getJobOrder - IN binary
	  else
		input_buffer[input_index++] = 16;	// Is num_jobs_in NULL.  JOBM_getJobOrder - IN binary

	  if (job_list == null)
		input_buffer[input_index++] = 0;	// Is job_list_out NULL.  JOBM_getJobOrder - IN binary
	  else
		input_buffer[input_index++] = 16;	// Is job_list_out NULL.  JOBM_getJobOrder - IN binary

	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, harmony_handle.secure_handle, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // BINARY INPUT MESSAGE PROCESSING ENDS

         if (input_index != input_length)
            System.err.println("JOBM_getJobOrder: ERROR: input_index " + input_index + 
                               " != " + "input_length " + input_length);

      // Send buffer to server
      int function_status[] = new int[1];
      function_status[0] = 0;
      boolean skip_call = false;
	  if ( skip_call )
	  {
          function_status[0] = -89;
          output_buffer = null;
      }

      if (harmony_handle.server_handle.m_socket == null)
      {
          function_status[0] = -88;
          output_buffer = null;
      }
      else if (function_status[0] == 0)
      {
          int get_shared = 0;
          output_buffer = harmony_handle.server_handle.m_socket.trpc_call("JOBM_getJobOrder", input_buffer, function_status, 
                                                            trpc_version, 3, 22, harmony_handle.server_handle.timeout, get_shared, fish_state, nbticket);
      }

      // A null reply with a non-negative status still counts as a failure, as -1030, which maps to
      // rc -10.
      if (output_buffer != null)
         output_length = output_buffer.length;
      else if (function_status[0] >= 0)
         function_status[0] = -1030;

      // Map the transport status to the caller's return code.
      if (function_status[0] < 0)
      {
          // Storing the negative status in output_length makes the parse block below skip the
          // reply.
          output_length = function_status[0];
          if (output_length == -2)
             rc = -2;
          else if (output_length == -4)
             rc = -99;
          else if (output_length == -90)
             rc = -102;
          else if (output_length == -1027)
             rc = -103;
          else if (output_length == -1030)
             rc = -10;
          else if (output_length == -1035)
             rc = -60;
          else if (output_length == -89)
             rc = -41;
          else if (output_length == -88)
             rc = -12;
          else if (output_length == -87)
             rc = -24;
          else
             rc = -100;
      }

      if (output_length >= 0)
      {
	  // BINARY OUTPUT MESSAGE PROCESSING BEGINS
	  rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
	  output_index += 4;

	  if (num_jobs != null)
	  {
			// The count arrives behind its own presence byte. When that byte is 0, the caller's
			// array is left unchanged.
			if (output_buffer[output_index++] == 0)
			   num_jobs = null;	// JOBM_getJobOrder - OUT
			else
			{
			num_jobs[0] = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
			output_index += 4;
			}
	  }
	  else
	  {
			if (output_buffer[output_index++] != 0)
			   output_index += 4;
	  }

	  if (job_list != null)
	  {
			if (output_buffer[output_index++] == 0)
			   job_list[0] = null;	// JOBM_getJobOrder - OUT
			else
			{
			// In order to be able to return an array of byte strings, we need to
			// first allocate an array of the correct size.
			// Every job string takes at least one byte of the response.
			if (num_jobs[0] <= 0)
			   job_list[0] = null;
			else if (num_jobs[0] > output_length - output_index)
			{
			   job_list[0] = null;
			   rc = -3;
			}
			else
			   job_list[0] = new byte[num_jobs[0]][];

			// If no list was allocated, no strings are read. Any remaining bytes then trip the
			// length check below.
			for (int i2 = 0; job_list[0] != null && i2 < num_jobs[0]; i2++)
			{
			   byte string_present = 16;
			   // From protocol version 2 on, each string has its own presence byte. Before that,
			   // every string is assumed present.
			   if (trpc_version >= 2)
				   string_present = output_buffer[output_index++];
			   if (string_present == 0)
				  job_list[0][i2] = null;	// JOBM_getJobOrder - OUT
			   else
			   {
				  int[] job_list_out_length = new int[1];
				  byte[] job_list_out = EFRPCUtility.bufferToString(output_buffer, output_index, zero_encoded, trpc_version, server_handle, job_list_out_length, trpc_encryption);
				  // The cursor moves by the length the decoder reports it consumed, including any
				  // terminator.
				  output_index += job_list_out_length[0];
				  job_list[0][i2] = job_list_out;
			   }
			}
			}
	  }
	  else
	  {
			if (output_buffer[output_index++] != 0)
			{
			   for (int i2 = 0; i2 < num_jobs[0]; i2++)
			   {
			      byte string_present = 16;
	              if (trpc_version >= 2)
			          string_present = output_buffer[output_index++];
			      if (string_present != 0)
			      {
			      	int[] job_list_out_length = new int[1];
			    	output_index += job_list_out_length[0];
			      }
			   }
			}
	  }

      // A reply not consumed exactly overrides any server code with -3.
      if (output_index != output_length)
      {
         System.err.println("JOBM_getJobOrder: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
         rc = -3;
      }
	  // BINARY OUTPUT MESSAGE PROCESSING ENDS
      }


      return rc;
   }   }

   /**
    * Runs one getJobOrder call on its own thread and reports the result through the ticket.
    */
   public static class trpc_nonblocking_JOBM_getJobOrder extends Thread 
   {
   	  HarmonySessionHandle session;	// IN
   	  byte[][][] job_list;	// OUT
   	  int[] num_jobs;	// OUT
   	  int which_queue;	// IN
      HarmonyNBTicket nbticket;	// IN
      int trpc_use_backwards;

      private final HarmonyJOBM owner;

      public trpc_nonblocking_JOBM_getJobOrder(HarmonyJOBM owner, HarmonySessionHandle harmony_handle, byte[][][] job_list_out, int[] num_jobs_in_out, int which_queue_in, HarmonyNBTicket nbticket, int trpc_use_backwards) 
      {
         super("trpc_nonblocking_JOBM_getJobOrder_thread");
         this.owner = owner;
         this.session = harmony_handle;	 // IN
         this.job_list = job_list_out;	 // OUT
         this.num_jobs = num_jobs_in_out;	 // OUT
         this.which_queue = which_queue_in;	 // IN
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } 

      public void free() 
      { 
         this.session = null;	 // IN
         this.job_list = null;	 // OUT
         this.nbticket = null;
      } 

      public void run() 
      {
         int caller_rc;
         // A nonzero trpc_use_backwards sends the call through BridgeJOBM instead of the binary
         // protocol.
         if (trpc_use_backwards == 0)
            caller_rc = owner.trpc_blocking_JOBM_getJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         else
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_rc = bridge_obj.getJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         }
         // The result is handed to the ticket before the references are dropped.
         if (nbticket != null) 
            nbticket.finished(caller_rc); 

         free(); 
      }

   }

   /**
    * With no ticket, the call waits for the result. With a ticket, it is queued and returns 0 at
    * once, and the real result comes through the ticket.
    */
   public int getJobOrder(HarmonySessionHandle session, byte[][][] job_list, int[] num_jobs, int which_queue_in, HarmonyNBTicket nbticket)
   {
      int trpc_use_backwards = 0;
      int caller_return_value = 0;

      boolean skip_call = false;
	  if ( skip_call )
		  return caller_return_value;

	  // Servers flagged as backwards are always served by BridgeJOBM.
	  if ( (session.server_handle != null) && (((HarmonyServerHandle)session.server_handle).backwards == true) )
	     trpc_use_backwards = 1;

      if (nbticket == null) 
      {
         if (trpc_use_backwards != 0)
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_return_value = bridge_obj.getJobOrder(session, job_list, num_jobs, which_queue_in, nbticket);
         }
         else
         {
            // The blocking path still runs the call on a worker thread and waits on a private
            // ticket.
            nbticket = new HarmonyNBTicket();
            new trpc_nonblocking_JOBM_getJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards).start(); 
            nbticket.block();       
            nbticket.cancel();

            double[] progress = new double[1];
            int[] num_lines = new int[1];
            int[] verbose = new int[1];
            nbticket.check_progress(progress, num_lines, verbose);

            progress = null;

            // The worker's return code comes back through the verbose slot of check_progress.
            caller_return_value = verbose[0];
         }

      }
      else 
      {
         caller_return_value = 0;
         // The ticket is bound to the server handle before the work is queued there.
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_getJobOrder nb = new trpc_nonblocking_JOBM_getJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards); 
         session.server_handle.addFunction(nb);
         nb = null;
      }

      return caller_return_value;
   }

   /**
    * Sends the job list in order for the given queue. Returns the server's code, a mapped
    * transport code, or -3 on a reply of the wrong length.
    */
   public int trpc_blocking_JOBM_setJobOrder(HarmonySessionHandle harmony_handle, byte[][] job_list, int num_jobs_in, int which_queue_in, HarmonyNBTicket nbticket)
   {
      // Initialize for 0-length input.
      int input_length = 0;
      int input_index = 0;
	  // Initialize for 0-length output.
      int output_length = 0;
      int output_index = 0;
      byte[] input_buffer = null;
      byte[] output_buffer = null;
      int rc = 0;

      HarmonyServerHandle server_handle = harmony_handle.server_handle;
      if (harmony_handle.server_handle == null )
         return -12;

      synchronized (server_handle.fish_state_mutex) 
      {

	  // BINARY INPUT MESSAGE PROCESSING BEGINS
         long fish_state = EFRPCUtility.getFishCounter(server_handle);   
         int trpc_version = harmony_handle.server_handle.trpc_version; 
         int trpc_encryption = harmony_handle.server_handle.encrypt;
         boolean zero_encoded = harmony_handle.server_handle.zero_terminator;


	  input_length += 4;	// which_queue_in is an integer
	  input_length += 4;	// num_jobs_in is an integer
	  input_length += 1;	// job_list_in is NULL ?
	  // The size pass must mirror the write pass. For version 2 with the strings "ab" and null,
	  // the size is 4+4+1 + (1+2+1) + 1 + 4 = 18 bytes.
	  if (job_list != null)
	  {
			// Only the first num_jobs_in entries are read, so job_list must hold at least that
			// many.
			for (int i2 = 0; i2 < num_jobs_in; i2++)
			{
			   if (trpc_version >= 2)
				   input_length++;
			   if (job_list[i2] != null)
				   input_length += EFRPCUtility.bytestrlen(job_list[i2]) + 1;	// zero-terminated string
			}
	  }
	  input_length += 4;	// session
	  input_length += 0;	// input string length

	  if (input_length > 0)
		 input_buffer = new byte[input_length];


	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, which_queue_in, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, num_jobs_in, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // When the list is null, only the flag is sent. The count still goes out as given.
	  if (job_list == null)
		input_buffer[input_index++] = 0;	// Is job_list_in NULL.  JOBM_setJobOrder - IN binary
	  else
	  {
			input_buffer[input_index++] = 16;	// Is job_list_in NULL.  JOBM_setJobOrder - IN binary
			for (int i2 = 0; i2 < num_jobs_in; i2++)
			{
			   if (job_list[i2] == null)
				  input_buffer[input_index++] = 0;	// See if NULL string present.
			   else
			   {
				  if (trpc_version >= 2)
							  input_buffer[input_index++] = 16;	// See if NULL string present.
				  // Only the bytes up to the string's own end are copied. The terminator is
				  // written separately.
				  int byte_array_size = EFRPCUtility.bytestrlen(job_list[i2]);
				  System.arraycopy(job_list[i2], 0, input_buffer, input_index, byte_array_size);

				  // If encryption active, encrypt single byte array.
				  if ( (trpc_version >= 10) && (trpc_encryption == 1) )
				  {
					  // The encrypted byte string includes its zero terminator.
					  input_buffer[input_index + byte_array_size] = 0;
					  // When encrypted, the terminator is encrypted too, so the loop runs
					  // byte_array_size + 1 times.
					  for (int j = input_index; j < input_index + byte_array_size + 1; j++)
						  input_buffer[j] = (byte)EFRPCUtility.encryptByte(input_buffer[j], server_handle);
					  input_index += byte_array_size + 1;
				  }
				  else
				  {
				  	  // Add the zero terminator not present in the byte array.
					  input_index += byte_array_size;
					  input_buffer[input_index++] = 0; // zero-terminator - 1 byte
				  }
			   }
			}
	  }

	  // The session's secure handle always ends the request.
	  EFRPCUtility.int32ToBuffer(input_buffer, input_index, harmony_handle.secure_handle, trpc_version, server_handle, trpc_encryption);
	  input_index += 4;

	  // BINARY INPUT MESSAGE PROCESSING ENDS

         if (input_index != input_length)
            System.err.println("JOBM_setJobOrder: ERROR: input_index " + input_index + 
                               " != " + "input_length " + input_length);

      // Send buffer to server
      int function_status[] = new int[1];
      function_status[0] = 0;
      boolean skip_call = false;
	  if ( skip_call )
	  {
          function_status[0] = -89;
          output_buffer = null;
      }

      if (harmony_handle.server_handle.m_socket == null)
      {
          function_status[0] = -88;
          output_buffer = null;
      }
      else if (function_status[0] == 0)
      {
          int get_shared = 0;
          output_buffer = harmony_handle.server_handle.m_socket.trpc_call("JOBM_setJobOrder", input_buffer, function_status, 
                                                            trpc_version, 3, 22, harmony_handle.server_handle.timeout, get_shared, fish_state, nbticket);
      }

      if (output_buffer != null)
         output_length = output_buffer.length;
      else if (function_status[0] >= 0)
         function_status[0] = -1030;

      // Map the transport status to the caller's return code.
      if (function_status[0] < 0)
      {
          output_length = function_status[0];
          if (output_length == -2)
             rc = -2;
          else if (output_length == -4)
             rc = -99;
          else if (output_length == -90)
             rc = -102;
          else if (output_length == -1027)
             rc = -103;
          else if (output_length == -1030)
             rc = -10;
          else if (output_length == -1035)
             rc = -60;
          else if (output_length == -89)
             rc = -41;
          else if (output_length == -88)
             rc = -12;
          else if (output_length == -87)
             rc = -24;
          else
             rc = -100;
      }

      // The reply holds only the 4-byte return code.
      if (output_length >= 0)
      {
	  // BINARY OUTPUT MESSAGE PROCESSING BEGINS
	  rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
	  output_index += 4;


	// BINARY OUTPUT MESSAGE PROCESSING ENDS

      if (output_index != output_length)
      {
         System.err.println("JOBM_setJobOrder: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
         rc = -3;
      }
      }

      return rc;
   }   }

   public static class trpc_nonblocking_JOBM_setJobOrder extends Thread 
   {
   	  HarmonySessionHandle session;	// IN
   	  byte[][] job_list;	// IN
   	  int num_jobs;	// IN
   	  int which_queue;	// IN
      HarmonyNBTicket nbticket;	// IN
      int trpc_use_backwards;

      private final HarmonyJOBM owner;

      public trpc_nonblocking_JOBM_setJobOrder(HarmonyJOBM owner, HarmonySessionHandle harmony_handle, byte[][] job_list_in, int num_jobs_in, int which_queue_in, HarmonyNBTicket nbticket, int trpc_use_backwards) 
      {
         super("trpc_nonblocking_JOBM_setJobOrder_thread");
         this.owner = owner;
         this.session = harmony_handle;	 // IN
         this.job_list = job_list_in;	 // IN
         this.num_jobs = num_jobs_in;	 // IN
         this.which_queue = which_queue_in;	 // IN
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } 

      public void free() 
      { 
         this.session = null;	 // IN
         this.job_list = null;	 // IN
         this.nbticket = null;
      } 

      public void run() 
      {
         int caller_rc;
         if (trpc_use_backwards == 0)
            caller_rc = owner.trpc_blocking_JOBM_setJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         else
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_rc = bridge_obj.setJobOrder(session, job_list, num_jobs, which_queue, nbticket);
         }
         if (nbticket != null) 
            nbticket.finished(caller_rc); 

         free(); 
      }

   }

   /**
    * Same blocking and ticket rules as getJobOrder.
    */
   public int setJobOrder(HarmonySessionHandle session, byte[][] job_list, int num_jobs, int which_queue_in, HarmonyNBTicket nbticket)
   {
      int trpc_use_backwards = 0;
      int caller_return_value = 0;

      boolean skip_call = false;
	  if ( skip_call )
		  return caller_return_value;

	  if ( (session.server_handle != null) && (((HarmonyServerHandle)session.server_handle).backwards == true) )
	     trpc_use_backwards = 1;

      if (nbticket == null) 
      {
         if (trpc_use_backwards != 0)
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_return_value = bridge_obj.setJobOrder(session, job_list, num_jobs, which_queue_in, nbticket);
         }
         else
         {
            nbticket = new HarmonyNBTicket();
            new trpc_nonblocking_JOBM_setJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards).start(); 
            nbticket.block();       
            nbticket.cancel();

            double[] progress = new double[1];
            int[] num_lines = new int[1];
            int[] verbose = new int[1];
            nbticket.check_progress(progress, num_lines, verbose);

            progress = null;

            caller_return_value = verbose[0];
         }

      }
      else 
      {
         caller_return_value = 0;
         nbticket.server_handle = session.server_handle;
         trpc_nonblocking_JOBM_setJobOrder nb = new trpc_nonblocking_JOBM_setJobOrder(this, session, job_list, num_jobs, which_queue_in, nbticket, trpc_use_backwards); 
         session.server_handle.addFunction(nb);
         nb = null;
      }

      return caller_return_value;
   }

   /**
    * Asks the server for its JMI version and copies it into version_out.
    */
   public int trpc_blocking_JOBM_getJMIVersion(HarmonyServerHandle harmony_handle, byte[] version_out, HarmonyNBTicket nbticket)
   {
      // Initialize for 0-length input.
      int input_length = 0;
      int input_index = 0;
	  // Initialize for 0-length output.
      int output_length = 0;
      int output_index = 0;
      byte[] input_buffer = null;
      byte[] output_buffer = null;
      int rc = 0;
      boolean skip_call = false;

      HarmonyServerHandle server_handle = harmony_handle;
      if (harmony_handle == null )
         return -12;

      synchronized (server_handle.fish_state_mutex) 
      {

	  // BINARY INPUT MESSAGE PROCESSING BEGINS
         long fish_state = EFRPCUtility.getFishCounter(server_handle);   
         int trpc_version = harmony_handle.trpc_version; 
         int trpc_encryption = harmony_handle.encrypt;
         boolean zero_encoded = harmony_handle.zero_terminator;


	  input_length += 1;	// version_out is NULL ?
	  input_length += 0;	// input string length

	  if (input_length > 0)
		 input_buffer = new byte[input_length];


	  // Without a buffer, the status becomes -89 and rc becomes -41. A missing socket checked
	  // afterward overrides this with -12.
	  if (version_out == null)
	  {
		// No call is made without a buffer for the version.
		skip_call = true;
		input_buffer[input_index++] = 0;	// Is version_out NULL.  JOBM_getJMIVersion - IN binary
	  }
	  else
		input_buffer[input_index++] = 16;	// Is version_out NULL.  JOBM_getJMIVersion - IN binary

	  // BINARY INPUT MESSAGE PROCESSING ENDS

         if (input_index != input_length)
            System.err.println("JOBM_getJMIVersion: ERROR: input_index " + input_index + 
                               " != " + "input_length " + input_length);

      // Send buffer to server
      int function_status[] = new int[1];
      function_status[0] = 0;
	  if ( skip_call )
	  {
          function_status[0] = -89;
          output_buffer = null;
      }

      if (harmony_handle.m_socket == null)
      {
          function_status[0] = -88;
          output_buffer = null;
      }
      else if (function_status[0] == 0)
      {
          int get_shared = 0;
          output_buffer = harmony_handle.m_socket.trpc_call("JOBM_getJMIVersion", input_buffer, function_status, 
                                                            trpc_version, 3, 22, harmony_handle.timeout, get_shared, fish_state, nbticket);
      }

      if (output_buffer != null)
         output_length = output_buffer.length;
      else if (function_status[0] >= 0)
         function_status[0] = -1030;

      // Map the transport status to the caller's return code.
      if (function_status[0] < 0)
      {
          output_length = function_status[0];
          if (output_length == -2)
             rc = -2;
          else if (output_length == -4)
             rc = -99;
          else if (output_length == -90)
             rc = -102;
          else if (output_length == -1027)
             rc = -103;
          else if (output_length == -1030)
             rc = -10;
          else if (output_length == -1035)
             rc = -60;
          else if (output_length == -89)
             rc = -41;
          else if (output_length == -88)
             rc = -12;
          else if (output_length == -87)
             rc = -24;
          else
             rc = -100;
      }

      if (output_length >= 0)
      {
	  // BINARY OUTPUT MESSAGE PROCESSING BEGINS
	  rc = EFRPCUtility.bufferToint32(output_buffer, output_index, trpc_version, server_handle, trpc_encryption);
	  output_index += 4;

	  if (output_buffer[output_index++] == 0)
		 version_out = null;	// JOBM_getJMIVersion - OUT binary
	  else
	  {
		 int[] version_out_length = new int[1];
		 byte[] version_out_temp = EFRPCUtility.bufferToString(output_buffer, output_index, zero_encoded, trpc_version, server_handle, version_out_length, trpc_encryption);
		 // The version is copied into the caller's array, which must be at least as long as the
		 // decoded string.
		 System.arraycopy(version_out_temp, 0, version_out, 0, version_out_temp.length);
		 output_index += version_out_length[0];
	  }


	// BINARY OUTPUT MESSAGE PROCESSING ENDS

      if (output_index != output_length)
      {
         System.err.println("JOBM_getJMIVersion: ERROR: output_index " + output_index + " != " + "output_length " + output_length);
         rc = -3;
      }
      }

      return rc;
   }   }

   /**
    * Runs one getJMIVersion call on its own thread against a server handle, and reports the result
    * through the ticket.
    */
   public static class trpc_nonblocking_JOBM_getJMIVersion extends Thread 
   {
   	  HarmonyServerHandle server_handle;	// IN
   	  byte[] version;	// OUT
      HarmonyNBTicket nbticket;	// IN
      int trpc_use_backwards;

      private final HarmonyJOBM owner;

      public trpc_nonblocking_JOBM_getJMIVersion(HarmonyJOBM owner, HarmonyServerHandle harmony_handle, byte[] version_out, HarmonyNBTicket nbticket, int trpc_use_backwards) 
      {
         super("trpc_nonblocking_JOBM_getJMIVersion_thread");
         this.owner = owner;
         this.server_handle = harmony_handle;	 // IN
         this.version = version_out;	 // OUT
         this.nbticket = nbticket;
         this.trpc_use_backwards = trpc_use_backwards;
      } 

      public void free() 
      { 
         this.server_handle = null;	 // IN
         this.version = null;	 // OUT
         this.nbticket = null;
      } 

      public void run() 
      {
         int caller_rc;
         if (trpc_use_backwards == 0)
            caller_rc = owner.trpc_blocking_JOBM_getJMIVersion(server_handle, version, nbticket);
         else
         {
            BridgeJOBM bridge_obj = new BridgeJOBM();
            caller_rc = bridge_obj.getJMIVersion(server_handle, version, nbticket);
         }
         if (nbticket != null) 
            nbticket.finished(caller_rc); 

         free(); 
      }

   }

}
