/*
 * A settings dialog for the document's ICC global settings: the default CMYK and RGB simulation
 * styles, plus the RGB separation profile, which is read from and written to the first simulation
 * server model. The constructor fetches the settings part and printer types, stacks three group
 * boxes and records whether RGB separation can be set. addNotify then calls updateData(false) to
 * fill the choices from the data. OK and Apply call updateData(true), send the part back and then
 * send the separation. getResult reports the outcome: 0 after OK, 2 after Apply, and 1 otherwise.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFGroupBox;
import com.brirolor.awt.EFNewlineWrapLabel;
import com.brirolor.plugins.server.CBICCGlobalSettingPart;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.common.ICSimuProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;


public class ICGlobalSettingDlg extends ICSrvSettingsDlg
{
	/**
	 * Routes only the help button's clicks; OK, Cancel and Apply go to their own handler methods.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
	    public void actionPerformed(java.awt.event.ActionEvent event)
	    {
	        Object object = event.getSource();
	        if (object == m_Help ) {
	            mHelp_ActionPerformed(event);
			}

		}
	}


	/**
	 * Starts at 1, so a caller that reads it after the dialog closes without OK or Apply sees 1.
	 * OK sets 0 and Apply sets 2.
	 */
	private int			m_result = 1;
	private ICDocument	m_doc;
	private ICServerPane m_parent;
	private CBICCGlobalSettingPart m_part;
	private int			m_cmykStyle;
	private int			m_rgbStyle;
	/**
	 * Holds the raw, unlocalized separation name staged by updateData(true) until setRGBSeparation
	 * sends it to the simulation model.
	 */
	private String          m_RGBSeparation;

	private Choice				m_CMYK;
	private EFGroupBox			m_CMYKBox;

	/**
	 * Computed once in the constructor. It gates the separation controls in both directions of
	 * updateData and the save in OK and Apply.
	 */
	boolean		m_canRGBSep;
	private Choice				m_RGBSep;
	private EFGroupBox			m_RGBSepBox;
	private EFNewlineWrapLabel	m_RGBSepLabel;

	private Choice				m_RGB;
	private EFGroupBox			m_RGBBox;

	private Button m_Help;
	private Vector m_PrinterTypes;

	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;

public ICGlobalSettingDlg(ICServerPane parent, ICDocument aDoc) throws EFDataServerException	{
	super(aDoc.getFrame(), true);

	// Group 4 supplies, in order, the CMYK box title, the RGB box title, the separation box title,
	// the separation label text and the help button label.
	locString = ICICCMgrResMgr.getLocalizedStrings(4);
	commonString = EFStringResMgr.getLocalizedStrings(0);
	errorString = EFStringResMgr.getLocalizedStrings(1);

	m_parent = parent;
	m_doc = aDoc;

    m_part = m_doc.getGlobalSettings(true);
    m_PrinterTypes = m_doc.getPrinterTypes();

    // size this dialog
    setSize(283, 295);

    setTitle(commonString[34]);

	// Boxes stack downward from yPos. The CMYK box covers 17 to 70, then yPos becomes 87, so the
	// separation box covers 87 to 175. Then yPos becomes 192, so the RGB box covers 192 to 245,
	// inside the 295-pixel height.
	int yPos = 17;
	m_CMYKBox = new EFGroupBox(locString[0]);
	m_CMYKBox.setBounds(14, yPos, 255, 53);
	add(m_CMYKBox);

	m_CMYK = new Choice();
	m_CMYK.setBounds(25, 20+yPos, 233, 21);
	m_CMYK.setForeground(EFPlatformUtils.getTextColor());
	m_CMYK.setBackground(EFPlatformUtils.getTextBackColor());
	add(m_CMYK);
	yPos += 70; // extra spacing between boxes

	m_RGBSepBox = new EFGroupBox(locString[2]);
	m_RGBSepBox.setBounds(14, yPos, 255, 88);
	add(m_RGBSepBox);

	m_RGBSepLabel = new EFNewlineWrapLabel();
	// If the label vetoes the text change, the exception is ignored and the label simply keeps no
	// text.
	try
	{
		m_RGBSepLabel.setText(locString[3]);
	}
	catch (PropertyVetoException e)
	{
	}
	m_RGBSepLabel.setBounds(25, 20+yPos, 233, 30);
	add(m_RGBSepLabel);

	m_RGBSep = new Choice();
	m_RGBSep.setBounds(25, 55+yPos, 233, 21);
	m_RGBSep.setForeground(EFPlatformUtils.getTextColor());
	m_RGBSep.setBackground(EFPlatformUtils.getTextBackColor());
	add(m_RGBSep);
	yPos += 105; // extra spacing between boxes

	m_RGBBox = new EFGroupBox(locString[1]);
	m_RGBBox.setBounds(14, yPos, 255, 53);
	add(m_RGBBox);

	m_RGB = new Choice();
	m_RGB.setBounds(25, 20+yPos, 233, 21);
	m_RGB.setForeground(EFPlatformUtils.getTextColor());
	m_RGB.setBackground(EFPlatformUtils.getTextBackColor());
	add(m_RGB);

	m_Help = new Button(locString[4]);
	// The button is added to the dialog only for CMYK or RGB printer types, but its listener is
	// attached either way.
	if (m_PrinterTypes.contains("CMYK") || m_PrinterTypes.contains("RGB"))
		add(m_Help);
	SymAction lSymAction = new SymAction();
	m_Help.addActionListener(lSymAction);

	// This must be set before addNotify runs updateData(false), which reads it to decide whether
	// to fill or hide the separation controls.
	m_canRGBSep = canSetRGBSeparation();

	// flip focus to first component of dialog
	m_CMYK.requestFocus();

	}

	public int getResult()
	{
		return m_result;
	}
	/**
	 * Falls back to the raw key when the server cannot localize it. The choices then show the key,
	 * and select still matches because the same fallback applies there.
	 */
	private String localize(String aKey)
	{
		try
		{
			return m_part.localize(aKey);
		}
		catch (EFDataServerException e)
		{
			return aKey;
		}
	}
	/**
	 * Places the help button 37 pixels above the bottom edge. The button is 44 wide when its label
	 * is longer than one character, and 23 wide for a one-character label such as "?".
	 */
	public void doLayout()
	{
		// position the help button
		Dimension dim = getSize(); // client size of frame
	    int h = dim.height - 37;
	    String txt = m_Help.getLabel();
	    if (txt.length() > 1)
	        m_Help.setBounds(6, h, 44, 23);
	    else
	        m_Help.setBounds(6, h, 23, 23);
		super.doLayout();
	}
	public void addNotify()
	{
		super.addNotify();
		updateData(false); // initialize UI
	}
	/**
	 * The choices display localized text, so the selected index is the only link back to the raw
	 * list entry. Saving therefore rereads each list and picks the entry at that index. An index
	 * of -1 (no selection) or one past the list end is skipped. A null current style means the
	 * choice was hidden and left empty, so nothing is saved for it.
	 */
	public void updateData(boolean bSave)
	{
		if (bSave) // UI -> data
		{
			// CMYK style
			int index = m_CMYK.getSelectedIndex();
			Vector vec = m_part.getCMYKSimStyleList();
			if ((index >= 0) && (index < vec.size()) && (m_part.getCurrentCMYKSimStyle() != null))
				m_part.setCurrentCMYKSimStyle((String)vec.elementAt(index));

			// RGB Separation
			if (m_canRGBSep)
			{
				index = m_RGBSep.getSelectedIndex();
				// Only the field is updated here; the model is written later by setRGBSeparation,
				// after the global settings are sent.
				vec = getRGBSeparationList();
				if ((index >= 0) && (index < vec.size()))
					m_RGBSeparation = (String)vec.elementAt(index);
			}

			// RGB style
			index = m_RGB.getSelectedIndex();
			vec = m_part.getRGBSimStyleList();
			if ((index >= 0) && (index < vec.size()) && (m_part.getCurrentRGBSimStyle() != null))
				m_part.setCurrentRGBSimStyle((String)vec.elementAt(index));
		}
		else // data -> UI

		{
			// CMYK style
			String curCMYK = m_part.getCurrentCMYKSimStyle();
			if (curCMYK == null) // hide
			{
				m_CMYK.setVisible(false);
				m_CMYKBox.setVisible(false);
			}
			else // show
			{
				// Items are added only while the choice is empty, so a repeated addNotify does not
				// duplicate the list.
				if (m_CMYK.getItemCount() == 0)
				{
					Vector vec = m_part.getCMYKSimStyleList();
					for (int ii = 0; ii < vec.size(); ii++)
					{
						m_CMYK.addItem(localize((String)vec.elementAt(ii)));
					}
				}

				// Selection is by localized text, so it finds the item only if localize returns
				// the same text it produced when the list was filled.
				m_CMYK.select(localize(curCMYK));
			}

			// RGB Separation
			if (m_canRGBSep)
			{
				if (m_RGBSep.getItemCount() == 0)
				{
					Vector vec = getRGBSeparationList();
					for (int ii = 0; ii < vec.size(); ii++)
					{
						m_RGBSep.addItem(localize((String)vec.elementAt(ii)));
					}
				}

				// Returns "NONE" if the simulation model is no longer found.
				m_RGBSeparation = getRGBSeparation();
				m_RGBSep.select(localize(m_RGBSeparation));
			}
			else
			{
				m_RGBSepBox.setVisible(false);
				m_RGBSepLabel.setVisible(false);
				m_RGBSep.setVisible(false);
			}

			// RGB style
			String curRGB = m_part.getCurrentRGBSimStyle();
			if (curRGB == null) // hide
			{
				m_RGB.setVisible(false);
				m_RGBBox.setVisible(false);
			}
			else // show
			{
				if (m_RGB.getItemCount() == 0)
				{
					Vector vec = m_part.getRGBSimStyleList();
					for (int ii = 0; ii < vec.size(); ii++)
					{
						String str = (String)vec.elementAt(ii);
						str = localize(str);
						m_RGB.addItem(str);
					}
				}

				m_RGB.select(localize(curRGB));
			}
		}
	}
	/**
	 * Steps run in order: copy the UI into the part, send the part, then send the separation. If
	 * any step throws, an error box is shown, the dialog stays open and m_result is left
	 * unchanged. If sending the part fails, the separation is not sent.
	 */
	public void mOK_ActionPerformed(java.awt.event.ActionEvent event)
	{
		try
		{
			// install the changes
			updateData(true);
			m_doc.setICCGlobalSettings(m_part);

			if (m_canRGBSep)
				setRGBSeparation(m_RGBSeparation);

			m_result = 0;
			setVisible(false);
			dispose();
		}
		catch (EFDataServerException e)
		{
			m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
		}
	}
	/**
	 * Keeps a result of 2, so changes already applied before the user cancels are still reported.
	 */
	public void mCancel_ActionPerformed(java.awt.event.ActionEvent event)
	{
		if (m_result != 2)
			m_result = 1;
		setVisible(false);
		dispose();
	}
	/**
	 * Uses the same save order as OK but leaves the dialog open. On failure it shows the error box
	 * and keeps the previous result.
	 */
	public void mApply_ActionPerformed(java.awt.event.ActionEvent event)
	{
		try
		{
			// install the changes
			updateData(true);
			m_doc.setICCGlobalSettings(m_part);

			if (m_canRGBSep)
				setRGBSeparation(m_RGBSeparation);

			// Apply keeps the dialog open, so callers still see 2 even if the user cancels
			// afterwards, because Cancel keeps the result at 2.
			m_result = 2;
		}
		catch (EFDataServerException e)
		{
			m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
		}
	}

	public ICServerFile getFile()	{
		return null;
	}

	/**
	 * These four helpers delegate to the first simulation model. When there is none, they fall
	 * back to false, an empty list, "NONE" or doing nothing.
	 */
	private boolean canSetRGBSeparation()
	{
		ICSimuProfModel model = getSimulationModel();
		if (model != null)
		  return model.canSetRGBSeparation();
		else
   	      return false;
	}
	private Vector getRGBSeparationList()
	{
		ICSimuProfModel model = getSimulationModel();
		if (model != null)
		  return model.getRGBSeparationList();
		else
   	      return new Vector();
	}
	private String getRGBSeparation()
	{
		ICSimuProfModel model = getSimulationModel();
		if (model != null)
		  return model.getRGBSeparation();
		else
   	      return "NONE";
	}
	private void setRGBSeparation(String aStr) throws EFDataServerException
	{
		ICSimuProfModel model = getSimulationModel();
		if (model != null)
		  model.setRGBSeparation(aStr);
	}
	/**
	 * Scans the document's server models in index order and returns the first one that is a
	 * simulation model. It returns null both when none exists and when the server throws, so
	 * callers treat a server error like a missing model.
	 */
	private ICSimuProfModel getSimulationModel()
	{
		try
		{
			for (int ii = 0; ii < m_doc.getNumOfServerModels(); ii++)
			{
    			ICServerProfModel model = m_doc.getServerModel(ii, false);
    			if (model instanceof ICSimuProfModel)
    				return (ICSimuProfModel) model;
			}
    		return null;
		}
		catch (EFDataServerException e)
		{
		}
		return null;
	}

	public void mHelp_ActionPerformed(ActionEvent event)	{


		// When both printer types are present, only the CMYK help dialog is shown. The
		// illustration for each dialog comes from the parent pane.
		if (m_PrinterTypes.contains("CMYK")) {
			ICCMYKSettingsDlg dlg = new ICCMYKSettingsDlg(m_doc.getFrame(), getCMYKImage());
	        dlg.setVisible(true);
		}
		else if (m_PrinterTypes.contains("RGB")) {
            ICRGBSettingsDlg rdlg = new ICRGBSettingsDlg(m_doc.getFrame(), getRGBImage());
             rdlg.setVisible(true);


		}

	}

	private Image getCMYKImage()	{
		return m_parent.getGlobalSettingCMYKImage();
	}
	private Image getRGBImage() {
		return m_parent.getGlobalSettingRGBImage();
	}

}
