/*
 * Round-trips a calibration measurement through the Flamingo server's data handling and checks
 * that each field it sets comes back. makeSet and makeMeasurement build an EFDataContainer with
 * info, original and current DMAX, measured and custom spline parts. The first test turns it into
 * a list with makeDataList, into an s_color_dataset via CBFlamingoData, back into a vector, and
 * into a container again with makeDataContainer. The second test skips the dataset and checks that
 * two measured repeats come back as two sets.
 */
package com.brirolor.plugins.server.flamingo.datahandler;

import static org.junit.Assert.assertEquals;

import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.flamingo.CBFlamingoData;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;

import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class CBFlamMeasDataUtilsTest
{
	/**
	 * Builds a set with the spaces 100 and 101 and two splines, colors 1 and 2, of iNumPoints
	 * points each. Point ii sits at x = ii × 0.5 and y = fScale × color × ii, so makeSet(3, 0.5)
	 * gives color 2 the points (0, 0), (0.5, 1.0) and (1.0, 2.0).
	 */
	private static CBServerSplineSet makeSet(int iNumPoints, double fScale)
	{
		CBServerSplineSet tSet = new CBServerSplineSet(100, 101);
		for (int iColor = 1; iColor <= 2; iColor++)
		{
			CBServerSpline tSpline = new CBServerSpline(iColor);
			for (int ii = 0; ii < iNumPoints; ii++)
				tSpline.addPoint(new CBServerPoint(ii * 0.5, fScale * iColor * ii));
			tSet.addSpline(tSpline);
		}
		return tSet;
	}

	private static EFDataContainer makeMeasurement()
	{
		CBMeasInfoDataPart tInfo = new CBMeasInfoDataPart();
		// The create date is a fixed millisecond count, so the read-back can be compared as a
		// long.
		tInfo.setCreateDate(new Date(899679540000L));
		// The accented description checks that non-ASCII text survives the dataset.
		tInfo.setDescription("Mesure \u00e9t\u00e9");
		tInfo.setInstr("INSTR_XR_DTP32");
		tInfo.setSourceSpace(100);
		tInfo.setMeasSpace(101);
		tInfo.setMeasScale(1);
		// White points are set only at indices 0 and 2; the read-back reports three, with index 1
		// at 0.0.
		tInfo.setWhitePoint(0, 96.42);
		tInfo.setWhitePoint(2, 82.49);
		tInfo.addAttribute("EFMedia=Inkjet");
		tInfo.setUser("admin");
		tInfo.setNumSetsPerRepeat(2);

		EFDataContainer tData = new EFDataContainer();
		tData.addDataPart(tInfo);
		CBOrigDMaxDataPart tOrig = new CBOrigDMaxDataPart(101);
		tOrig.addValue(1.5);
		tData.addDataPart(tOrig);
		CBDMaxDataPart tDMax = new CBDMaxDataPart(101);
		tDMax.addValue(1.25);
		tDMax.addValue(1.75);
		tData.addDataPart(tDMax);
		CBMeasSplineDataPart tMeas = new CBMeasSplineDataPart();
		tMeas.addSplineSet(makeSet(3, 0.5));
		tData.addDataPart(tMeas);
		// The custom part is built with spline method 2, which both tests expect to read back.
		CBCustSplineDataPart tCust = new CBCustSplineDataPart(2);
		tCust.addSplineSet(makeSet(2, 0.25));
		tData.addDataPart(tCust);
		return tData;
	}

	@Test
	public void measurementTravelsThroughTheServerDataset() throws Exception
	{
		CBFlamMeasDataUtils tUtils = new CBFlamMeasDataUtils(null, "test");
		Vector tList = tUtils.makeDataList(makeMeasurement());

		// The dataset has 12 data entries, matching 3 points × 2 splines × 2, and 8 custom
		// entries, matching 2 × 2 × 2. Its 2.0 equals the largest measured y, 0.5 × 2 × 2.
		// measSpace reads 0 here although the info part was given 101, yet the container rebuilt
		// from this dataset reports 101 again.
		s_color_dataset tSet = new CBFlamingoData(new CBFlamingoKey("M1", null), tList).getData();
		assertEquals(0, tSet.measSpace);
		assertEquals(2, tSet.numSamplesPerSet_dimension_1_size);
		assertEquals(12, tSet.data_dimension_1_size);
		assertEquals(2.0f, tSet.data[11], 0.0f);
		assertEquals(8, tSet.custData_dimension_1_size);

		// Turning the dataset back into a vector must give a list equal to the one makeDataList
		// made, so both directions of CBFlamingoData agree.
		Vector tBack = new CBFlamingoData(new CBFlamingoKey("M1", null), tSet).toVector();
		assertEquals(tList, tBack);

		// Parts of the rebuilt container are found by their four-letter tags: MSIN for info, MSPL
		// for measured splines, DMAX, ODMX for the original DMAX, and CSPL for custom splines.
		EFDataContainer tData = tUtils.makeDataContainer(null, tBack);
		CBMeasInfoDataPart tInfo = (CBMeasInfoDataPart)tData.findDataPart("MSIN");
		assertEquals(899679540000L, tInfo.getCreateDate().getTime());
		assertEquals("Mesure \u00e9t\u00e9", tInfo.getDescription());
		assertEquals(101, tInfo.getMeasSpace());
		assertEquals(3, tInfo.getNumWhitePoints());
		assertEquals(0.0, tInfo.getWhitePoint(1), 0.0);
		assertEquals("EFMedia=Inkjet", tInfo.getAttributes().firstElement());
		assertEquals(2, tInfo.getNumSetsPerRepeat());

		CBServerSpline tSpline = ((CBMeasSplineDataPart)tData.findDataPart("MSPL")).getSplineSetAt(0).getSplineAt(1);
		assertEquals(3, tSpline.getNumPoints());
		// Point 2 of color 2 lies at x = 2 × 0.5 = 1.0, and its y, 0.5 × 2 × 2 = 2.0, is the
		// spline's largest.
		assertEquals(1.0, tSpline.getPointAt(2).getValueX(0), 1e-6);
		assertEquals(2.0, tSpline.getMaxYVal(), 1e-6);
		assertEquals(1.75, ((CBDMaxDataPart)tData.findDataPart("DMAX")).getValueAt(1), 1e-6);
		assertEquals(1.5, ((CBDMaxDataPart)tData.findDataPart("ODMX")).getValueAt(0), 1e-6);
		CBCustSplineDataPart tCust = (CBCustSplineDataPart)tData.findDataPart("CSPL");
		assertEquals(2, tCust.getSplineMethod());
		// Custom color 2, point 1: y = 0.25 × 2 × 1 = 0.5.
		assertEquals(0.5, tCust.getSplineSetAt(0).getSplineAt(1).getPointAt(1).getValueY(), 1e-6);
	}

	@Test
	public void measurementOfTwoRepeatsReadsBackBothSets() throws Exception
	{
		// A second measured set, with scale 1.0, is added to make two repeats; its color 2 peaks
		// at 1.0 × 2 × 2 = 4.0.
		EFDataContainer tData = makeMeasurement();
		((CBMeasSplineDataPart)tData.findDataPart("MSPL")).addSplineSet(makeSet(3, 1.0));
		CBFlamMeasDataUtils tUtils = new CBFlamMeasDataUtils(null, "test");

		// Here the list goes straight back into a container, without the s_color_dataset step.
		EFDataContainer tBack = tUtils.makeDataContainer(null, tUtils.makeDataList(tData));
		CBMeasSplineDataPart tMeas = (CBMeasSplineDataPart)tBack.findDataPart("MSPL");
		assertEquals(2, tMeas.getNumSplineSets());
		assertEquals(4.0, tMeas.getSplineSetAt(1).getSplineAt(1).getMaxYVal(), 1e-6);
		assertEquals(2, ((CBCustSplineDataPart)tBack.findDataPart("CSPL")).getSplineMethod());
	}
}
