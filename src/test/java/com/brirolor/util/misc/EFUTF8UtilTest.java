/*
 * Checks that a record made of a plain "KEY=" followed by the UTF-8 bytes from StringToUTF8
 * decodes back to the whole text. isUTF8Array accepts those bytes at offset 0 before the key is
 * put in front.
 */
package com.brirolor.util.misc;

import static org.junit.Assert.*;

import org.junit.Test;

public class EFUTF8UtilTest
{
    @Test
    public void prefixedValueAfterKeyRoundTrips()
    {
        byte[] value = EFUTF8Util.StringToUTF8("Gr\u00fcn \u65e5\u672c");
        assertTrue(EFUTF8Util.isUTF8Array(value, 0));
        byte[] record = new byte[4 + value.length];
        System.arraycopy("KEY=".getBytes(), 0, record, 0, 4);
        System.arraycopy(value, 0, record, 4, value.length);
        assertEquals("KEY=Gr\u00fcn \u65e5\u672c", EFUTF8Util.UTF8ToString(record));
    }
}
