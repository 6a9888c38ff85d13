package com.brirolor.harmony_core;

/**
 * Accounting event carrying a record position, an optional new record and an event type.
 * server_handle travels only as a presence marker, never its contents.
 */
@SuppressWarnings({"unused", "unchecked"})
public class HarmonyExtendedAccountingEvent
{
  public long record_index;
  public int      record_offset;
  public HarmonyAttributes   new_record;
  public int      event_type;
  public HarmonyServerHandle server_handle;

  // server_handle is left null, so encoding a fresh object sends marker 0 for it.
  public HarmonyExtendedAccountingEvent()
  {
     this.record_index = 0;
     this.record_offset = 0;
     this.new_record = null;
     this.event_type = 0;
  }

  // return sizeof(HarmonyExtendedAccountingEvent)
  public int trpc_CLIENT_tally_struct_HarmonyExtendedAccountingEvent_size(HarmonyExtendedAccountingEvent struct, int peer_version)
  {
    // Summed in a different order than the encoder writes; only the total must match. With
    // new_record null the total is 8 + 4 + 1 + 4 + 1 = 18 bytes.
    int size = 0;

    // The record_index field
    size += 8;

    // The record_offset field
    size += 4;

    // The new_record field
    size += 1; // marker byte
    if (struct.new_record != null)
    {
       size += struct.new_record.trpc_CLIENT_tally_struct_HarmonyAttributes_size(struct.new_record, peer_version);
    }

    // The event_type field
    size += 4;

    // The server_handle field: only its marker byte is sent
    size += 1;

    return size;
  }

  // The wire order is the server_handle marker, record_index, record_offset, new_record,
  // event_type, and the decoder follows it. Returns the position after the struct.
  public int trpc_CLIENT_encode_struct_HarmonyExtendedAccountingEvent_as_input( HarmonyExtendedAccountingEvent struct, int peer_version, byte[] buff, int pos, HarmonyServerHandle h, int encr )
  {
    // server_handle field: only its marker byte is sent
    if (struct.server_handle == null)
    {
      buff[pos] = (byte)0;
    }
    else
    {
      buff[pos] = (byte)16;
    }
    pos+=1; // advance for the marker byte

    // The record_index field
    EFRPCUtility.uint64ToBuffer(buff, pos, struct.record_index, peer_version, h, encr);
    pos += 8;      //moved into int64

    // The record_offset field
    EFRPCUtility.int32ToBuffer(buff, pos, struct.record_offset, peer_version, h, encr);
    pos += 4;      //moved into int32

    // The new_record field
    if (struct.new_record == null)
    {
      buff[pos] = (byte)0;
      pos+=1; // advance 1 for a NULL field
    }
    else
    {
      buff[pos] = (byte)16;
      pos += 1; // advance 1 for the marker field
      pos = struct.new_record.trpc_CLIENT_encode_struct_HarmonyAttributes_as_input(struct.new_record, peer_version, buff, pos, h, encr);
    }

    // The event_type field
    EFRPCUtility.int32ToBuffer(buff, pos, struct.event_type, peer_version, h, encr);
    pos += 4;      //moved into int32

    return pos;
  }

  /**
   * @param CAFlags bit 0x4 selects the event layout, in which the server handle and the nested record are allocated here.
   * A non-zero index only moves past the entry.
   */
  public int trpc_CLIENT_decode_struct_HarmonyExtendedAccountingEvent_from_output( HarmonyExtendedAccountingEvent struct,
                                                                                   boolean zero_terminator,
                                                                                   int peer_version,
                                                                                   byte[] recv_buff,
                                                                                   int pos,
                                                                                   int skip_flag,
                                                                                   int CAFlags,
                                                                                   HarmonyServerHandle h,
                                                                                   int encr )
  {
    if((CAFlags & 0x4) != 0)    //eventing struct
    {
      if (skip_flag == 0) {
        // The server_handle field: only its marker byte is received
        if (recv_buff[pos++] == 0)
        {
          struct.server_handle = null;
        }
        else
        {
          // A present marker yields a new HarmonyServerHandle, not h.
          struct.server_handle = new HarmonyServerHandle();
        }

        // The record_index field
        struct.record_index = EFRPCUtility.bufferTouint64(recv_buff, pos, peer_version, h, encr);
        pos += 8;

        // The record_offset field
        struct.record_offset = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
        pos += 4;

        // The new_record field
        if (recv_buff[pos++] == 0)
        {
          struct.new_record = null;
        }
        else
        {
          struct.new_record = new HarmonyAttributes();
          pos = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record, zero_terminator, peer_version, recv_buff, pos, 0, 4, h, encr);
        }

        // The event_type field
        struct.event_type = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
        pos += 4;

        return pos;
      }
      else {
        // Fixed-width fields are stepped over without being read. Only the nested record has to be
        // decoded to learn its length.
        pos++;      // server_handle marker
        pos += 8;   // record_index
        pos += 4;   // record_offset
        // Skipping goes through struct.new_record, so it must be non-null whenever the marker is
        // set.
        if (recv_buff[pos++] != 0)
          pos = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record, zero_terminator, peer_version, recv_buff, pos, 1, 4, h, encr);
        pos += 4;   // event_type

        return pos;
      }
    }
    else {    //not eventing struct
        // This layout allocates nothing. A present server_handle marker leaves the existing handle
        // in place, and new_record must already be non-null when its marker is set.
        if (skip_flag == 0) {
          // The server_handle field: only its marker byte is received
          if (recv_buff[pos++] == 0) {
              struct.server_handle = null;
          }

          // The record_index field
          struct.record_index = EFRPCUtility.bufferTouint64(recv_buff, pos, peer_version, h, encr);
          pos += 8;

          // The record_offset field
          struct.record_offset = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
          pos += 4;

          // The new_record field
          if (recv_buff[pos++] == 0) {
              struct.new_record = null;
          } else {
              pos = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record, zero_terminator, peer_version, recv_buff, pos, 0, 0, h, encr);
          }

          // The event_type field
          struct.event_type = EFRPCUtility.bufferToint32(recv_buff, pos, peer_version, h, encr);
          pos += 4;

          return pos;
        }
        else {
          pos++;      // server_handle marker
          pos += 8;   // record_index
          pos += 4;   // record_offset
          if (recv_buff[pos++] != 0)
            pos = struct.new_record.trpc_CLIENT_decode_struct_HarmonyAttributes_from_output(struct.new_record, zero_terminator, peer_version, recv_buff, pos, 1, 0, h, encr);
          pos += 4;   // event_type

          return pos;
        }
      }
    }
}
