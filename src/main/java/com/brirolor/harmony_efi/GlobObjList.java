/*
 * Serializes a counted list of GlobObj records followed by a GlobObjPath into a byte buffer, and
 * reads it back. Each element and the path use their own tally, encode and decode methods.
 * Encoding writes nElems, a presence marker, each record in turn and then the path, passing the
 * running offset through every nested call. Decoding reads the same sequence. In skip mode it
 * still walks every nested record and the path so the offset lands past them, but stores nothing
 * in obj.
 */
package com.brirolor.harmony_efi;

import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class GlobObjList {

    /**
     * nElems sets how many entries of objs are tallied, encoded and decoded, so a non-null objs
     * must hold at least that many non-null records.
     */
    public int nElems;
    public GlobObjPath path;
    public GlobObj[] objs;

    public GlobObjList() {
        this.objs = null;
        this.nElems = 0;
    }

    public int trpc_CLIENT_tally_struct_GlobObjList_size(
        GlobObjList obj, int protocolVersion
    )
    {
        // The size adds the path, one marker byte, each record's own size and the 4-byte count, so
        // path must be non-null here.
        int size = 0;
        /* Structure */
        size += obj.path.trpc_CLIENT_tally_struct_GlobObjPath_size(obj.path,protocolVersion);
        /* Pointer to a structure */
        size += 1;
        if (obj.objs != null) {
        for (int i = 0; i < obj.nElems; i++)
        {
            size += obj.objs[i].trpc_CLIENT_tally_struct_GlobObj_size(obj.objs[i],protocolVersion);
        }

    }
        /* Integer */
        size += 4;

        return size;
    }

    public int trpc_CLIENT_encode_struct_GlobObjList_as_input(
        GlobObjList obj, int protocolVersion,
        byte[] output, int o, HarmonyServerHandle handle, int encrypt
    )
    {
        /* Integer */
		EFRPCUtility.int32ToBuffer( output, o, obj.nElems,
			protocolVersion, handle, encrypt );
        o += 4;
        /* Pointer to a structure */
        if (obj.objs != null) {
            // Marker 16 means nElems records follow; a 0 marker means none follow, whatever nElems
            // holds.
            output[o] = 16;
            o += 1;

            for (int j = 0; j < obj.nElems; j++)
            {
                // Each nested encoder returns the offset past its record, which becomes the start
                // of the next one.
                o = obj.objs[j].trpc_CLIENT_encode_struct_GlobObj_as_input(
                (obj.objs[j]), protocolVersion,
                output, o, handle, encrypt
                );
            }
        }
        else {
            output[o] = 0;
            o += 1;
        }

        /* Structure */
        o = obj.path.trpc_CLIENT_encode_struct_GlobObjPath_as_input(
        obj.path, protocolVersion,
        output, o, handle, encrypt
        );

        return o;
    }

    public int trpc_CLIENT_decode_struct_GlobObjList_from_output(
        GlobObjList obj, boolean zero_terminator, int protocolVersion,
        byte[] output, int o, int skip_flag, int apiFlags, HarmonyServerHandle handle, int encrypt
    )
    {
        // With flag 4 set the members are allocated here before being filled
        boolean allocate = (apiFlags & 4) != 0;
        // Members are decoded in the same mode and with the same allocation flag
        int subMode = (skip_flag == 0) ? 0 : 1;
        int subFlags = apiFlags & 4;
        int j;

        /* Integer */
        int elems = EFRPCUtility.bufferToint32( output, o,
			protocolVersion, handle, encrypt );
        // The count is read in both modes because it decides how many nested records to walk, but
        // it is stored only when decoding.
        if (skip_flag == 0) {
            obj.nElems = elems;
        }
        /* Pointer */
        o += 4;
        if (output[o++] != 0)
        {
            // Without flag 4, obj.objs must already hold nElems records to be filled in place.
            if (skip_flag == 0 && allocate) {
                if (obj.nElems <= 0)
                    obj.objs = null;
                else
                    obj.objs = new GlobObj[obj.nElems];

                for (j = 0; j < obj.nElems; j++)
                {
                    obj.objs[j] = new GlobObj();
                }
            }

            // With elems 3 in skip mode, three fresh GlobObj instances are each passed skip mode
            // only to report how far to advance, and obj.objs is never read.
            for (j = 0; j < elems; j++)
            {
                GlobObj elem = (skip_flag == 0) ? obj.objs[j] : new GlobObj();
                o = elem.trpc_CLIENT_decode_struct_GlobObj_from_output(
                elem, zero_terminator, protocolVersion,
                output, o, subMode, subFlags, handle, encrypt
                );

            }
        }
        else if (skip_flag == 0)
        {
            obj.objs = null;
        }

        /* Structure */
        
        if (skip_flag == 0 && allocate) {
            // With flag 4 a new path replaces any existing one; without it, obj.path must already
            // exist.
            obj.path = new GlobObjPath();
        }
            
        // In skip mode a throwaway path is passed, and it only advances o.
        GlobObjPath path = (skip_flag == 0) ? obj.path : new GlobObjPath();
        o = path.trpc_CLIENT_decode_struct_GlobObjPath_from_output(
        path, zero_terminator, protocolVersion,
        output, o, subMode, subFlags, handle, encrypt
        );

        return o;
    }

}
