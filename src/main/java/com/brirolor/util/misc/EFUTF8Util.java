/*
 * Converts between Strings and byte arrays that carry the three-byte UTF-8 marker 0xEF 0xBB 0xBF.
 * StringToUTF8 always prepends the marker. UTF8ToString and isUTF8Array look for it either at
 * offset 0 or right after the first '=' byte, so an array shaped like key=value can carry plain
 * key bytes followed by a marked UTF-8 value. Bytes without the marker are decoded with the
 * platform default charset.
 */
package com.brirolor.util.misc;

import java.io.UnsupportedEncodingException;

public class EFUTF8Util
{
    static public final char UTF8_PREFIX[] = {'\uffef','\uffbb','\uffbf'};
    static public final byte[] kCorrectUTF8Prefix = {(byte)0xef, (byte)0xbb, (byte)0xbf};

    /**
     * "UTF8" is a charset alias that Java accepts for UTF-8. If the lookup fails, each caller
     * falls back to the default charset.
     */
    static private final String UTF8 = "UTF8";

    static public byte[] StringToUTF8(String aStr)
    {
        byte[] rBin = null;
        try
        {
            rBin = aStr.getBytes(UTF8);
        }
        catch (UnsupportedEncodingException exp)
        {
            rBin = aStr.getBytes();
        }
        // Reserves three extra bytes for the marker ahead of the encoded text. For example, a
        // one-character string encoding to 2 bytes yields a 5-byte result.
        byte[] rUTF8 = new byte[rBin.length + 3];
        rUTF8[0] = (byte)0xef;
        rUTF8[1] = (byte)0xbb;
        rUTF8[2] = (byte)0xbf;
        System.arraycopy(rBin, 0, rUTF8, 3, rBin.length);
        return rUTF8;
    }


    /**
     * aArray must be non-null, because the loop reads aArray.length. Example: for bytes k, =, EF,
     * BB, BF, then UTF-8 text, the result is "k=" followed by the decoded text. If there is no
     * marker at offset 0 and no '=', the whole array is decoded with the default charset.
     */
    static public String UTF8ToString(byte[] aArray)
    {
        if (isUTF8Array(aArray, 0))
            return UTF8ToString(aArray, 0);

        // the part after the first '=' may carry its own UTF-8 prefix
        for (int ii = 0; ii < aArray.length; ++ii)
        {
            // 0x3D is the ASCII '=' byte. Only the first one found is used, and the key part keeps
            // it.
            if (aArray[ii] == 0x3D)
            {
                String keyPart = new String(aArray, 0, ii + 1);
                String utf = UTF8ToString(aArray, ii + 1);
                return keyPart + utf;
            }
        }
        return new String(aArray);
    }

    /**
     * aIndex may equal aArray.length, which produces an empty string. When no marker sits at
     * aIndex, the bytes from aIndex onward are decoded with the default charset.
     */
    static private String UTF8ToString(byte[] aArray, int aIndex)
    {
        String rBidKey;
        try
        {
            if ( isUTF8Array(aArray, aIndex) )
                rBidKey = new String(aArray, aIndex + 3, aArray.length - aIndex - 3, UTF8);
            else
                rBidKey = new String(aArray, aIndex, aArray.length - aIndex);
        }
        catch (UnsupportedEncodingException exp)
        {
            rBidKey = new String(aArray, aIndex, aArray.length - aIndex);
        }
        return rBidKey;
    }

    /**
     * Checks the same two positions UTF8ToString uses: offset 0, then just after the first '='.
     * Later '=' bytes are never examined.
     */
    static public boolean isUTF8Array(byte[] aArray)
    {
        if (isUTF8Array(aArray, 0)) return true;
        for (int ii = 0; ii < aArray.length; ++ii)
        {
            if (aArray[ii] == 0x3D)
                return isUTF8Array(aArray, ii + 1);
        }
        return false;
    }


    /**
     * Returns false for null, or when fewer than three bytes remain. For example, with length 4
     * and index 2, 3 + 2 > 4 gives false without reading the array.
     */
    static public boolean isUTF8Array(byte[] aArray, int aIndex)
    {
        boolean rVal = true;
        if ( aArray == null ||
             kCorrectUTF8Prefix.length + aIndex > aArray.length )
        {
            rVal = false;
        }
        else
        {
            for ( int ii = 0; ii < kCorrectUTF8Prefix.length; ii++ )
            {
                if (kCorrectUTF8Prefix[ii] != aArray[aIndex + ii])
                {
                    rVal = false;
                    break;
                }
            }
        }
        return rVal;
    }
}
