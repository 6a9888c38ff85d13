/*
 * Holds a tab template record of two optional byte strings and twenty int values, and converts it
 * to and from the wire layout handled through EFRPCUtility. The tally method reports the byte
 * count the encoder produces, so buff_ can be sized first. The encoder writes every field in
 * reverse declaration order, tab_pos_7 first and name last, and the decoder reads them back in
 * that same sequence. Each int takes four bytes and each string is preceded by a one-byte status.
 * All three methods act on their htt argument, not on this instance.
 */
package com.brirolor.harmony_core;

public class HarmonyTabTemplate {
    /**
     * Optional byte string encoded last, after font_name; null is sent as a single 0 status byte.
     */
    public byte[] name = null;
    /**
     * Optional byte string encoded just after font_size and before name.
     */
    public byte[] font_name = null;
    /**
     * font_size through tab_pos_7 are fixed four-byte values with no status byte, so each is
     * written whether zero or not.
     */
    public int font_size = 0;
    public int media_width = 0;
    public int media_height = 0;
    public int tab_offset = 0;
    public int tab_width = 0;
    public int num_tabs = 0;
    public int x_offset = 0;
    public int y_offset = 0;
    public int text_rotation = 0;
    public int reading_order = 0;
    public int text_justify = 0;
    public int tray_number = 0;
    /**
     * The eight tab_pos_N values are separate fields, not an array; all eight are always encoded,
     * and num_tabs does not limit how many are sent.
     */
    public int tab_pos_0 = 0;
    public int tab_pos_1 = 0;
    public int tab_pos_2 = 0;
    public int tab_pos_3 = 0;
    public int tab_pos_4 = 0;
    public int tab_pos_5 = 0;
    public int tab_pos_6 = 0;
    public int tab_pos_7 = 0;

    /**
     * Returns the byte count the encoder writes for htt, independent of ver. The int fields
     * contribute a constant 20 * 4 = 80 bytes; each string adds one status byte plus its
     * bytestrlen and a terminator. Example: name with bytestrlen 4 and a null font_name gives 1+5
     * + 1 + 80 = 87.
     */
    public int trpc_CLIENT_tally_struct_HarmonyTabTemplate_size(HarmonyTabTemplate htt, int ver) {
        int size = 0;

        // Status byte for name, counted whether or not name is null.
        size += 1;
        if (htt.name != null) {
            size += EFRPCUtility.bytestrlen(htt.name) + 1;
        }
        size += 1;
        if (htt.font_name != null) {
            size += EFRPCUtility.bytestrlen(htt.font_name) + 1;
        }
        // Each int adds four bytes; adding or removing a field here has to be mirrored in the
        // encoder and in every decoder branch, or later offsets drift.
        size += 4;  //SIZE of font_size
        size += 4;  //SIZE of media_width
        size += 4;  //SIZE of media_height
        size += 4;  //SIZE of tab_offset
        size += 4;  //SIZE of tab_width
        size += 4;  //SIZE of num_tabs
        size += 4;  //SIZE of x_offset
        size += 4;  //SIZE of y_offset
        size += 4;  //SIZE of text_rotation
        size += 4;  //SIZE of reading_order
        size += 4;  //SIZE of text_justify
        size += 4;  //SIZE of tray_number
        size += 4;  //SIZE of tab_pos_0
        size += 4;  //SIZE of tab_pos_1
        size += 4;  //SIZE of tab_pos_2
        size += 4;  //SIZE of tab_pos_3
        size += 4;  //SIZE of tab_pos_4
        size += 4;  //SIZE of tab_pos_5
        size += 4;  //SIZE of tab_pos_6
        size += 4;  //SIZE of tab_pos_7

        return size;
    }

    /**
     * Writes htt into buff_ from buf_i and returns the offset past the last byte; buff_ needs at
     * least the tally result in space from buf_i on.
     */
    public int trpc_CLIENT_encode_struct_HarmonyTabTemplate_as_input(HarmonyTabTemplate htt, int ver, byte[] buff_, int buf_i, HarmonyServerHandle sh, int encrypt) {
        int cons_i = 0;

        cons_i = buf_i;

        // Integers go first, from tab_pos_7 down to font_size, exactly reversing their
        // declaration; the decoder relies on this order.
        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_7, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_7


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_6, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_6


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_5, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_5


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_4, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_4


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_3, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_3


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_2, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_2


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_1, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_1


        // tab_pos_0 is the last of the eight tab positions and starts at buf_i + 28.
        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_pos_0, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_pos_0


        // tray_number sits at buf_i + 32, right after the tab positions.
        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tray_number, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tray_number


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.text_justify, ver, sh, encrypt);
        cons_i += 4;  // SIZE of text_justify


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.reading_order, ver, sh, encrypt);
        cons_i += 4;  // SIZE of reading_order


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.text_rotation, ver, sh, encrypt);
        cons_i += 4;  // SIZE of text_rotation


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.y_offset, ver, sh, encrypt);
        cons_i += 4;  // SIZE of y_offset


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.x_offset, ver, sh, encrypt);
        cons_i += 4;  // SIZE of x_offset


        // num_tabs is written as a plain value at buf_i + 56; nothing here checks it against the
        // tab_pos fields.
        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.num_tabs, ver, sh, encrypt);
        cons_i += 4;  // SIZE of num_tabs


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_width, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_width


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.tab_offset, ver, sh, encrypt);
        cons_i += 4;  // SIZE of tab_offset


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.media_height, ver, sh, encrypt);
        cons_i += 4;  // SIZE of media_height


        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.media_width, ver, sh, encrypt);
        cons_i += 4;  // SIZE of media_width


        // font_size is the final int, at buf_i + 76, so the first string status byte lands at
        // buf_i + 80.
        EFRPCUtility.int32ToBuffer(buff_, cons_i, htt.font_size, ver, sh, encrypt);
        cons_i += 4;  // SIZE of font_size


        // A null font_name costs one 0 byte; the decoder maps that back to null.
        if (htt.font_name == null) {
            buff_[cons_i++] = 0;  // INIT field status.
        } else {
            int strLen = 0;
            // 0x10 marks the string as present; bytestrlen bytes copied from font_name and one
            // zero terminator follow it.
            buff_[cons_i++] = (byte) 0x10;  // INIT field status.
            strLen = EFRPCUtility.bytestrlen(htt.font_name);
            System.arraycopy(htt.font_name, 0, buff_, cons_i, strLen);
            // For ver 10 or later with encrypt equal to 1, the terminator is stored before
            // encryption and all strLen+1 bytes are then passed through encryptByte in place;
            // otherwise the plain bytes and a plain zero are written. Both paths advance cons_i by
            // strLen+1, matching the tally.
            if (ver >= 10 && encrypt == 1) {
                buff_[cons_i + strLen] = 0;
                for (int icounter = cons_i; icounter < cons_i + strLen + 1; icounter++) {
                    buff_[icounter] = EFRPCUtility.encryptByte(buff_[icounter], sh);
                }
                cons_i += strLen + 1;
            } else {
                cons_i += strLen;
                buff_[cons_i++] = '\0';
            }
        }

        // name is the last field on the wire and follows the same status, copy and terminator
        // rules as font_name.
        if (htt.name == null) {
            buff_[cons_i++] = 0;  // INIT field status.
        } else {
            int strLen = 0;
            buff_[cons_i++] = (byte) 0x10;  // INIT field status.
            strLen = EFRPCUtility.bytestrlen(htt.name);
            System.arraycopy(htt.name, 0, buff_, cons_i, strLen);
            if (ver >= 10 && encrypt == 1) {
                buff_[cons_i + strLen] = 0;
                for (int icounter = cons_i; icounter < cons_i + strLen + 1; icounter++) {
                    buff_[icounter] = EFRPCUtility.encryptByte(buff_[icounter], sh);
                }
                cons_i += strLen + 1;
            } else {
                cons_i += strLen;
                buff_[cons_i++] = '\0';
            }
        }

        // cons_i now equals buf_i plus the tally result, e.g. buf_i + 87 for the example record.
        return cons_i;
    }

    /**
     * Reads a record in the encoder's layout from buff_ at buf_i and returns the offset just after
     * it. skip_flag 0 stores each value into htt; any other value advances over the record without
     * changing htt. Here the bit-4 and non-bit-4 branches of decspec_flag do the same work, since
     * this record has no array to allocate.
     */
    public int trpc_CLIENT_decode_struct_HarmonyTabTemplate_from_output(HarmonyTabTemplate htt, boolean zero_terminator, int ver, byte[] buff_, int buf_i, int skip_flag, int decspec_flag, HarmonyServerHandle sh, int encrypt) {
        int cons_i = 0;

        cons_i = buf_i;

        if ((decspec_flag & 4) != 0) {
            switch (skip_flag) {
                case 0:
                    // Reads mirror the encoder: tab_pos_7 first, each one advancing four bytes.
                    htt.tab_pos_7 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_6 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_5 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_4 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_3 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_2 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_1 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_0 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tray_number = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.text_justify = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.reading_order = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.text_rotation = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.y_offset = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.x_offset = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.num_tabs = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_width = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_offset = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.media_height = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.media_width = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    // After font_size, cons_i is buf_i + 80, the start of the string section.
                    htt.font_size = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    // Only a 0 status byte yields null; any other value, not only 0x10, is read as
                    // a present string.
                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htt.font_name = null;
                    } else {
                        // bufferToString returns the string and stores the bytes it consumed in
                        // byteStrLn[0], which is how cons_i gets past a string whose length is not
                        // known in advance.
                        int[] byteStrLn = new int[1];
                        htt.font_name = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    // name is decoded last, so the returned offset lies past its bytes.
                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htt.name = null;
                    } else {
                        int[] byteStrLn = new int[1];
                        htt.name = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    break;
                // Skipping needs no values from the 80-byte integer block, so it is passed over in
                // fixed steps.
                default:
                    cons_i += 4;  // tab_pos_7.
                    cons_i += 4;  // tab_pos_6.
                    cons_i += 4;  // tab_pos_5.
                    cons_i += 4;  // tab_pos_4.
                    cons_i += 4;  // tab_pos_3.
                    cons_i += 4;  // tab_pos_2.
                    cons_i += 4;  // tab_pos_1.
                    cons_i += 4;  // tab_pos_0.
                    cons_i += 4;  // tray_number.
                    cons_i += 4;  // text_justify.
                    cons_i += 4;  // reading_order.
                    cons_i += 4;  // text_rotation.
                    cons_i += 4;  // y_offset.
                    cons_i += 4;  // x_offset.
                    cons_i += 4;  // num_tabs.
                    cons_i += 4;  // tab_width.
                    cons_i += 4;  // tab_offset.
                    cons_i += 4;  // media_height.
                    cons_i += 4;  // media_width.
                    cons_i += 4;  // font_size.

                    // Strings cannot be skipped by a fixed amount, so each present one is decoded
                    // and the result discarded just to learn its length.
                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // string length is read when skipping
                    }

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // string length is read when skipping
                    }

                    break;
            }
        } else {
            // Without bit 4 the same reads and skips are repeated, so a layout change means
            // editing both halves of the method identically.
            switch (skip_flag) {
                case 0:
                    htt.tab_pos_7 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_6 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_5 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_4 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_3 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_2 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_1 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_pos_0 = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tray_number = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.text_justify = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.reading_order = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.text_rotation = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.y_offset = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.x_offset = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.num_tabs = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_width = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.tab_offset = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.media_height = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.media_width = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    htt.font_size = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    // A present font_name replaces any earlier value in htt; an absent one sets it
                    // to null rather than leaving the old value.
                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htt.font_name = null;
                    } else {
                        int[] byteStrLn = new int[1];
                        htt.font_name = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htt.name = null;
                    } else {
                        int[] byteStrLn = new int[1];
                        htt.name = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    break;

                // Advances over the 80 bytes of integers and then each present string, leaving htt
                // untouched.
                default:
                    cons_i += 4;  // tab_pos_7.


                    cons_i += 4;  // tab_pos_6.


                    cons_i += 4;  // tab_pos_5.


                    cons_i += 4;  // tab_pos_4.


                    cons_i += 4;  // tab_pos_3.


                    cons_i += 4;  // tab_pos_2.


                    cons_i += 4;  // tab_pos_1.


                    cons_i += 4;  // tab_pos_0.


                    cons_i += 4;  // tray_number.


                    cons_i += 4;  // text_justify.


                    cons_i += 4;  // reading_order.


                    cons_i += 4;  // text_rotation.


                    cons_i += 4;  // y_offset.


                    cons_i += 4;  // x_offset.


                    cons_i += 4;  // num_tabs.


                    cons_i += 4;  // tab_width.


                    cons_i += 4;  // tab_offset.


                    cons_i += 4;  // media_height.


                    cons_i += 4;  // media_width.


                    cons_i += 4;  // font_size.


                    // A zero status byte means no string bytes follow, so only the status byte is
                    // consumed.
                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // string length is read when skipping
                    }

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // string length is read when skipping
                    }

                    break;
            }
        }

        // The returned offset lets decoding continue directly after this record.
        return cons_i;
    }
}
