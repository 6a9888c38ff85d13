/*
 * Runs the stub scan plug-in for both stub methods and checks what measure returns. Each test
 * loads the plug-in by method name, accepts the print options, and measures on the old measurement
 * data. The result must carry the data name and the chosen method in its MSIN part. The first test
 * also compares the MSPL spline set of the result with that of the old data, one curve at a time.
 */
package com.brirolor.plugins.scan.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.ScanTestSupport;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.datasrv.EFDataContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb).
 */
public class CBFlamStubScanTest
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

	private static CBServerSplineSet splines(EFDataContainer tData)
	{
		// Reads the first spline set in the container's MSPL part.
		return ((CBMeasSplineDataPart)tData.findDataPart("MSPL")).getSplineSetAt(0);
	}

	@Test
	public void measureReadsThePageOfTheSetsCurvesAndSavesIt() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_STUB_METHOD0001");
		assertTrue(tPlugIn instanceof CBFlamStubScan);
		EFDataContainer tOld = m_support.getMeasData();

		ScanTestSupport.acceptPrintOptions();
		EFDataContainer tNew = tPlugIn.measure(tOld, m_support.measOptions("INSTR_STUB_METHOD0001", tOld));

		assertEquals(ScanTestSupport.DATA_NAME, tNew.getDataSpec().getServerKey());
		assertEquals("INSTR_STUB_METHOD0001", ((CBMeasInfoDataPart)tNew.findDataPart("MSIN")).getInstr());
		// letter paper: 4 strips of 21 patches, each on the old curve of its colour (21 points
		// from 0 to 1 in the stub's set)
		CBServerSplineSet tOldSet = splines(tOld), tNewSet = splines(tNew);
		// One curve is expected per colour strip.
		assertEquals(4, tNewSet.getNumSplines());
		for (int ii = 0; ii < 4; ii++)
		{
			CBServerSpline tCurve = tOldSet.getSplineAt(ii), tRead = tNewSet.getSplineAt(ii);
			assertEquals(21, tRead.getNumPoints());
			// Point 10 is the middle of the 21 points. Together with the curve maximum it is
			// compared with a tolerance of 1e-5.
			assertEquals(tCurve.getPointAt(10).getValueY(), tRead.getPointAt(10).getValueY(), 1e-5);
			assertEquals(tCurve.getMaxYVal(), tRead.getMaxYVal(), 1e-5);
		}
	}

	/** the stub scan plug-in serves both stub methods: the one chosen is the one recorded */
	@Test
	public void measureRecordsTheChosenMethod() throws Exception
	{
		CBScanIntf tPlugIn = m_support.loadScanPlugIn("INSTR_STUB_METHOD0002");
		// The old data come from the same support helper, so only the method name differs from the
		// first test.
		EFDataContainer tOld = m_support.getMeasData();

		ScanTestSupport.acceptPrintOptions();
		EFDataContainer tNew = tPlugIn.measure(tOld, m_support.measOptions("INSTR_STUB_METHOD0002", tOld));

		assertEquals("INSTR_STUB_METHOD0002", ((CBMeasInfoDataPart)tNew.findDataPart("MSIN")).getInstr());
	}
}
