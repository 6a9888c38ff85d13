/*
 * Only the constructor differs from MultiList: it gives the headings control colours and the cells
 * text colours.
 */
package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.beans.PropertyVetoException;

import symantec.itools.awt.MultiList;

/**
 * A multi-column list in the platform's control and text colours.
 */
public class EFMultiList extends MultiList
{
	public EFMultiList()
	{
		super();
		// A veto on one setter skips every setter after it.
		try
		{
			setHeadingBg(EFPlatformUtils.getControlColor());
			setHeadingFg(EFPlatformUtils.getControlText());
			setCellBg(EFPlatformUtils.getTextBackColor());
			setCellFg(EFPlatformUtils.getTextColor());
		}
		catch (PropertyVetoException e)
		{
		}
	}
}
