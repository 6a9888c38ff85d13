/*
 * Holds a tab setting record (two optional byte strings, one int, an optional int array and its
 * element count) and converts it to and from the wire layout handled through EFRPCUtility. The
 * tally method gives the byte count the encoder will write, so a caller can size buff_ before
 * encoding. Encode and decode walk the fields in the same reverse order: num_tab_pos, the tab_pos
 * status and elements, tab_after_page, text_1, text_0. Each nullable field is preceded by a
 * one-byte status, and every method works on its htse argument rather than on this.
 */
package com.brirolor.harmony_core;

public class HarmonyTabSettingEx {
    /**
     * Optional byte string; the number of bytes sized and encoded is what EFRPCUtility.bytestrlen
     * reports, and it is written after text_1.
     */
    public byte[] text_0 = null;
    public byte[] text_1 = null;
    public int tab_after_page = 0;
    /**
     * Only the first num_tab_pos entries are sized, encoded or decoded, so a non-null array must
     * hold at least that many.
     */
    public int[] tab_pos = null;
    /**
     * Encoded even when tab_pos is null; decode uses it to allocate, fill or skip the array.
     */
    public int num_tab_pos = 0;

    /**
     * Returns the exact number of bytes the encoder writes for htse; ver does not change the
     * result. Example: text_0 with bytestrlen 3, text_1 null and two tab positions gives 1+4 + 1 +
     * 4 + 1+8 + 4 = 23.
     */
    public int trpc_CLIENT_tally_struct_HarmonyTabSettingEx_size(HarmonyTabSettingEx htse, int ver) {
        int size = 0;

        // Status byte for text_0; a present string adds its length plus one terminator byte.
        size += 1;
        if (htse.text_0 != null) {
            size += EFRPCUtility.bytestrlen(htse.text_0) + 1;
        }
        size += 1;
        if (htse.text_1 != null) {
            size += EFRPCUtility.bytestrlen(htse.text_1) + 1;
        }
        size += 4;  //SIZE of tab_after_page
        size += 1;  // SIZE for tab_pos array init field
        // Elements count only when the array exists, matching the encoder, which writes no
        // elements after a 0 status byte.
        if (htse.tab_pos != null) {
            size += (1 * htse.num_tab_pos) * 4;
        }
            
        size += 4;  // SIZE of num_tab_pos
            

        return size;
    }

    /**
     * Writes htse into buff_ from buf_i and returns the offset just past the last byte written;
     * buff_ needs room for the tally result from buf_i on. The decoder reads the fields back in
     * this same sequence.
     */
    public int trpc_CLIENT_encode_struct_HarmonyTabSettingEx_as_input(HarmonyTabSettingEx htse, int ver, byte[] buff_, int buf_i, HarmonyServerHandle sh, int encrypt) {
        int cons_i = 0;

        cons_i = buf_i;

        // The count goes before the array so the decoder knows how many elements to read or skip.
        EFRPCUtility.int32ToBuffer(buff_, cons_i, htse.num_tab_pos, ver, sh, encrypt);
        cons_i += 4;  // SIZE of num_tab_pos


        if (htse.tab_pos != null) {
            buff_[cons_i++] = (byte) 0x10;  // INIT field status.
                
            for (int icounter = 0; icounter < htse.num_tab_pos; icounter++) {
                EFRPCUtility.int32ToBuffer(buff_, cons_i, htse.tab_pos[icounter], ver, sh, encrypt);
                cons_i +=  4;
            }
                
            
        } else {
            buff_[cons_i++] = 0;
        }

        EFRPCUtility.int32ToBuffer(buff_, cons_i, htse.tab_after_page, ver, sh, encrypt);
        cons_i += 4;

        // text_1 precedes text_0; a present string is a 0x10 status, its bytestrlen bytes and one
        // zero byte.
        if (htse.text_1 == null) {
            buff_[cons_i++] = 0;  // INIT field status.
        } else {
            int strLen = 0;
            buff_[cons_i++] = (byte) 0x10;  // INIT field status.
            strLen = EFRPCUtility.bytestrlen(htse.text_1);
            System.arraycopy(htse.text_1, 0, buff_, cons_i, strLen);
            // For ver 10 or later with encrypt equal to 1, the terminator is placed first and all
            // strLen+1 bytes then pass through encryptByte in place, so the zero byte is encrypted
            // too; otherwise plain bytes are written. Both paths advance cons_i by strLen+1, as
            // the tally assumes.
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

        if (htse.text_0 == null) {
            buff_[cons_i++] = 0;  // INIT field status.
        } else {
            int strLen = 0;
            buff_[cons_i++] = (byte) 0x10;  // INIT field status.
            strLen = EFRPCUtility.bytestrlen(htse.text_0);
            System.arraycopy(htse.text_0, 0, buff_, cons_i, strLen);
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

        return cons_i;
    }

    /**
     * Reads a record in the encoder's layout from buff_ at buf_i and returns the offset after it.
     * skip_flag 0 stores the values into htse; any other skip_flag only advances past them. Bit 4
     * of decspec_flag chooses whether tab_pos is allocated here or must already exist.
     */
    public int trpc_CLIENT_decode_struct_HarmonyTabSettingEx_from_output(HarmonyTabSettingEx htse, boolean zero_terminator, int ver, byte[] buff_, int buf_i, int skip_flag, int decspec_flag, HarmonyServerHandle sh, int encrypt) {
        int cons_i = 0;

        cons_i = buf_i;

        if ((decspec_flag & 4) != 0) {
            switch (skip_flag) {
                case 0:
                    htse.num_tab_pos = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    // Any nonzero status byte counts as present, not only the 0x10 the encoder
                    // writes.
                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        // allocate the array before filling it
                        if (htse.num_tab_pos <= 0) {
                            htse.tab_pos = null;
                        } else {
                            htse.tab_pos = new int[htse.num_tab_pos];
                        }
                        for (int counter = 0; counter < htse.num_tab_pos; counter++) {
                                
                        }
                        for (int icounter0 = 0; icounter0 < htse.num_tab_pos; icounter0++) {
                            htse.tab_pos[icounter0] = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                            cons_i += 4;
                        }
                            
                        
                    } else {
                        htse.tab_pos = null;
                    }

                    htse.tab_after_page = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htse.text_1 = null;
                    } else {
                        // bufferToString reports the bytes it consumed through the one-element
                        // array, which moves cons_i past the string.
                        int[] byteStrLn = new int[1];
                        htse.text_1 = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htse.text_0 = null;
                    } else {
                        int[] byteStrLn = new int[1];
                        htse.text_0 = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    break;
                default:
                    // The count is still read when skipping because the array bytes to pass over
                    // depend on it; a count of 3 with a nonzero status skips 1+12 bytes.
                    int skip_num_tab_pos = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;  // num_tab_pos.

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        for (int icounter0 = 0; icounter0 < skip_num_tab_pos; icounter0++) {
                            cons_i += 4;  //Array Of Primitive data type.
                        }
                    }

                    cons_i += 4;  // tab_after_page.

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        // Decoded only to learn its encoded length; the result is discarded.
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // skip the string
                    }

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // skip the string
                    }

                    break;
            }
        } else {
            // Without bit 4, tab_pos must already hold at least num_tab_pos entries before a
            // present array is read, since elements go straight into it.
            switch (skip_flag) {
                case 0:
                    htse.num_tab_pos = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        // the array is expected to be allocated already
                        for (int icounter0 = 0; icounter0 < htse.num_tab_pos; icounter0++) {
                            htse.tab_pos[icounter0] = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                            cons_i += 4;
                        }
                    } else {
                        htse.tab_pos = null;
                    }

                    htse.tab_after_page = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;

                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htse.text_1 = null;
                    } else {
                        int[] byteStrLn = new int[1];
                        htse.text_1 = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    if ((buff_[cons_i++] & 0xFF) == 0) {
                        htse.text_0 = null;
                    } else {
                        int[] byteStrLn = new int[1];
                        htse.text_0 = EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];
                    }

                    break;

                // This branch matches the skipping branch under bit 4, so decspec_flag only
                // matters when values are stored.
                default:
                    int skip_num_tab_pos = EFRPCUtility.bufferToint32(buff_, cons_i, ver, sh, encrypt);
                    cons_i += 4;  // num_tab_pos.

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        for (int icounter0 = 0; icounter0 < skip_num_tab_pos; icounter0++) {
                            cons_i += 4;  //Array Of Primitive data type.
                        }
                    }

                    cons_i += 4;  // tab_after_page.

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // skip the string
                    }

                    if ((buff_[cons_i++] & 0xFF) != 0) {
                        int[] byteStrLn = new int[1];
                        EFRPCUtility.bufferToString(buff_, cons_i, zero_terminator, ver, sh, byteStrLn, encrypt);
                        cons_i += byteStrLn[0];  // skip the string
                    }

                    break;
            }
        }

        return cons_i;
    }
}
