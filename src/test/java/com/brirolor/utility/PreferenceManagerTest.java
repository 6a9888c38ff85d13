/*
 * Checks that a Point and a Dimension stored with setPref survive savePrefFile and are read back
 * by a new PreferenceManager on the same path. It also checks that absent keys read as zero
 * values, not null.
 */
package com.brirolor.utility;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PreferenceManagerTest
{
	private File m_file;

	@Before
	public void setUp() throws Exception
	{
		// createTempFile only reserves a unique name; deleting the file means each test starts
		// with no preference file at that path.
		m_file = File.createTempFile("prefs", ".bin");
		m_file.delete();
	}

	@After
	public void tearDown()
	{
		// File.delete returns false for a missing file, so tearDown also works when a test saved
		// nothing.
		m_file.delete();
	}

	@Test
	public void savedPointAndDimensionAreReadBackByANewManager()
	{
		PreferenceManager prefs = new PreferenceManager(m_file.getPath());
		prefs.setPref("kFrameLocation", new Point(120, 45));
		prefs.setPref("kFrameSize", new Dimension(640, 480));
		prefs.savePrefFile();

		// A second manager on the same path proves the values came from the file and not from the
		// first manager's memory.
		PreferenceManager reread = new PreferenceManager(m_file.getPath());
		assertEquals(new Point(120, 45), reread.getPointPref("kFrameLocation"));
		assertEquals(new Dimension(640, 480), reread.getDimensionPref("kFrameSize"));
	}

	@Test
	public void missingPointAndDimensionAreZero()
	{
		PreferenceManager prefs = new PreferenceManager(m_file.getPath());
		assertEquals(new Point(0, 0), prefs.getPointPref("kFrameLocation"));
		assertEquals(new Dimension(0, 0), prefs.getDimensionPref("kFrameSize"));
	}
}
