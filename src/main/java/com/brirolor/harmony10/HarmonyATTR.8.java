package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeATTR;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * 
 * Client side of the Harmony attribute (ATTR) interface.
 * 
 */
public class HarmonyATTR {

    /**
     * Sends ATTR_checkConstraintsEx to the server and decodes the answer
     * into the output parameters.
     * 
     * @param handle
     *                Session connected to a server.
     * @param attrs
     *                The attributes to check.
     * @param key
     *                Key sent with the request.
     * @param value
     *                Value sent with the request.
     * @param conflict_key
     *                Receives the conflicting key, if any.
     * @param conflict_value
     *                Receives the conflicting value, if any.
     * @param solution_values
     *                Receives the solution values.
     * @param num_solutions
     *                Receives the number of solution values.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     * @return the status code of the call.
     */
    public int trpc_blocking_ATTR_checkConstraintsEx(
	    HarmonySessionHandle handle, HarmonyAttributes attrs, byte[] key,
	    byte[] value, byte[][] conflict_key, byte[][] conflict_value,
	    byte[][][] solution_values, int[] num_solutions,
	    HarmonyNBTicket ticket) {

	HarmonyServerHandle handle_copy;

	int input_index = 0;
	int input_length = 0;
	int output_index = 0;
	int output_length = 0;
	byte[] input_bytes = null;
	byte[] output_bytes = null;
	int harmony_return_code = 0;
	final int DUMMYBOGUS = 16;
	/* presence byte of each solution string; only sent from version 2 on */
	byte pointer_flag = 16;
	int conn_failure = 0;

	handle_copy = handle.server_handle;
	if (handle.server_handle == null) {
	    return -12;
	}
	synchronized (handle_copy.fish_state_mutex) {
	    long fish_counter = EFRPCUtility.getFishCounter(handle_copy);
	    int trpc_version = handle.server_handle.trpc_version;
	    int protocol_style = handle.server_handle.encrypt;
	    boolean zero_term = handle.server_handle.zero_terminator;

	    /* secure handle */
	    input_length += 4;
	    /* presence byte and contents of each input parameter */
	    input_length++;
	    if (attrs != null) {
		input_length += attrs
			.trpc_CLIENT_tally_struct_HarmonyAttributes_size(attrs,
				trpc_version);
	    }
	    input_length++;
	    if (key != null) {
		input_length += EFRPCUtility.bytestrlen(key) + 1;
	    }
	    input_length++;
	    if (value != null) {
		input_length += EFRPCUtility.bytestrlen(value) + 1;
	    }
	    /* presence bytes of the four output pointers */
	    input_length++;
	    input_length++;
	    input_length++;
	    input_length++;
	    if (input_length > 0) {
		input_bytes = new byte[input_length];
	    }

	    if (num_solutions == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (solution_values == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (conflict_value == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (conflict_key == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (value == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
		int len = EFRPCUtility.bytestrlen(value);
		System.arraycopy(value, 0, input_bytes, input_index, len);
		if (trpc_version >= 10 && protocol_style == 1) {
		    /* the terminator is encrypted together with the string */
		    input_bytes[input_index + len] = 0;
		    for (int j = input_index; j < input_index + len + 1; j++) {
			input_bytes[j] = EFRPCUtility.encryptByte(
				input_bytes[j], handle_copy);
		    }
		    input_index += len + 1;
		} else {
		    input_index += len;
		    input_bytes[input_index++] = 0;
		}
	    }
	    if (key == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
		int len = EFRPCUtility.bytestrlen(key);
		System.arraycopy(key, 0, input_bytes, input_index, len);
		if (trpc_version >= 10 && protocol_style == 1) {
		    /* the terminator is encrypted together with the string */
		    input_bytes[input_index + len] = 0;
		    for (int j = input_index; j < input_index + len + 1; j++) {
			input_bytes[j] = EFRPCUtility.encryptByte(
				input_bytes[j], handle_copy);
		    }
		    input_index += len + 1;
		} else {
		    input_index += len;
		    input_bytes[input_index++] = 0;
		}
	    }
	    if (attrs == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
		input_index = attrs
			.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(
				attrs, trpc_version, input_bytes, input_index,
				handle_copy, protocol_style);
	    }
	    EFRPCUtility.int32ToBuffer(input_bytes, input_index,
		    handle.secure_handle, trpc_version, handle_copy,
		    protocol_style);
	    input_index += 4;
	    if (input_index != input_length) {
		System.err
			.println("ATTR_checkConstraintsEx: ERROR: input_index "
				+ input_index
				+ " != input_length "
				+ input_length);
	    }

	    int[] internal_return = new int[1];
	    internal_return[0] = 0;
	    if (conn_failure != 0) {
		internal_return[0] = -89;
		output_bytes = null;
	    }
	    if (handle.server_handle.m_socket == null) {
		internal_return[0] = -88;
		output_bytes = null;
	    }
	    if (internal_return[0] == 0) {
		output_bytes = handle.server_handle.m_socket.trpc_call(
			"ATTR_checkConstraintsEx", input_bytes,
			internal_return, trpc_version, 2, 4,
			handle.server_handle.timeout, 0, fish_counter, ticket);
	    }
	    if (output_bytes != null) {
		output_length = output_bytes.length;
	    } else if (internal_return[0] >= 0) {
		/* no buffer and no error reported */
		internal_return[0] = -1030;
	    }
	    if (internal_return[0] < 0) {
		output_length = internal_return[0];
		/* map the transport error to a Harmony error code */
		switch (output_length) {
		case -2:
		    harmony_return_code = -2;
		    break;
		case -4:
		    harmony_return_code = -99;
		    break;
		case -90:
		    harmony_return_code = -102;
		    break;
		case -1027:
		    harmony_return_code = -103;
		    break;
		case -1030:
		    harmony_return_code = -10;
		    break;
		case -1035:
		    harmony_return_code = -60;
		    break;
		case -89:
		    harmony_return_code = -41;
		    break;
		case -88:
		    harmony_return_code = -12;
		    break;
		case -87:
		    harmony_return_code = -24;
		    break;
		default:
		    harmony_return_code = -100;
		    break;
		}
	    }

	    if (output_length >= 0) {
		/* this function's return code */
		harmony_return_code = EFRPCUtility.bufferToint32(output_bytes,
			output_index, trpc_version, handle_copy,
			protocol_style);
		output_index += 4;
		if (num_solutions != null) {
		    if (output_bytes[output_index++] == 0) {
			num_solutions = null;
		    } else {
			num_solutions[0] = EFRPCUtility.bufferToint32(
				output_bytes, output_index, trpc_version,
				handle_copy, protocol_style);
			output_index += 4;
		    }
		} else if (output_bytes[output_index++] != 0) {
		    output_index += 4;
		}
		if (solution_values != null) {
		    if (output_bytes[output_index++] != 0) {
			if (num_solutions[0] > output_length - output_index) {
			    /* each solution takes at least one byte */
			    solution_values[0] = null;
			    System.err
				    .println("ATTR_checkConstraintsEx: ERROR: num_solutions "
					    + num_solutions[0]
					    + " exceeds output_length "
					    + output_length);
			    return -3;
			}
			if (num_solutions[0] <= 0) {
			    solution_values[0] = null;
			} else {
			    solution_values[0] = new byte[num_solutions[0]][];
			}
			for (int j = 0; j < num_solutions[0]; j++) {
			    if (trpc_version >= 2) {
				pointer_flag = output_bytes[output_index++];
			    }
			    if (pointer_flag == 0) {
				solution_values[0][j] = null;
			    } else {
				int[] str_len = new int[1];
				solution_values[0][j] = EFRPCUtility
					.bufferToString(output_bytes,
						output_index, zero_term,
						trpc_version, handle_copy,
						str_len, protocol_style);
				output_index += str_len[0];
			    }
			}
		    } else {
			solution_values[0] = null;
		    }
		} else if (output_bytes[output_index++] != 0) {
		    if (num_solutions[0] > output_length - output_index) {
			/* each solution takes at least one byte */
			System.err
				.println("ATTR_checkConstraintsEx: ERROR: num_solutions "
					+ num_solutions[0]
					+ " exceeds output_length "
					+ output_length);
			return -3;
		    }
		    for (int j = 0; j < num_solutions[0]; j++) {
			if (trpc_version >= 2) {
			    pointer_flag = output_bytes[output_index++];
			}
			if (pointer_flag != 0) {
			    int[] skipped_len = new int[1];
			    output_index += skipped_len[0];
			}
		    }
		}
		if (conflict_value != null) {
		    if (output_bytes[output_index++] == 0) {
			conflict_value[0] = null;
		    } else {
			int[] str_len = new int[1];
			conflict_value[0] = EFRPCUtility.bufferToString(
				output_bytes, output_index, zero_term,
				trpc_version, handle_copy, str_len,
				protocol_style);
			output_index += str_len[0];
		    }
		} else if (output_bytes[output_index++] != 0) {
		    int[] skipped_len = new int[1];
		    output_index += skipped_len[0];
		}
		if (conflict_key != null) {
		    if (output_bytes[output_index++] == 0) {
			conflict_key[0] = null;
		    } else {
			int[] str_len = new int[1];
			conflict_key[0] = EFRPCUtility.bufferToString(
				output_bytes, output_index, zero_term,
				trpc_version, handle_copy, str_len,
				protocol_style);
			output_index += str_len[0];
		    }
		} else if (output_bytes[output_index++] != 0) {
		    int[] skipped_len = new int[1];
		    output_index += skipped_len[0];
		}
		if (output_index != output_length) {
		    System.err
			    .println("ATTR_checkConstraintsEx: ERROR: output_index "
				    + output_index
				    + " != output_length "
				    + output_length);
		    harmony_return_code = -3;
		}
	    }
	}
	return harmony_return_code;
    }

    /**
     * Run thread class used by checkConstraintsEx to handle non-blocking
     * calls. The main work of this class is in the method run() where a
     * blocking call is issued and then the HarmonyNBTicket object is
     * finished.
     * 
     */
    public static class trpc_nonblocking_ATTR_checkConstraintsEx extends Thread {

	HarmonySessionHandle handle;

	HarmonyAttributes attrs;

	byte[] key;

	byte[] value;

	byte[][] conflict_key;

	byte[][] conflict_value;

	byte[][][] solution_values;

	int[] num_solutions;

	HarmonyNBTicket nbticket;

	int trpc_use_backwards;

	private final HarmonyATTR attr;

	public trpc_nonblocking_ATTR_checkConstraintsEx(
		HarmonyATTR attr, HarmonySessionHandle handle,
		HarmonyAttributes attrs, byte[] key, byte[] value, byte[][] conflict_key,
		byte[][] conflict_value, byte[][][] solution_values,
		int[] num_solutions, HarmonyNBTicket nbticket,
		int trpc_use_backwards) {

	    super("trpc_nonblocking_ATTR_checkConstraintsEx_thread");
	    this.attr = attr;
	    this.handle = handle;
	    this.attrs = attrs;
	    this.key = key;
	    this.value = value;
	    this.conflict_key = conflict_key;
	    this.conflict_value = conflict_value;
	    this.solution_values = solution_values;
	    this.num_solutions = num_solutions;
	    this.nbticket = nbticket;
	    this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * A method to clear the member variables of this object to help with
	 * garbage collection once the call has finished.
	 */
	public void free() {
	    this.handle = null;
	    this.attrs = null;
	    this.key = null;
	    this.value = null;
	    this.conflict_key = null;
	    this.conflict_value = null;
	    this.solution_values = null;
	    this.nbticket = null;
	}

	/**
	 * Called by start(); a method used to make a blocking call to
	 * trpc_blocking_ATTR_checkConstraintsEx and then finish the HarmonyNBTicket
	 * object.
	 */
	public void run() {
	    int harmony_return_code;
	    if (trpc_use_backwards == 0) {
		harmony_return_code = attr.trpc_blocking_ATTR_checkConstraintsEx(
			handle, attrs, key, value, conflict_key, conflict_value,
			solution_values, num_solutions, nbticket);
	    } else {
		BridgeATTR bridge = new BridgeATTR();
		harmony_return_code = bridge.checkConstraintsEx(handle, attrs,
			key, value, conflict_key, conflict_value, solution_values,
			num_solutions, nbticket);
	    }
	    if (nbticket != null) {
		nbticket.finished(harmony_return_code);
	    }
	    free();
	}
    };

    /**
     * Checks a set of attributes against the server's constraints.
     * <p>
     * Without a ticket the call blocks until it is done; with a ticket it is
     * queued on the server handle and completes through the ticket.
     * 
     * @param handle
     *                This parameter reflects a remote connection created with a
     *                server.
     * @param attrs
     *                The attributes to check.
     * @param key
     *                Key sent with the request.
     * @param value
     *                Value sent with the request.
     * @param conflict_key
     *                Receives the conflicting key, if any.
     * @param conflict_value
     *                Receives the conflicting value, if any.
     * @param solution_values
     *                Receives the solution values.
     * @param num_solutions
     *                Receives the number of solution values.
     * @param ticket
     *                This is an object through which non-blocking calls are handled.
     * @return the status code of the call; 0 when a ticket is given.
     * 
     */
    public int checkConstraintsEx(HarmonySessionHandle handle,
	    HarmonyAttributes attrs, byte[] key, byte[] value,
	    byte[][] conflict_key, byte[][] conflict_value,
	    byte[][][] solution_values, int[] num_solutions,
	    HarmonyNBTicket ticket) {
	int harmony_return_code = 0;
	int trpc_use_backwards = 0;
	int trpc_freed_mutex_initialization = 0;
	if (handle.server_handle != null) {
	    if (handle.server_handle.backwards) {
		trpc_use_backwards = 1;
	    }
	}

	if (trpc_freed_mutex_initialization == 0) {
	    if (ticket == null) {

		if (trpc_use_backwards != 0) {

		    BridgeATTR bridge = new BridgeATTR();
		    harmony_return_code = bridge.checkConstraintsEx(handle,
			    attrs, key, value, conflict_key, conflict_value,
			    solution_values, num_solutions, ticket);

		} else {
		    HarmonyNBTicket ticket2 = new HarmonyNBTicket();
		    trpc_nonblocking_ATTR_checkConstraintsEx trpcattrs = new trpc_nonblocking_ATTR_checkConstraintsEx(
			    this, handle, attrs, key, value, conflict_key,
			    conflict_value, solution_values, num_solutions,
			    ticket2, trpc_use_backwards);

		    trpcattrs.start();
		    ticket2.block();
		    ticket2.cancel();
		    double[] percent_done = new double[1];
		    int[] percent = new int[1];
		    int[] bytes = new int[1];
		    ticket2.check_progress(percent_done, percent, bytes);
		    harmony_return_code = bytes[0];
		}

	    } else {
		harmony_return_code = 0;
		ticket.server_handle = handle.server_handle;
		trpc_nonblocking_ATTR_checkConstraintsEx ta = new trpc_nonblocking_ATTR_checkConstraintsEx(
			this, handle, attrs, key, value, conflict_key,
			conflict_value, solution_values, num_solutions, ticket,
			trpc_use_backwards);
		handle.server_handle.addFunction(ta);
	    }
	}
	return harmony_return_code;
    }

    /**
     * Asks the server for its API version.
     * 
     * @param handle
     *                A remote connection with a server.
     * @param major_version
     *                The major_version parameter where the server major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the server minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    public void trpc_blocking_ATTR_query_api_version(
	    HarmonyServerHandle handle, int[] major_version,
	    int[] minor_version, HarmonyNBTicket ticket) {

	HarmonyServerHandle handle_copy;

	int input_index = 0;
	int input_length = 0;
	int output_index = 0;
	int output_length = 0;
	byte[] input_bytes = null;
	byte[] output_bytes = null;
	final int DUMMYBOGUS = 16;
	int byte_value;
	int conn_failure = 0;

	long fish_counter;
	int trpc_version;
	int protocol_style;

	handle_copy = handle;
	if (handle_copy == null) {
	    return;
	}
	/* must force synchronized GET of this fish_counter */
	synchronized (handle_copy.fish_state_mutex) {

	    fish_counter = EFRPCUtility.getFishCounter(handle_copy);
	    trpc_version = handle_copy.trpc_version;
	    protocol_style = handle_copy.encrypt;

	    /* one presence byte for each output pointer */
	    input_length++;
	    input_length++;
	    if (input_length > 0) {
		input_bytes = new byte[input_length];
	    }

	    if (minor_version == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (major_version == null) {
		input_bytes[input_index++] = 0;
	    } else {
		input_bytes[input_index++] = DUMMYBOGUS;
	    }
	    if (input_index != input_length) {
		System.err
			.println("ATTR_query_api_version: ERROR: input_index "
				+ input_index
				+ " != input_length "
				+ input_length);
	    }

	    int[] internal_return = new int[1];
	    internal_return[0] = 0;
	    if (conn_failure != 0) {
		internal_return[0] = -89;
		output_bytes = null;
	    }
	    if (handle_copy.m_socket == null) {
		internal_return[0] = -88;
		output_bytes = null;
	    }

	    if (internal_return[0] == 0) {

		output_bytes = handle_copy.m_socket
			.trpc_call("ATTR_query_api_version",
				input_bytes, internal_return,
				trpc_version, 2,
				4, handle_copy.timeout,
				0, fish_counter,
				ticket);

	    }

	    if (output_bytes != null) {
		output_length = output_bytes.length;
	    } else // buffer not available
	    {/* set your own error indicator */
		if (internal_return[0] >= 0) {
		    internal_return[0] = -1030;
		}
	    }
	    if (internal_return[0] < 0) {
		output_length = internal_return[0];
	    }

	    if (output_length >= 0) {
		if (minor_version != null) {
		    byte_value = output_bytes[output_index++];
		    if (byte_value == 0) {
			/* null pointer */
			minor_version = null;
		    } else {
			minor_version[0] = EFRPCUtility
				.bufferToint32(output_bytes,
					output_index, trpc_version,
					handle_copy, protocol_style);
			output_index += 4;
		    }
		} else {
		    if ((byte_value = output_bytes[output_index++]) != 0) {
			output_index += 4;
		    }
		}
		if (major_version != null) {
		    byte_value = output_bytes[output_index++];
		    if (byte_value == 0) {
			/* null pointer */
			major_version = null;
		    } else {
			major_version[0] = EFRPCUtility
				.bufferToint32(output_bytes,
					output_index, trpc_version,
					handle_copy, protocol_style);
			output_index += 4;
		    }
		} else {
		    if ((byte_value = output_bytes[output_index++]) != 0) {
			output_index += 4;
		    }
		}

		if (output_index != output_length) {
		    System.err
			    .println("ATTR_query_api_version: ERROR: output_index "
				    + output_index
				    + " != output_length "
				    + output_length);
		}
	    }
	} /* end of synchronized set of a fish_counter */

    } // trpc_blocking_ATTR_query_api_version

    /**
     * Run thread class used by query_api_version to handle non-blocking
     * calls. The main work of this class is in the method run() where a
     * blocking call is issued and then the HarmonyNBTicket object is
     * finished.
     * 
     */
    public static class trpc_nonblocking_ATTR_query_api_version extends Thread {

	HarmonyServerHandle server_handle;

	int[] major_version;

	int[] minor_version;

	HarmonyNBTicket nbticket;

	int trpc_use_backwards;

	private final HarmonyATTR attr;

	public trpc_nonblocking_ATTR_query_api_version(HarmonyATTR attr,
		HarmonyServerHandle server_handle, int[] major_version,
		int[] minor_version, HarmonyNBTicket nbticket,
		int trpc_use_backwards) {
	    super("trpc_nonblocking_ATTR_query_api_version_thread");
	    this.attr = attr;
	    this.server_handle = server_handle;
	    this.major_version = major_version;
	    this.minor_version = minor_version;
	    this.nbticket = nbticket;
	    this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * A method to clear the member variables of this object to help with
	 * garbage collection once the call has finished.
	 */
	public void free() {
	    server_handle = null;
	    nbticket = null;
	}

	/**
	 * Called by start(); a method used to make a blocking call to
	 * trpc_blocking_ATTR_query_api_version and then finish the
	 * HarmonyNBTicket object.
	 */
	public void run() {
	    if (trpc_use_backwards == 0) {
		attr.trpc_blocking_ATTR_query_api_version(server_handle,
			major_version, minor_version, nbticket);
	    } else {
		BridgeATTR bridge = new BridgeATTR();
		bridge.query_api_version(server_handle, major_version,
			minor_version, nbticket);
	    }

	    if (nbticket != null) {
		nbticket.finished();
	    }
	    free();
	}
    };

    /**
     * Asks the server for its API version.
     * 
     * @param sh
     *                A remote connection with a server.
     * @param major_version
     *                The major_version parameter where the server major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the server minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    public void query_api_version(HarmonyServerHandle sh, int[] major_version,
	    int[] minor_version, HarmonyNBTicket ticket) {
	int trpc_use_backwards = 0;
	int trpc_freed_mutex_initialization = 0;
	if (sh != null) {
	    if (sh.backwards) {
		trpc_use_backwards = 1;
	    }
	}

	if (trpc_freed_mutex_initialization == 0) {
	    if (ticket == null) {

		if (trpc_use_backwards != 0) {

		    BridgeATTR bridge = new BridgeATTR();
		    bridge.query_api_version(sh, major_version, minor_version,
			    ticket);

		} else {
		    HarmonyNBTicket ticket2 = new HarmonyNBTicket();
		    trpc_nonblocking_ATTR_query_api_version trpcattrs = new trpc_nonblocking_ATTR_query_api_version(
			    this, sh, major_version, minor_version, ticket2,
			    trpc_use_backwards);

		    trpcattrs.start();
		    ticket2.block();
		    ticket2.cancel();
		    double[] percent_done = new double[1];
		    int[] percent = new int[1];
		    int[] bytes = new int[1];
		    ticket2.check_progress(percent_done, percent, bytes);
		}

	    } else {
		ticket.server_handle = sh;
		trpc_nonblocking_ATTR_query_api_version ta = new trpc_nonblocking_ATTR_query_api_version(
			this, sh, major_version, minor_version, ticket,
			trpc_use_backwards);
		sh.addFunction(ta);
	    }
	}
    }

    /**
     * Run thread class used by client_api_version to handle non-blocking
     * calls. The main work of this class is in the method run() where a
     * blocking call is issued and then the HarmonyNBTicket object is
     * finished.
     * 
     */
    public static class trpc_nonblocking_ATTR_client_api_version extends Thread {

	int[] major_version;

	int[] minor_version;

	HarmonyNBTicket nbticket;

	int trpc_use_backwards;

	private final HarmonyATTR attr;

	public trpc_nonblocking_ATTR_client_api_version(HarmonyATTR attr,
		int[] major_version, int[] minor_version,
		HarmonyNBTicket nbticket, int trpc_use_backwards) {
	    super("trpc_nonblocking_ATTR_client_api_version_thread");
	    this.attr = attr;
	    this.major_version = major_version;
	    this.minor_version = minor_version;
	    this.nbticket = nbticket;
	    this.trpc_use_backwards = trpc_use_backwards;
	}

	/**
	 * A method to clear the member variables of this object to help with
	 * garbage collection once the call has finished.
	 */
	public void free() {
	    nbticket = null;
	}

	/**
	 * Called by start(); a method used to make a blocking call to
	 * trpc_blocking_ATTR_client_api_version and then finish the
	 * HarmonyNBTicket object.
	 */
	public void run() {
	    if (trpc_use_backwards == 0) {
		attr.trpc_blocking_ATTR_client_api_version(major_version,
			minor_version, nbticket);
	    } else {
		BridgeATTR bridge = new BridgeATTR();
		bridge
			.client_api_version(major_version, minor_version,
				nbticket);
	    }
	    if (nbticket != null) {
		nbticket.finished();
	    }
	    free();
	}
    };

    /**
     * Returns the API version of this client.
     * 
     * @param major_version
     *                The major_version parameter where the client major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the client minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    public void client_api_version(int[] major_version, int[] minor_version,
	    HarmonyNBTicket ticket) {
	int trpc_use_backwards = 0;
	int trpc_freed_mutex_initialization = 0;

	if (trpc_freed_mutex_initialization == 0) {
	    if (ticket == null) {

		if (trpc_use_backwards == 0) {
		    HarmonyNBTicket ticket2 = new HarmonyNBTicket();
		    trpc_nonblocking_ATTR_client_api_version trpcattrs = new trpc_nonblocking_ATTR_client_api_version(
			    this, major_version, minor_version, ticket2,
			    trpc_use_backwards);
		    trpcattrs.start();
		    ticket2.block();
		    ticket2.cancel();
		    double[] percent_done = new double[1];
		    int[] percent = new int[1];
		    int[] bytes = new int[1];
		    ticket2.check_progress(percent_done, percent, bytes);
		}

	    } else {
		ticket.server_handle = null;
		trpc_nonblocking_ATTR_client_api_version ta = new trpc_nonblocking_ATTR_client_api_version(
			this, major_version, minor_version, ticket,
			trpc_use_backwards);
		ta.start();
	    }
	}
    }

    /**
     * A method performed by the client.
     * 
     * @param major_version
     *                The major_version parameter where the client major version
     *                returns.
     * @param minor_version
     *                The minor_version parameter where the client minor
     *                version returns.
     * @param ticket
     *                A HarmonyNBTicket object used for non-blocking calls.
     */
    void trpc_blocking_ATTR_client_api_version(int[] major_version,
	    int[] minor_version, HarmonyNBTicket ticket) {
	major_version[0] = 2;
	minor_version[0] = 4;
    }   

}
