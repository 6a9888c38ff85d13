package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * An ICC profile file on a local disk. Its header gives the device class, colour space and
 * creation date; the 'desc' and 'cprt' tags (ICC v2 text or v4 multi-localized text) give the
 * description and copyright.
 */
public class ICLocalFile implements ICFile
{
	private File m_file;
	private byte[] m_buffer;
	private String m_description;
	private String m_copyright;

	/**
	 * Reads the profile; ICCException when the file is no ICC profile.
	 */
	public ICLocalFile(File aDir, String aName) throws IOException, ICCException
	{
		m_file = new File(aDir, aName);
		FileInputStream in = new FileInputStream(m_file);
		try
		{
			m_buffer = in.readAllBytes();
		}
		finally
		{
			in.close();
		}
		// A profile needs the 128-byte header plus the 4-byte tag count at offset 128, so 132
		// bytes at least; the 'acsp' signature sits at offset 36.
		if (m_buffer.length < 132 || getLong(36) != 0x61637370L) // 'acsp'
			throw new ICCException("Not an ICC profile: " + m_file);
		m_description = readText(0x64657363L); // 'desc'
		if (m_description == null)
			m_description = aName;
		m_copyright = readText(0x63707274L); // 'cprt'
		if (m_copyright == null)
			m_copyright = "";
	}

	/**
	 * The copy shares the byte array with the original, but its description can be changed on its
	 * own.
	 */
	private ICLocalFile(ICLocalFile aFile)
	{
		m_file = aFile.m_file;
		m_buffer = aFile.m_buffer;
		m_description = aFile.m_description;
		m_copyright = aFile.m_copyright;
	}

	public String getName()
	{
		return m_file.getName();
	}

	public String getDescription()
	{
		return m_description;
	}

	public void setDescription(String aDescription)
	{
		m_description = aDescription;
	}

	public String getCopyright()
	{
		return m_copyright;
	}

	/**
	 * The localized name of the device class (header bytes 12-15), "" when unknown.
	 */
	public String getDeviceClass()
	{
		// The order of these signatures must match the order of the localized names, because both
		// are looked up by the same index.
		long[] classes = { 0x73636e72L, 0x6d6e7472L, 0x70727472L, 0x6c696e6bL, 0x73706163L, 0x6e6d636cL, 0x61627374L };
		long devClass = getDeviceClassLong();
		String[] names = ICICCMgrResMgr.getLocalizedStrings(ICString.GROUP_STR_LOCALFILE);
		for (int ii = 0; ii < classes.length; ii++)
		{
			if (classes[ii] == devClass)
				return names[ii];
		}
		return "";
	}

	public long getDeviceClassLong()
	{
		return getLong(12);
	}

	public long getColorSpaceLong()
	{
		return getLong(16);
	}

	/**
	 * The creation date of the header (bytes 24-35, UTC).
	 */
	public Date getCreateDate()
	{
		// A year of 0 is taken as no creation date, and the method then returns null.
		int year = getShort(24);
		if (year == 0)
			return null;
		// clear() drops the milliseconds and any field left from the current time, so two reads
		// give the same Date.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.clear();
		// Calendar months start at 0, while the header stores months as 1 to 12.
		cal.set(year, getShort(26) - 1, getShort(28), getShort(30), getShort(32), getShort(34));
		return cal.getTime();
	}

	public Date getModifyDate()
	{
		return new Date(m_file.lastModified());
	}

	public byte[] getFileBuffer()
	{
		return m_buffer;
	}

	public ICFile newInstance()
	{
		return new ICLocalFile(this);
	}

	// ------------------------------------------------------------------

	private long getLong(int aPos)
	{
		// Only the first byte is widened to long, so the result reads as unsigned: bytes 80 00 00
		// 00 give 2147483648, not a negative number.
		return ((long)(m_buffer[aPos] & 0xff) << 24) | ((m_buffer[aPos + 1] & 0xff) << 16)
			| ((m_buffer[aPos + 2] & 0xff) << 8) | (m_buffer[aPos + 3] & 0xff);
	}

	private int getShort(int aPos)
	{
		return ((m_buffer[aPos] & 0xff) << 8) | (m_buffer[aPos + 1] & 0xff);
	}

	/**
	 * The text of a tag, or null when the profile has no such tag or its type is not a text
	 * type ('desc', 'text', 'mluc').
	 */
	private String readText(long aTag)
	{
		long count = getLong(128);
		// Each tag table entry is 12 bytes (signature, offset, size) and starts at 132. The loop
		// also stops at the end of the buffer, even when the stored count is larger.
		for (int ii = 0; ii < count && 132 + ii * 12 + 12 <= m_buffer.length; ii++)
		{
			int entry = 132 + ii * 12;
			if (getLong(entry) != aTag)
				continue;
			// Offsets and sizes of 2^31 or more turn negative here and are refused by the next
			// check.
			int offset = (int)getLong(entry + 4);
			int size = (int)getLong(entry + 8);
			if (offset < 0 || size < 12 || (long)offset + size > m_buffer.length)
				return null;
			long type = getLong(offset);
			if (type == 0x64657363L) // 'desc': ASCII count, then text with a trailing 0
				return ascii(offset + 12, Math.min((int)getLong(offset + 8), size - 12));
			if (type == 0x74657874L) // 'text'
				return ascii(offset + 8, size - 8);
			// size >= 28 keeps the first record's length (tag byte 20) and offset (tag byte 24)
			// inside the tag. The offset is counted from the tag start.
			if (type == 0x6d6c7563L && size >= 28) // 'mluc': first record, UTF-16BE
			{
				int length = (int)getLong(offset + 20);
				int start = offset + (int)getLong(offset + 24);
				if (length < 0 || start < offset || (long)start + length > offset + size)
					return null;
				return new String(m_buffer, start, length, java.nio.charset.StandardCharsets.UTF_16BE);
			}
			return null;
		}
		return null;
	}

	private String ascii(int aStart, int aLength)
	{
		int end = aStart;
		// Stops at the first zero byte or at aLength, whichever comes first.
		while (end < aStart + aLength && m_buffer[end] != 0)
			end++;
		return new String(m_buffer, aStart, end - aStart, java.nio.charset.StandardCharsets.ISO_8859_1);
	}
}
