/*
 * Builds an options dialog for a scan: the measurement page type, audio feedback, the number of
 * clicks averaged per patch (1 to 3) and the serial port, whose list starts with an automatic
 * entry. The constructor lays out the controls and restores the last page type from the
 * container's preferences into m_pageType. addNotify then fills the page-type Choice and selects
 * that index. Item events keep m_pageType and m_audioEnabled in step with the controls, and OK
 * stores the chosen page type name back as a preference; callers then read the choices through the
 * getters.
 */
package com.brirolor.plugins.scan.sm;

import com.brirolor.awt.EFNumericSpinner;
import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.plugins.scan.SerialioHelper;
import com.brirolor.plugins.uiservice.calib.CBCalibResMgr;
import com.brirolor.plugins.uiservice.common.CBMeasPageInfo;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 *  Class CBSMConnectDlg - Initial Connect dialog box (common for all CoolBlue Scanner services)
 */
public class CBSMConnectDlg extends EFOKCancelDlg
{
	private EFContainerIntf m_ctnr;
	private String m_osName;
	private CBScanSM m_scanSM = null;

	/**
	 * One instance is shared by the page-type Choice and the audio Checkbox, and it routes each
	 * event by its source.
	 */
	class SymItem implements ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			Object object = event.getSource();
			if (object == CBSMConnectDlg.this.PageType)
				readSelectedPageType();
			if (object == CBSMConnectDlg.this.audio)
				audio_ItemStateChanged(event);
		}
	}

	/**
	 * The constructor replaces this with dialog string 31 before the port list is built, so the
	 * localized text is what appears first.
	 */
	private String AUTOPORT = "Auto";
	private String [] locString = null;

	/**
	 * Index into both m_pageTypeInfos and the PageType Choice. initChoice adds one item per
	 * element of a recognized type, in vector order.
	 */
	private int m_pageType = 0;
	private boolean             m_audioEnabled = true;
	boolean                     m_okClicked    = false;
	private CBPrintDlgParams    m_param;
	ThreadGroup                 m_theMainTG;
	EFNumericSpinner clickSpinner = new EFNumericSpinner();
	private boolean             m_ScatteredPatches;

	private String [] commonString = EFStringResMgr.getLocalizedStrings(0);

	// CBPrintDlgParams parameters
	private CBPrintDlgParams m_PrintParams;
	private Vector m_pageTypeInfos;  // predefined page type for measurement

	Label PageTypeLbl;
	Choice PageType;
	Label audioLabel;
	Checkbox audio;
	Choice portChoice;
	Label portLabel;
	Label  clickLabel;

	public CBSMConnectDlg(EFContainerIntf aCtnr, ThreadGroup theMainTG, CBPrintDlgParams aParam, CBScanSM scanSM)
	{
		// The base dialog gets dialog string 1 as its title, but setTitle later replaces it with
		// string 23.
		super(aCtnr.getFrame(), CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_SMDLOG)[1], EFStringResMgr.getLocalizedStrings(0)[1]);

		locString = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_SMDLOG);

		m_ctnr = aCtnr;
		m_theMainTG = theMainTG;
		m_scanSM = scanSM;
		m_param = aParam;

		m_osName = new String(System.getProperty("os.name"));

		// This must run before getPortNames, which puts AUTOPORT at index 0 of the port list.
		AUTOPORT = locString[31];

		setSize(298, 240);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());

		//Page Type
		PageTypeLbl = new Label(CBCalibResMgr.getLocalizedStrings(5)[2]);
		PageTypeLbl.setBounds(20, 11, 272, 18);
		this.add(PageTypeLbl);

		PageType = new Choice();
		this.add(PageType);
		PageType.setBounds(20, 29, 255, 22);
		PageType.setForeground(com.brirolor.util.misc.EFPlatformUtils.getTextColor());
		PageType.setBackground(com.brirolor.util.misc.EFPlatformUtils.getTextBackColor());

		// audio return
		SymItem lSymItem = new SymItem();
		audioLabel = new Label(locString[21]);
	    audioLabel.setBounds(177, 70, 110, 18);
		this.add(audioLabel);
		audio = new Checkbox();
		audio.addItemListener(lSymItem);
		audio.setBounds(177, 90, 16, 16);
		this.add(audio);

		// port selection
		portChoice = new Choice();
		this.add(portChoice);
		portChoice.setBounds(20, 138, 155, 22);
		portChoice.setForeground(com.brirolor.util.misc.EFPlatformUtils.getTextColor());
		portChoice.setBackground(com.brirolor.util.misc.EFPlatformUtils.getTextBackColor());

		// port label
		portLabel = new Label(locString[2]);
		portLabel.setBounds(20, 120, 100, 18);
		portLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		this.add(portLabel);

		clickLabel = new Label(locString[22]);
		clickLabel.setBounds(20, 70, 140, 18);
		this.add(clickLabel);

		try
		{
			// This range bounds getClickNumberPerPatch to 1..3. A vetoed change is ignored, which
			// leaves the spinner's own limits.
			clickSpinner.setMin(1);
			clickSpinner.setMax(3);
		}
		catch (PropertyVetoException e) {}
		this.add(clickSpinner);
		clickSpinner.setBounds(20, 90, 27, 20);
		clickSpinner.setBackground(com.brirolor.util.misc.EFPlatformUtils.getTextBackColor());

		//Add the port names to the choice list.
		String [] portName;
		portName  = getPortNames();
		for (int ii = 0; ii < portName.length; ii++)
			portChoice.addItem(portName[ii]);


		setTitle(locString[23]);

		// The page types come from the print parameters. loadSettings may then move m_pageType off
		// 0, so it must run after this assignment.
		m_pageTypeInfos = m_param.getPaperTypeInfos();
		m_pageType = 0;
		PageType.addItemListener(lSymItem);

		loadSettings();
	}

	/**
	 * Fills the controls once the dialog has been made displayable.
	 */
	public void addNotify()
	{
		super.addNotify();
		// Copies m_pageType and m_audioEnabled into the controls once the dialog has its peer.
		updateData(false);
	}

	/**
	 * Update the dialog box with data published by this class.
	 */
	public boolean updateData(boolean bSaveAndValidate)
	{
		// The save direction only reads the page type back. The audio and port controls are read
		// through their own listener and getters.
		if (bSaveAndValidate) {
			m_pageType = PageType.getSelectedIndex();
			return true;
		}

		// With no page types, none of the controls are filled and readSelectedPageType is not
		// called.
		if (m_pageTypeInfos.size() > 0 )
		{  // ok, we've got at least one page type
			// Now populate the choices
			initChoice(m_pageTypeInfos, PageTypeLbl, PageType);

			try {
				// Index 0 needs no select because a filled Choice already shows its first item. An
				// index past the end, for example 5 with 3 items, also leaves item 0 selected.
				if ( m_pageType > 0 )
				{
					// otherwise the first item stays selected
					if (m_pageType < PageType.getItemCount())
						PageType.select(m_pageType);	// from input parameter
				}
			} catch(IllegalArgumentException iae){
				// keep the first item selected
			}

			audio.setState(m_audioEnabled);

			// Initialize the page size and trays
			readSelectedPageType();
		}

		return true;
	}

	private String [] getPortNames()
	{
		// For ports [COM1, COM2] this returns [AUTOPORT, COM1, COM2]. With no ports it still
		// returns the single automatic entry.
		String [] portName = SerialioHelper.getSortedPortList();
		String [] newPortName = new String[portName.length + 1];
		//first insert "auto location"
		newPortName[0] = AUTOPORT;
		//add remaining available port name
		for(int ii = 0; ii < portName.length;ii ++)
		{
			newPortName[ii+1] = portName[ii];
		}
		return newPortName;
	}
	private void readSelectedPageType()
	{
		//remember the selected page type
		m_pageType = PageType.getSelectedIndex();
	}

	/**
	 * Closes the dialog and stores the selected page type.
	 */
	public void mOK_ActionPerformed(ActionEvent event)
	{
		// m_pageType is not refreshed here; it relies on the item listener having already recorded
		// the selection.
		m_okClicked = true;
		dispose();
		saveSettings();
	}

	public String getSelectedPort()
	{
		// This may return the AUTOPORT text rather than a real port name, so callers must treat
		// that entry specially.
		return portChoice.getSelectedItem();
	}

	public EFDataSpec getPageType()
	{
		// With no page types this returns null, so callers must check for it. With exactly one
		// page type the index is forced to 0.
		int N = m_pageTypeInfos.size();
		if ( N == 0 ) return null;   // FAILS if no page type Info
		if ( N == 1 ) m_pageType = 0;  // FORCE init when only one page type chosen

		CBMeasPageInfo info = (CBMeasPageInfo) m_pageTypeInfos.elementAt(m_pageType);

		return info.getMeasPage();
	}

	// load persistent preference
	private void loadSettings()
	{
		// first init page type for current paper size
		String sKey = "PrintDlgPageType";
		// The preference key is scoped by the server key, so each server remembers its own page
		// type.
		String sig = m_param.getServerKey() + "." + sKey;
		String sPageTypePrev = (String)m_ctnr.getPref(sig);
		if ( sPageTypePrev != null )
		{
			// check if page type still valid
			for ( int ii = 0; ii < m_pageTypeInfos.size(); ++ii )
			{
				CBMeasPageInfo measPageInfo = (CBMeasPageInfo) m_pageTypeInfos.elementAt(ii);
				EFDataSpec spec = measPageInfo.getMeasPage();
				// Matching is by name, so a saved page type that is no longer offered leaves
				// m_pageType at 0.
				if ( sPageTypePrev.equals(spec.getName()) )
				{
					m_pageType = ii;
					break;
				}
			}
		}
	}

	// save persistent preference
	private void saveSettings()
	{
		// first store current page type for paper size
		String sPageTypeCurr = PageType.getSelectedItem();
		// getSelectedItem returns null when the Choice has no items, and in that case nothing is
		// saved.
		if ( sPageTypeCurr != null )
		{
			String sKey = "PrintDlgPageType";
			String sig = m_param.getServerKey() + "." + sKey;
			m_ctnr.setPref(sig, sPageTypeCurr);
		}
	}

	private void initChoice(Vector aVector, Label aLbl, Choice aBox)
	{
		// With no entries, the label and the Choice are hidden instead of showing an empty list.
		if (aVector.size() < 1) {
			aLbl.setVisible(false);
			aBox.setVisible(false);
			return;
		}
		// Returns early when the Choice already has items, so a second updateData(false), for
		// example from another addNotify, does not add duplicates.
		if (aBox.getItemCount() != 0) return;

		for (int ii = 0; ii < aVector.size(); ++ii) {
			Object obj = aVector.elementAt(ii);
			// Elements of any other type add no item.
			if (obj instanceof EFDataSpec) {
				aBox.addItem(((EFDataSpec) obj).getName());
			} else if (obj instanceof ICServerFile) {
				aBox.addItem(((ICServerFile) obj).getDescription());
			} else if (obj instanceof CBMeasPageInfo) {
				CBMeasPageInfo measPageInfo = (CBMeasPageInfo) obj;
				EFDataSpec spec = measPageInfo.getMeasPage();
				aBox.addItem(spec.getName());
			}
		}
	}

	public void audio_ItemStateChanged(ItemEvent event)
	{
		// Keeps m_audioEnabled equal to the checkbox state, so isAudioEnabled reflects the last
		// click.
		if (audio.getState() == true)
			m_audioEnabled = true;
		else
			m_audioEnabled = false;
	}
	public boolean isAudioEnabled(){
		return m_audioEnabled;
	}
	public boolean isOKButtonClicked(){
		return m_okClicked;
	}
	public int getClickNumberPerPatch(){

		// Parses the trimmed spinner text. Text that is not a number throws NumberFormatException.
		Integer value = new Integer(clickSpinner.getCurrentText().trim());
		return value.intValue();
	}
}
