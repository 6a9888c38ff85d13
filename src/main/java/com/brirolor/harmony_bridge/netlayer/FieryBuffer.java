package com.brirolor.harmony_bridge.netlayer;

import com.brirolor.harmony_bridge.tool.EIQueryConstant;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps a byte array with a capacity, the count of valid bytes and a write offset; callers keep
 * the three consistent through UpdateLength and ResetLength.
 */
public class FieryBuffer {
    /**
     * constants used for buffer use within code
     */

    public static final int TERM_READNORMAL   = 0;
    public static final int TERM_READWAIT     = 1;
    public static final int TERM_READPARTIAL  = 2;
    public static final int TERM_UNDEFINED  = 0xFF;
    /**
     * Capacity used by the no-argument constructor: 4096 bytes.
     */
    public static final int DEFAULT_BUFSIZE = 0x1000;

    /**
     * The mac to windows xlation table
     */
    public static final int[] MacToWinTbl = {
            0xC4, 0xC5, 0xC7, 0xC9, 0xD1, 0xD6, 0xDC, 0xE1,
            0xE0, 0xE2, 0xE4, 0xE3, 0xE5, 0xE7, 0xE9, 0xE8,
            0xEA, 0xEB, 0xED, 0xEC, 0xEE, 0xEF, 0xF1, 0xF3,
            0xF2, 0xF4, 0xF6, 0xF5, 0xFA, 0xF9, 0xFB, 0xFC,
            0xA0, 0xB0, 0xA2, 0xA3, 0xA7, 0xB7, 0xA6, 0xDF,
            0xD8, 0xF8, 0x99, 0xB4, 0xA8, 0xAD, 0xC6, 0xF8,
            0xB0, 0xB1, 0xB2, 0xB3, 0xA5, 0xB5, 0xB6, 0xB7,
            0xB8, 0xB9, 0xB6, 0xAA, 0xBA, 0xBD, 0xE6, 0xBF,
            0xBF, 0xA1, 0xAC, 0xC3, 0x83, 0xC5, 0xC6, 0xC7,
            0xC8, 0x85, 0xA0, 0xC0, 0xC3, 0xD5, 0xC6, 0xE6,
            0xAD, 0xAF, 0xD2, 0xD3, 0x27, 0x27, 0xF7, 0xAE,
            0xFF, 0xD9, 0x2F, 0xA4, 0xAB, 0xBB, 0xDE, 0xDF,
            0xA1, 0xB7, 0xB8, 0xE3, 0xE4, 0xC2, 0xCA, 0xC1,
            0xCB, 0xC8, 0xCD, 0xCE, 0xCF, 0xCC, 0xD3, 0xD4,
            0xF0, 0xD2, 0xDA, 0xDB, 0xD9, 0xF5, 0x5E, 0x7E,
            0xAF, 0xF9, 0xB7, 0xB0, 0xB8, 0xA8, 0xB8, 0xFF
    };

    /**
     * The windows to mac xlation table
     */
    public static final int[] WinToMacTbl = {
            0x80, 0x81, 0xE2, 0xC4, 0xFD, 0xC9, 0x86, 0x87,
            0xF6, 0x89, 0x8A, 0xDC, 0xCE, 0x8D, 0x8E, 0x8F,
            0x90, 0xD4, 0xD5, 0x22, 0x22, 0xE1, 0xD0, 0xD1,
            0xF7, 0xAA, 0x9A, 0xDD, 0xCF, 0x9D, 0x9E, 0xD9,
            0xCA, 0xE0, 0xA2, 0xA3, 0xDB, 0xB4, 0xA6, 0xA4,
            0xAC, 0xA9, 0xAA, 0xAB, 0xC2, 0xD0, 0xA8, 0xD1,
            0xA1, 0xB1, 0xB2, 0xB3, 0xAB, 0xB5, 0xBA, 0xF8,
            0xFC, 0xB9, 0xBC, 0xBB, 0xBC, 0xBD, 0xBE, 0xBF,
            0xCB, 0xE7, 0xE5, 0xCC, 0x80, 0x81, 0xAE, 0x82,
            0xE9, 0x83, 0xE6, 0xE8, 0xED, 0xEA, 0xEB, 0xEC,
            0xD0, 0x84, 0xF1, 0xEE, 0xEF, 0xCD, 0x85, 0x78,
            0xAF, 0xF4, 0xF2, 0xF3, 0x86, 0xDD, 0xDE, 0xA7,
            0x88, 0x87, 0x89, 0x8B, 0x8A, 0x8C, 0xBE, 0x8D,
            0x8F, 0x8E, 0x90, 0x91, 0x93, 0x92, 0x94, 0x95,
            0xF0, 0x96, 0x98, 0x97, 0x99, 0x9B, 0x9A, 0xD6,
            0xBF, 0x9D, 0x9C, 0x9E, 0x9F, 0xFD, 0xFE, 0xD8
    };

    /**
     * read the whole thing into a byte array; that's the most common use of
     * this object.
     */
    byte[] m_buf = new byte[DEFAULT_BUFSIZE]; /**< read buffer*/
    int m_maxBufLen = DEFAULT_BUFSIZE;        /**< read buffer max size*/
    int m_terminationCode = TERM_READNORMAL;  /**< type of termination code*/
    int m_currentLen = 0;                     /**< current length of data*/
    int m_bufOffset = 0;                      /**< current write offset in the
                         buffer*/
    boolean m_isEndOfMessage = false;         /**< last buffer in a split message*/


    public FieryBuffer() {
    }

    /** Constructor used to return string
     */
     public FieryBuffer (String s)    {
        // A null string gives a null buffer of capacity 0; GetString and toString then throw
        // NullPointerException.
        if (s == null) {
            m_buf = null;
            m_maxBufLen = 0;
            m_terminationCode = TERM_READNORMAL;
            m_currentLen = 0;
            m_bufOffset = 0;
            m_isEndOfMessage = false;
        } else {
            m_buf = new byte [s.length()];
            m_maxBufLen = s.length();
            // The array from getBytes replaces the one just allocated, and its length is the
            // encoded byte count, which can exceed s.length() for non-ASCII text; capacity and
            // valid length follow the encoded byte count.
            m_buf = s.getBytes();
            m_maxBufLen = m_buf.length;
            m_terminationCode = TERM_UNDEFINED;
            m_currentLen = m_maxBufLen;
            m_bufOffset = 0;
            m_isEndOfMessage = true;
        }
    }

    public FieryBuffer(byte[] buf, int maxBufLen, int terminationCode) {
        m_buf = buf;
        m_maxBufLen = maxBufLen;
        m_terminationCode = terminationCode;
        m_currentLen = 0;
        m_bufOffset = 0;
        m_isEndOfMessage = false;
    }

    /**
     * The whole supplied buffer up to maxBufLen counts as data already present.
     */
    public FieryBuffer (byte[] buf, int maxBufLen, boolean isEOM)   {
        m_buf = buf;
        m_maxBufLen = maxBufLen;
        m_terminationCode = TERM_UNDEFINED;
        m_currentLen = maxBufLen;
        m_bufOffset = 0;
        m_isEndOfMessage = isEOM;
    }


    public byte[] GetBuffer()   {
        return m_buf;
    }

    public int GetMaxBufSize()   {
        return m_maxBufLen;
    }

    public int GetTerminationCode()   {
        return m_terminationCode;
    }

    public int GetCurrentLength()   {
        return m_currentLen;
    }

    public int GetFreeOffset()   {
        return m_bufOffset;
    }

    public int GetFreeLength()   {
        // Space still free: capacity minus valid bytes, independent of m_bufOffset.
        return ((m_maxBufLen - m_currentLen));
    }

    public boolean IsEndOfMessage()   {
        return m_isEndOfMessage;
    }

    public boolean WillWaitForRead()   {
        // Only TERM_READPARTIAL reports that a read will not wait.
        return (m_terminationCode != TERM_READPARTIAL);
    }

    public void  SetCurrentLength(int curlen)   {
        m_currentLen = curlen;
    }

    public void  SetFreeOffset(int offset)   {
        m_bufOffset = offset;
    }

    public void  SetEndOfMessage(boolean val)   {
        m_isEndOfMessage = val;
    }

    /**
     * Advances length and write offset together by the number of bytes just added.
     */
    public void  UpdateLength(int len)  {
        m_currentLen += len;
        m_bufOffset += len;
    }

    public void  ResetLength()  {
        m_currentLen = 0;
        m_bufOffset = 0;
    }

    /** Return the content of this buffer as a String
     * *
     * @return the String
     */
    public String  GetString()    {
        // Decoded with the platform default charset, covering only the valid bytes.
        return new String(m_buf, 0, m_currentLen);
    }


    /** Method to return the buffer contents as a sting
     * @return the length and the contents of the buffer
     */
    public String toString()   {
        String output = "";
        byte[] tmpBuf = null;
        tmpBuf = m_buf;

        output = new String(tmpBuf, 0, m_currentLen);
        String retVal = String.valueOf(m_currentLen) + " bytes: '" +
            output + "'";
        return retVal;
    }

    /**
     * allocates the data array to 'newLen' bytes.
     * also clears up the whole buffer and resets currentLen and bufOffset to
     * 0.
     * @param newLen the new requested length.
     */
    public void SetBufLength(int newLen) {
        // Discards the old contents.
        m_buf = new byte[newLen];
        m_maxBufLen = newLen;
        m_currentLen = 0;
        m_bufOffset = 0;
    }


    /**
     * translate all characters in the buffer from mac-type code table to windows.
     *
     */
    public void TranslateMacToWin() {
        int b;
        int i;
        // Converts the whole array, not only the first m_currentLen bytes.
        for (i = 0; i < m_buf.length; i++) {
            b = m_buf[i];
            if ((b & 0x00000080) != 0) {
                // A byte with the high bit set is negative as a Java int, so adding 0x80 maps
                // 0x80..0xFF to indexes 0..127; for 0x80 (-128) the index is 0.
                b = MacToWinTbl[b + 0x80];
                m_buf[i] = (byte) b;
            }
        }
    }

    /**
     * translate all characters in the buffer from windows code table to mac-type.
     *
     */
    public void TranslateWinToMac() {
        int b;
        int i;
        for (i = 0; i < m_buf.length; i++) {
            b = m_buf[i];
            if ((b & 0x00000080) != 0) {
                // Same index mapping as TranslateMacToWin, using WinToMacTbl.
                b = WinToMacTbl[b + 0x80];
                m_buf[i] = (byte) b;
            }
        }
    }

    /**
     * dumps the contents of the buffer, in a human readable format, to a
     * FileOutputStream.
     *
     * @param debFile the File to write to.
     */
    public void DumpAscii(FileOutputStream debFile) {
        int i;
        String s = "";
        byte[] b;

        // Writes every byte of the array, ten entries per line, printing each as a signed decimal;
        // write errors are ignored.
        for (i = 0; i < m_buf.length; i++) {
            if ((i % 10) == 0) {
                s = i + ": " + m_buf[i] + EIQueryConstant.STR_RETURN;
            } else {

                s = i + ": " + m_buf[i] + "; ";
            }

            b = new byte[s.length()];
            b = s.getBytes();
            try {
                debFile.write(b);
            } catch (IOException ex) {
            }

        }
    }
}
