package com.brirolor.harmony_core;

public class HarmonyAttrEvent {

    /**
     * A present string costs a flag byte, its bytestrlen and a terminator; a bytestrlen of 3 gives
     * 1+1+3 = 5 bytes. With everything null the size is 4+1+1+1+1 = 8, the same as encode writes.
     */
    public int trpc_CLIENT_tally_struct_HarmonyAttrEvent_size(
	final HarmonyAttrEvent struct, int version) {
	int ret = 0;


	/* Required int32: device_index */
	ret += 4;


	/* Required optional: string: key */
	ret += 1 + ((struct.key != null) ?
		(1 + EFRPCUtility.bytestrlen(struct.key)) : 0);


	/* Required optional: string: old_value */
	ret += 1 + ((struct.old_value != null) ?
		(1 + EFRPCUtility.bytestrlen(struct.old_value)) : 0);



	/* Required optional: string: new_value */
	ret += 1 + ((struct.new_value != null) ?
		(1 + EFRPCUtility.bytestrlen(struct.new_value)) : 0);


	/* Required optional: struct HarmonyServerHandle: server_handle */
	ret += 1 + ((struct.server_handle != null) ?
		0 : 0);
	return ret;
    } 


    /**
     * Wire order is the server_handle flag, new_value, old_value, key, then device_index. This is
     * the reverse of the tally order, and decode follows the wire order.
     */
    public int trpc_CLIENT_encode_struct_HarmonyAttrEvent_as_input(
	final HarmonyAttrEvent struct,
        int version, byte buf[], int offset,
	HarmonyServerHandle handle, int encrypt)
    {
	int cur = offset;

	/* Required optional: struct HarmonyServerHandle: server_handle */
	if (struct.server_handle == null) {
	    buf[cur++] = 0x00;
	} else {
	    buf[cur++] = 0x10;
	}


	/* Required optional: string: new_value */
	if (struct.new_value == null) {
	    buf[cur++] = 0x00;
	} else {
	    int len;

	    buf[cur++] = 0x10;
	    len = EFRPCUtility.bytestrlen(struct.new_value);

	    // Copies only len bytes; the terminator is written separately at cur+len.
	    System.arraycopy(struct.new_value, 0, buf, cur, len);
	    // At version 10 or above with encrypt 1, the terminator is encrypted together with the
	    // string, one encryptByte per byte. Otherwise the bytes stay as they are. Either way the
	    // field takes len+1 bytes.
	    if (version >= 10 && encrypt == 1) {
		buf[cur + len]     = (byte)0x00; /* yes, in the mask */
		for (int i = cur; i < cur + len + 1; i++) {
		    buf[i] = EFRPCUtility.encryptByte(buf[i], handle);
		}
		cur += len + 1;
	    } else {
		cur += len;
		buf[cur++] = (byte)0x00; /* yes, *outside* the mask */
	    }
	}


	/* Required optional: string: old_value */
	if (struct.old_value == null) {
	    buf[cur++] = 0x00;
	} else {
	    int len;

	    buf[cur++] = 0x10;
	    len = EFRPCUtility.bytestrlen(struct.old_value);

	    System.arraycopy(struct.old_value, 0, buf, cur, len);
	    // Same layout as new_value.
	    if (version >= 10 && encrypt == 1) {
		buf[cur + len]     = (byte)0x00; /* yes, in the mask */
		for (int i = cur; i < cur + len + 1; i++) {
		    buf[i] = EFRPCUtility.encryptByte(buf[i], handle);
		}
		cur += len + 1;
	    } else {
		cur += len;
		buf[cur++] = (byte)0x00; /* yes, *outside* the mask */
	    }
	}

	/* Required optional: string: key */
	if (struct.key == null) {
	    buf[cur++] = 0x00;
	} else {
	    int len;

	    buf[cur++] = 0x10;
	    len = EFRPCUtility.bytestrlen(struct.key);

	    System.arraycopy(struct.key, 0, buf, cur, len);
	    // Same layout as new_value.
	    if (version >= 10 && encrypt == 1) {
		buf[cur + len]     = (byte)0x00; /* yes, in the mask */
		for (int i = cur; i < cur + len + 1; i++) {
		    buf[i] = EFRPCUtility.encryptByte(buf[i], handle);
		}
		cur += len + 1;
	    } else {
		cur += len;
		buf[cur++] = (byte)0x00; /* yes, *outside* the mask */
	    }
	}


	/* Required int32: device_index */
	EFRPCUtility.int32ToBuffer(buf, cur, struct.device_index, version, handle, encrypt);
	cur += 4;

	return cur;
    }


    /**
     * Mask bit 4 only decides whether server_handle is allocated; strings are always freshly
     * returned by bufferToString. After each string, cur advances by the length reported in
     * in_length.
     */
    public int trpc_CLIENT_decode_struct_HarmonyAttrEvent_from_output(
	HarmonyAttrEvent struct,
        boolean zero_terminator, int version, byte buf[], int offset, int skip_flag, 
	int mask, HarmonyServerHandle handle, int encrypt)
    {
	int[] in_length = new int[1];
	int cur = offset;
	int IN = 16;

	if ((mask & 4) == 0) {

	    if (skip_flag == 0) { /* Output */
		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == 0x00) {
		    struct.server_handle = null;
		}



		/* Required optional: string: new_value */
		if (buf[cur++] == 0x00) {
		    struct.new_value = null;
		} else {
		    struct.new_value = EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		}


		/* Required optional: string: old_value */
		if (buf[cur++] == 0x00) {
		    struct.old_value = null;
		} else {
		    struct.old_value = EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		}

		/* Required optional: string: key */
		if (buf[cur++] == 0x00) {
		    struct.key = null;
		} else {
		    struct.key = EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		}


		/* Required int32: device_index */
		struct.device_index = EFRPCUtility.bufferToint32(buf, cur, version, handle, encrypt);
		cur += 4;

	    } else { /* Input */

		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == (byte)IN) {
		    ;
		} else {
		    ;
		}



		/* Required optional: string: new_value */
		if (buf[cur++] != 0x00) {
		    // The string is decoded only to learn how far to advance cur, and the result is
		    // discarded.
		    EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		} else {
		    ;
		}


		/* Required optional: string: old_value */
		if (buf[cur++] != 0x00) {
		    EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		} else {
		    ;
		}

		/* Required optional: string: key */
		if (buf[cur++] != 0x00) {
		    EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		} else {
		    ;
		}


		/* Required int32: device_index */
		cur += 4;

	    }
	} else { /* allocate nested structs */

	    if (skip_flag == 0) { /* Output */
		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == 0x00) {
		    struct.server_handle = null;
		} else {
		    struct.server_handle = new HarmonyServerHandle();
		}



		/* Required optional: string: new_value */
		if (buf[cur++] == 0x00) {
		    struct.new_value = null;
		} else {
		    struct.new_value = EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		}


		/* Required optional: string: old_value */
		if (buf[cur++] == 0x00) {
		    struct.old_value = null;
		} else {
		    struct.old_value = EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		}

		/* Required optional: string: key */
		if (buf[cur++] == 0x00) {
		    struct.key = null;
		} else {
		    struct.key = EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		}


		/* Required int32: device_index */
		struct.device_index = EFRPCUtility.bufferToint32(buf, cur, version, handle, encrypt);
		cur += 4;

	    } else { /* Input */

		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == (byte)IN) {
		    ;
		} else {
		    ;
		}



		/* Required optional: string: new_value */
		if (buf[cur++] != 0x00) {
		    EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		} else {
		    ;
		}


		/* Required optional: string: old_value */
		if (buf[cur++] != 0x00) {
		    EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		} else {
		    ;
		}

		/* Required optional: string: key */
		if (buf[cur++] != 0x00) {
		    EFRPCUtility.bufferToString(
				buf, cur, zero_terminator, version, handle, in_length, encrypt);
		    cur += in_length[0];
		} else {
		    ;
		}


		/* Required int32: device_index */
		cur += 4;

	    }
	}
        return cur;
    }



    /**
     * A null array means absent and is encoded as one 0x00 flag byte.
     */
    public int device_index = 0;
    public byte[] key = null;
    public byte[] old_value = null;
    public byte[] new_value = null;
    public HarmonyServerHandle server_handle;
}
