package com.brirolor.plugins.uiservice.common;

import java.util.Date;

import symantec.itools.awt.MultiList;
import symantec.itools.awt.MultiListCell;

/**
 * A list cell showing a date as text and sorting by the date itself.
 */
public class CEDateCell extends MultiListCell
{
	private Date m_date;

	public CEDateCell(MultiList aList, Date aDate, String aText)
	{
		super(aText);
		// aList is not kept; only the text and the date are.
		m_date = aDate;
	}

	public Date getDate()
	{
		return m_date;
	}
}
