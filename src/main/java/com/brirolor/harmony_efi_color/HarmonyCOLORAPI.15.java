package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {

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

}
