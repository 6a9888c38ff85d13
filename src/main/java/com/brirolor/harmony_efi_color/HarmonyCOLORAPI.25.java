package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {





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
	public trpc_nonblocking_SPOT_CMYK_to_Lab(HarmonyCOLORAPI p1,HarmonySessionHandle colrhdle, /*IN*/ byte[] profileID, /*IN*/ short[][] cmykValue, /*OUT*/ int[][] LabValue, /*INOUT*/ long[] numElem, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_SPOT_CMYK_to_Lab_thread");
        this.outer=p1;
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
	public trpc_nonblocking_SPOT_defineColorsOnServer(HarmonyCOLORAPI p1,HarmonySessionHandle colr_handle, /*IN*/ s_color_swatch[] swatches, int swatches_dimension_1_size, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_SPOT_defineColorsOnServer_thread");
        this.outer=p1;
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
	public trpc_nonblocking_COLORAPI_query_api_version(HarmonyCOLORAPI p1,HarmonyServerHandle server_handle, /*INOUT*/ int[] major_version, /*INOUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_COLORAPI_query_api_version_thread");
        this.outer=p1;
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
	public trpc_nonblocking_COLORAPI_client_api_version(HarmonyCOLORAPI p1, /*OUT*/ int[] major_version, /*OUT*/ int[] minor_version, /*IN*/ HarmonyNBTicket nbticket, int trpc_use_backwards)

	{
        super ("trpc_nonblocking_COLORAPI_client_api_version_thread");
        this.outer=p1;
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

}
