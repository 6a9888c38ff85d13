package com.brirolor.harmony_efi;

import com.brirolor.harmony_bridge.BridgeEFIM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyEFIM {

public static class trpc_nonblocking_EFIM_trpcDebugInit extends Thread {

	HarmonyServerHandle server_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyEFIM efim;

	public trpc_nonblocking_EFIM_trpcDebugInit(HarmonyEFIM efim_local, HarmonyServerHandle server_handle_local, HarmonyNBTicket nbticket_local, int trpc_use_backwards_local) {
		super("trpc_nonblocking_EFIM_trpcDebugInit_thread");
		efim = efim_local;
		server_handle = server_handle_local;
		nbticket = nbticket_local;
		trpc_use_backwards = trpc_use_backwards_local;
	}

	public void free() {
		server_handle = null;
		nbticket = null;
	}

	public void run() {
		if (trpc_use_backwards == 0) {
			efim.trpc_blocking_EFIM_trpcDebugInit(server_handle, nbticket);
		} else {
			BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
			bridge_obj.trpcDebugInit(server_handle, nbticket);
		}
		if (nbticket != null) {
			nbticket.finished();
		}
		free();
	}
}

public void trpcDebugInit(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
	int trpc_use_backwards = 0;
	int local_copy = 0;
	if (server_handle != null && server_handle.backwards) {
		trpc_use_backwards = 1;
	}
	if (local_copy == 0) {
		if (nbticket == null) {
			if (trpc_use_backwards != 0) {
				BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
				bridge_obj.trpcDebugInit(server_handle, nbticket);
			} else {
				HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
				trpc_nonblocking_EFIM_trpcDebugInit fn_obj = new trpc_nonblocking_EFIM_trpcDebugInit(this, server_handle, local_nbticket, trpc_use_backwards);
				fn_obj.start();
				local_nbticket.block();
				local_nbticket.cancel();
				fn_obj = null;
				double[] percentage = new double[1];
				int[] server_status = new int[1];
				int[] server_error = new int[1];
				local_nbticket.check_progress(percentage, server_status, server_error);
				percentage = null;
			}
		} else {
			nbticket.server_handle = server_handle;
			trpc_nonblocking_EFIM_trpcDebugInit fn_obj = new trpc_nonblocking_EFIM_trpcDebugInit(this, server_handle, nbticket, trpc_use_backwards);
			server_handle.addFunction(fn_obj);
			fn_obj = null;
		}
	}
}

public void trpc_blocking_EFIM_trpcDebugFinish(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
	int	input_length = 0;
	int	input_index = 0;
	int output_length = 0;
	int output_index = 0;
	byte	input[] = null;
	byte	output[] = null;
	int trpc_ssl_key_len = 16;
	int	trpc_internal_force_error = 0;
	HarmonyServerHandle server_handle_local = server_handle;
	if (server_handle_local == null) {
		return;
	}
	synchronized (server_handle_local.fish_state_mutex) {
		long _ttc = EFRPCUtility.getFishCounter(server_handle_local);
		int trpc_version = server_handle.trpc_version;
		int _trpc_encoding_version_ = server_handle.encrypt;
		boolean zero_terminator = server_handle.zero_terminator;
		int			local_copy_al = 0;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		input_length = input_length + local_copy_al;
		if (input_length > 0) {
			input = new byte[input_length];
		}
		if (input_index != input_length) {
			System.err.println("EFIM_trpcDebugFinish: ERROR: input_index " + input_index + " != input_length " + input_length);
		}
		int[] status = new int[1];
		status[0] = 0;
		if (trpc_internal_force_error != 0)
		{
			status[0] = -89;
			output = null;
		}
		if (server_handle_local.m_socket == null)
		{
			status[0] = -88;
			output = null;
		}
		if (status[0] == 0)
		{
			output = server_handle_local.m_socket.trpc_call("EFIM_trpcDebugFinish", input, status,
			trpc_version, 1, 11, server_handle.timeout, 1, _ttc, nbticket);
		}
		if (output != null) {
			output_length = output.length;
		}
		else if (status[0] >= 0) {
			status[0] = -1030;
		}
		if (status[0] < 0) {
			output_length = status[0];
		}
		if (output_length >= 0) {
		if (output_index != output_length) {
			System.err.println("EFIM_trpcDebugFinish: ERROR: output_index " + output_index + " != output_length " + output_length);
		}
		}
	}
}

public static class trpc_nonblocking_EFIM_trpcDebugFinish extends Thread {

	HarmonyServerHandle server_handle;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyEFIM efim;

	public trpc_nonblocking_EFIM_trpcDebugFinish(HarmonyEFIM efim_local, HarmonyServerHandle server_handle_local, HarmonyNBTicket nbticket_local, int trpc_use_backwards_local) {
		super("trpc_nonblocking_EFIM_trpcDebugFinish_thread");
		efim = efim_local;
		server_handle = server_handle_local;
		nbticket = nbticket_local;
		trpc_use_backwards = trpc_use_backwards_local;
	}

	public void free() {
		server_handle = null;
		nbticket = null;
	}

	public void run() {
		if (trpc_use_backwards == 0) {
			efim.trpc_blocking_EFIM_trpcDebugFinish(server_handle, nbticket);
		} else {
			BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
			bridge_obj.trpcDebugFinish(server_handle, nbticket);
		}
		if (nbticket != null) {
			nbticket.finished();
		}
		free();
	}
}

public void trpcDebugFinish(HarmonyServerHandle server_handle, HarmonyNBTicket nbticket) {
	int trpc_use_backwards = 0;
	int local_copy = 0;
	if (server_handle != null && server_handle.backwards) {
		trpc_use_backwards = 1;
	}
	if (local_copy == 0) {
		if (nbticket == null) {
			if (trpc_use_backwards != 0) {
				BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
				bridge_obj.trpcDebugFinish(server_handle, nbticket);
			} else {
				HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
				trpc_nonblocking_EFIM_trpcDebugFinish fn_obj = new trpc_nonblocking_EFIM_trpcDebugFinish(this, server_handle, local_nbticket, trpc_use_backwards);
				fn_obj.start();
				local_nbticket.block();
				local_nbticket.cancel();
				fn_obj = null;
				double[] percentage = new double[1];
				int[] server_status = new int[1];
				int[] server_error = new int[1];
				local_nbticket.check_progress(percentage, server_status, server_error);
				percentage = null;
			}
		} else {
			nbticket.server_handle = server_handle;
			trpc_nonblocking_EFIM_trpcDebugFinish fn_obj = new trpc_nonblocking_EFIM_trpcDebugFinish(this, server_handle, nbticket, trpc_use_backwards);
			server_handle.addFunction(fn_obj);
			fn_obj = null;
		}
	}
}

public int trpc_blocking_EFIM_testTRPCPIA(HarmonyServerHandle server_handle, short[][] input_1, int[][] output_1, long[] inout_1, HarmonyNBTicket nbticket) {
	int	input_length = 0;
	int	input_index = 0;
	int output_length = 0;
	int output_index = 0;
	byte	input[] = null;
	byte	output[] = null;
	int		trpc_err = 0;
	int trpc_ssl_key_len = 16;
	int	trpc_internal_force_error = 0;
	HarmonyServerHandle server_handle_local = server_handle;
	if (server_handle_local == null) {
		return -12;
	}
	synchronized (server_handle_local.fish_state_mutex) {
		long _ttc = EFRPCUtility.getFishCounter(server_handle_local);
		int trpc_version = server_handle.trpc_version;
		int _trpc_encoding_version_ = server_handle.encrypt;
		boolean zero_terminator = server_handle.zero_terminator;
		int			local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (input_1 != null) {
			local_copy_al = 0;
			for (int loop_curr = 0; loop_curr < (int)inout_1[0]; loop_curr++) {
			for (int array_count = 0; array_count < 4; array_count++)
			{
				local_copy_al++; /* SHORT */
			}
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
			}
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (inout_1 != null) {
			local_copy_al = 0;
			local_copy_al = local_copy_al + 4;
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		if (input_length > 0) {
			input = new byte[input_length];
		}
		if (inout_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			EFRPCUtility.uint32ToBuffer(input, input_index, inout_1[0], trpc_version, server_handle_local, _trpc_encoding_version_);
			input_index=input_index+4;
		}
		if (output_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
		}
		if (input_1 != null) {
			input[input_index++] = 16;
			for (int loop_curr = 0; loop_curr < (int)inout_1[0]; loop_curr++) {
			for (int array_count = 0; array_count < 4; array_count++)
			{
				input[input_index] = (byte)input_1[loop_curr][array_count];
				if (trpc_version >= 10)
				{
					if (_trpc_encoding_version_ == 1) {
						input[input_index] = EFRPCUtility.encryptByte(input[input_index], server_handle_local);
					}
				}
				input_index++;
			}
			}
		} else {
			input[input_index++] = 0;
		}
		if (input_index != input_length) {
			System.err.println("EFIM_testTRPCPIA: ERROR: input_index " + input_index + " != input_length " + input_length);
		}
		int[] status = new int[1];
		status[0] = 0;
		if (trpc_internal_force_error != 0)
		{
			status[0] = -89;
			output = null;
		}
		if (server_handle_local.m_socket == null)
		{
			status[0] = -88;
			output = null;
		}
		if (status[0] == 0)
		{
			output = server_handle_local.m_socket.trpc_call("EFIM_testTRPCPIA", input, status,
			trpc_version, 1, 11, server_handle.timeout, 0, _ttc, nbticket);
		}
		if (output != null) {
			output_length = output.length;
		}
		else if (status[0] >= 0) {
			status[0] = -1030;
		}
		if (status[0] < 0) {
			output_length = status[0];
			if (output_length == -2) {
				trpc_err = -2;
			} else if (output_length == -4) {
				trpc_err = -99;
			} else if (output_length == -90) {
				trpc_err = -102;
			} else if (output_length == -1027) {
				trpc_err = -103;
			} else if (output_length == -1030) {
				trpc_err = -10;
			} else if (output_length == -1035) {
				trpc_err = -60;
			} else if (output_length == -89) {
				trpc_err = -41;
			} else if (output_length == -88) {
				trpc_err = -12;
			} else if (output_length == -87) {
				trpc_err = -24;
			} else {
				trpc_err = -100;
			}
		}
		if (output_length >= 0) {
			if (output_length < 6) {
				System.err.println("EFIM_testTRPCPIA: ERROR: output_length " + output_length + " is too short");
				return -3;
			}
			trpc_err = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, _trpc_encoding_version_);
			output_index=output_index+4;
			if (inout_1 != null) {
			if (output[output_index++] == 0) {
				inout_1 = null;
			} else {
				if (output_index + 4 > output_length) {
					System.err.println("EFIM_testTRPCPIA: ERROR: output_index " + output_index + " exceeds output_length " + output_length);
					return -3;
				}
				inout_1[0] = EFRPCUtility.bufferTouint32(output, output_index, trpc_version, server_handle_local, _trpc_encoding_version_);
				output_index=output_index+4;
			}
			} else {
			if (output[output_index++] != 0) {
				output_index += 4;
			}
			}
			if (output_index >= output_length) {
				System.err.println("EFIM_testTRPCPIA: ERROR: output_index " + output_index + " exceeds output_length " + output_length);
				return -3;
			}
			if (output[output_index++] != 0) {
				long out_count = (inout_1 != null) ? inout_1[0] : 0;
				if (output_1 == null || out_count < 0 || out_count > output_1.length
					|| (long)output_index + out_count * 6 > (long)output_length) {
					System.err.println("EFIM_testTRPCPIA: ERROR: element count " + out_count + " does not fit output_length " + output_length);
					return -3;
				}
				for (int loop_curr = 0; loop_curr < (int)out_count; loop_curr++) {
				for (int array_count = 0; array_count < 3; array_count++)
				{
					output_1[loop_curr][array_count] = EFRPCUtility.bufferTouint16(output, output_index, trpc_version, server_handle_local, _trpc_encoding_version_);
					output_index+=2;
				}
				}
			} else {
				output_1 = null;
			}
		if (output_index != output_length) {
			System.err.println("EFIM_testTRPCPIA: ERROR: output_index " + output_index + " != output_length " + output_length);
			 trpc_err = -3; /* Something has gone wrong */
		}
		}
		return trpc_err;
	}
}

public static class trpc_nonblocking_EFIM_testTRPCPIA extends Thread {

	HarmonyServerHandle server_handle;
	short[][] ain;
	int[][] aout;
	long[] n;
	HarmonyNBTicket nbticket;
	int trpc_use_backwards;
	private final HarmonyEFIM efim;

	public trpc_nonblocking_EFIM_testTRPCPIA(HarmonyEFIM efim_local, HarmonyServerHandle server_handle_local, short[][] _ain, int[][] _aout, long[] _n, HarmonyNBTicket nbticket_local, int trpc_use_backwards_local) {
		super("trpc_nonblocking_EFIM_testTRPCPIA_thread");
		efim = efim_local;
		server_handle = server_handle_local;
		ain = _ain;
		aout = _aout;
		n = _n;
		nbticket = nbticket_local;
		trpc_use_backwards = trpc_use_backwards_local;
	}

	public void free() {
		server_handle = null;
		nbticket = null;
	}

	public void run() {
		int trpc_local_copy_result;
		trpc_local_copy_result = 0;
		if (trpc_use_backwards == 0) {
			trpc_local_copy_result = efim.trpc_blocking_EFIM_testTRPCPIA(server_handle, ain, aout, n, nbticket);
		} else {
			BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
			trpc_local_copy_result = bridge_obj.testTRPCPIA(server_handle, ain, aout, n, nbticket);
		}
		if (nbticket != null) {
			nbticket.finished(trpc_local_copy_result);
		}
		free();
	}
}

public int testTRPCPIA(HarmonyServerHandle server_handle, short[][] input_1, int[][] output_1, long[] inout_1, HarmonyNBTicket nbticket) {
	int trpc_result = 0;
	int trpc_use_backwards = 0;
	int local_copy = 0;
	if (server_handle != null && server_handle.backwards) {
		trpc_use_backwards = 1;
	}
	if (local_copy == 0) {
		if (nbticket == null) {
			if (trpc_use_backwards != 0) {
				BridgeEFIM bridge_obj = new com.brirolor.harmony_bridge.BridgeEFIM();
				trpc_result = bridge_obj.testTRPCPIA(server_handle, input_1, output_1, inout_1, nbticket);
			} else {
				HarmonyNBTicket local_nbticket = new HarmonyNBTicket();
				trpc_nonblocking_EFIM_testTRPCPIA fn_obj = new trpc_nonblocking_EFIM_testTRPCPIA(this, server_handle, input_1, output_1, inout_1, local_nbticket, trpc_use_backwards);
				fn_obj.start();
				local_nbticket.block();
				local_nbticket.cancel();
				fn_obj = null;
				double[] percentage = new double[1];
				int[] server_status = new int[1];
				int[] server_error = new int[1];
				local_nbticket.check_progress(percentage, server_status, server_error);
				percentage = null;
				trpc_result = server_error[0];
			}
		} else {
			trpc_result = 0;
			nbticket.server_handle = server_handle;
			trpc_nonblocking_EFIM_testTRPCPIA fn_obj = new trpc_nonblocking_EFIM_testTRPCPIA(this, server_handle, input_1, output_1, inout_1, nbticket, trpc_use_backwards);
			server_handle.addFunction(fn_obj);
			fn_obj = null;
		}
	}
	return trpc_result;
}

public int trpc_blocking_EFIM_testFloats(HarmonyServerHandle server_handle, int[] int32_1, float[] float_1, double[] float64_1, int[] inout_int, HarmonyNBTicket nbticket) {
	int	input_length = 0;
	int	input_index = 0;
	int output_length = 0;
	int output_index = 0;
	byte	input[] = null;
	byte	output[] = null;
	int		trpc_err = 0;
	int trpc_ssl_key_len = 16;
	int	trpc_internal_force_error = 0;
	HarmonyServerHandle server_handle_local = server_handle;
	if (server_handle_local == null) {
		return -12;
	}
	synchronized (server_handle_local.fish_state_mutex) {
		long _ttc = EFRPCUtility.getFishCounter(server_handle_local);
		int trpc_version = server_handle.trpc_version;
		int _trpc_encoding_version_ = server_handle.encrypt;
		boolean zero_terminator = server_handle.zero_terminator;
		int			local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (int32_1 != null) {
			local_copy_al = 0;
			local_copy_al = local_copy_al + 4;
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (float64_1!= null) {
			local_copy_al = 0;
			if (trpc_version >= 7)
			{
				local_copy_al = local_copy_al + 8;
			} else {
				local_copy_al = local_copy_al + 64;
			}
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (float_1 != null) {
			local_copy_al = 0;
			if (trpc_version >= 7)
			{
				local_copy_al = local_copy_al + 4;
			} else {
				local_copy_al = local_copy_al + 64;
			}
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		local_copy_al = local_copy_al + 1;
		input_length = input_length + local_copy_al;
		if (inout_int != null) {
			local_copy_al = 0;
			local_copy_al = local_copy_al + 4;
			input_length = input_length + local_copy_al;
			local_copy_al = 0;
		}
		local_copy_al = 0;
		input_length = input_length + local_copy_al;
		local_copy_al = 0;
		if (input_length > 0) {
			input = new byte[input_length];
		}
		if (inout_int == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			EFRPCUtility.int32ToBuffer(input, input_index, inout_int[0], trpc_version, server_handle_local, _trpc_encoding_version_);
			input_index=input_index+4;
		}
		if (float64_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			if (trpc_version < 7)
			{
				EFRPCUtility.float64ToBuffer(input, input_index, float64_1[0]);
				/* force '.' as the decimal separator */
				for (int array_count = 0; array_count < 64; array_count++)
				{
					if (input[input_index+array_count] == ',')
					{
						input[input_index+array_count] = (byte)'.';
					} 
				}
			} else {
				EFRPCUtility.trpc_encode_float64(input, input_index, float64_1[0]);
			}
			if (trpc_version >= 7)
			{
				input_index=input_index+8;
			} else {
				input_index=input_index+64;
			}
		}
		if (float_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			if (trpc_version < 7)
			{
				EFRPCUtility.float32ToBuffer(input, input_index, float_1[0]);
				/* force '.' as the decimal separator */
				for (int array_count = 0; array_count < 64; array_count++)
				{
					if (input[input_index+array_count] == ',')
					{
						input[input_index+array_count] = (byte)'.';
					} 
				}
			} else {
				EFRPCUtility.trpc_encode_float32(input, input_index, float_1[0]);
			}
			if (trpc_version >= 7)
			{
				input_index=input_index+4;
			} else {
				input_index=input_index+64;
			}
		}
		if (int32_1 == null) {
			input[input_index++] = 0;
		} else {
			input[input_index++] = 16;
			EFRPCUtility.int32ToBuffer(input, input_index, int32_1[0], trpc_version, server_handle_local, _trpc_encoding_version_);
			input_index=input_index+4;
		}
		if (input_index != input_length) {
			System.err.println("EFIM_testFloats: ERROR: input_index " + input_index + " != input_length " + input_length);
		}
		int[] status = new int[1];
		status[0] = 0;
		if (trpc_internal_force_error != 0)
		{
			status[0] = -89;
			output = null;
		}
		if (server_handle_local.m_socket == null)
		{
			status[0] = -88;
			output = null;
		}
		if (status[0] == 0)
		{
			output = server_handle_local.m_socket.trpc_call("EFIM_testFloats", input, status,
			trpc_version, 1, 11, server_handle.timeout, 0, _ttc, nbticket);
		}
		if (output != null) {
			output_length = output.length;
		}
		else if (status[0] >= 0) {
			status[0] = -1030;
		}
		if (status[0] < 0) {
			output_length = status[0];
			if (output_length == -2) {
				trpc_err = -2;
			} else if (output_length == -4) {
				trpc_err = -99;
			} else if (output_length == -90) {
				trpc_err = -102;
			} else if (output_length == -1027) {
				trpc_err = -103;
			} else if (output_length == -1030) {
				trpc_err = -10;
			} else if (output_length == -1035) {
				trpc_err = -60;
			} else if (output_length == -89) {
				trpc_err = -41;
			} else if (output_length == -88) {
				trpc_err = -12;
			} else if (output_length == -87) {
				trpc_err = -24;
			} else {
				trpc_err = -100;
			}
		}
		if (output_length >= 0) {
			trpc_err = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, _trpc_encoding_version_);
			output_index=output_index+4;
			if (inout_int != null) {
			if (output[output_index++] == 0) {
				inout_int = null;
			} else {
				inout_int[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, _trpc_encoding_version_);
				output_index=output_index+4;
			}
			} else {
			if (output[output_index++] != 0) {
				output_index += 4;
			}
			}
			if (float64_1 != null) {
			if (output[output_index++] == 0) {
				float64_1 = null;
			} else {
				if (trpc_version < 7)
				{
					/* force '.' as the decimal separator */
					for (int array_count = 0; array_count < 64; array_count++)
					{
						if (output[output_index+array_count] == ',')
						{
							output[output_index+array_count] = (byte)'.';
						} 
					}
					float64_1[0] = EFRPCUtility.bufferTofloat64(output, output_index);
				} else {
					float64_1[0] = EFRPCUtility.trpc_decode_float64(output, output_index);
				}
				if (trpc_version >= 7)
				{
					output_index=output_index+8;
				} else {
					output_index=output_index+64;
				}
			}
			} else {
				output_index++;
			}
			if (float_1 != null) {
			if (output[output_index++] == 0) {
				float_1 = null;
			} else {
				if (trpc_version < 7)
				{
					/* force '.' as the decimal separator */
					for (int array_count = 0; array_count < 64; array_count++)
					{
						if (output[output_index+array_count] == ',')
						{
							output[output_index+array_count] = (byte)'.';
						} 
					}
					float_1[0] = EFRPCUtility.bufferTofloat32(output, output_index);
				} else {
					float_1[0] = EFRPCUtility.trpc_decode_float32(output, output_index);
				}
				if (trpc_version >= 7)
				{
					output_index=output_index+4;
				} else {
					output_index=output_index+64;
				}
			}
			} else {
				output_index++;
			}
			if (int32_1 != null) {
			if (output[output_index++] == 0) {
				int32_1 = null;
			} else {
				int32_1[0] = EFRPCUtility.bufferToint32(output, output_index, trpc_version, server_handle_local, _trpc_encoding_version_);
				output_index=output_index+4;
			}
			} else {
			if (output[output_index++] != 0) {
				output_index += 4;
			}
			}
		if (output_index != output_length) {
			System.err.println("EFIM_testFloats: ERROR: output_index " + output_index + " != output_length " + output_length);
			 trpc_err = -3; /* Something has gone wrong */
		}
		}
		return trpc_err;
	}
}

};
