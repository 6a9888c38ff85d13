/*
 * Collects the options for a measuring session: a paper type taken from the print parameters'
 * paper type list, a serial port from the sorted port list, an audio feedback flag, and a click
 * count of 1 to 3. The constructor builds the controls at fixed positions and restores the last
 * paper type from container preferences. addNotify then fills the paper type choice and applies
 * that index. mOK_ActionPerformed marks the dialog accepted and stores the selected paper type
 * name. Callers then read the choices through the getters.
 */
package com.brirolor.plugins.scan.mt;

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

import java.awt.Choice;
import java.awt.Font;
import java.awt.Label;
import java.beans.PropertyVetoException;
import java.util.Vector;

public class CBMTConnectDlg extends EFOKCancelDlg {
   
   private EFContainerIntf m_ctnr = null;
   private String m_osName = null;
	private CBScanMT m_scanMT = null;
	// Paper type vector of EFDataSpec objects
	private Vector m_pageTypeInfos = null;
	/**
	 * Localized strings for this dialog; indices 2, 21, 22 and 23 label the port, audio and click
	 * controls and the title.
	 */
	private String[] locString = null;
	/**
	 * Index into both m_pageTypeInfos and the PageType items, which initChoice fills in vector
	 * order; loadSettings, updateData(true) and readSelectedPageType set it.
	 */
	private int m_pageType;
	/**
	 * Starts true and is pushed into the checkbox by updateData(false); audio_ItemStateChanged
	 * keeps it in step with later clicks.
	 */
	private boolean m_audioEnabled = true;
	/**
	 * Set only by mOK_ActionPerformed, so it stays false when the dialog is closed any other way.
	 */
	boolean		m_okClicked = false;
   private CBPrintDlgParams m_param = null;
   ThreadGroup m_theMainTG = null;
    EFNumericSpinner clickSpinner = new EFNumericSpinner();
    private boolean m_ScatteredPatches;
   private CBPrintDlgParams m_PrintParams = null;
   private String[]    	 commonString = EFStringResMgr.getLocalizedStrings( 0 );

 
   //{{DECLARE_CONTROLS
   java.awt.Label PageTypeLbl;
   java.awt.Choice PageType;
   java.awt.Label audioLabel;
   java.awt.Checkbox audio;
   java.awt.Choice portChoice;
   Label portLabel;
   Label clickLabel;
   //}}
	
	class SymItem implements java.awt.event.ItemListener
	{
		/**
		 * One listener serves both the paper type choice and the audio checkbox, so it dispatches
		 * on the event source.
		 */
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			Object object = event.getSource();
			if ( object == PageType )
				readSelectedPageType();
			if (object == audio)
				audio_ItemStateChanged(event);
		}
	}
	

	public CBMTConnectDlg( EFContainerIntf aCtnr, ThreadGroup theMainTG, CBPrintDlgParams aParam, CBScanMT scanMT )
	{
		super(aCtnr.getFrame(), CBMTResMgr.getLocalizedStrings( CBMTString.GROUP_STR_MTDLOG )[1], EFStringResMgr.getLocalizedStrings(0)[1]);
	//{{INIT_CONTROLS
		locString = CBMTResMgr.getLocalizedStrings( CBMTString.GROUP_STR_MTDLOG );
		m_ctnr = aCtnr;
		m_theMainTG = theMainTG;
		m_scanMT = scanMT;
		m_param = aParam;
		m_osName = new String( System.getProperty( "os.name" ) );
		// Every control below is placed with absolute bounds inside this fixed 298x240 area.
		setSize(298,240);

		setBackground( EFPlatformUtils.getControlColor() );
		setForeground( EFPlatformUtils.getControlText() );
		PageTypeLbl = new java.awt.Label( CBCalibResMgr.getLocalizedStrings( 5 )[2] );
		PageTypeLbl.setBounds(20,11,272,18);
		add(PageTypeLbl);
		PageType = new java.awt.Choice();
		add(PageType);
		PageType.setBounds(20,29,255,22);
		PageType.setForeground( EFPlatformUtils.getTextColor() );
		PageType.setBackground( EFPlatformUtils.getTextBackColor() );
	//}}
		SymItem lSymItem = new SymItem();
	//{{INIT_CONTROLS
		audioLabel = new Label(locString[21]);
		audioLabel.setBounds(177,70,110,18);
		add(audioLabel);
		audio = new java.awt.Checkbox();
		audio.addItemListener(lSymItem);
		audio.setBounds(177,90,16,16);
		add(audio);
		portChoice = new java.awt.Choice();
		add(portChoice);
		portChoice.setBounds(20,138,155,22);
		portChoice.setForeground( EFPlatformUtils.getTextColor() );
		portChoice.setBackground( EFPlatformUtils.getTextBackColor() );
		portLabel = new Label(locString[2]);
		portLabel.setBounds(20,120,100,18);
		portLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		add(portLabel);
		clickLabel = new Label(locString[22]);
		clickLabel.setBounds(20,70,140,18);
		add(clickLabel);
		try {
			// Limits clicks per patch to 1..3; a vetoed change is ignored and leaves the spinner's
			// own limits in place.
			this.clickSpinner.setMax(3);
			this.clickSpinner.setMin(1);
		} catch (PropertyVetoException ne) {}
		this.clickSpinner.setBounds(20, 90, 27, 20);
		this.clickSpinner.setBackground( EFPlatformUtils.getTextBackColor() );
		add(this.clickSpinner);
		
		// Add ports to the choice component
		String[] portNames = SerialioHelper.getSortedPortList();
		// Ports are added in sorted order, so the first sorted port is selected unless the user
		// picks another.
		for (int ii = 0; ii < portNames.length; ++ii)
			portChoice.addItem(portNames[ii]);
		
	//}}
		setTitle(locString[23]);

		// Get the list of paper types available for print
		m_pageTypeInfos = m_param.getPaperTypeInfos();
		// Default index; loadSettings below may replace it with the stored choice.
		m_pageType = 0;
		
		PageType.addItemListener(lSymItem);
	
		// Must run after m_param and m_pageTypeInfos are assigned, because it builds its
		// preference key and looks up names from them.
		loadSettings();
	}

	public void addNotify()
	{
		super.addNotify();
		// Passing false fills and shows the controls rather than reading them back.
		updateData( false );		// for display list box
	}
	
   public boolean updateData( boolean bSaveAndValidate )
   {

      // The save path only reads the selected index back; it does no validation and always
      // succeeds.
      if( bSaveAndValidate ) {
			m_pageType = PageType.getSelectedIndex();
			return true;
		}	// if saving data
		// With no paper types nothing is shown or selected, and the audio checkbox is not set from
		// m_audioEnabled either.
		if (m_pageTypeInfos.size() > 0) {
			// initially update the list boxes with meas page objects
			// names from the initialization phase on the screen
			initChoice( m_pageTypeInfos, PageTypeLbl, PageType );
			try {
				// Index 0 needs no select call because a filled Choice already selects its first
				// item; an out-of-range stored index is skipped.
				if (m_pageType > 0 && m_pageType < PageType.getItemCount())
					PageType.select(m_pageType);
			} catch (IllegalArgumentException iae) {
			}
			audio.setState(m_audioEnabled);

			// Re-reads the real selection, so a stored index of 5 with only 3 items ends up as 0.
			readSelectedPageType();
		}
      return true;
   }
	
	private void readSelectedPageType()
	{
		m_pageType = PageType.getSelectedIndex();
	}

   public void mOK_ActionPerformed(java.awt.event.ActionEvent event)
   {
		// The flag is set first so that callers see an accepted dialog; the selected paper type
		// name is then stored for the next session.
		m_okClicked = true;
		dispose();
		saveSettings();
   }

	public String getSelectedPort()
	{
		return portChoice.getSelectedItem();
	}
	
	public EFDataSpec getPageType() 
	{
		int pageTypes = m_pageTypeInfos.size();
		// No paper types means no page to measure, so callers get null.
		if (pageTypes == 0)
			return null;
		
		// With a single entry the index is forced to 0, whatever was stored or selected.
		if (pageTypes == 1)
			m_pageType = 0;
	
		// Each element is cast to CBMeasPageInfo, and m_pageType must be within the vector's
		// bounds.
		CBMeasPageInfo info = (CBMeasPageInfo)m_pageTypeInfos.elementAt(m_pageType);
		return info.getMeasPage();
	}
	
	private void loadSettings() 
	{
		// The key is the server key plus ".PrintDlgPageType", so a server key K gives
		// "K.PrintDlgPageType"; each server keeps its own choice.
		String sig = new StringBuffer(String.valueOf(m_param.getServerKey())).append(".")
										.append("PrintDlgPageType")
										.toString();
		
		String sPageTypePrev = (String)m_ctnr.getPref(sig);
		// When no preference is stored, m_pageType stays at its default of 0.
		if (sPageTypePrev == null)
			return;
			
		for (int ii = 0; ii < m_pageTypeInfos.size(); ++ii) {
			EFDataSpec spec = ((CBMeasPageInfo)m_pageTypeInfos.elementAt(ii)).getMeasPage();
			// Matches on the data spec name and keeps the first match; with no match the index
			// stays 0.
			if (sPageTypePrev.equals(spec.getName())) {
				m_pageType = ii;
				break;
			}
		}
	}
	
	private void saveSettings() 
	{
		// Stores the displayed name, which is the same name loadSettings compares against; null
		// means the choice has no items.
		String sPageTypeCurr = PageType.getSelectedItem();
		if (sPageTypeCurr != null) {
			String sig = new StringBuffer(String.valueOf(m_param.getServerKey())).append(".")
						.append("PrintDlgPageType").toString();
			m_ctnr.setPref(sig, sPageTypeCurr);
		}
	}
	
	// PRIVATE METHODS
	// Initialize a choice list with data from the given vector.
	private void initChoice( Vector aVector, Label aLbl, Choice aBox )
	{
		// An empty list hides both the label and the box instead of showing an empty choice.
		if ( aVector.size() < 1 ) {	// Don't show box and label.
			aLbl.setVisible( false );
			aBox.setVisible( false );
			return;
		}
		// Prevents duplicate entries when addNotify runs again on an already filled box.
		if ( aBox.getItemCount() != 0 )
			return;	// Already set, leave it alone!
		for ( int ii = 0; ii < aVector.size(); ii++ ) {
			Object obj = aVector.elementAt( ii );
			// Three element kinds are shown by name or description; elements of any other kind are
			// skipped and add no item.
			if ( obj instanceof EFDataSpec )
				aBox.addItem( ((EFDataSpec)obj).getName() );
			else if ( obj instanceof ICServerFile )
				aBox.addItem( ((ICServerFile)obj).getDescription() );
			else if ( obj instanceof CBMeasPageInfo ) {
				EFDataSpec spec = ((CBMeasPageInfo) obj).getMeasPage();
				aBox.addItem( spec.getName() );
			}
		}
	}
	
	public void audio_ItemStateChanged(java.awt.event.ItemEvent event)
	{
		// Mirrors the checkbox state into the flag read by isAudioEnabled.
		if (audio.getState() == true) {
			m_audioEnabled = true;
		} else {
			m_audioEnabled = false;
		}
	}
	
	// Returns whether the audible feedback option is set
	public boolean isAudioEnabled() {
		return m_audioEnabled;
	}

	public boolean isOKButtonClicked()
	{
		return m_okClicked; 
	}
 
  public int getClickNumberPerPatch() 
  {
  	// Parses the spinner's trimmed text; text that is not an integer throws NumberFormatException.
  	Integer value = new Integer(clickSpinner.getCurrentText().trim());
  	return value.intValue();
  }
  
  

}
