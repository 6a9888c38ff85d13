package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyColorCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {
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

}
