package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeJOBM;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyJOBM {

    /**
     * The path is chosen by server_handle.backwards and by whether a callback ticket is given.
     * With no ticket the call is synchronous and returns the server's code. With a ticket the call
     * is queued, 0 is returned at once, and the real result arrives through the ticket.
     */
    public int getJobAttribute(HarmonySessionHandle sessionHandle, byte[] job_id,
                                       byte[] key, byte[][] values,
                                       HarmonyNBTicket callback) {

        int              rv                 = 0;
                
        int              trpc_use_backwards = 0;

        int              bridgestop         = 0;
        // A null server_handle means the bridge is not used.
        if ((sessionHandle.server_handle != null) && (sessionHandle.server_handle.backwards == true))
		{
            trpc_use_backwards = 1;
        }

        if (bridgestop == 0)
        {
            if (callback == null)
            {
                if (trpc_use_backwards != 0)
                {
                	BridgeJOBM bjm = new BridgeJOBM();
                    rv = bjm.getJobAttribute(sessionHandle, job_id, key, values, callback);
                } else {
                    // Even the synchronous direct path runs on its own thread with a private
                    // ticket. The caller waits in block, then reads the code set by finished
                    // through check_progress.
                    HarmonyNBTicket trpc_nonblocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_getJobAttribute thr = new trpc_nonblocking_JOBM_getJobAttribute(this, sessionHandle, job_id, key, values , trpc_nonblocking_ticket, trpc_use_backwards );
                    thr.start();
                    trpc_nonblocking_ticket.block();
                    trpc_nonblocking_ticket.cancel();

                    // check the progress to get return code
                    double[] progress_d = new double[1];
                    int[] progress_i = new int[1];
                    int return_code[] = new int[1];
                    trpc_nonblocking_ticket.check_progress(progress_d, progress_i, return_code);
                    thr = null;

                    rv = return_code[0];
                }
            } 
			else 
			{
                rv = 0;
                // The ticket is bound to this server handle before the work is queued. This branch
                // requires a non-null server_handle, because addFunction is called on it.
                callback.server_handle = sessionHandle.server_handle;

                trpc_nonblocking_JOBM_getJobAttribute thr = new trpc_nonblocking_JOBM_getJobAttribute(this, sessionHandle, job_id, key, values ,callback , trpc_use_backwards );
                sessionHandle.server_handle.addFunction(thr);
            
				thr = null;
            }
        }
        return rv;
    }
 
 
	public int trpc_blocking_JOBM_setJobAttribute(HarmonySessionHandle sessionHandle, byte[] jobId, byte[] key, byte[] value, HarmonyNBTicket nbticket)
	{
		byte[] data_out = null;
		int length_out = 0;
		byte[] data_in = null;
		int length_in = 0;
		int i = 0;
		int j = 0;
		int[] status = new int[1];
		int byte_tag = 16;
		int return_code = 0;
		int interrupted = 0;

		// Without a server handle the result is -12, the same code used when the handle has no
		// socket.
		if (sessionHandle.server_handle == null) {
			return -12;
		}

		HarmonyServerHandle server_handle = sessionHandle.server_handle;

		// Encoding, the socket call and decoding all run under fish_state_mutex, and the fish
		// counter is read inside it. Each counter value therefore stays paired with exactly one
		// call on this server handle, and concurrent calls on the same handle are serialized.
		synchronized (server_handle.fish_state_mutex) {
			long fish_bank = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = sessionHandle.server_handle.trpc_version;
			int trpc_encryption = sessionHandle.server_handle.encrypt;
			boolean trpc_do_zero_term = sessionHandle.server_handle.zero_terminator;

			int fixedlength_args = 0;
			int variable_args = 0;
			int variablelength_args = 0;

			// The 4 fixed bytes hold the session's secure_handle, written after the string fields.
			// Each string field takes 1 tag byte plus its bytes up to bytestrlen plus a
			// terminating zero. A null field takes only its 1 tag byte. For example, jobId "ab",
			// key "k" and value "vv" give 4 + (1+3) + (1+2) + (1+3) = 15 bytes.
			fixedlength_args += 4;

			length_out += fixedlength_args;
			length_out += 1;
			if ((jobId) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(jobId) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += 1;
			if ((key) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(key) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += 1;
			if ((value) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(value) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += variablelength_args;

			if (length_out > 0) {
				data_out = new byte[length_out];
			}

			// Fields are written in the order value, key, jobId, which is the reverse of the order
			// their lengths were summed. Only the total matters for sizing, but the server reads
			// this byte order, so the writes must not be reordered.
			if (value == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(value);
                System.arraycopy(value, 0, data_out, i, l);
                // With trpc_version 10 or higher and encryption 1, the terminating zero is
                // encrypted together with the string bytes. Otherwise the zero is written in the
                // clear. Both paths advance i by l + 1.
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }

			if (key == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(key);
                System.arraycopy(key, 0, data_out, i, l);
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }
            
			if (jobId == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(jobId);
                System.arraycopy(jobId, 0, data_out, i, l);
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }

			EFRPCUtility.int32ToBuffer(data_out, i, sessionHandle.secure_handle, trpc_version, server_handle, trpc_encryption);
			i += 4;

			// A size mismatch is only logged. The request is still sent with the buffer as built.
			if (i != length_out) {
				System.err.println("JOBM_setJobAttribute: ERROR: input_index " + i + " != input_length " + length_out);
			}
			status[0] = 0;

			if (interrupted != 0) {
				status[0] = -89;
				data_in = null;
			}
			if (sessionHandle.server_handle.m_socket == null) {
				status[0] = -88;
				data_in = null;
			}
			if (status[0] == 0) {
				data_in = sessionHandle.server_handle.m_socket.trpc_call("JOBM_setJobAttribute", data_out, status, trpc_version, 3, 22, sessionHandle.server_handle.timeout, 0, fish_bank, nbticket);
			}
			// A null reply with a non-negative status is forced to -1030, so it is reported as -10
			// below rather than being decoded.
			if (data_in != null) {
                length_in = data_in.length;
            } else {
                if (status[0] >= 0) {
                    status[0] = -1030;
                }
            }
			// Negative transport statuses map to this method's return codes, and any unlisted
			// negative status becomes -100. length_in takes the negative status, so the reply
			// decoding below is skipped.
			if (status[0] < 0) {
				length_in = status[0];
				if (length_in == -2) {
                                    return_code = -2;
                                } else if (length_in == -4) {
                                    return_code = -99;
                                } else if (length_in == -90) {
                                    return_code = -102;
                                } else if (length_in == -1027) {
                                    return_code = -103;
                                } else if (length_in == -1030) {
                                    return_code = -10;
                                } else if (length_in == -1035) {
                                    return_code = -60;
                                } else if (length_in == -89) {
                                    return_code = -41;
                                } else if (length_in == -88) {
                                    return_code = -12;
                                } else if (length_in == -87) {
                                    return_code = -24;
                                } else {
                                    return_code = -100;
                                }
			}
			// A successful setJobAttribute reply must be exactly the 4-byte return code. Any extra
			// or missing bytes override the server's code with -3.
			if (length_in >= 0) {
				return_code = EFRPCUtility.bufferToint32(data_in, j, trpc_version, server_handle, trpc_encryption);
				j += 4;
				if (j != length_in) {
					System.err.println("JOBM_setJobAttribute: ERROR: output_index " + j + " != output_length " + length_in);
					return_code = -3;
				}
			}
		}

		return (return_code);
	}


	/**
	 * This worker thread runs one setJobAttribute call, either through the direct RPC or through
	 * BridgeJOBM, depending on trpc_use_backwards. It reports the result to its ticket when one
	 * was given.
	 */
	public static class trpc_nonblocking_JOBM_setJobAttribute extends Thread {

		HarmonySessionHandle session;
		byte[] job_id;
		byte[] key;
		byte[] value;
		
		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
                private final HarmonyJOBM outer;

		public trpc_nonblocking_JOBM_setJobAttribute(HarmonyJOBM aouter, HarmonySessionHandle session, byte[] job_id, byte[] key, byte[] value, HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_setJobAttribute_thread");
                        
			this.outer = aouter;
			this.session = session;
			this.job_id = job_id;
			this.key = key;
			this.value = value;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()
		{
			session = null;
			job_id = null;
			key = null;
			value = null;
			nbticket = null;
		}

		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0) {
				result = outer.trpc_blocking_JOBM_setJobAttribute(session, job_id, key, value, nbticket);
			} else {

				BridgeJOBM bjm = new BridgeJOBM();

				result = bjm.setJobAttribute(session, job_id, key, value, nbticket);
			}
			// The result reaches the ticket through finished, and the caller reads it back with
			// check_progress.
			if (nbticket != null) {
                nbticket.finished(result);
            }
			// References are dropped once the result has been delivered, so a queued thread object
			// does not keep the session or buffers alive.
			free();
		}
	}


    /**
     * The same dispatch as getJobAttribute applies. A null nbticket means a blocking call that
     * returns the server's code. A non-null nbticket queues the work and returns 0 immediately.
     */
    public int setJobAttribute(HarmonySessionHandle sessionHandle, byte[] jobId, byte[] key, byte[] value, HarmonyNBTicket nbticket) {
        
        int rv = 0;
        int bridgeQuery = 0;
        int bridgestop = 0;

        if ((sessionHandle.server_handle != null) && (sessionHandle.server_handle.backwards == true))
		{
            bridgeQuery = 1;
        }
        if (bridgestop == 0)
        {
            if (nbticket == null)
            {
                if (bridgeQuery != 0)
                {
                    BridgeJOBM bjm = new BridgeJOBM();
                    rv = bjm.setJobAttribute(sessionHandle, jobId, key, value, nbticket);
				}
				else
                {
                    // The worker thread reports through this private ticket. block waits for
                    // finished, and check_progress then yields the return code.
                    HarmonyNBTicket trpc_nonblocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_setJobAttribute thr = new trpc_nonblocking_JOBM_setJobAttribute(this,sessionHandle, jobId, key, value, trpc_nonblocking_ticket, bridgeQuery);
                    thr.start();
                    trpc_nonblocking_ticket.block();
                    trpc_nonblocking_ticket.cancel();

                    // check the progress to get return code
                    double[] progress_d = new double[1];
                    int[] progress_i = new int[1];
                    int return_code[] = new int[1];
                    trpc_nonblocking_ticket.check_progress(progress_d, progress_i, return_code);
                    thr = null;

                    rv = return_code[0];
                }
            }
            else
            {
                rv = 0;
                // The ticket is bound to the server handle, and the work is queued on it.
                // server_handle must be non-null here.
                nbticket.server_handle = sessionHandle.server_handle;
                trpc_nonblocking_JOBM_setJobAttribute thr = new trpc_nonblocking_JOBM_setJobAttribute(this, sessionHandle, jobId, key, value, nbticket, bridgeQuery);
                sessionHandle.server_handle.addFunction(thr);
                thr = null;
            }
        }
        return rv;
    }

    public int trpc_blocking_JOBM_getJobAttributes(HarmonySessionHandle sessionHandle, byte[] jobId, HarmonyAttributes attributes[], HarmonyNBTicket nbticket)
	{
		byte[] data_out = null;
		int length_out = 0;
		byte[] data_in = null;
		int length_in = 0;
		int i = 0;
		int j = 0;
		int[] status = new int[1];
		int byte_tag = 16;
		int return_code = 0;
		int interrupted = 0;

		if (sessionHandle.server_handle == null) {
			return -12;
		}

		HarmonyServerHandle server_handle = sessionHandle.server_handle;
		synchronized (server_handle.fish_state_mutex) {
			long fish_bank = EFRPCUtility.getFishCounter(server_handle);

			int trpc_version = sessionHandle.server_handle.trpc_version;
			int trpc_encryption = sessionHandle.server_handle.encrypt;
			boolean trpc_do_zero_term = sessionHandle.server_handle.zero_terminator;

			int fixedlength_args = 0;
			int variable_args = 0;
			int variablelength_args = 0;

			fixedlength_args += 4;

			length_out += fixedlength_args;
			length_out += 1;
			if ((jobId) != null) {
				length_out += variable_args;
				length_out += EFRPCUtility.bytestrlen(jobId) + 1;
			} else {
				length_out += variable_args;
			}
			length_out += 1;
			length_out += variablelength_args;

			if (length_out > 0) {
				data_out = new byte[length_out];
			}

			// Only a presence flag is sent for attributes: the tag byte when an array is supplied,
			// 0 when it is null. No attribute data goes out. With jobId "ab" the request is 1 +
			// (1+3) + 4 = 9 bytes.
			if (attributes == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
            }

			if (jobId == null) {
                data_out[i++] = 0;
            } else {
                data_out[i++] = (byte)byte_tag;
                int l = EFRPCUtility.bytestrlen(jobId);
                System.arraycopy(jobId, 0, data_out, i, l);
                if ((trpc_version >= 10) && (trpc_encryption == 1)) {
                    data_out[i + l] = 0;
                    for (int l2 = i; l2 < (i + l + 1); l2++) {
                        data_out[l2] = EFRPCUtility.encryptByte(data_out[l2], server_handle);
                    }
                    i += (l + 1);
                } else {
                    i += l;
                    data_out[i++] = 0;
                }
            }

			EFRPCUtility.int32ToBuffer(data_out, i, sessionHandle.secure_handle, trpc_version, server_handle, trpc_encryption);

			i += 4;
			if (i != length_out) {
				System.err.println("JOBM_getJobAttributes: ERROR: input_index " + i + " != input_length " + length_out);
			}
			status[0] = 0;

			if (interrupted != 0) {
				status[0] = -89;
				data_in = null;
			}
			if (sessionHandle.server_handle.m_socket == null) {
				status[0] = -88;
				data_in = null;
			}
			if (status[0] == 0) {
				data_in = sessionHandle.server_handle.m_socket.trpc_call("JOBM_getJobAttributes", data_out, status, trpc_version, 3, 22, sessionHandle.server_handle.timeout, 0, fish_bank, nbticket);
			}
			if (data_in != null) {
                length_in = data_in.length;
            } else {
                if (status[0] >= 0) {
                    status[0] = -1030;
                }
            }
			if (status[0] < 0) {
				length_in = status[0];
				if (length_in == -2) {
                                    return_code = -2;
                                } else if (length_in == -4) {
                                    return_code = -99;
                                } else if (length_in == -90) {
                                    return_code = -102;
                                } else if (length_in == -1027) {
                                    return_code = -103;
                                } else if (length_in == -1030) {
                                    return_code = -10;
                                } else if (length_in == -1035) {
                                    return_code = -60;
                                } else if (length_in == -89) {
                                    return_code = -41;
                                } else if (length_in == -88) {
                                    return_code = -12;
                                } else if (length_in == -87) {
                                    return_code = -24;
                                } else {
                                    return_code = -100;
                                }
			}
			if (length_in >= 0) {
				return_code = EFRPCUtility.bufferToint32(data_in, j, trpc_version, server_handle, trpc_encryption);
				j += 4;

				// After the 4-byte return code, the reply carries one flag byte. Zero means no
				// attribute set, so attributes[0] becomes null. Otherwise a fresh
				// HarmonyAttributes is decoded starting at j, and the decoder returns the offset
				// just past what it consumed.
				if (attributes != null) {
                    if (data_in[j++] == 0) {
                        attributes[0] = null;
                    } else {
                        attributes[0] = new HarmonyAttributes();
                        // decode args back from response
                        j = attributes[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0], trpc_do_zero_term, trpc_version, data_in, j, 0, 6, server_handle, trpc_encryption);
                    }
                } else {
                    if (data_in[j++] != 0) {
                        // decode args back from response
                        j = attributes[0].trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(attributes[0], trpc_do_zero_term, trpc_version, data_in, j, 1, 6, server_handle, trpc_encryption);
                    }
                }

				// The decoder must consume the reply exactly. Leftover or overrun bytes turn the
				// result into -3.
				if (j != length_in) {
					System.err.println("JOBM_getJobAttributes: ERROR: output_index " + j + " != output_length " + length_in);
					return_code = -3;
				}
			}
		}
		return (return_code);
	}

	/**
	 * This worker thread runs one getJobAttributes call, either through the direct RPC or through
	 * BridgeJOBM. It reports the result to its ticket when one was given.
	 */
	public static class trpc_nonblocking_JOBM_getJobAttributes extends Thread {

		HarmonySessionHandle session;
		byte[] job_id;
		HarmonyAttributes attributes[];

		HarmonyNBTicket nbticket;
		int trpc_use_backwards;
                private final HarmonyJOBM outer;

		public trpc_nonblocking_JOBM_getJobAttributes(HarmonyJOBM aouter, HarmonySessionHandle session, byte[] job_id, HarmonyAttributes attributes[], HarmonyNBTicket nbticket, int trpc_use_backwards)
		{
			super("trpc_nonblocking_JOBM_getJobAttributes_thread");
                        
			this.outer = aouter;
			this.session = session;
			this.job_id = job_id;
			this.attributes = attributes;
			this.nbticket = nbticket;
			this.trpc_use_backwards = trpc_use_backwards;
		}

		public void free()         {
			session = null;
			job_id = null;
			attributes = null;
			nbticket = null;
		}

		public void run()
		{
			int result = 0;
			if (trpc_use_backwards == 0) {
				// The decoded attributes are written into the caller's array, so the caller sees
				// them through its own reference after the ticket finishes.
				result = outer.trpc_blocking_JOBM_getJobAttributes(session, job_id, attributes, nbticket);
			} else {
				BridgeJOBM bjm = new BridgeJOBM();
				result = bjm.getJobAttributes(session, job_id, attributes, nbticket);
			}
			if (nbticket != null) {
                nbticket.finished(result);
            }
			free();
		}
	}

    /**
     * The same dispatch applies. In the queued case, attributes is filled in only after the ticket
     * finishes, so the caller must not read attributes[0] before then.
     */
    public int getJobAttributes(HarmonySessionHandle sessionHandle, byte[] jobId, HarmonyAttributes attributes[], HarmonyNBTicket nbticket) {
        
        int rv = 0;
        int bridgeQuery = 0;
        int bridgestop = 0;

        if ((sessionHandle.server_handle != null) && (sessionHandle.server_handle.backwards == true)) {
            bridgeQuery = 1;
        }

        if (bridgestop == 0) {

            if (nbticket == null) {

                if (bridgeQuery != 0) {

                    BridgeJOBM bjm = new BridgeJOBM();

                    rv = bjm.getJobAttributes(sessionHandle, jobId, attributes, nbticket);
				} 
                else {
                    // The caller's thread waits on this private ticket. Once block returns, the
                    // worker has written its result into attributes.
                    HarmonyNBTicket trpc_nonblocking_ticket = new HarmonyNBTicket();
                    trpc_nonblocking_JOBM_getJobAttributes thr = new trpc_nonblocking_JOBM_getJobAttributes(this, sessionHandle, jobId, attributes, trpc_nonblocking_ticket, bridgeQuery);
                    thr.start();
                    trpc_nonblocking_ticket.block();
                    trpc_nonblocking_ticket.cancel();

                    // check the progress to get return code
                    double[] progress_d = new double[1];
                    int[] progress_i = new int[1];
                    int return_code[] = new int[1];
                    trpc_nonblocking_ticket.check_progress(progress_d, progress_i, return_code);
                    thr = null;

                    rv = return_code[0];
                }
            } 
            else {
                rv = 0;
                // The ticket is bound to the server handle before queuing. The method returns 0
                // whatever the outcome of the later call.
                nbticket.server_handle = sessionHandle.server_handle;
                trpc_nonblocking_JOBM_getJobAttributes thr = new trpc_nonblocking_JOBM_getJobAttributes(this, sessionHandle, jobId, attributes, nbticket, bridgeQuery);
                sessionHandle.server_handle.addFunction(thr);
                thr = null;
            }
        }
        return rv;
    }
}
