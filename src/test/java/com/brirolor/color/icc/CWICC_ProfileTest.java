/*
 * Checks CWICC_Profile against the JDK's own colour code. A profile written from the JDK's sRGB
 * data must report RGB data, convert RGB to XYZ as ICC_ColorSpace does, and convert back. A file
 * that is not a profile, or that does not exist, must throw IOException. Profile files are made in
 * a temporary folder that JUnit removes after each test.
 */
package com.brirolor.color.icc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs the native stand-in cwicc on java.library.path.
 */
public class CWICC_ProfileTest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	/**
	 * getInstance takes a path, so the bytes are written to a new file in the temporary folder and
	 * its path is returned.
	 */
	private String write(String sName, byte[] tData) throws IOException
	{
		File tFile = m_folder.newFile(sName);
		FileOutputStream tOut = new FileOutputStream(tFile);
		tOut.write(tData);
		tOut.close();
		return tFile.getPath();
	}

	@Test
	public void anSRGBProfileConvertsAsTheJDKDoesAndBack() throws Exception
	{
		ICC_Profile tSRGB = ICC_Profile.getInstance(ColorSpace.CS_sRGB);
		CWICC_Profile tProfile = CWICC_Profile.getInstance(write("sRGB.icc", tSRGB.getData()));
		assertEquals(CWICC_Profile.icSigRgbData, tProfile.getColorSpaceType());

		float[] tRGB = { 0.2f, 0.5f, 0.7f };
		float[] tXYZ = tProfile.toCIEXYZ(tRGB, CWICC_Profile.icRelativeColorimetric);
		// The tolerances tighten along the chain: 0.01 against the JDK's result, 0.005 for the RGB
		// round trip and 0.002 when the returned RGB is turned into XYZ again.
		assertArrayEquals(new ICC_ColorSpace(tSRGB).toCIEXYZ(tRGB), tXYZ, 0.01f);

		float[] tBack = tProfile.fromCIEXYZ(tXYZ, CWICC_Profile.icRelativeColorimetric);
		assertArrayEquals(tRGB, tBack, 0.005f);
		assertArrayEquals(tXYZ, tProfile.toCIEXYZ(tBack, CWICC_Profile.icRelativeColorimetric), 0.002f);
	}

	@Test
	public void aFileThatIsNoProfileThrowsIOException() throws Exception
	{
		// Two cases: ASCII text in a file named like a profile, and a path in the folder that was
		// never created.
		String[] tPaths = { write("text.icc", "not a profile".getBytes("US-ASCII")),
			new File(m_folder.getRoot(), "missing.icc").getPath() };
		for (int ii = 0; ii < tPaths.length; ii++)
		{
			try
			{
				CWICC_Profile.getInstance(tPaths[ii]);
				// fail throws AssertionError, not IOException, so the catch below does not swallow
				// it when a path opens.
				fail(tPaths[ii] + " opened");
			}
			catch (IOException e)
			{
				// expected
			}
		}
	}
}
