/*
 * Loads the CM1000 plug-in against the stub server and expects measure to fail with a
 * CBScanException saying the device is not available, rather than returning data. setUp and
 * tearDown give the test its own ScanTestSupport and put the server's data back afterwards.
 */
package com.brirolor.plugins.scan.cm1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.util.datasrv.EFDataContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb).
 */
public class CBScanCM1000Test
{
	private ScanTestSupport m_support;

	@Before
	public void setUp() throws Exception
	{
		m_support = new ScanTestSupport();
	}

	@After
	public void tearDown() throws Exception
	{
		m_support.close();
	}

	@Test
	public void measureReportsTheDeviceNotAvailable() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_TOP_CM1000");
		assertTrue(tPlugIn instanceof CBScanCM1000);
		EFDataContainer tOld = m_support.getMeasData();
		try
		{
			tPlugIn.measure(tOld, m_support.measOptions("INSTR_TOP_CM1000", tOld));
			// Reached only if measure returns normally, which the test counts as a failure.
			fail("measured without a device");
		}
		catch (CBScanException e)
		{
			assertEquals("The device is not available.", e.getErrorString());
		}
	}
}
