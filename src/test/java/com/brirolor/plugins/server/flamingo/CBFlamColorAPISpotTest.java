/*
 * Exercises the spot colour methods of CBFlamColorAPI against a PrintServer started locally. Each
 * test starts the server with the device "print", connects a HarmonyServerHandle through
 * HarmonyINIT, and opens the SPOT service. stop closes the service and disconnects, and stops the
 * server even if either of those throws. The tests create and fill spot tables, then edit, save,
 * close and reread them. They also revert to the saved or factory state, reorder swatches, and
 * convert Lab to CMYK and back. Swatch arrays come back as element 0 of the returned Vector, which
 * swatches unwraps.
 */
package com.brirolor.plugins.server.flamingo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.plugins.server.CBSpotData;

import printserver.PrintServer;
import printserver.SpotService;

/**
 * The spot colour methods of the real-mode colour API against the print server stand-in (started
 * on port 8021 with the CMYK profile of Debian's libgs-common as the output profile).
 */
public class CBFlamColorAPISpotTest
{
	private PrintServer server;
	private HarmonyServerHandle handle;
	private CBFlamColorAPI api;

	@Before
	public void start() throws Exception
	{
		// Set before the server starts, so its spot service uses this file as the CMYK output
		// profile.
		SpotService.cmykProfile = new File("/usr/share/color/icc/ghostscript/default_cmyk.icc");
		server = new PrintServer(Arrays.asList("print"), "");
		server.start();
		api = new CBFlamColorAPI(null, null);
		handle = new HarmonyServerHandle();
		// The test treats any non-zero return as a failed connection. openService below needs the
		// connected handle.
		assertEquals(0, new HarmonyINIT().connectToNonStandardServer("127.0.0.1".getBytes(), "admin".getBytes(), "".getBytes(),
				"trpc".getBytes(), -1, -1, 30, handle, null));
		api.openService(handle, "print", "SPOT", "en_US", "ADMIN", "admin", "");
	}

	@After
	public void stop() throws Exception
	{
		try {
			api.closeService();
			new HarmonyINIT().disconnectFromServer(handle, null);
		} finally {
			// The server is stopped in finally, so a failing close or disconnect does not leave it
			// running for the next test.
			server.stop();
		}
	}

	private CBSpotData[] swatches(CBFlamingoKey table) throws CBFlamingoAPIException
	{
		return (CBSpotData[]) api.getAllColorSwatches(table, false).elementAt(0);
	}

	@Test
	public void groupKeepsEditedColourAfterReopening() throws Exception
	{
		CBFlamingoKey table = api.createSpotTable(new CBFlamingoKey("Test Group"));
		assertTrue(Arrays.asList((String[]) api.getSpotTablePriorityList().elementAt(0)).contains(table.getKey()));
		// Both swatches are added with a zeroed Lab array. The last check expects the server to
		// have filled in Beta's Lab from its CMYK.
		api.addNewSwatch(table, "Alpha", new int[3], new short[] { 10, 20, 30, 40 });
		api.addNewSwatch(table, "Beta", new int[3], new short[] { 200, 0, 0, 0 });
		CBSpotData alpha = swatches(table)[0];
		alpha.setCMYK(new short[] { 250, 60, 70, 80 });
		api.editSwatches(table, new CBSpotData[] { alpha });
		// Saving before closing is what makes the edit visible in the reread below.
		api.saveSpotTableState(table);
		api.closeSpotTable(table);

		// Read after closeSpotTable, so the values reflect what was saved rather than the open
		// table.
		CBSpotData[] back = swatches(table);
		assertEquals(2, back.length);
		assertEquals("Alpha", back[0].getSwatchName());
		assertArrayEquals(new short[] { 250, 60, 70, 80 }, back[0].getCMYK());
		assertEquals("Beta", back[1].getSwatchName());
		assertTrue("a new colour gets its Lab from its CMYK", back[1].getLab()[0] > 0);
	}

	@Test
	public void labToCMYKAndBack() throws Exception
	{
		int[][] lab = { encode(50, 20, -30), encode(70, -10, 40), encode(85, 0, 0) };
		short[][] cmyk = (short[][]) api.Lab_to_CMYK(lab).elementAt(0);
		int[][] back = (int[][]) api.CMYK_to_Lab(cmyk).elementAt(0);
		for (int i = 0; i < lab.length; i++) {
			// This undoes encode: L is divided by 652.8, and a and b by 256 (the +128 offsets
			// cancel in the difference). The Euclidean distance in Lab units must stay below 3.
			double dl = (back[i][0] - lab[i][0]) / 652.8, da = (back[i][1] - lab[i][1]) / 256.0, db = (back[i][2] - lab[i][2]) / 256.0;
			assertTrue("delta E of colour " + i, Math.sqrt(dl * dl + da * da + db * db) < 3);
		}
	}

	private static int[] encode(double l, double a, double b)
	{
		// L is scaled by 652.8; a and b are shifted by 128, then scaled by 256. For example, (50,
		// 20, -30) encodes to {32640, 37888, 25088}, and a = 0 encodes as 32768.
		return new int[] { (int) Math.round(l * 652.8), (int) Math.round((a + 128) * 256), (int) Math.round((b + 128) * 256) };
	}

	@Test
	public void colorSearchGivesThreePinwheelsAroundTheColour() throws Exception
	{
		// Uses whatever table is first in the priority list, and its first swatch.
		CBFlamingoKey table = new CBFlamingoKey(((String[]) api.getSpotTablePriorityList().elementAt(0))[0]);
		CBSpotData colour = swatches(table)[0];
		// Element 0 of the reply holds the patch ids and element 1 their CMYK. With arguments 2
		// and 1 the test expects 21 patches, the colour itself at index 7 with id 10, and a larger
		// K at index 0.
		java.util.Vector v = api.getSubsetPatchVariation(table, colour, 2, 1);
		int[] ids = (int[]) v.elementAt(0);
		short[][] cmyk = (short[][]) v.elementAt(1);
		assertEquals(21, ids.length);
		assertEquals(10, ids[7]);
		assertArrayEquals(colour.getCMYK(), cmyk[7]);
		assertTrue("the left pinwheel is darker", cmyk[0][3] > colour.getCMYK()[3]);
	}

	@Test
	public void revertGoesBackToSavedOrFactoryState() throws Exception
	{
		CBFlamingoKey table = new CBFlamingoKey(((String[]) api.getSpotTablePriorityList().elementAt(0))[0]);
		// Worked count: one swatch is added and saved, then one is deleted without saving. Revert
		// level 1 restores the saved count, seeded + 1; level 0 goes back to seeded.
		int seeded = api.getColorCount(table);
		api.addNewSwatch(table, "Kept", new int[3], new short[] { 1, 2, 3, 4 });
		api.saveSpotTableState(table);
		api.deleteSwatches(table, new CBSpotData[] { swatches(table)[0] });
		api.revertColorTable(table, 1);
		assertEquals(seeded + 1, api.getColorCount(table));
		api.revertColorTable(table, 0);
		assertEquals(seeded, api.getColorCount(table));
	}

	@Test
	public void revertFactoryColourGivesTheSeededCMYKBack() throws Exception
	{
		CBFlamingoKey table = new CBFlamingoKey(((String[]) api.getSpotTablePriorityList().elementAt(0))[0]);
		CBSpotData colour = swatches(table)[0];
		short[] seeded = colour.getCMYK().clone();
		colour.setCMYK(new short[] { 10, 20, 30, 40 });
		api.editSwatches(table, new CBSpotData[] { colour });
		api.saveSpotTableState(table);

		// as Spot On's Revert Factory Color: revert the colour to its factory state, then reload it
		api.revertSwatches(table, new CBSpotData[] { colour }, 0);
		// getSwatches rereads the colour from the server, so the check does not see the local
		// object edited above.
		CBSpotData back = (CBSpotData) api.getSwatches(table, new CBSpotData[] { colour }).elementAt(0);
		assertArrayEquals(seeded, back.getCMYK());
		api.saveSpotTableState(table);
		api.closeSpotTable(table);
		// After saving and closing, the reread still has the seeded CMYK, so the reverted state
		// was saved as well.
		assertArrayEquals(seeded, swatches(table)[0].getCMYK());
	}

	@Test
	public void reorderPutsNamedColoursFirstAndBadNamesAreRefused() throws Exception
	{
		CBFlamingoKey table = api.createSpotTable(new CBFlamingoKey("Order"));
		for (String n : new String[] { "A", "B", "C" })
			api.addNewSwatch(table, n, new int[3], new short[4]);
		// The listed names move to the front in the given order, and the unlisted B follows them,
		// giving "C A B".
		api.reorderSwatches(table, new String[] { "C", "A" });
		CBSpotData[] s = swatches(table);
		assertEquals("C A B", s[0].getSwatchName() + " " + s[1].getSwatchName() + " " + s[2].getSwatchName());
		// An empty name and a name already in the table are both refused with 21201.
		for (String bad : new String[] { "", "B" }) {
			try {
				api.addNewSwatch(table, bad, new int[3], new short[4]);
				fail("accepted the name '" + bad + "'");
			} catch (CBFlamingoAPIException e) {
				assertEquals(21201, e.getErrorCode());
			}
		}
	}
}
