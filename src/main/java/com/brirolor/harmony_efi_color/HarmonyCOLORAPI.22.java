package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI
{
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
		       trpc_output_length = (int)trpc_status[0];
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
		       trpc_output_length = (int)trpc_status[0];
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

}
