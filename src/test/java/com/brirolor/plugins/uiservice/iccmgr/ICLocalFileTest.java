package com.brirolor.plugins.uiservice.iccmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ICLocalFileTest
{
	@Rule
	public TemporaryFolder m_tTemp = new TemporaryFolder();

	/**
	 * A small ICC profile: header (device class, colour space, 2024-03-05 06:07:08), a 'desc'
	 * tag (v2 text description, or v4 multi-localized text when bV4) and a 'cprt' text tag.
	 */
	static byte[] makeProfile(String aClass, String aSpace, String aDesc, String aCopyright, boolean bV4)
		throws Exception
	{
		byte[] desc;
		if (bV4)
		{
			// v4 'mluc' body: signature, reserved word, record count 1, record size 12, one record
			// (language code, text length, text offset), then the UTF-16BE text; offset 28 is the
			// 16-byte head plus that one record.
			byte[] text = aDesc.getBytes(StandardCharsets.UTF_16BE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write("mluc".getBytes(StandardCharsets.US_ASCII));
			writeInt(out, 0);
			writeInt(out, 1);
			writeInt(out, 12);
			out.write("enUS".getBytes(StandardCharsets.US_ASCII));
			writeInt(out, text.length);
			writeInt(out, 28);
			out.write(text);
			desc = out.toByteArray();
		}
		else
		{
			// v2 'desc' body: signature, reserved word, ASCII count including the closing zero
			// byte, then the text and that zero; for "Press" the count is 6.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write("desc".getBytes(StandardCharsets.US_ASCII));
			writeInt(out, 0);
			writeInt(out, aDesc.length() + 1);
			out.write(aDesc.getBytes(StandardCharsets.US_ASCII));
			out.write(0);
			desc = out.toByteArray();
		}
		ByteArrayOutputStream cprtOut = new ByteArrayOutputStream();
		cprtOut.write("text".getBytes(StandardCharsets.US_ASCII));
		writeInt(cprtOut, 0);
		cprtOut.write(aCopyright.getBytes(StandardCharsets.US_ASCII));
		cprtOut.write(0);
		byte[] cprt = cprtOut.toByteArray();

		// Tag data starts after the 128-byte header, the 4-byte tag count and two 12-byte tag
		// entries, at 156.
		int descOffset = 128 + 4 + 24;
		int cprtOffset = descOffset + desc.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The first header field is the size of the whole profile, tag data included.
		writeInt(out, cprtOffset + cprt.length);
		out.write(new byte[8]);
		// After the size and eight zero bytes, the device class lands at byte 12, the colour space
		// at 16 and the connection space at 20.
		out.write(aClass.getBytes(StandardCharsets.US_ASCII));
		out.write(aSpace.getBytes(StandardCharsets.US_ASCII));
		out.write("XYZ ".getBytes(StandardCharsets.US_ASCII));
		int[] date = { 2024, 3, 5, 6, 7, 8 };
		// Six creation-time fields, each as two big-endian bytes, fill bytes 24 to 35.
		for (int i = 0; i < date.length; i++)
		{
			out.write(date[i] >> 8);
			out.write(date[i] & 0xff);
		}
		// The profile signature goes at byte 36; zeros then pad the header to 128 bytes, and the
		// all-zero file in rejectsAFileThatIsNoProfile lacks this signature.
		out.write("acsp".getBytes(StandardCharsets.US_ASCII));
		out.write(new byte[128 - 40]);
		// Tag table: count 2, then signature, offset and size for desc and for cprt.
		writeInt(out, 2);
		out.write("desc".getBytes(StandardCharsets.US_ASCII));
		writeInt(out, descOffset);
		writeInt(out, desc.length);
		out.write("cprt".getBytes(StandardCharsets.US_ASCII));
		writeInt(out, cprtOffset);
		writeInt(out, cprt.length);
		out.write(desc);
		out.write(cprt);
		return out.toByteArray();
	}

	/**
	 * Writes aValue as four big-endian bytes, most significant first, the byte order ICC profiles
	 * use.
	 */
	private static void writeInt(ByteArrayOutputStream aOut, int aValue)
	{
		aOut.write(aValue >>> 24);
		aOut.write((aValue >> 16) & 0xff);
		aOut.write((aValue >> 8) & 0xff);
		aOut.write(aValue & 0xff);
	}

	/**
	 * Writes aData to aDir/aName, replacing any file of that name, and returns the file.
	 */
	static File writeFile(File aDir, String aName, byte[] aData) throws Exception
	{
		File file = new File(aDir, aName);
		FileOutputStream out = new FileOutputStream(file);
		out.write(aData);
		out.close();
		return file;
	}

	@Test
	public void readsHeaderAndTextTags() throws Exception
	{
		File dir = m_tTemp.newFolder("icc");
		writeFile(dir, "a.icc", makeProfile("prtr", "CMYK", "Press CMYK", "(c) Someone", false));
		ICLocalFile file = new ICLocalFile(dir, "a.icc");
		assertEquals("Press CMYK", file.getDescription());
		assertEquals("(c) Someone", file.getCopyright());
		assertEquals("Printer", file.getDeviceClass());
		assertEquals(1129142603L, file.getColorSpaceLong());
		// A UTC calendar is used so the fields read back match those written into the header.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.setTime(file.getCreateDate());
		assertEquals(2024, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals(7, cal.get(Calendar.MINUTE));
	}

	@Test
	public void readsV4MultiLocalizedDescription() throws Exception
	{
		File dir = m_tTemp.newFolder("icc");
		writeFile(dir, "n.icm", makeProfile("nmcl", "CMYK", "Spot \u00e9 colours", "", true));
		ICLocalFile file = new ICLocalFile(dir, "n.icm");
		assertEquals("Spot \u00e9 colours", file.getDescription());
		assertEquals(1852662636L, file.getDeviceClassLong());
	}

	@Test
	public void rejectsAFileThatIsNoProfile() throws Exception
	{
		File dir = m_tTemp.newFolder("icc");
		// 200 zero bytes: long enough for a header but without the profile signature.
		writeFile(dir, "x.icc", new byte[200]);
		try
		{
			new ICLocalFile(dir, "x.icc");
			fail("no ICC signature");
		}
		catch (ICCException e)
		{
		}
	}

	@Test
	public void damagedDescriptionFallsBackToTheFileName() throws Exception
	{
		File dir = m_tTemp.newFolder("icc");
		byte[] data = makeProfile("prtr", "CMYK", "Press", "", true);
		// the length of the first 'mluc' record (at 156 + 20) turns negative
		data[176] = (byte)0xff;
		writeFile(dir, "d.icm", data);
		// A negative record length leaves the description unreadable, so the file name is reported
		// instead.
		assertEquals("d.icm", new ICLocalFile(dir, "d.icm").getDescription());
	}
}
