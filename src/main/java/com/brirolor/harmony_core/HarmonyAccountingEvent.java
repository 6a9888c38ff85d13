package com.brirolor.harmony_core;

public class HarmonyAccountingEvent {

    /**
     * Each int32 costs 4 bytes and each optional costs a 1-byte presence flag; server_handle adds
     * only its flag. With no new_record the size is 4+1+4+1 = 10, which matches what encode
     * writes.
     */
    public int trpc_CLIENT_tally_struct_HarmonyAccountingEvent_size(
	final HarmonyAccountingEvent struct, int version) {
	int ret = 0;


	/* Required int32: record_idx */
	ret += 4;


	/* Required optional: struct HarmonyAttributes: new_record */
	ret += 1 + ((struct.new_record != null) ?
		struct.new_record.trpc_CLIENT_tally_struct_HarmonyAttributes_size(struct.new_record, version) : 0);


	/* Required int32: event_type */
	ret += 4;


	/* Required optional: struct HarmonyServerHandle: server_handle */
	ret += 1 + ((struct.server_handle != null) ?
		0 : 0);
	return ret;
    } 


    /**
     * Wire order is the server_handle flag, record_idx, the new_record flag and body, then
     * event_type. The tally order differs. Flag 0x10 means present and 0x00 means absent. buf
     * needs room for the tally size, and the return value is the offset past the last byte.
     */
    public int trpc_CLIENT_encode_struct_HarmonyAccountingEvent_as_input(
	final HarmonyAccountingEvent struct,
        int version, byte buf[], int offset, HarmonyServerHandle handle, int encrypt)
    {
	int cur = offset;

	/* Required optional: struct HarmonyServerHandle: server_handle */
	if (struct.server_handle == null) {
	    buf[cur++] = 0x00;
	} else {
	    buf[cur++] = 0x10;
	}

	/* Required int32: record_idx */
	EFRPCUtility.int32ToBuffer(buf, cur, struct.record_idx, version, handle, encrypt);
	cur += 4;


	/* Required optional: struct HarmonyAttributes: new_record */
	if (struct.new_record == null) {
	    buf[cur++] = 0x00;
	} else {
	    buf[cur++] = 0x10;
	    cur = struct.new_record.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(struct.new_record, version, buf, cur, handle, encrypt);
	}

	/* Required int32: event_type */
	EFRPCUtility.int32ToBuffer(buf, cur, struct.event_type, version, handle, encrypt);
	cur += 4;

	return cur;
    }


    /**
     * Mask bit 4 allocates nested objects; without it, new_record must already exist when its flag
     * is set. A nonzero skip_flag only advances cur. Returns the offset after the struct.
     */
    public int trpc_CLIENT_decode_struct_HarmonyAccountingEvent_from_output(
	HarmonyAccountingEvent struct,
	boolean zero_terminator, int version, byte buf[], int offset, int skip_flag, 
	int mask, HarmonyServerHandle handle, int encrypt)
    {
	int cur = offset;
	int IN = 16;

	if ((mask & 4) == 0) {

	    if (skip_flag == 0) { /* Output */

		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == 0x00) {
		    struct.server_handle = null;
		}

		/* Required int32: record_idx */
		struct.record_idx = EFRPCUtility.bufferToint32(buf, cur, version, handle, encrypt);
		cur += 4;


		/* Required optional: struct HarmonyAttributes: new_record */
		if (buf[cur++] == 0x00) {
		    struct.new_record = null;
		} else {
		    cur = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record,
			zero_terminator, version, buf, cur, 0, 0, handle, encrypt);
		}

		/* Required int32: event_type */
		struct.event_type = EFRPCUtility.bufferToint32(buf, cur, version, handle, encrypt);
		cur += 4;

	    } else { /* Input */

		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == (byte)IN) {
		    ;
		} else {
		    ;
		}

		/* Required int32: record_idx */
		cur += 4;


		/* Required optional: struct HarmonyAttributes: new_record */
		if (buf[cur++] != 0x00) {
		    // Decodes the nested struct in skip mode too, only to find its length.
		    cur = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record,
			zero_terminator, version, buf, cur, 1, 0, handle, encrypt);
		} else {
		    ;
		}

		/* Required int32: event_type */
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

		/* Required int32: record_idx */
		struct.record_idx = EFRPCUtility.bufferToint32(buf, cur, version, handle, encrypt);
		cur += 4;


		/* Required optional: struct HarmonyAttributes: new_record */
		if (buf[cur++] == 0x00) {
		    struct.new_record = null;
		} else {
		    struct.new_record = new HarmonyAttributes();
		    // Passes mask 4 down so structs nested in new_record are allocated as well.
		    cur = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record,
			zero_terminator, version, buf, cur, 0, 4, handle, encrypt);
		}

		/* Required int32: event_type */
		struct.event_type = EFRPCUtility.bufferToint32(buf, cur, version, handle, encrypt);
		cur += 4;

	    } else { /* Input */

		/* Required optional: struct HarmonyServerHandle: server_handle */
		if (buf[cur++] == (byte)IN) {
		    ;
		} else {
		    ;
		}

		/* Required int32: record_idx */
		cur += 4;


		/* Required optional: struct HarmonyAttributes: new_record */
		if (buf[cur++] != 0x00) {
		    cur = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record,
			zero_terminator, version, buf, cur, 1, 4, handle, encrypt);
		} else {
		    ;
		}

		/* Required int32: event_type */
		cur += 4;

	    }
	}
        return cur;
    }



    /**
     * A null nested struct is encoded as a single 0x00 presence byte.
     */
    public int event_type = 0;
    public int record_idx = 0;
    public HarmonyAttributes new_record;
    public HarmonyServerHandle server_handle;
}
