package com.brirolor.plugins.uiservice.common;

import java.util.Comparator;
import java.util.Date;

import symantec.itools.awt.MultiListCell;

/**
 * Column sorter of the color editor's lists: dates sort by time, other cells by text
 * (ignoring case).
 */
public class CECompareCell implements Comparator
{
	public int compare(Object a, Object b)
	{
		// Time order applies only when both cells are dates with a date set. Otherwise both fall
		// back to text.
		if (a instanceof CEDateCell && b instanceof CEDateCell)
		{
			Date da = ((CEDateCell)a).getDate();
			Date db = ((CEDateCell)b).getDate();
			if (da != null && db != null)
				return da.compareTo(db);
		}
		// Both arguments must be MultiListCells. Any other object fails the cast.
		String ta = ((MultiListCell)a).getText();
		String tb = ((MultiListCell)b).getText();
		// Null text sorts as the empty string, so it comes first.
		return ((ta == null) ? "" : ta).compareToIgnoreCase((tb == null) ? "" : tb);
	}
}
