/*
 * Checks the C-style string conversions: a NUL byte is added when writing, and reading stops at
 * the first NUL or at the end of the array.
 */
package com.brirolor.util.misc;

import static org.junit.Assert.*;

import org.junit.Test;

public class EFByteUtilTest
{
    @Test
    public void cStringIsNulTerminated()
    {
        assertArrayEquals(new byte[] { 'a', 'b', 0 }, EFByteUtil.StringToBytes("ab"));
        assertEquals(2, EFByteUtil.CStyleStringLength("ab"));
    }

    @Test
    public void fixedBufferIsCutToLeaveNulAndStringEndsThereOrAtArrayEnd()
    {
        // A size of 6 keeps five characters and the NUL, so everything after "Untit" is dropped.
        byte[] tBuf = EFByteUtil.StringToBytes("Untitled 12", 6);
        assertArrayEquals(new byte[] { 'U', 'n', 't', 'i', 't', 0 }, tBuf);
        assertEquals("Untit", EFByteUtil.BytesToString(tBuf));
        assertEquals("abc", EFByteUtil.BytesToString(new byte[] { 'a', 'b', 'c' }));
    }
}
