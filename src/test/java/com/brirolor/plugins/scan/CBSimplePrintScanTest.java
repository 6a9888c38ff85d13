/*
 * Loads the plug-in for one measurement method and builds new data with an existing key changed
 * and a new key added. It saves that over the old data and rereads the server's copy, which must
 * be the old list unchanged with only the new key appended. setUp and tearDown give each test a
 * fresh ScanTestSupport, whose close puts the original data back.
 */
package com.brirolor.plugins.scan;

import static org.junit.Assert.assertEquals;

import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.util.datasrv.EFDataContainer;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Saving a measurement through a scan plug-in, against the "$$Stub" server. Needs a display.
 */
public class CBSimplePrintScanTest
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

	/**
	 * The attributes of the MSIN data part, which the test treats as key=value text, with or
	 * without the '='.
	 */
	private static Vector attributes(EFDataContainer tData)
	{
		return ((CBMeasInfoDataPart)tData.findDataPart("MSIN")).getAttributes();
	}

	@Test
	public void savedDataKeepsTheOldAttributesAndAddsOnlyNewKeys() throws Exception
	{
		CBSimplePrintScan tPlugIn = (CBSimplePrintScan)m_support.loadScanPlugIn("INSTR_CPR_AC1");
		EFDataContainer tOld = m_support.getMeasData();
		// Copied before the save so that the expected list holds the attributes as they were read.
		Vector tOldAttributes = new Vector(attributes(tOld));
		String sOldKey = (String)tOldAttributes.firstElement();
		// Keeps the text before the first '=', so "Paper=Gloss" gives "Paper"; an entry with no
		// '=' is taken whole.
		sOldKey = (sOldKey.indexOf('=') != -1) ? sOldKey.substring(0, sOldKey.indexOf('=')) : sOldKey;

		EFDataContainer tNew = m_support.getMeasData();
		CBMeasInfoDataPart tNewInfo = (CBMeasInfoDataPart)tNew.findDataPart("MSIN");
		tNewInfo.removeAllAttributes();
		tNewInfo.addAttribute(sOldKey + "=changed");
		tNewInfo.addAttribute("SCANTEST=1");
		// The changed value of the old key is expected to be ignored, and the new key appended
		// after the old attributes.
		tPlugIn.saveMeasurementData(tOld, tNew);

		Vector tExpected = new Vector(tOldAttributes);
		tExpected.addElement("SCANTEST=1");
		assertEquals(tExpected, attributes(m_support.getMeasData()));
	}
}
