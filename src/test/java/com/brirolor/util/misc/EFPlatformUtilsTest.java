/*
 * Checks that makePlatformUtils chooses the Mac utilities for "Mac OS X" and the Windows ones for
 * both Windows and Linux names. It also checks that, when the tests run on Linux, the static
 * colour getters and the Windows file-type lookup still answer.
 */
package com.brirolor.util.misc;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

public class EFPlatformUtilsTest
{
    @Test
    public void offAMacTheWindowsUtilsAreUsed()
    {
        EFFileFilter tFilter = new EFFileFilter();
        assertTrue(EFPlatformUtils.makePlatformUtils("Linux", tFilter) instanceof EFMSWinUtils);
        assertTrue(EFPlatformUtils.makePlatformUtils("Windows XP", tFilter) instanceof EFMSWinUtils);
        assertTrue(EFPlatformUtils.makePlatformUtils("Mac OS X", tFilter) instanceof EFMacOSUtils);
        assertFalse(EFPlatformUtils.makeColorScheme("Linux") instanceof EFMacOSColorScheme);
    }

    @Test
    public void frontHandsOnToWindowsSchemeAndFilterOnLinux()
    {
        // Run on Linux, the control colour is expected to be light grey, and the shadow is that
        // colour's darker().
        assertEquals(Color.lightGray, EFPlatformUtils.getControlColor());
        assertEquals(Color.lightGray.darker(), EFPlatformUtils.getControlShadow());

        EFMSWinUtils tUtils = new EFMSWinUtils(new EFFileFilter());
        // The .ICC extension maps to type ICCM; an extension with no mapping gives "????".
        assertEquals("ICCM", tUtils.getFileTypeFromName("/tmp/press.ICC"));
        assertEquals("????", tUtils.getFileTypeFromName("/tmp/notes.txt"));
    }
}
