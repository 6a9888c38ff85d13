/*
 * Checks the in-process Flamingo color API stub: its property and list table, the target data of
 * an output profile with curves it generates, and measurement data reached through a settings
 * group key. The stub is built once for the class on top of locale and notify stubs, each opened
 * on "$$Stub", and all tests share it through a static field.
 */
package com.brirolor.plugins.server.flamingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.flamingo.datahandler.CBFlamMeasDataUtils;
import com.brirolor.util.datasrv.EFDataContainer;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class CBFlamColorAPIStubTest
{
	private static CBFlamColorAPIIntf m_tAPI;

	@BeforeClass
	public static void openStub() throws Exception
	{
		CBFlamLocaleAPIStub tLocale = new CBFlamLocaleAPIStub();
		// The locale and notify services are opened first, because the color stub takes both in
		// its constructor.
		tLocale.openService(null, "$$Stub", "en");
		CBFlamNotifyAPIStub tNotify = new CBFlamNotifyAPIStub();
		tNotify.openService(null, "$$Stub");
		CBFlamColorAPIStub tStub = new CBFlamColorAPIStub(tLocale, tNotify);
		// Opened as application "FCAL", which the first test reads back as the value of
		// SYSTEM.ARCH.APP.
		tStub.openService(null, "$$Stub", "FCAL", "en", "ADMIN", "admin", "");
		m_tAPI = tStub;
	}

	@Test
	public void propertiesAndListsOfTheStubTable() throws Exception
	{
		assertEquals("FCAL", m_tAPI.getProperty("SYSTEM.ARCH.APP"));
		Vector tApps = m_tAPI.getList("SYSTEM.ARCH.APP");
		// The application list has four entries, and "CSET" is the last.
		assertEquals(4, tApps.size());
		assertEquals("CSET", tApps.lastElement());
		try {
			m_tAPI.getProperty("SYSTEM.NO.SUCH.KEY");
			fail("an unknown key is an error");
		} catch (CBFlamingoAPIException e) {
			// An unknown key raises CBFlamingoAPIException with code 21208 instead of returning a
			// value.
			assertEquals(21208, e.getErrorCode());
		}
	}

	@Test
	public void targetOfAnOutputProfileLoadsWithGeneratedCurves() throws Exception
	{
		CBFlamingoData tData = m_tAPI.loadTargData(new CBFlamingoKey("%ICC0006", null), null);
		assertEquals("DATANAME.GOAL.NAME0002", ((CBFlamStubDataset)tData).getDataClass());

		// The stub dataset is turned into a data container through the measurement data utilities,
		// which yields the MSPL and DMAX parts read below.
		EFDataContainer tCntr = new CBFlamMeasDataUtils(null, "test").makeDataContainer(null, tData.toVector());
		CBMeasSplineDataPart tSplines = (CBMeasSplineDataPart)tCntr.findDataPart("MSPL");
		CBDMaxDataPart tDMax = (CBDMaxDataPart)tCntr.findDataPart("DMAX");
		// One spline set of four curves, one per colorant; each has 34 points, starts at 0 and
		// ends at its colorant's DMAX value.
		assertEquals(4, tSplines.getSplineSetAt(0).getNumSplines());
		for (int ii = 0; ii < 4; ii++)
		{
			CBServerSpline tSpline = tSplines.getSplineSetAt(0).getSplineAt(ii);
			assertEquals(34, tSpline.getNumPoints());
			// getValueY(ii) reads curve ii's own colorant channel.
			assertEquals(0.0, tSpline.getPointAt(0).getValueY(ii), 1e-6);
			// full coverage measures the set's Dmax, on its own colorant only
			assertEquals(tDMax.getValueAt(ii), tSpline.getPointAt(33).getValueY(ii), 1e-5);
			assertEquals(tDMax.getValueAt(ii), tSpline.getMaxYVal(), 1e-5);
		}
		// At full coverage the first curve's second channel stays 0, so a curve carries no value
		// on the other colorants.
		assertEquals(0.0, tSplines.getSplineSetAt(0).getSplineAt(0).getPointAt(33).getValueY(1), 1e-6);

		try {
			m_tAPI.loadTargData(new CBFlamingoKey("%ICC9999", null), null);
			fail("a profile without target has no data");
		} catch (CBFlamingoAPIException e) {
			// A profile with no target raises code 21003.
			assertEquals(21003, e.getErrorCode());
		}
	}

	@Test
	public void measurementOfASettingsGroupKeyLoads() throws Exception
	{
		CBFlamingoData tData = m_tAPI.loadMeasData(new CBFlamingoKey("$$HTONE=$$HTONE_2"), null);
		// The group key "$$HTONE=$$HTONE_2" resolves to a measurement dataset whose class ends in
		// "%DNM0002".
		assertEquals("DATANAME.MEAS.%DNM0002", ((CBFlamStubDataset)tData).getDataClass());
		Vector tInfo = m_tAPI.getMeasInfo(new CBFlamingoKey("$$MEDIA=$$MEDIA_3"));
		assertEquals(2, tInfo.size());
		// The measurement info for "$$MEDIA=$$MEDIA_3" has two entries; the first is compared as a
		// plain string.
		assertEquals("19980605163900-0800", tInfo.firstElement());
	}
}
