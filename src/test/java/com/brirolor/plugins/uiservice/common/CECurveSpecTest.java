/*
 * Checks CECurveSpec: the data class it takes from its group, how a cloned option with a linked
 * output profile compares with the original, the server profile spec it builds, and the import
 * tables for each data class.
 */
package com.brirolor.plugins.uiservice.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.util.datasrv.EFDataSpec;

import org.junit.Test;

public class CECurveSpecTest
{
	private static final EFDataSpec SIMULATION = new EFDataSpec("Simulation", 601, "SIMULATION", null);
	private static final CBICCProfileSpec SIM = new CBICCProfileSpec("Sim", 603, "%ICC0003", null);
	private static final CBICCProfileSpec OUT = new CBICCProfileSpec("Out", 603, "%ICC0005", null);

	@Test
	public void simulationCurveAgainstALinkedOutputProfile()
	{
		CECurveSpec spec = new CECurveSpec(1, SIMULATION, SIM);
		// The simulation group gives type 1 the data class 501.
		assertEquals(501, spec.getDataClass());
		CECurveSpec option = (CECurveSpec)spec.clone();
		option.setDataClass(502);
		option.setLinkProfile(OUT);
		option.setLockFlag(1);
		// After the changes the clone no longer equals the original, yet it still shares the main
		// file SIM.
		assertFalse(option.equals(spec));
		assertTrue(option.isMainFileSame(spec));
		assertEquals(OUT, option.getOutputProfileSpec());

		// The built spec takes the data class from the option and the server key from the main
		// file. It stores the group key as DKIG, "LKSH" for lock flag 1, and the linked profile as
		// the IOPS attachment.
		CBICCProfileSpec server = option.constructProfileSpec();
		assertEquals(502, server.getDataClass());
		assertEquals("%ICC0003", server.getServerKey());
		assertEquals("SIMULATION", server.getProperty("DKIG"));
		assertEquals("LKSH", server.getProperty("LOCK"));
		assertEquals(OUT, server.getAttachment("IOPS"));
	}

	@Test
	public void importRulesFollowTheDataClass()
	{
		CECurveSpec spec = new CECurveSpec(1, new EFDataSpec("Output", 601, "OUTPUT", null), OUT);
		// The data class from the output group gives the import table {1, 2}, and 503 gives {2,
		// 3}.
		assertArrayEquals(new int[] { 1, 2 }, spec.getImportValidTable());
		spec.setDataClass(503);
		assertArrayEquals(new int[] { 2, 3 }, spec.getImportValidTable());
		assertTrue(spec.getImportExportTable()[0]);
	}
}
