package com.brirolor.plugins.uiservice.common;

import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.calib.CBCalibResMgr;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextArea;
import java.util.Vector;

/**
 * Tells the user that a setting-group change conflicts with other settings and shows how the
 * conflicts would be resolved: per heading, the current and the new selection. OK accepts the
 * resolution, Cancel goes back to the previous selection.
 */
public class ICConflictDlg extends EFOKCancelDlg
{
	/**
	 * aChange is {heading, item}. aConstrains and aResolves hold EFDataSpec[] {heading, item}
	 * pairs.
	 */
	public ICConflictDlg(Frame aParent, EFDataSpec[] aChange, Vector aConstrains, Vector aResolves,
		CBSettingGroupComboSpec aSettings, ICSetGrpPropMgr aMgr)
	{
		super(aParent, EFStringResMgr.getLocalizedStrings(0)[0], EFStringResMgr.getLocalizedStrings(0)[1]);
		String[] locString = CBCalibResMgr.getLocalizedStrings(9);
		setTitle(locString[5]);

		TextArea intro = new TextArea(locString[0], 2, 60, TextArea.SCROLLBARS_NONE);
		intro.setEditable(false);
		intro.setBounds(12, 12, 456, 40);
		add(intro);

		// the change and the settings it conflicts with
		List conflicts = new List(4);
		// The change is listed first, followed by the settings it conflicts with.
		conflicts.add(aChange[0].getName() + ": " + aChange[1].getName());
		for (int ii = 0; ii < aConstrains.size(); ii++)
		{
			EFDataSpec[] spec = (EFDataSpec[])aConstrains.elementAt(ii);
			conflicts.add(spec[0].getName() + ": " + spec[1].getName());
		}
		conflicts.setBounds(12, 58, 456, 70);
		add(conflicts);

		TextArea how = new TextArea(locString[1], 3, 60, TextArea.SCROLLBARS_NONE);
		how.setEditable(false);
		how.setBounds(12, 134, 456, 56);
		add(how);

		// item, current selection, new selection
		int y = 198;
		addRow(locString[2], locString[3], locString[4], y);
		for (int ii = 0; ii < aResolves.size(); ii++)
		{
			EFDataSpec[] spec = (EFDataSpec[])aResolves.elementAt(ii);
			// The current selection is looked up by the heading's server key. A heading with no
			// selection shows an empty cell.
			EFDataSpec[] current = aSettings.getSettingFromHeading(spec[0].getServerKey());
			y += 20;
			addRow(spec[0].getName(), (current == null) ? "" : current[1].getName(), spec[1].getName(), y);
		}
		setSize(480, y + 30 + m_bottomHeight);
	}

	private void addRow(String aItem, String aCurrent, String aNew, int y)
	{
		String[] texts = { aItem, aCurrent, aNew };
		for (int ii = 0; ii < texts.length; ii++)
		{
			Label label = new Label(texts[ii]);
			// Three columns 152 apart (x 12, 164, 316), each 148 wide. Rows are 20 apart, starting
			// at 198.
			label.setBounds(12 + ii * 152, y, 148, 18);
			add(label);
		}
	}

	/**
	 * Nothing to save: the answer is given only by OK or Cancel.
	 */
	public boolean updateData(boolean bSave)
	{
		return true;
	}
}
