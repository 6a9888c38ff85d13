package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {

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
        output_buffer = spot_handle.server_handle.m_socket.trpc_call("SPOT_getColorCount",input_buffer,trpc_status,(int)trpc_version,1,10,spot_handle.server_handle.timeout,0,fish_counter,nbticket);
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
        output_buffer = spot_handle.server_handle.m_socket.trpc_call("SPOT_getAllColorSwatches",input_buffer,trpc_status,(int)trpc_version,1,10,spot_handle.server_handle.timeout,0,fish_counter,nbticket);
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
            for(int s_color_swatchsizeidx = 0; s_color_swatchsizeidx < (int)((long)num_swatches[0]);s_color_swatchsizeidx ++)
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
        for(int s_color_swatchparsingidx = 0; s_color_swatchparsingidx < (int)((long)num_swatches[0]);s_color_swatchparsingidx ++)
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
        output_buffer = spot_handle.server_handle.m_socket.trpc_call("SPOT_getSwatches",input_buffer,trpc_status,(int)trpc_version,1,10,spot_handle.server_handle.timeout,0,fish_counter,nbticket);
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
          for (int s_color_swatchitem=0; s_color_swatchitem < (int)((long)num_swatches[0]);s_color_swatchitem++)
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

}
