/*
 * Carries a job summary made of four job lists (spooling, waiting, ripping, printing), each with
 * its own count, plus an optional server handle, and converts it to and from a flat RPC byte
 * buffer. Tally, encode and decode follow one index-walking scheme. Each returns a size or the
 * index past the record, and hands each list element to that element type's own methods. The wire
 * order is the server-handle flag, then the four counts as 4-byte integers, then for each list a
 * flag byte followed by its elements, always in printing, ripping, waiting, spooling order. Decode
 * has four modes, set by the 0x4 alloc flag and by dealloc: build new arrays, fill arrays the
 * caller supplies, or parse and discard in either flag setting.
 */
package com.brirolor.harmony_core;

public class HarmonyJobSummaryEvent {

	/**
	 * Each array is paired with the count declared below it. The codec walks num_* elements, not
	 * the array length, so a count must never exceed its array's length.
	 */
	public HarmonyJobSpooling[]	spooling = null;
	public HarmonyJobWaiting[]	waiting = null;
	public HarmonyJobRipping[]	ripping = null;
	public HarmonyJobPrinting[]	printing = null;
	public int num_spooling = 0;
	public int num_waiting = 0;
	public int num_ripping = 0;
	public int num_printing = 0;

	/**
	 * Only its presence crosses the wire, as a flag byte. Its contents are neither tallied nor
	 * encoded, and allocating decode creates a fresh empty one.
	 */
	public HarmonyServerHandle server_handle;

	//tally
	public int trpc_CLIENT_tally_struct_HarmonyJobSummaryEvent_size(
		HarmonyJobSummaryEvent ch3,
		int encode_version) {
		int size = 0;
		int pad = 0;
		// Each list costs one flag byte, plus each element's own tally when the array is non-null.
		// A null array costs only its flag.
		size += 1;
		if (ch3.spooling != null) {
			for (int i = 0;i < ch3.num_spooling;i++) {
				size += pad + ch3.spooling[i].trpc_CLIENT_tally_struct_HarmonyJobSpooling_size(ch3.spooling[i],encode_version);
				pad = 0;
			}
		}
		pad = 0;
		size += 1;
		if (ch3.waiting != null) {
			for (int i = 0;i < ch3.num_waiting;i++) {
				size += pad + ch3.waiting[i].trpc_CLIENT_tally_struct_HarmonyJobWaiting_size(ch3.waiting[i],encode_version);
				pad = 0;
			}
		}
		pad = 0;
		size += 1;
		if (ch3.ripping != null) {
			for (int i = 0;i < ch3.num_ripping;i++) {
				size += pad + ch3.ripping[i].trpc_CLIENT_tally_struct_HarmonyJobRipping_size(ch3.ripping[i],encode_version);
				pad = 0;
			}
		}
		pad = 0;
		size += 1;
		if (ch3.printing != null) {
			for (int i = 0;i < ch3.num_printing;i++) {
				size += pad + ch3.printing[i].trpc_CLIENT_tally_struct_HarmonyJobPrinting_size(ch3.printing[i],encode_version);
				pad = 0;
			}
		}
		pad = 0;
		// The four counts are always tallied at 4 bytes each, even when their arrays are null, to
		// match the four int32 writes in encode.
		size += pad + 4;
		pad = 0;
		size += pad + 4;
		pad = 0;
		size += pad + 4;
		pad = 0;
		size += pad + 4;
		pad = 0;
		// The server handle adds just its flag byte. Example: two spooling elements of 9 bytes
		// each, with every other array null, give 4 flags + 18 + 16 + 1 = 39 bytes.
		size += 1;
		if (ch3.server_handle  != null) {
			size += pad + 0;
			pad = 0;
		}
		return size;
	}


	//encode
	public int trpc_CLIENT_encode_struct_HarmonyJobSummaryEvent_as_input(
		HarmonyJobSummaryEvent ch3,
		int encode_version,
		byte cvtbuf[],
		int in_param_num,
		HarmonyServerHandle server_handle,
		int hasEncryption) {
		int i = in_param_num;
		// Encode writes in a different order from tally. The totals still match, but decode
		// depends on this exact order.
		if (ch3.server_handle == null) {
			cvtbuf[i++] = 0;
		}
		else {
	cvtbuf[i++] = 16;
		}
		// Each count is written even when its array is null, and i is stepped by four after each
		// write.
		EFRPCUtility.int32ToBuffer(cvtbuf,i,ch3.num_printing,encode_version,server_handle,hasEncryption);
		i++;i++;i++;i++;
		EFRPCUtility.int32ToBuffer(cvtbuf,i,ch3.num_ripping,encode_version,server_handle,hasEncryption);
		i++;i++;i++;i++;
		EFRPCUtility.int32ToBuffer(cvtbuf,i,ch3.num_waiting,encode_version,server_handle,hasEncryption);
		i++;i++;i++;i++;
		EFRPCUtility.int32ToBuffer(cvtbuf,i,ch3.num_spooling,encode_version,server_handle,hasEncryption);
		i++;i++;i++;i++;
		// A non-null array gets flag 16 and then exactly num_printing encoded elements. Each call
		// returns the index where the next element begins. A null array gets only flag 0, though
		// its count above was still sent.
		if (ch3.printing != null) {
	cvtbuf[i++] = 16;
			for (int j = 0; j < ch3.num_printing; j++) {
				i = ch3.printing[j].trpc_CLIENT_encode_struct_HarmonyJobPrinting_as_input(ch3.printing[j],encode_version,cvtbuf,i,server_handle,hasEncryption);
			}
		}
		else {
			cvtbuf[i++] = 0;
		}
		if (ch3.ripping != null) {
	cvtbuf[i++] = 16;
			for (int j = 0; j < ch3.num_ripping; j++) {
				i = ch3.ripping[j].trpc_CLIENT_encode_struct_HarmonyJobRipping_as_input(ch3.ripping[j],encode_version,cvtbuf,i,server_handle,hasEncryption);
			}
		}
		else {
			cvtbuf[i++] = 0;
		}
		if (ch3.waiting != null) {
	cvtbuf[i++] = 16;
			for (int j = 0; j < ch3.num_waiting; j++) {
				i = ch3.waiting[j].trpc_CLIENT_encode_struct_HarmonyJobWaiting_as_input(ch3.waiting[j],encode_version,cvtbuf,i,server_handle,hasEncryption);
			}
		}
		else {
			cvtbuf[i++] = 0;
		}
		if (ch3.spooling != null) {
	cvtbuf[i++] = 16;
			for (int j = 0; j < ch3.num_spooling; j++) {
				i = ch3.spooling[j].trpc_CLIENT_encode_struct_HarmonyJobSpooling_as_input(ch3.spooling[j],encode_version,cvtbuf,i,server_handle,hasEncryption);
			}
		}
		else {
			cvtbuf[i++] = 0;
		}
		return i;
	}


	//decode
	public int trpc_CLIENT_decode_struct_HarmonyJobSummaryEvent_from_output(
		HarmonyJobSummaryEvent ch3,
		boolean zero_terminator,
		int encode_version,
		byte cvtbuf[],
		int out_param_num,
		int dealloc,
		int alloc_flags,
		HarmonyServerHandle server_handle,
		int hasEncryption) {
		// All counts are read before any list, so each list's length is known before its flag and
		// elements are parsed.
		int i = out_param_num;
		int a_byte = 0x10;
		// Bit 0x4 of alloc_flags selects allocating decode, in which this method creates the
		// arrays and elements itself.
		if ((alloc_flags & 0x00000004) != 0) {
			if (dealloc == 0) {
				//allocating decode: arrays and their elements are created here
				if (cvtbuf[i++] == 0) {
					ch3.server_handle = null;
				} else {
					// A nonzero flag yields a new, empty handle, because no handle contents were
					// encoded.
					ch3.server_handle = new HarmonyServerHandle();
				}
				ch3.num_printing = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				ch3.num_ripping = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				ch3.num_waiting = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				ch3.num_spooling = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				// If the flag is set and the count is zero or less, the array stays null and both
				// loops run zero times, so no element bytes are consumed. With num_printing 2, a
				// two-slot array is filled with new objects, and each decodes in turn from the
				// advancing i with alloc flag 4 passed down.
				if (cvtbuf[i++] != 0) {
					if (ch3.num_printing <= 0) {
						ch3.printing = null;
					} else {
						ch3.printing = new HarmonyJobPrinting[ch3.num_printing];
					}
					for (int j = 0; j < ch3.num_printing; j++) {
						ch3.printing[j] = new HarmonyJobPrinting();
					}
					for (int j = 0; j < ch3.num_printing; j++) {
						i = ch3.printing[j].trpc_CLIENT_decode_struct_HarmonyJobPrinting_from_output(ch3.printing[j],zero_terminator,encode_version,cvtbuf,i,0,4,server_handle,hasEncryption);
					}
				} else {
					ch3.printing = null;
				}
				if (cvtbuf[i++] != 0) {
					if (ch3.num_ripping <= 0) {
						ch3.ripping = null;
					} else {
						ch3.ripping = new HarmonyJobRipping[ch3.num_ripping];
					}
					for (int j = 0; j < ch3.num_ripping; j++) {
						ch3.ripping[j] = new HarmonyJobRipping();
					}
					for (int j = 0; j < ch3.num_ripping; j++) {
						i = ch3.ripping[j].trpc_CLIENT_decode_struct_HarmonyJobRipping_from_output(ch3.ripping[j],zero_terminator,encode_version,cvtbuf,i,0,4,server_handle,hasEncryption);
					}
				} else {
					ch3.ripping = null;
				}
				if (cvtbuf[i++] != 0) {
					if (ch3.num_waiting <= 0) {
						ch3.waiting = null;
					} else {
						ch3.waiting = new HarmonyJobWaiting[ch3.num_waiting];
					}
					for (int j = 0; j < ch3.num_waiting; j++) {
						ch3.waiting[j] = new HarmonyJobWaiting();
					}
					for (int j = 0; j < ch3.num_waiting; j++) {
						i = ch3.waiting[j].trpc_CLIENT_decode_struct_HarmonyJobWaiting_from_output(ch3.waiting[j],zero_terminator,encode_version,cvtbuf,i,0,4,server_handle,hasEncryption);
					}
				} else {
					ch3.waiting = null;
				}
				if (cvtbuf[i++] != 0) {
					if (ch3.num_spooling <= 0) {
						ch3.spooling = null;
					} else {
						ch3.spooling = new HarmonyJobSpooling[ch3.num_spooling];
					}
					for (int j = 0; j < ch3.num_spooling; j++) {
						ch3.spooling[j] = new HarmonyJobSpooling();
					}
					for (int j = 0; j < ch3.num_spooling; j++) {
						i = ch3.spooling[j].trpc_CLIENT_decode_struct_HarmonyJobSpooling_from_output(ch3.spooling[j],zero_terminator,encode_version,cvtbuf,i,0,4,server_handle,hasEncryption);
					}
				} else {
					ch3.spooling = null;
				}
			}
			else {
				//deallocation
				i++; // server_handle presence flag
				// The counts go into locals, so ch3 is left unchanged. They only tell how many
				// element records to skip.
				int skip_num_printing = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				int skip_num_ripping = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				int skip_num_waiting = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				int skip_num_spooling = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				// Each element is decoded into a throwaway object with dealloc 1, only to move i
				// past its bytes.
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_printing; j++) {
						HarmonyJobPrinting skipped_printing = new HarmonyJobPrinting();
						i = skipped_printing.trpc_CLIENT_decode_struct_HarmonyJobPrinting_from_output(skipped_printing,zero_terminator,encode_version,cvtbuf,i,1,4,server_handle,hasEncryption);
					}
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_ripping; j++) {
						HarmonyJobRipping skipped_ripping = new HarmonyJobRipping();
						i = skipped_ripping.trpc_CLIENT_decode_struct_HarmonyJobRipping_from_output(skipped_ripping,zero_terminator,encode_version,cvtbuf,i,1,4,server_handle,hasEncryption);
					}
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_waiting; j++) {
						HarmonyJobWaiting skipped_waiting = new HarmonyJobWaiting();
						i = skipped_waiting.trpc_CLIENT_decode_struct_HarmonyJobWaiting_from_output(skipped_waiting,zero_terminator,encode_version,cvtbuf,i,1,4,server_handle,hasEncryption);
					}
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_spooling; j++) {
						HarmonyJobSpooling skipped_spooling = new HarmonyJobSpooling();
						i = skipped_spooling.trpc_CLIENT_decode_struct_HarmonyJobSpooling_from_output(skipped_spooling,zero_terminator,encode_version,cvtbuf,i,1,4,server_handle,hasEncryption);
					}
				}
			}
		}
		 else {
			if (dealloc == 0) {
				//decode into the caller's preallocated arrays
				if (cvtbuf[i++] == 0) {
					ch3.server_handle = null;
				}
				ch3.num_printing = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				ch3.num_ripping = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				ch3.num_waiting = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				ch3.num_spooling = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i += 4;
				// Precondition: the caller's array must already hold at least num_printing
				// constructed elements, or indexing throws. The array is not resized to the count.
				// Elements are decoded with alloc_flags 0, so they stay in the non-allocating
				// mode.
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < ch3.num_printing; j++) {
						i = ch3.printing[j].trpc_CLIENT_decode_struct_HarmonyJobPrinting_from_output(ch3.printing[j],zero_terminator,encode_version,cvtbuf,i,0,0, server_handle,hasEncryption);
					}
				} else {
					ch3.printing = null;
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < ch3.num_ripping; j++) {
						i = ch3.ripping[j].trpc_CLIENT_decode_struct_HarmonyJobRipping_from_output(ch3.ripping[j],zero_terminator,encode_version,cvtbuf,i,0,0,server_handle,hasEncryption);
					}
				} else {
					ch3.ripping = null;
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < ch3.num_waiting; j++) {
						i = ch3.waiting[j].trpc_CLIENT_decode_struct_HarmonyJobWaiting_from_output(ch3.waiting[j],zero_terminator,encode_version,cvtbuf,i,0,0,server_handle,hasEncryption);
					}
				} else {
					ch3.waiting = null;
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < ch3.num_spooling; j++) {
						i = ch3.spooling[j].trpc_CLIENT_decode_struct_HarmonyJobSpooling_from_output(ch3.spooling[j],zero_terminator,encode_version,cvtbuf,i,0,0,server_handle,hasEncryption);
					}
				} else {
					ch3.spooling = null;
				}
			}
			else {
				//deallocation of each field
				i++; // server_handle presence flag
				// Same skipping walk as in the allocating branch, except that elements receive
				// alloc_flags 0.
				int skip_num_printing = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i +=4;
				int skip_num_ripping = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i +=4;
				int skip_num_waiting = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i +=4;
				int skip_num_spooling = EFRPCUtility.bufferToint32(cvtbuf,i,encode_version,server_handle,hasEncryption);
				i +=4;
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_printing; j++) {
						HarmonyJobPrinting skipped_printing = new HarmonyJobPrinting();
						i = skipped_printing.trpc_CLIENT_decode_struct_HarmonyJobPrinting_from_output(skipped_printing,zero_terminator,encode_version,cvtbuf,i,1,0,server_handle,hasEncryption);
					}
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_ripping; j++) {
						HarmonyJobRipping skipped_ripping = new HarmonyJobRipping();
						i = skipped_ripping.trpc_CLIENT_decode_struct_HarmonyJobRipping_from_output(skipped_ripping,zero_terminator,encode_version,cvtbuf,i,1,0,server_handle,hasEncryption);
					}
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_waiting; j++) {
						HarmonyJobWaiting skipped_waiting = new HarmonyJobWaiting();
						i = skipped_waiting.trpc_CLIENT_decode_struct_HarmonyJobWaiting_from_output(skipped_waiting,zero_terminator,encode_version,cvtbuf,i,1,0,server_handle,hasEncryption);
					}
				}
				if (cvtbuf[i++] != 0) {
					for (int j = 0; j < skip_num_spooling; j++) {
						HarmonyJobSpooling skipped_spooling = new HarmonyJobSpooling();
						i = skipped_spooling.trpc_CLIENT_decode_struct_HarmonyJobSpooling_from_output(skipped_spooling,zero_terminator,encode_version,cvtbuf,i,1,0,server_handle,hasEncryption);
					}
				}
			}
		}
		// Index just past the spooling list, where the next record begins.
		return i;
	}
}
