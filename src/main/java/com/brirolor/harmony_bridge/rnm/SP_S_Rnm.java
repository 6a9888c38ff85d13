package com.brirolor.harmony_bridge.rnm;

import com.brirolor.harmony_bridge.netlayer.FieryBuffer;
import com.brirolor.harmony_bridge.sjis.EIJISConvertor;
import com.brirolor.harmony_bridge.tool.EIResource;

/**
 * Base of the asynchronous (rNm) messages of a Fiery server. A message starts with the 4 bytes
 * "rNm0" and a 32-bit type (1 PQM job status, 2 PQM job deleted, 3 system status, 4 thumbnail,
 * 5 server capability); its data follows from byte 8. Numbers are big-endian, strings are
 * zero-terminated, in the Mac character set or, for Japanese, in Shift-JIS.
 */
public class SP_S_Rnm
{
	public static final int kTypeOffset = 4;
	public static final int kDataOffset = 8;

	public SP_S_Rnm(byte[] in)
	{
	}

	public static int peekRnmType(byte[] in)
	{
		return bufferToInt_32bits(in, kTypeOffset);
	}

	public static int bufferToInt_32bits(byte[] in, int offset)
	{
		// Masking with 0xff undoes Java's sign extension of bytes; e.g. 00 00 01 2C gives 300, and
		// FF FF FF FF gives -1.
		return ((in[offset] & 0xff) << 24) | ((in[offset + 1] & 0xff) << 16)
			| ((in[offset + 2] & 0xff) << 8) | (in[offset + 3] & 0xff);
	}

	public static int bufferToUnsignShort_16bits(byte[] in, int offset)
	{
		return ((in[offset] & 0xff) << 8) | (in[offset + 1] & 0xff);
	}

	/** swaps the two bytes of a 16-bit value, for data of the other byte order */
	public static int SwapUnsignShort_16bits(int value)
	{
		// E.g. 0x1234 becomes 0x3412; bits above the low 16 are dropped.
		return ((value & 0xff) << 8) | ((value >> 8) & 0xff);
	}

	/** the number of bytes before the terminating zero (or the end of the buffer) */
	public static int getThisStringLength(byte[] in, int offset)
	{
		int i = offset;
		// A string without a zero runs to the end of the buffer, so the scan never reads past it.
		while (i < in.length && in[i] != 0)
			i++;
		return i - offset;
	}

	/** the string of len bytes at offset, mapped from the server's character set */
	public static String TranslationPlusMap(byte[] in, int offset, int len)
	{
		// Japanese servers send Shift-JIS; all others are mapped from the Mac set and decoded as
		// windows-1252.
		if (EIResource.getLanguage() == EIResource.Japanese)
		{
			byte[] sjis = new byte[len];
			System.arraycopy(in, offset, sjis, 0, len);
			return EIJISConvertor.SJISToUnicode(sjis, len);
		}
		// The copy is translated, so the message bytes stay as received.
		FieryBuffer buf = new FieryBuffer(new byte[len], len, true);
		System.arraycopy(in, offset, buf.GetBuffer(), 0, len);
		buf.TranslateMacToWin();
		try
		{
			return new String(buf.GetBuffer(), 0, len, "windows-1252");
		}
		catch (java.io.UnsupportedEncodingException e)
		{
			// Only reached when the runtime has no windows-1252 charset.
			return buf.GetString();
		}
	}
}
