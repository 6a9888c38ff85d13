/*
 * Builds a CBPrintOptionsDlg from print parameters with one page type, "P1", that offers only the
 * Letter size and no trays of its own, while the parameters list two trays. Both tests use the
 * same builder and differ only in the measuring flag, which decides whether the dialog offers a
 * choice.
 */
package com.brirolor.plugins.uiservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFSimpleContainer;

import java.awt.Frame;
import java.util.Vector;

import org.junit.Test;

/**
 * Needs a display. One page type on one paper size, two input trays: printing lets the user
 * choose the tray, measuring has nothing to choose.
 */
public class CBPrintOptionsDlgTest
{
	private static final EFDataSpec LETTER = new EFDataSpec("Letter", 152, "LETTER", null);
	private static final EFDataSpec TRAY2 = new EFDataSpec("Tray 2", 153, "T2", null);

	private static CBPrintOptionsDlg dialog(boolean bMeasure)
	{
		// Page spec of class 151, sizes of class 152, trays of class 153.
		CBPrintDlgParams params = new CBPrintDlgParams();
		CBMeasPageInfo page = new CBMeasPageInfo(new EFDataSpec("Page", 151, "P1", null));
		Vector sizes = new Vector();
		sizes.addElement(LETTER);
		page.setPaperSizes(sizes);
		// The page's own tray list is empty; trays come only from the parameters.
		page.setPaperTrays(new Vector());
		Vector pages = new Vector();
		pages.addElement(page);
		params.setPaperTypeInfos(pages);
		Vector trays = new Vector();
		trays.addElement(new EFDataSpec("Tray 1", 153, "T1", null));
		trays.addElement(TRAY2);
		params.setPaperTrays(trays);
		final Frame frame = new Frame();
		// getFrame hands the dialog a frame to attach to, and closing does nothing.
		EFSimpleContainer ctnr = new EFSimpleContainer() {
			public Frame getFrame() { return frame; }
			public void closing(EFPlugInIntf tPlugIn) {}
		};
		return new CBPrintOptionsDlg(ctnr, params, bMeasure);
	}

	@Test
	public void printingOffersTheTraysOfThePage()
	{
		CBPrintOptionsDlg dlg = dialog(false);
		assertTrue(dlg.isMultipleChoices());
		assertEquals("P1", dlg.getPageType().getServerKey());
		Vector options = dlg.getPaperOptions();
		// Two paper options, with Letter first.
		assertEquals(2, options.size());
		assertEquals(LETTER, options.elementAt(0));
	}

	@Test
	public void measuringNeedsNoTray()
	{
		CBPrintOptionsDlg dlg = dialog(true);
		assertFalse(dlg.isMultipleChoices());
		Vector options = dlg.getPaperOptions();
		// Only Letter remains when measuring.
		assertEquals(1, options.size());
		assertEquals(LETTER, options.elementAt(0));
		dlg.dispose();
	}
}
