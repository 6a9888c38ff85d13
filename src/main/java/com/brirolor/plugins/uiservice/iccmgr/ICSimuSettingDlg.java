/*
 * Extends the common profile settings dialog with a checkbox and a choice that set the simulation
 * default. The constructor adds both controls, grows the dialog to fit them, and then calls
 * updateData(false) to load the current values. updateData handles these two fields itself and
 * then delegates to the parent dialog for the shared ones.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICDefModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Settings of a simulation profile: besides the common ones, whether it is the default for
 * RGB input, CMYK input or both (default values 2, 3 and 4 of the model).
 */
public class ICSimuSettingDlg extends ICModifySettingDlg
{
	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;

	private ICCheckBox m_default;
	private Choice m_defaultFor;

	public ICSimuSettingDlg(ICDocument aDoc, int aType, int aIndex) throws EFDataServerException
	{
		super(aDoc, aType, aIndex);

		locString = ICICCMgrResMgr.getLocalizedStrings(ICString.GROUP_STR_SIMSETTINGDLG);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		Image img = super.getImage("images/deficoheader.jpg");
		Checkbox box = new Checkbox(locString[ICString.STR_DEFAULTFOR]);
		m_default = new ICCheckBox(box, img);
		m_default.setBounds(25, 62, 112, 17);
		add(m_default);

		m_defaultFor = new Choice();
		m_defaultFor.add(locString[ICString.STR_RGBINPUT]);
		m_defaultFor.add(locString[ICString.STR_CMYKINPUT]);
		m_defaultFor.add(locString[ICString.STR_BOTH]);
		m_defaultFor.setBounds(140, 60, 118, 21);
		m_defaultFor.setForeground(EFPlatformUtils.getTextColor());
		m_defaultFor.setBackground(EFPlatformUtils.getTextBackColor());
		add(m_defaultFor);

		// The listener sits on the inner Checkbox, not on the wrapper, and keeps the choice
		// enabled only while the box is checked.
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				m_defaultFor.setEnabled(m_default.getState());
			}
		});

		// m_yPos comes from the parent's layout; the extra 115 pixels make room for the new row
		// before the dialog is sized.
		m_yPos += 115;
		setSize(283, m_yPos);
		setTitle(locString[ICString.STR_SIMPROFSETTINGS]);

		updateData(false);
	}

	/**
	 * The choice gives default value 2 (RGB), 3 (CMYK) or 4 (both); an unchecked box gives 0.
	 */
	public boolean updateData(boolean bSave) throws EFDataServerException
	{
		ICDefModel model = (ICDefModel)m_doc.getServerModel(m_type);
		if (bSave)
		{
			// Turns the choice index into the model value: RGB input (index 0) gives 2, CMYK input
			// gives 3 and both gives 4, while an unchecked box saves 0. Values are saved against
			// m_outputFile but loaded from m_inputFile.
			int val = m_default.getState() ? m_defaultFor.getSelectedIndex() + 2 : 0;
			model.setDefaultValue(val, m_outputFile);
		}
		else
		{
			int val = model.getDefaultValue(m_inputFile);
			// Any value below 2 shows the box unchecked and leaves the choice as it was; a loaded
			// 3 checks the box and selects CMYK input.
			m_default.setState(val >= 2);
			if (val >= 2)
				m_defaultFor.select(val - 2);
			m_defaultFor.setEnabled(val >= 2);
			// Both controls are hidden when the model does not allow a default, though their state
			// is still read and saved.
			m_default.setVisible(model.canSetDefault());
			m_defaultFor.setVisible(model.canSetDefault());
		}
		return super.updateData(bSave);
	}

	/**
	 * A refused operation gets a plain message box; every other data server error gets an error
	 * box with the formatted exception.
	 */
	public void handleError(EFDataServerException e)
	{
		if (e.getErrorCode() == EFGlobalErrors.E_DATASRV_OPERATION_NOT_ALLOWED)
			m_doc.MessageBox(commonString[5], errorString[23], commonString[0]);
		else
			m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
	}
}
