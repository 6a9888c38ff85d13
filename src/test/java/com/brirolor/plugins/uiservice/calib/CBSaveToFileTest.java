package com.brirolor.plugins.uiservice.calib;

import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

/**
 * Needs a display. The dialog that asks whether measurements are saved locally or on the server.
 */
public class CBSaveToFileTest
{
	private Frame m_frame = new Frame();

	@After
	public void tearDown()
	{
		m_frame.dispose();
	}

	@Test
	public void offersLocalSaveFirst()
	{
		CBSaveToFile dlg = new CBSaveToFile(m_frame, "Save to File", true);
		assertTrue(dlg.saveToLocal());
		assertTrue(dlg.localButton.getLabel().length() > 0);
		dlg.dispose();
	}
}
