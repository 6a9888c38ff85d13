/*
 * Holds one rip record (index, state, name, device index and device display name) and converts it
 * to and from the byte layout of a remote procedure call. The tally method returns how many bytes
 * the encoder will write, so a caller can size the buffer before encoding at a given offset.
 * Encode and decode both walk the fields in reverse declaration order: device_pretty_name,
 * device_index, rip_name, state, rip_index, with each string behind a one-byte presence flag. Both
 * take a buffer position and return the position just past the record, so records can be chained
 * through one buffer.
 */
package com.brirolor.harmony_core;

public class HarmonyRipInfo
{
    public int rip_index = 0;
    /**
     * Decoded as a raw int, with no check against the HarmonyRipState values.
     */
    public int state = 0;
    /**
     * Either string may be null. A null string is sent as a lone zero presence byte and decodes
     * back to null.
     */
    public byte[] rip_name = null;
    public int device_index = 0;
    public byte[] device_pretty_name = null;
    
    /**
     * Adds 4 for each int, 1 for each string's presence byte, and for each non-null string its
     * bytestrlen plus 1 for the terminator. For example, a 4-byte rip_name with a null
     * device_pretty_name gives 4 + 4 + 1 + 5 + 4 + 1 = 19. This matches what the encoder advances
     * with or without encryption, since both encode paths move past strlen + 1 bytes.
     */
    public int trpc_CLIENT_tally_struct_HarmonyRipInfo_size(HarmonyRipInfo struct, int version)
    {
        int result = 0;
        result += 4; // rip_index
        result += 4; // state
        result++;
        if (struct.rip_name != null)
        {
            result += 0 + EFRPCUtility.bytestrlen(struct.rip_name) + 1;
        }
        result += 4; // device_index
        result++;
        if (struct.device_pretty_name != null)
        {
            result += 0 + EFRPCUtility.bytestrlen(struct.device_pretty_name) + 1;
        }
        return result;
    }
    
    /**
     * Writes from curptr and returns the position after the last byte written. The buffer must
     * hold at least the tally size from curptr, or an array write throws
     * ArrayIndexOutOfBoundsException.
     */
    public int trpc_CLIENT_encode_struct_HarmonyRipInfo_as_input(HarmonyRipInfo struct, int version, byte[]buffer, int curptr, HarmonyServerHandle server_handle, int encryption)
    {
        if (struct.device_pretty_name == null)
        {
            buffer[curptr++] = (byte)0;
        }
        else
        {
            // Present strings are flagged with 16, although the decoder accepts any nonzero flag.
            buffer[curptr++] = (byte)16;
            int strlen = EFRPCUtility.bytestrlen(struct.device_pretty_name);
            System.arraycopy(struct.device_pretty_name, 0, buffer, curptr, strlen);
            // With version 10 or later and encryption equal to 1, the terminator is written first
            // so that it is encrypted along with the string bytes. Otherwise the copied bytes and
            // a zero terminator go out as they are.
            if ((version >= 10)&&(encryption == 1)) 
            {   
                int i;
                buffer[curptr+strlen] = 0;
                for (i = curptr; i < curptr+strlen+1; i++) buffer[i] = EFRPCUtility.encryptByte(buffer[i],server_handle);
                // Both paths advance by strlen + 1, which keeps the layout the same length as the
                // tally reports.
                curptr += strlen + 1;
            }
            else
            {
                curptr += strlen;
                buffer[curptr++] = (byte)0;
            }
        }
        // int32ToBuffer is passed version and encryption too, and it advances nothing itself, so
        // curptr is moved here by hand.
        EFRPCUtility.int32ToBuffer(buffer,curptr,struct.device_index,version,server_handle,encryption);
        curptr += 4;
        if (struct.rip_name == null)
        {
            buffer[curptr++] = (byte)0;
        }
        else
        {
            buffer[curptr++] = (byte)16;
            int strlen = EFRPCUtility.bytestrlen(struct.rip_name);
            System.arraycopy(struct.rip_name, 0, buffer, curptr, strlen);
            if ((version >= 10)&&(encryption == 1)) 
            {   
                int i;
                buffer[curptr+strlen] = 0;
                for (i = curptr; i < curptr+strlen+1; i++) buffer[i] = EFRPCUtility.encryptByte(buffer[i],server_handle);
                curptr += strlen + 1;
            }
            else
            {
                curptr += strlen;
                buffer[curptr++] = (byte)0;
            }
        }
        // The two ints written last, state and then rip_index, are read back by the decoder in
        // that same order.
        EFRPCUtility.int32ToBuffer(buffer,curptr,struct.state,version,server_handle,encryption);
        curptr += 4;
        EFRPCUtility.int32ToBuffer(buffer,curptr,struct.rip_index,version,server_handle,encryption);
        curptr += 4;
        return curptr;
    }
    
    /**
     * Reads the record starting at buf_pos and returns the position after it. zero_terminator,
     * version, the server handle and encrypt are handed to the utility readers, which decide how
     * each string and int is decoded. A nonzero skip_flag passes over the record and leaves struct
     * unchanged.
     */
    public int trpc_CLIENT_decode_struct_HarmonyRipInfo_from_output(HarmonyRipInfo struct, boolean zero_terminator, int version, byte[]buffer, int buf_pos, int skip_flag, int compression, HarmonyServerHandle server_handle, int encrypt)
    {
        // The compression bit with value 4 selects one of two branches, and both read the same
        // fields in the same order.
        if ((compression & 4) == 0)
        {   
        if (skip_flag == 0)
            {   
                int buf_len;
                int ptr_val_present_0;
                int ptr_val_present_1;
                // Any nonzero presence byte counts as present, not only the 16 that the encoder
                // writes.
                ptr_val_present_0 = buffer[buf_pos++];
                if (ptr_val_present_0 == 0)
                {
                    struct.device_pretty_name = null;
                }
                else
                {
                    int[] string_len;
                    string_len = new int[1];
                    // bufferToString reports through string_len how many bytes it consumed, and
                    // buf_pos uses that count to step past the string.
                    struct.device_pretty_name = EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_len = 4;
                struct.device_index = EFRPCUtility.bufferToint32(buffer,buf_pos,version,server_handle,encrypt);
                buf_pos += buf_len;
                ptr_val_present_1 = buffer[buf_pos++];
                if (ptr_val_present_1 == 0)
                {
                    struct.rip_name = null;
                }
                else
                {
                    int[] string_len;
                    string_len = new int[1];
                    struct.rip_name = EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_len = 4;
                struct.state = EFRPCUtility.bufferToint32(buffer,buf_pos,version,server_handle,encrypt);
                buf_pos += buf_len;
                buf_len = 4;
                struct.rip_index = EFRPCUtility.bufferToint32(buffer,buf_pos,version,server_handle,encrypt);
                buf_pos += buf_len;
            }
            else
            {
                // In skip mode each string is read only for its length, so the presence byte and
                // the string bytes are both passed over.
                if (buffer[buf_pos++] != 0) // device_pretty_name
                {
                    int[] string_len = new int[1];
                    EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_pos += 4; // device_index
                if (buffer[buf_pos++] != 0) // rip_name
                {
                    int[] string_len = new int[1];
                    EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_pos += 4; // state
                buf_pos += 4; // rip_index
            }
        }
        else
        {
        if (skip_flag == 0)
            {   
                int buf_len;
                int ptr_val_present_0;
                int ptr_val_present_1;
                ptr_val_present_0 = buffer[buf_pos++];
                if (ptr_val_present_0 == 0)
                {
                    struct.device_pretty_name = null;
                }
                else
                {
                    int[] string_len;
                    string_len = new int[1];
                    struct.device_pretty_name = EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_len = 4;
                struct.device_index = EFRPCUtility.bufferToint32(buffer,buf_pos,version,server_handle,encrypt);
                buf_pos += buf_len;
                ptr_val_present_1 = buffer[buf_pos++];
                if (ptr_val_present_1 == 0)
                {
                    struct.rip_name = null;
                }
                else
                {
                    int[] string_len;
                    string_len = new int[1];
                    struct.rip_name = EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_len = 4;
                struct.state = EFRPCUtility.bufferToint32(buffer,buf_pos,version,server_handle,encrypt);
                buf_pos += buf_len;
                buf_len = 4;
                struct.rip_index = EFRPCUtility.bufferToint32(buffer,buf_pos,version,server_handle,encrypt);
                buf_pos += buf_len;
            }
            else
            {
                if (buffer[buf_pos++] != 0) // device_pretty_name
                {
                    int[] string_len = new int[1];
                    EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_pos += 4; // device_index
                if (buffer[buf_pos++] != 0) // rip_name
                {
                    int[] string_len = new int[1];
                    EFRPCUtility.bufferToString(buffer,buf_pos,zero_terminator,version,server_handle,string_len,encrypt);
                    buf_pos += string_len[0];
                }
                buf_pos += 4; // state
                buf_pos += 4; // rip_index
            }
        }
        // This is the position just past rip_index, where the next record can be decoded.
        return buf_pos;
    }
}
