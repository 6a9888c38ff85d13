package com.brirolor.util.misc;

/**
 * Conversions between Strings and C-style, NUL-terminated byte strings in the platform charset.
 */
public class EFByteUtil
{
    /**
     * The bytes of sStr followed by one NUL.
     */
    public static byte[] StringToBytes( String sStr )
    {
        // getBytes uses the platform charset, so the length counts bytes, not characters.
        byte[] tStr = sStr.getBytes();
        // A new array is all zeros, so the extra last byte is already the NUL.
        byte[] tBytes = new byte[tStr.length+1];
        System.arraycopy( tStr, 0, tBytes, 0, tStr.length );
        return tBytes;
    }

    /**
     * A buffer of iLength bytes holding sStr, cut to iLength-1 bytes so that a NUL always ends it;
     * the rest of the buffer is NUL.
     */
    public static byte[] StringToBytes( String sStr, int iLength )
    {
        byte[] tStr = sStr.getBytes();
        byte[] tBytes = new byte[iLength];
        // Math.max keeps the count at 0 when iLength is 0. For example, "abcdef" with iLength 4
        // gives a, b, c, NUL.
        System.arraycopy( tStr, 0, tBytes, 0, Math.max(0, Math.min(tStr.length, iLength-1)) );
        return tBytes;
    }

    /**
     * The bytes up to the first NUL, or all of them when there is none.
     */
    public static String BytesToString( byte[] tBytes )
    {
        int iLength = 0;
        // Stops at the first NUL, so bytes after it are dropped.
        while( iLength<tBytes.length && tBytes[iLength]!=0 )
            iLength++;
        return new String( tBytes, 0, iLength );
    }

    /**
     * The number of bytes of sStr as a C string, not counting the NUL.
     */
    public static int CStyleStringLength( String sStr )
    {
        // StringToBytes(sStr) returns one byte more than this.
        return sStr.getBytes().length;
    }
}
