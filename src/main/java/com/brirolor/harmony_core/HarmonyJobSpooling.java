/*
 * Holds one spooling job's three optional byte strings and converts them to and from a flat RPC
 * byte buffer. The tally method gives the byte count that the encoder will write. Encode and
 * decode walk cvtbuf with a running index and return the index just past the record, so a parent
 * record can chain calls. On the wire, each string is a flag byte (0 for null, 16 for present),
 * then its bytes and a zero terminator. The strings go in the order error_message, title, JobID.
 */
package com.brirolor.harmony_core;

public class HarmonyJobSpooling {

	public byte[] JobID = null;
	public byte[] title = null;
	public byte[] error_message = null;

	//tally
	public int trpc_CLIENT_tally_struct_HarmonyJobSpooling_size(
		HarmonyJobSpooling ch3,
		int version) {
		int size = 0;
		int pad = 0;
		// Every field costs one flag byte even when it is null. A present string adds its bytes
		// plus one terminator, so a title of 5 bytes tallies 1 + 1 + 5 = 7.
		size += 1;
		if (ch3.JobID != null) {
			size += 1 + EFRPCUtility.bytestrlen(ch3.JobID);
		}
		pad = 0;
		size += 1;
		if (ch3.title != null) {
			size += 1 + EFRPCUtility.bytestrlen(ch3.title);
		}
		pad = 0;
		size += 1;
		if (ch3.error_message != null) {
			size += 1 + EFRPCUtility.bytestrlen(ch3.error_message);
		}
		pad = 0;
		return size;
	}


	//encode
	public int trpc_CLIENT_encode_struct_HarmonyJobSpooling_as_input(
		HarmonyJobSpooling ch3,
		int encode_version,
		byte cvtbuf[],
		int in_param_num,
		HarmonyServerHandle server_handle,
		int hasEncryption) {
		// Fields are read from ch3, not this. Writing starts at in_param_num, and cvtbuf must have
		// room for the tallied size, or the array stores and arraycopy throw.
		int i = in_param_num;
		int len = 0;
		// Strings are written in the reverse of declaration order. The decoder reads them in this
		// same order, so the two methods must change together.
		if (ch3.error_message == null) {
			cvtbuf[i++] = 0;
		}
		else {
	cvtbuf[i++] = 16;
			len = EFRPCUtility.bytestrlen(ch3.error_message);
			System.arraycopy(ch3.error_message, 0, cvtbuf, i, len);
			// Both branches use len + 1 bytes. The encrypted path places the terminator first so
			// that encryptByte processes it along with the string. The plain path appends a raw
			// zero.
			if (encode_version >= 10 && hasEncryption == 1) {
				cvtbuf[i + len] = 0;
				for (int j = i ; j < i + len + 1; j++)
					cvtbuf[j] = EFRPCUtility.encryptByte(cvtbuf[j],server_handle);
				i += len + 1;
			} else {
				i += len;
				cvtbuf[i++] = 0;
			}
		}
		if (ch3.title == null) {
			cvtbuf[i++] = 0;
		}
		else {
	cvtbuf[i++] = 16;
			len = EFRPCUtility.bytestrlen(ch3.title);
			System.arraycopy(ch3.title, 0, cvtbuf, i, len);
			if (encode_version >= 10 && hasEncryption == 1) {
				cvtbuf[i + len] = 0;
				for (int j = i ; j < i + len + 1; j++)
					cvtbuf[j] = EFRPCUtility.encryptByte(cvtbuf[j],server_handle);
				i += len + 1;
			} else {
				i += len;
				cvtbuf[i++] = 0;
			}
		}
		if (ch3.JobID == null) {
			cvtbuf[i++] = 0;
		}
		else {
	cvtbuf[i++] = 16;
			len = EFRPCUtility.bytestrlen(ch3.JobID);
			System.arraycopy(ch3.JobID, 0, cvtbuf, i, len);
			if (encode_version >= 10 && hasEncryption == 1) {
				cvtbuf[i + len] = 0;
				for (int j = i ; j < i + len + 1; j++)
					cvtbuf[j] = EFRPCUtility.encryptByte(cvtbuf[j],server_handle);
				i += len + 1;
			} else {
				i += len;
				cvtbuf[i++] = 0;
			}
		}
		return i;
	}


	//decode
	public int trpc_CLIENT_decode_struct_HarmonyJobSpooling_from_output(
		HarmonyJobSpooling ch3,
		boolean zero_terminator,
		int encode_version,
		byte cvtbuf[],
		int out_param_num,
		int dealloc,
		int alloc_flags,
		HarmonyServerHandle server_handle,
		int hasEncryption) {
		// Each string is a flag byte, then, if the flag is nonzero, data whose consumed length
		// bufferToString reports through the one-element array. i moves past both.
		int i = out_param_num;
		int a_byte = 0x10;
		// For this record the two alloc_flags branches read strings the same way, and only dealloc
		// changes the outcome.
		if ((alloc_flags & 0x00000004) != 0) {
			if (dealloc == 0) {
				//allocating decode... strings are read the same way
				if (cvtbuf[i++] == 0) {
					ch3.error_message = null;
				} else {
					int[] temp4 = new int[1];
					ch3.error_message = EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp4,hasEncryption);
					i += temp4[0];
				}
				if (cvtbuf[i++] == 0) {
					ch3.title = null;
				} else {
					int[] temp4 = new int[1];
					ch3.title = EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp4,hasEncryption);
					i += temp4[0];
				}
				if (cvtbuf[i++] == 0) {
					ch3.JobID = null;
				} else {
					int[] temp4 = new int[1];
					ch3.JobID = EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp4,hasEncryption);
					i += temp4[0];
				}
			}
			else {
				//deallocation
				if (cvtbuf[i++] != 0) {
					int[] temp3 = new int[1];
					EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp3,hasEncryption);
					i += temp3[0];
				}
				if (cvtbuf[i++] != 0) {
					int[] temp2 = new int[1];
					EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp2,hasEncryption);
					i += temp2[0];
				}
				if (cvtbuf[i++] != 0) {
					int[] temp1 = new int[1];
					EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp1,hasEncryption);
					i += temp1[0];
				}
			}
		} else {
			if (dealloc == 0) {
				if (cvtbuf[i++] == 0) {
					ch3.error_message = null;
				} else {
					int[] temp4 = new int[1];
					ch3.error_message = EFRPCUtility.bufferToString(cvtbuf,i, zero_terminator, encode_version, server_handle, temp4,hasEncryption);
					i += temp4[0];
				}
				if (cvtbuf[i++] == 0) {
					ch3.title = null;
				} else {
					int[] temp4 = new int[1];
					ch3.title = EFRPCUtility.bufferToString(cvtbuf,i, zero_terminator, encode_version, server_handle, temp4,hasEncryption);
					i += temp4[0];
				}
				if (cvtbuf[i++] == 0) {
					ch3.JobID = null;
				} else {
					int[] temp4 = new int[1];
					ch3.JobID = EFRPCUtility.bufferToString(cvtbuf,i, zero_terminator, encode_version, server_handle, temp4,hasEncryption);
					i += temp4[0];
				}
			}
			else{
				//deallocation
				if (cvtbuf[i++] != 0) {
					int[] temp3 = new int[1];
					EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp3,hasEncryption);
					i += temp3[0];
				}
				if (cvtbuf[i++] != 0) {
					int[] temp2 = new int[1];
					EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp2,hasEncryption);
					i += temp2[0];
				}
				if (cvtbuf[i++] != 0) {
					int[] temp1 = new int[1];
					EFRPCUtility.bufferToString(cvtbuf,i,zero_terminator,encode_version, server_handle, temp1,hasEncryption);
					i += temp1[0];
				}
			}
		}
		// Index just past the third string, where the next record starts.
		return i;
	}
}
