package com.brirolor.plugins.scan.mt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CBMTPaletteHelperTest
{
	/** Walks the whole grid from (0,0) and counts the patches until it is back at (0,0). */
	private static int patchesInOneRound(int patchPerColor)
	{
		// The loop ends only when the walk returns to (0,0). A walk that never does would loop
		// forever.
		int row = 0, col = 0, count = 0;
		do
		{
			// The next row is taken from the old (row, col) before col is overwritten, so both
			// calls see the same position.
			int nextRow = CBMTPaletteHelper.getNextRowPosition(patchPerColor, row, col);
			col = CBMTPaletteHelper.getNextColPosition(patchPerColor, row, col);
			row = nextRow;
			count++;
		} while (row != 0 || col != 0);
		return count;
	}

	@Test
	public void oneRoundVisitsEveryPatchOfTheFourColors()
	{
		// Four colours of 21 and of 34 patches give rounds of 84 and 136 steps.
		assertEquals(4 * 21, patchesInOneRound(21));
		assertEquals(4 * 34, patchesInOneRound(34));
	}

	@Test
	public void normalGridColumnsAlternateTenAndElevenPatches()
	{
		// the last patch of column 0 is row 9, of column 1 row 10
		assertEquals(1, CBMTPaletteHelper.getNextColPosition(21, 9, 0));
		assertEquals(1, CBMTPaletteHelper.getNextColPosition(21, 9, 1));
		assertEquals(10, CBMTPaletteHelper.getNextRowPosition(21, 9, 1));
		assertEquals(2, CBMTPaletteHelper.getNextColPosition(21, 10, 1));
		assertEquals(0, CBMTPaletteHelper.getNextColPosition(34, 16, 7));
	}
}
