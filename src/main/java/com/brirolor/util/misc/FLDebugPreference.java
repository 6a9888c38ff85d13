/*
 * Reads debug settings once, when the object is built, from a file named FLDebug.ini in the
 * working directory, and hands them out through getters. Each line is matched by searching for a
 * key anywhere in it, and its value is the trimmed text after the line's first '='. A boolean flag
 * is switched on only by the exact value ON. If the file is missing or can't be read, every field
 * keeps its default.
 */
package com.brirolor.util.misc;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.StringTokenizer;

public class FLDebugPreference {

    private boolean m_bPolling = false;
    /**
     * Kept in seconds; getRefreshRate scales it by 100.
     */
    private int m_nRefreshTimeInSeconds = 30;
    /**
     * Stays null unless the file supplies both Language and Country.
     */
    private Locale m_locale = null;
    private boolean m_bDebugWindow = false;
    private boolean m_bUIDebug = false;
    private boolean m_bMIBDebug = false;
    private boolean m_bSNMPDebug = false;

    public FLDebugPreference() {
        getDebugSettings();
    }

    private void getDebugSettings() {
        String sLanguage = null;
        String sCountry = null;
        try {
            String sFileBuffer = null;
            byte[] tBuf = null;
            RandomAccessFile tFile = new RandomAccessFile("FLDebug.ini", "r");
            // Only the first 4096 bytes are read, so anything past that is ignored and a line cut
            // at that point is parsed as it stands.
            long iFileLen = Math.min(4096L, tFile.length());
            tBuf = new byte[(int) iFileLen];
            tFile.readFully(tBuf);
            tFile.close();
            // Decoded with the platform default charset.
            sFileBuffer = new String(tBuf);
            // Using both CR and LF as delimiters makes CRLF and LF files parse the same, and empty
            // lines never reach the loop.
            StringTokenizer tBufTokenizer = new StringTokenizer(sFileBuffer, "\r\n", false);
            int nIndex;
            String sSetting;
            while (tBufTokenizer.hasMoreTokens()) {
                String sLine = tBufTokenizer.nextToken();
                nIndex = sLine.indexOf("=");
                // Keys are found by substring and tested in this order, so a commented-out line
                // such as "#Polling=ON" still matches. A repeated boolean key cannot switch a flag
                // back off once it is ON, while for the other keys the last occurrence wins.
                if (sLine.indexOf("Polling=") != -1) {
                    sSetting = sLine.substring(nIndex + 1).trim();
                    if (sSetting.equals("ON"))
                        m_bPolling = true;
                } else if (sLine.indexOf("RefreshTimeInSeconds=") != -1) {
                    sSetting = sLine.substring(nIndex + 1).trim();
                    // For example, "RefreshTimeInSeconds= 45 " gives 45.
                    m_nRefreshTimeInSeconds = Integer.parseInt(sSetting);
                } else if (sLine.indexOf("UIDebug=") != -1) {
                    sSetting = sLine.substring(nIndex + 1).trim();
                    if (sSetting.equals("ON"))
                        m_bUIDebug = true;
                } else if (sLine.indexOf("MIBDebug=") != -1) {
                    sSetting = sLine.substring(nIndex + 1).trim();
                    if (sSetting.equals("ON"))
                        m_bMIBDebug = true;
                } else if (sLine.indexOf("SNMPDebug=") != -1) {
                    sSetting = sLine.substring(nIndex + 1).trim();
                    if (sSetting.equals("ON"))
                        m_bSNMPDebug = true;
                } else if (sLine.indexOf("Language=") != -1) {
                    sLanguage = sLine.substring(nIndex + 1).trim();
                } else if (sLine.indexOf("Country=") != -1) {
                    sCountry = sLine.substring(nIndex + 1).trim();
                }
            }
            // If only one of the two keys is present, the locale is left null.
            if (sLanguage != null && sCountry != null) {
                m_locale = new Locale(sLanguage, sCountry);
            }
        } catch (IOException e) {
            // missing or unreadable file: keep the defaults
        }
    }

    public boolean isPollingNeeded() {
        return m_bPolling;
    }

    public int getRefreshRate() {
        // The default of 30 gives 3000.
        return (m_nRefreshTimeInSeconds * 100);
    }

    public Locale getDebugLocale() {
        return m_locale;
    }

    public boolean isDebugWindow() {
        return m_bDebugWindow;
    }

    public boolean isUIDebug() {
        return m_bUIDebug;
    }

    public boolean isMIBDebug() {
        return m_bMIBDebug;
    }

    public boolean isSNMPDebug() {
        return m_bSNMPDebug;
    }

}
