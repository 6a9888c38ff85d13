package com.brirolor.harmony_efi_color;

import com.brirolor.harmony_bridge.BridgeCOLORAPI;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyCOLORAPI {

    public int trpc_blocking_SPOT_getSwatchTints(HarmonySessionHandle spot_handle, s_color_swatch swatch, short[][] tintcmyk, long[] size_of_cmyk, short[][] samplingpts, long[] size_of_samplingpts, HarmonyNBTicket nbticket) {
        byte[] outbuf = null;
        int inb_index = 0;
        int inb_tally = 0;
        byte[] inbuf = null;
        int outb_index = 0;
        int outb_len = 0;
        int total_length = 0;
        int result = 0;
        int FISH_security = 0x10;
        int fish_failed = 0;
        HarmonyServerHandle server_handle = spot_handle.server_handle;
        // With no server handle the method returns 0 without touching any output array.
        if (spot_handle.server_handle == null) {
            return result;
        }

        // The lock is held from reading the counter through encoding, the call and decoding, so
        // calls on one server handle never interleave. The counter passed to trpc_call therefore
        // belongs to this call.
        synchronized (server_handle.fish_state_mutex) {
            long fsc = EFRPCUtility.getFishCounter(server_handle);

            int trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encrypt = spot_handle.server_handle.encrypt;
            boolean zero_length_terminator_flag = spot_handle.server_handle.zero_terminator;

            int[] trpc_return_status = new int[1];
            trpc_return_status[0] = 0;

            /* Tally required input buffer length */
            inb_tally = 0;

            inb_tally += 4; /* size of secure_handle */
            inb_tally += swatch.trpc_CLIENT_tally_struct_s_color_swatch_size(swatch, trpc_version);
            inb_tally += 1; /* address of size_of_samplingpts */
            inb_tally += 1; /* address of samplingpts */
            inb_tally += 1; /* address of size_of_cmyk */
            inb_tally += 1; /* address of tintcmyk */
            if (inb_tally > 0) {
                inbuf = new byte[inb_tally];
            }

            /* Encode input values into inbuf[] */

            /* address of size_of_samplingpts */
            if (size_of_samplingpts == null) {
                // Each output pointer is sent as a presence byte only: 0x10 when the caller
                // supplied the holder, 0 when it did not. The server uses this to decide which
                // outputs to fill. The encode order here differs from the tally order; the tally
                // only sums sizes, but the server expects exactly this byte sequence.
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of samplingpts */
            if (samplingpts == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of size_of_cmyk */
            if (size_of_cmyk == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of tintcmyk */
            if (tintcmyk == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }

            /* struct swatch */
            inb_index = swatch.trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatch,
                    trpc_version, inbuf, inb_index, server_handle,
                    trpc_encrypt);

            // The secure handle is written last, after the swatch. Its 4 bytes are part of the
            // tally.
            EFRPCUtility.int32ToBuffer(inbuf, inb_index, spot_handle.secure_handle, trpc_version,
                    server_handle, trpc_encrypt);
            inb_index += 4;
            // A mismatch here is only logged and the call still proceeds. The tally is 4 for the
            // handle, plus the swatch size, plus 4 presence bytes.
            if (inb_index != inb_tally) {
                System.err.println("SPOT_getSwatchTints: ERROR: input_index " + inb_index + " != input_length " + inb_tally);
            }
            /* Encoding input values completed. */

            if (fish_failed != 0) {
                trpc_return_status[0] = -89;
                outbuf = null;
            }

            if (spot_handle.server_handle.m_socket == null) {
                trpc_return_status[0] = -88;
                outbuf = null;
            }

            // The call is made only when neither the -89 nor the -88 status was set above.
            if (trpc_return_status[0] == 0) {
                outbuf = spot_handle.server_handle.m_socket.trpc_call("SPOT_getSwatchTints", inbuf, trpc_return_status,
                        trpc_version, 1,
                        10,
                        spot_handle.server_handle.timeout,
                        0,
                        fsc, nbticket);
            }

            /* Output buffer remains null if an error occurred */
            if (outbuf != null) {
                outb_len = outbuf.length;
            } else {
                // A null reply with a non-negative status is turned into -1030, so the reply is
                // never decoded from a null buffer.
                if (trpc_return_status[0] >= 0) {
                    // if null is returned without trpc_return_status being set flag internal error
                    trpc_return_status[0] = -1030;
                }
            }

            if (trpc_return_status[0] < 0) { /* error */

                total_length = trpc_return_status[0];

            } else {

                total_length = outb_len;
            }

            /* Only process reply if no communication-time errors occurred */
            if (total_length >= 0) {

                /* Return value */
                result = EFRPCUtility.bufferToint32(outbuf, outb_index, trpc_version, server_handle,
                        trpc_encrypt);
                outb_index += 4;

                /* decode parameter values from outbuf[] */
                if (size_of_samplingpts != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        // Only the local reference is cleared here. This marks the count as absent
                        // for the samplingpts check below, and the caller's array is left as it
                        // was.
                        size_of_samplingpts = null;
                    } else {
                        size_of_samplingpts[0] = EFRPCUtility.bufferTouint32(outbuf, outb_index, trpc_version,
                                server_handle, trpc_encrypt);
                        outb_index += 4;
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    outb_index += 4;
                }

                if (samplingpts != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        samplingpts[0] = null;
                    } else {
                        // Sampling points arrive only after their count. If the count's presence
                        // byte was 0, size_of_samplingpts was set to null above, so this fails
                        // with -3. Reading a count that runs past the reply would also go out of
                        // bounds, so it is rejected before anything is allocated.
                        if (size_of_samplingpts == null || !fitsInReply(size_of_samplingpts[0], outb_index, outb_len)) {
                            System.err.println("SPOT_getSwatchTints: ERROR: sampling point count exceeds output_length " + outb_len);
                            return -3;
                        }
                        if (size_of_samplingpts[0] <= 0) {
                            samplingpts[0] = null;
                        } else {
                            samplingpts[0] = new short[(int) size_of_samplingpts[0]];
                        }
                        for (int i9 = 0; i9 < size_of_samplingpts[0]; ++i9) {
                        }

                        // Each point is one wire byte, decrypted per byte when the version is at
                        // least 10 and encryption is on. The cast sign-extends, so byte 0xFF
                        // becomes -1.
                        for (int i9 = 0; i9 < (int) size_of_samplingpts[0]; ++i9) {
                            if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                                byte tempByte = EFRPCUtility.decryptByte(outbuf[outb_index], server_handle);
                                samplingpts[0][i9] = (short) (tempByte);
                            } else {
                                samplingpts[0][i9] = (short) (outbuf[outb_index]);
                            }
                            outb_index++;
                        }
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    // The caller passed no samplingpts but the reply carries them. The bytes are
                    // still skipped so the later fields stay aligned, and that needs a count that
                    // fits.
                    if (size_of_samplingpts == null || !fitsInReply(size_of_samplingpts[0], outb_index, outb_len)) {
                        System.err.println("SPOT_getSwatchTints: ERROR: sampling point count exceeds output_length " + outb_len);
                        return -3;
                    }
                    for (int i9 = 0; i9 < (int) size_of_samplingpts[0]; ++i9) {
                        outb_index++;
                    }
                }

                if (size_of_cmyk != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        size_of_cmyk = null;
                    } else {
                        size_of_cmyk[0] = EFRPCUtility.bufferTouint32(outbuf, outb_index, trpc_version,
                                server_handle, trpc_encrypt);
                        outb_index += 4;
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    outb_index += 4;
                }

                if (tintcmyk != null) {
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        tintcmyk[0] = null;
                    } else {
                        // The same rule as for the sampling points: the tints need a present count
                        // that fits in the remaining reply bytes. Otherwise the call returns -3,
                        // and leaving the synchronized block releases the lock.
                        if (size_of_cmyk == null || !fitsInReply(size_of_cmyk[0], outb_index, outb_len)) {
                            System.err.println("SPOT_getSwatchTints: ERROR: tint count exceeds output_length " + outb_len);
                            return -3;
                        }
                        if (size_of_cmyk[0] <= 0) {
                            tintcmyk[0] = null;
                        } else {
                            tintcmyk[0] = new short[(int) size_of_cmyk[0]];
                        }
                        for (int i8 = 0; i8 < size_of_cmyk[0]; ++i8) {
                        }

                        // One byte per tint component, with the same per-byte decryption rule as
                        // the sampling points.
                        for (int i8 = 0; i8 < (int) size_of_cmyk[0]; ++i8) {
                            if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                                byte tempByte = EFRPCUtility.decryptByte(outbuf[outb_index], server_handle);
                                tintcmyk[0][i8] = (short) (tempByte);
                            } else {
                                tintcmyk[0][i8] = (short) (outbuf[outb_index]);
                            }
                            outb_index++;
                        }
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    if (size_of_cmyk == null || !fitsInReply(size_of_cmyk[0], outb_index, outb_len)) {
                        System.err.println("SPOT_getSwatchTints: ERROR: tint count exceeds output_length " + outb_len);
                        return -3;
                    }
                    for (int i8 = 0; i8 < (int) size_of_cmyk[0]; ++i8) {
                        outb_index++;
                    }
                }

                // Return values completed, check that output data length correct, report any problems

                if (outb_index != outb_len) {
                    System.err.println("SPOT_getSwatchTints: ERROR: output_index " + outb_index + " != output_length " + outb_len);

                    result = -3;
                }

            } // no errors - total_length>=0
        }

        return result;
    }

    /**
     * This thread runs one call, either directly or through the bridge when the handle is in
     * backwards mode. It then reports the result through the ticket. Its outputs are written into
     * the arrays the caller handed in.
     */
    public static class trpc_nonblocking_SPOT_getSwatchTints extends Thread {
        HarmonySessionHandle spot_handle;
        s_color_swatch swatch;
        short[][] tintcmyk;
        long[] cmykSize;
        short[][] samplingpts;
        long[] ptsSize;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_getSwatchTints(HarmonyCOLORAPI outerRef, HarmonySessionHandle spot_handle, s_color_swatch swatch, short[][] tintcmyk, long[] cmykSize, short[][] samplingpts, long[] ptsSize, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SPOT_getSwatchTints_thread");
            owner = outerRef;
            this.spot_handle = spot_handle;
            this.swatch = swatch;
            this.tintcmyk = tintcmyk;
            this.cmykSize = cmykSize;
            this.samplingpts = samplingpts;
            this.ptsSize = ptsSize;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops the handle, swatch and ticket references once the call has finished, so the thread
         * does not keep them alive.
         */
        public void free() {
            spot_handle = null;
            swatch = null;
            nbticket = null;
        }

        public void run() {
            int blocking_result = 0;
            if (trpc_use_backwards == 0) {
                blocking_result = owner.trpc_blocking_SPOT_getSwatchTints(spot_handle, swatch, tintcmyk, cmykSize, samplingpts, ptsSize, nbticket);
            } else {
                BridgeCOLORAPI dex_obj = new BridgeCOLORAPI();
                blocking_result = dex_obj.SPOT_getSwatchTints(spot_handle, swatch, tintcmyk, cmykSize, samplingpts, ptsSize, nbticket);
            }
            // The ticket is signalled only after all outputs have been written, so a waiter that
            // sees it finished can read the arrays.
            if (nbticket != null) {
                nbticket.finished(blocking_result);
            }

            free();
        }
    }

    public int SPOT_getSwatchTints(HarmonySessionHandle spot_handle, s_color_swatch swatch, short[][] tintcmyk, long[] size_of_cmyk, short[][] samplingpts, long[] size_of_samplingpts, HarmonyNBTicket nbticket) {
        int result = 0;
        int my_trpc_use_backwards = 0;
        int skip_call = 0;

        // Backwards mode sends the call through BridgeCOLORAPI instead of encoding it here.
        if (spot_handle.server_handle != null && spot_handle.server_handle.backwards) {
            my_trpc_use_backwards = 1;
        }

        if (skip_call == 0) {
            if (nbticket == null) {
                // blocking
                if (my_trpc_use_backwards != 0) {
                    result = new BridgeCOLORAPI().SPOT_getSwatchTints(spot_handle, swatch, tintcmyk, size_of_cmyk, samplingpts, size_of_samplingpts, nbticket);
                } else {
                    // Run the call on its own thread and wait for its result
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    // Even the blocking call runs on a worker thread. This thread waits in
                    // block(), then reads the result back through check_progress.
                    new trpc_nonblocking_SPOT_getSwatchTints(this, spot_handle, swatch, tintcmyk, size_of_cmyk, samplingpts, size_of_samplingpts, local_ticket, my_trpc_use_backwards).start();
                    local_ticket.block();
                    local_ticket.cancel();
                    double[] conn_progress = new double[1];
                    int[] connect_count = new int[1];
                    int[] call_result = new int[1];
                    local_ticket.check_progress(conn_progress, connect_count, call_result);
                    result = call_result[0];
                }
            } else { // non-blocking
                // The non-blocking form returns 0 at once; the real result is delivered through
                // nbticket. The ticket is tied to the server handle before the work is queued.
                result = 0;
                nbticket.server_handle = spot_handle.server_handle;
                trpc_nonblocking_SPOT_getSwatchTints nbdef = new trpc_nonblocking_SPOT_getSwatchTints(this, spot_handle, swatch, tintcmyk, size_of_cmyk, samplingpts, size_of_samplingpts, nbticket, my_trpc_use_backwards);
                spot_handle.server_handle.addFunction(nbdef);
            }
        }
        return (result); // Return trpc result
    } // end function SPOT_getSwatchTints

    public int trpc_blocking_SPOT_checkColorSwatches(HarmonySessionHandle spot_handle, int trpc_check_type, s_color_swatch[] swatches, short[] valid, long[] numSwatches, short[] messages, long totalMessages, HarmonyNBTicket nbticket) {
        byte[] outbuf = null;
        int inb_index = 0;
        int inb_tally = 0;
        byte[] inbuf = null;
        int outb_index = 0;
        int outb_len = 0;
        int total_length = 0;
        int result = 0;
        int FISH_security = 0x10;
        int fish_failed = 0;
        HarmonyServerHandle server_handle = spot_handle.server_handle;
        if (spot_handle.server_handle == null) {
            return result;
        }

        synchronized (server_handle.fish_state_mutex) {
            long fsc = EFRPCUtility.getFishCounter(server_handle);

            int trpc_version = spot_handle.server_handle.trpc_version;
            int trpc_encrypt = spot_handle.server_handle.encrypt;
            boolean zero_length_terminator_flag = spot_handle.server_handle.zero_terminator;

            int[] trpc_return_status = new int[1];
            trpc_return_status[0] = 0;

            /* Tally required input buffer length */
            inb_tally = 0;

            if (swatches != null) { /* struct s_color_swatch * */
                int swatch_tally = 0;
                // For version 2 and later, each array entry is preceded by a 1-byte presence flag,
                // and a present entry adds its struct size. numSwatches must be non-null whenever
                // swatches is.
                for (int i1 = 0; i1 < (int) numSwatches[0]; ++i1) { /* struct s_color_swatch */
                    swatch_tally = (trpc_version >= 2 ? 1 : 0);
                    if (swatches[i1] != null) {
                        swatch_tally += swatches[i1].trpc_CLIENT_tally_struct_s_color_swatch_size(swatches[i1], trpc_version);
                    }
                    inb_tally += swatch_tally;
                    swatch_tally = 0;
                }
            }
            inb_tally += 1; /* address of swatches */
            inb_tally += 1; /* address of valid */
            if (numSwatches != null) { /* int32_t */
                int trpc_int32_t_size = 0;
                trpc_int32_t_size += 4;
                inb_tally += trpc_int32_t_size;
                trpc_int32_t_size = 0;
            }
            inb_tally += 1; /* address of numSwatches */
            // Each char16 message is sent as a single byte, so this adds totalMessages bytes. For
            // example, 3 messages add 3 bytes.
            if (messages != null) { /* char16 * */
                int trpc_char16_t_size = 1;
                int trpc_char16_t_array_elem_tally = 0;
                trpc_char16_t_size *= totalMessages;
                trpc_char16_t_array_elem_tally++;
                trpc_char16_t_size *= trpc_char16_t_array_elem_tally;
                inb_tally += trpc_char16_t_size;
                trpc_char16_t_size = 1;
                trpc_char16_t_array_elem_tally = 0;
            }
            inb_tally += 1; /* address of messages */
            inb_tally += 4; /* size of totalMessages */
            inb_tally += 4; /* size of trpc_check_type */
            inb_tally += 4; /* size of handle.secure_handle */
            // For example, with no swatches, 3 messages and numSwatches present, the tally is
            // 4+1+3+1+4+1+1+4+4 = 23.
            if (inb_tally > 0) {
                inbuf = new byte[inb_tally];
            }

            /* Encode input values into inbuf[] */

            /* uint32_t totalMessages */
            EFRPCUtility.uint32ToBuffer(inbuf, inb_index, totalMessages, trpc_version, server_handle,
                    trpc_encrypt);
            inb_index += 4;

            /* address of messages */
            if (messages == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
                // Only the low byte of each char16 is sent, encrypted per byte when the version is
                // at least 10 and encryption is on. totalMessages must not exceed messages.length.
                for (int i3 = 0; i3 < (int) totalMessages; i3++) { /* char16 messages */
                    inbuf[inb_index] = (byte) (messages[i3]);
                    if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                        inbuf[inb_index] = EFRPCUtility.encryptByte(inbuf[inb_index], server_handle);
                    }
                    inb_index += 1;
                }

            }
            /* address of numSwatches */
            if (numSwatches == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;

                /* int32_t numSwatches */
                EFRPCUtility.uint32ToBuffer(inbuf, inb_index, numSwatches[0], trpc_version,
                        server_handle, trpc_encrypt);
                inb_index += 4;

            }
            /* address of valid */
            if (valid == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;
            }
            /* address of swatches */
            if (swatches == null) {
                inbuf[inb_index++] = (byte) 0;
            } else {
                inbuf[inb_index++] = (byte) 0x10;

                /* struct s_color_swatch * swatches */
                for (int i1 = 0; i1 < (int) numSwatches[0]; ++i1) /* struct s_color_swatch */
                {
                    if (swatches[i1] == null) {
                        inbuf[inb_index++] = (byte) 0;
                    } else {
                        /* v2 oob bit */
                        if ((trpc_version >= 2)) {
                            inbuf[inb_index++] = (byte) 0x10;
                        }
                        inb_index = swatches[i1].trpc_CLIENT_encode_struct_s_color_swatch_as_input(swatches[i1],
                                trpc_version, inbuf, inb_index, server_handle, trpc_encrypt);
                    }
                }
            }
            /* int32_t trpc_check_type */
            EFRPCUtility.int32ToBuffer(inbuf, inb_index, trpc_check_type, trpc_version,
                    server_handle, trpc_encrypt);
            inb_index += 4;

            /* int32_t handle.secure_handle */
            EFRPCUtility.int32ToBuffer(inbuf, inb_index, spot_handle.secure_handle, trpc_version,
                    server_handle, trpc_encrypt);
            inb_index += 4;
            // As above, a mismatch is only logged and the call still proceeds.
            if (inb_index != inb_tally) {
                System.err.println("SPOT_checkColorSwatches: ERROR: input_index " + inb_index + " != input_length " + inb_tally);
            }
            /* Encoding input values completed. */

            if (fish_failed != 0) {
                trpc_return_status[0] = -89;
                outbuf = null;
            }

            if (spot_handle.server_handle.m_socket == null) {
                trpc_return_status[0] = -88;
                outbuf = null;
            }

            if (trpc_return_status[0] == 0) {
                outbuf = spot_handle.server_handle.m_socket.trpc_call("SPOT_checkColorSwatches", inbuf, trpc_return_status,
                        trpc_version, 1,
                        10,
                        spot_handle.server_handle.timeout,
                        0,
                        fsc, nbticket);
            }

            /* Output buffer remains null if an error occurred */
            if (outbuf != null) {
                outb_len = outbuf.length;
            } else {
                if (trpc_return_status[0] >= 0) {
                    // if null is returned without trpc_return_status being set flag internal error
                    trpc_return_status[0] = -1030;
                }
            }

            if (trpc_return_status[0] < 0) { /* error */

                total_length = trpc_return_status[0];

            } else {

                total_length = outb_len;
            }

            /* Only process reply if no communication-time errors occurred */
            if (total_length >= 0) {

                /* Return value */
                result = EFRPCUtility.bufferToint32(outbuf, outb_index, trpc_version, server_handle,
                        trpc_encrypt);
                outb_index += 4;

                /* decode parameter values from outbuf[] */
                if (numSwatches != null) {
                    // The server may return an updated swatch count. When it does, that count
                    // limits how many valid flags are read below.
                    if (outbuf[outb_index++] == ((byte) 0)) {
                        numSwatches = null;
                    } else {
                        numSwatches[0] = EFRPCUtility.bufferTouint32(outbuf, outb_index, trpc_version,
                                server_handle, trpc_encrypt);
                        outb_index += 4;
                    }
                } else if (outbuf[outb_index++] != ((byte) 0)) {
                    outb_index += 4;
                }

                // The valid flags have no caller-null branch before the presence byte is read, so
                // any non-zero flag requires the caller to have supplied valid.
                if (outbuf[outb_index++] == ((byte) 0)) {
                    valid = null;
                } else {
                    // Writing into valid needs a known count that is no larger than valid.length
                    // and that fits in the remaining reply bytes. Otherwise the call returns -3
                    // without writing any flags.
                    if (numSwatches == null || valid == null || numSwatches[0] > valid.length
                            || !fitsInReply(numSwatches[0], outb_index, outb_len)) {
                        System.err.println("SPOT_checkColorSwatches: ERROR: swatch count exceeds output_length " + outb_len);
                        return -3;
                    }
                    // Each flag is one byte, sign-extended into a short.
                    for (int i11 = 0; i11 < (int) numSwatches[0]; ++i11) {
                        if ((trpc_version >= 10) && (trpc_encrypt == 1)) {
                            byte tempByte = EFRPCUtility.decryptByte(outbuf[outb_index], server_handle);
                            valid[i11] = (short) (tempByte);
                        } else {
                            valid[i11] = (short) (outbuf[outb_index]);
                        }
                        outb_index++;
                    }
                }

                // Return values completed, check that output data length correct, report any problems

                if (outb_index != outb_len) {
                    System.err.println("SPOT_checkColorSwatches: ERROR: output_index " + outb_index + " != output_length " + outb_len);

                    result = -3;
                }

            } // no errors - total_length>=0
        }

        return result;
    }

    /**
     * This thread mirrors the getSwatchTints worker: function carries trpc_check_type,
     * swatchStatus carries valid, and extraParam with paramSize carry messages and totalMessages.
     */
    public static class trpc_nonblocking_SPOT_checkColorSwatches extends Thread {
        HarmonySessionHandle spot_handle;
        int function;
        s_color_swatch[] swatches;
        short[] swatchStatus;
        long[] numSwatches;
        short[] extraParam;
        long paramSize;
        HarmonyNBTicket nbticket;
        int trpc_use_backwards;
        private final HarmonyCOLORAPI owner;

        public trpc_nonblocking_SPOT_checkColorSwatches(HarmonyCOLORAPI outerRef, HarmonySessionHandle spot_handle, int function, s_color_swatch[] swatches, short[] swatchStatus, long[] numSwatches, short[] extraParam, long paramSize, HarmonyNBTicket nbticket, int trpc_use_backwards) {
            super("trpc_nonblocking_SPOT_checkColorSwatches_thread");
            owner = outerRef;
            this.spot_handle = spot_handle;
            this.function = function;
            this.swatches = swatches;
            this.swatchStatus = swatchStatus;
            this.numSwatches = numSwatches;
            this.extraParam = extraParam;
            this.paramSize = paramSize;
            this.nbticket = nbticket;
            this.trpc_use_backwards = trpc_use_backwards;
        }

        public void free() {
            spot_handle = null;
            swatches = null;
            nbticket = null;
        }

        public void run() {
            int blocking_result = 0;
            if (trpc_use_backwards == 0) {
                blocking_result = owner.trpc_blocking_SPOT_checkColorSwatches(spot_handle, function, swatches, swatchStatus, numSwatches, extraParam, paramSize, nbticket);
            } else {
                BridgeCOLORAPI dex_obj = new BridgeCOLORAPI();
                blocking_result = dex_obj.SPOT_checkColorSwatches(spot_handle, function, swatches, swatchStatus, numSwatches, extraParam, paramSize, nbticket);
            }
            if (nbticket != null) {
                nbticket.finished(blocking_result);
            }

            free();
        }
    }

    public int SPOT_checkColorSwatches(HarmonySessionHandle spot_handle, int trpc_check_type, s_color_swatch[] swatches, short[] valid, long[] numSwatches, short[] messages, long totalMessages, HarmonyNBTicket nbticket) {
        int result = 0;
        int my_trpc_use_backwards = 0;
        int skip_call = 0;

        if (spot_handle.server_handle != null && spot_handle.server_handle.backwards) {
            my_trpc_use_backwards = 1;
        }

        if (skip_call == 0) {
            if (nbticket == null) {
                // blocking
                if (my_trpc_use_backwards != 0) {
                    result = new BridgeCOLORAPI().SPOT_checkColorSwatches(spot_handle, trpc_check_type, swatches, valid, numSwatches, messages, totalMessages, nbticket);
                } else {
                    // Run the call on its own thread and wait for its result
                    HarmonyNBTicket local_ticket = new HarmonyNBTicket();
                    // The blocking path waits on a private ticket and takes the result from
                    // check_progress.
                    new trpc_nonblocking_SPOT_checkColorSwatches(this, spot_handle, trpc_check_type, swatches, valid, numSwatches, messages, totalMessages, local_ticket, my_trpc_use_backwards).start();
                    local_ticket.block();
                    local_ticket.cancel();
                    double[] conn_progress = new double[1];
                    int[] connect_count = new int[1];
                    int[] call_result = new int[1];
                    local_ticket.check_progress(conn_progress, connect_count, call_result);
                    result = call_result[0];
                }
            } else { // non-blocking
                // The result arrives later through nbticket, and valid and numSwatches are filled
                // in when the queued thread runs.
                result = 0;
                nbticket.server_handle = spot_handle.server_handle;
                trpc_nonblocking_SPOT_checkColorSwatches nbdef = new trpc_nonblocking_SPOT_checkColorSwatches(this, spot_handle, trpc_check_type, swatches, valid, numSwatches, messages, totalMessages, nbticket, my_trpc_use_backwards);
                spot_handle.server_handle.addFunction(nbdef);
            }
        }
        return (result); // Return trpc result
    } // end function SPOT_checkColorSwatches

    /**
     * Accepts a count only if it is between zero and the number of reply bytes left after index,
     * because each element is one byte. Example: length 20 and index 15 leave 5 bytes, so a count
     * of 5 fits and 6 does not. The subtraction is done in long so a large count cannot overflow
     * int.
     */
    private static boolean fitsInReply(long count, int index, int length) {
        return count >= 0 && count <= (long) length - index;
    }

} // end of class
