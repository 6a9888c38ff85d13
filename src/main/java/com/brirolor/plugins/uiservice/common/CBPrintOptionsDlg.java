package com.brirolor.plugins.uiservice.common;

import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.plugins.uiservice.calib.CBCalibResMgr;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Choice;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Asks for the measurement page type of an instrument and the paper it is printed on (size
 * and, when printing, input tray). Each page type has its own paper lists (CBMeasPageInfo);
 * a page without them uses the general lists of the parameters. When there is nothing to
 * choose the dialog need not be shown: its getters give the only choices.
 */
public class CBPrintOptionsDlg extends EFOKCancelDlg
{
	/**
	 * Supplies the general paper lists and titles, and whether a measurement shows the size.
	 */
	private CBPrintDlgParams m_params;
	private boolean m_isMeasure;
	/**
	 * CBMeasPageInfo entries, one per page type, in the order they appear in m_pageType.
	 */
	private Vector m_pages;

	private Choice m_pageType = new Choice();
	private Choice m_paperSize = new Choice();
	private Choice m_paperTray = new Choice();
	private Label m_paperSizeLabel;
	private Label m_paperTrayLabel;

	/**
	 * The saved selection. Until updateData(true) these stay 0, so the getters give the first
	 * choices when the dialog is never shown.
	 */
	private int m_pageIndex = 0;
	private int m_sizeIndex = 0;
	private int m_trayIndex = 0;

	public CBPrintOptionsDlg(EFContainerIntf aContainer, CBPrintDlgParams aParams, boolean bIsMeasure)
	{
		super(aContainer.getFrame(), EFStringResMgr.getLocalizedStrings(0)[0],
			EFStringResMgr.getLocalizedStrings(0)[1]);
		String[] locString = CBCalibResMgr.getLocalizedStrings(5);
		m_params = aParams;
		m_isMeasure = bIsMeasure;
		m_pages = aParams.getPaperTypeInfos();
		setTitle(bIsMeasure ? locString[5] : locString[4]);

		// Each row is 48 high (label 18, choice 22, gap 8). The rows start at 12, 60 and 108 and
		// end at 156, which sets the height.
		int y = 12;
		y = addRow(new Label(locString[2]), m_pageType, y);
		String title = aParams.getPaperSizeTitle();
		m_paperSizeLabel = new Label(title != null ? title : locString[0]);
		y = addRow(m_paperSizeLabel, m_paperSize, y);
		title = aParams.getPaperTrayTitle();
		m_paperTrayLabel = new Label(title != null ? title : locString[1]);
		y = addRow(m_paperTrayLabel, m_paperTray, y);
		setSize(300, y + 10 + m_bottomHeight);

		for (int ii = 0; ii < m_pages.size(); ii++)
			m_pageType.add(((CBMeasPageInfo)m_pages.elementAt(ii)).getMeasPage().getName());
		// Runs after the page names are added, so the paper lists belong to page 0.
		fillPaper();

		m_pageType.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				m_pageIndex = m_pageType.getSelectedIndex();
				// A new page type has its own paper lists, so indexes saved for the old page no
				// longer apply.
				m_sizeIndex = 0;
				m_trayIndex = 0;
				fillPaper();
			}
		});
	}

	private int addRow(Label aLabel, Choice aChoice, int y)
	{
		aLabel.setBounds(20, y, 260, 18);
		add(aLabel);
		aChoice.setBounds(20, y + 18, 260, 22);
		aChoice.setForeground(EFPlatformUtils.getTextColor());
		aChoice.setBackground(EFPlatformUtils.getTextBackColor());
		add(aChoice);
		return y + 48;
	}

	/**
	 * Fills the paper choices for the chosen page type; the size is offered when printing or
	 * when the measurement asks for it, the tray only when printing.
	 */
	private void fillPaper()
	{
		// Trays are filled even when measuring; they are only hidden, and isMultipleChoices and
		// getPaperOptions ignore them there.
		fill(m_paperSize, getPaperSizes());
		fill(m_paperTray, getPaperTrays());
		boolean showSize = isPaperSizeShown();
		m_paperSizeLabel.setVisible(showSize);
		m_paperSize.setVisible(showSize);
		m_paperTrayLabel.setVisible(!m_isMeasure);
		m_paperTray.setVisible(!m_isMeasure);
	}

	private static void fill(Choice aChoice, Vector aSpecs)
	{
		aChoice.removeAll();
		for (int ii = 0; ii < aSpecs.size(); ii++)
			aChoice.add(((EFDataSpec)aSpecs.elementAt(ii)).getName());
	}

	private boolean isPaperSizeShown()
	{
		return !m_isMeasure || m_params.isShowPaperSizeInMeas();
	}

	private CBMeasPageInfo getPage()
	{
		// The index is -1 when m_pageType has nothing selected (no page types). The getters then
		// fall back to the general lists.
		if (m_pageIndex >= 0 && m_pageIndex < m_pages.size())
			return (CBMeasPageInfo)m_pages.elementAt(m_pageIndex);
		return null;
	}

	private Vector getPaperSizes()
	{
		CBMeasPageInfo page = getPage();
		Vector vec = (page == null) ? null : page.getPaperSizes();
		// A page with a null or empty list uses the dialog-wide list.
		return (vec == null || vec.isEmpty()) ? m_params.getPaperSizes() : vec;
	}

	private Vector getPaperTrays()
	{
		CBMeasPageInfo page = getPage();
		Vector vec = (page == null) ? null : page.getPaperTrays();
		return (vec == null || vec.isEmpty()) ? m_params.getPaperTrays() : vec;
	}

	/**
	 * True when the user has something to choose.
	 */
	public boolean isMultipleChoices()
	{
		if (m_pages.size() > 1)
			return true;
		if (isPaperSizeShown() && getPaperSizes().size() > 1)
			return true;
		// Trays count only when printing, because a measurement never shows them.
		return !m_isMeasure && getPaperTrays().size() > 1;
	}

	public boolean updateData(boolean bSave)
	{
		if (bSave)
		{
			m_pageIndex = m_pageType.getSelectedIndex();
			// getSelectedIndex gives -1 for an empty choice; addChosen turns that into the list's
			// first entry.
			m_sizeIndex = m_paperSize.getSelectedIndex();
			m_trayIndex = m_paperTray.getSelectedIndex();
		}
		return true;
	}

	/**
	 * The chosen page type, or null when the instrument has none.
	 */
	public EFDataSpec getPageType()
	{
		CBMeasPageInfo page = getPage();
		return (page == null) ? null : page.getMeasPage();
	}

	/**
	 * The chosen paper size, then (when printing) the chosen tray; a list that is empty adds
	 * nothing.
	 */
	public Vector getPaperOptions()
	{
		Vector vec = new Vector();
		if (isPaperSizeShown())
			addChosen(vec, getPaperSizes(), m_sizeIndex);
		if (!m_isMeasure)
			addChosen(vec, getPaperTrays(), m_trayIndex);
		return vec;
	}

	private static void addChosen(Vector aResult, Vector aList, int aIndex)
	{
		// An index outside the list (such as -1) falls back to the first entry, so a non-empty
		// list always contributes exactly one entry.
		if (aIndex >= 0 && aIndex < aList.size())
			aResult.addElement(aList.elementAt(aIndex));
		else if (!aList.isEmpty())
			aResult.addElement(aList.firstElement());
	}
}
