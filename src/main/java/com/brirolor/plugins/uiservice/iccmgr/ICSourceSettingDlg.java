/*
 * Adds a default checkbox to the modify-settings dialog for source profiles and keeps it in step
 * with the source-profile server model. The constructor builds and sizes the dialog, then loads
 * the current state with updateData(false). updateData(true) writes the checkbox back before the
 * base class saves its own fields, and handleError turns data-server failures into message boxes.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICSrcProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Image;

public class ICSourceSettingDlg extends ICModifySettingDlg
{
	private String[] locString = null;
	private String[] commonString = null;
	private String[] errorString = null;

   
	// default selecting

	private ICCheckBox      m_default;

	public ICSourceSettingDlg(ICDocument aDoc, int aType, int aIndex) throws EFDataServerException
	{
		super(aDoc, aType, aIndex);

		locString = ICICCMgrResMgr.getLocalizedStrings(
                    ICString.GROUP_STR_SOURCESETTINGDLG);   
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		Image img = super.getImage("images/deficoheader.jpg");
		m_default = new ICCheckBox(commonString[31], img);
		m_default.setBounds(25, 62, 112, 17);
		add(m_default);
		// Grows the height the base class accumulated by 115 pixels for the added checkbox;
		// setSize must come after this.
		m_yPos +=115;
		setSize (283, m_yPos);
		setTitle(locString[ICString.STR_SOURCEPROFSETTINGS]);
      
		updateData(false);
	}

	public boolean updateData(boolean bSave) throws EFDataServerException
	{
		ICSrcProfModel model = (ICSrcProfModel)m_doc.getServerModel(m_type);
		if (bSave)
		{
			// Stored as 1 when checked and 0 when not; the load branch treats only 1 as checked.
			int val = m_default.getState() ? 1 : 0;
			model.setDefaultValue(val, m_outputFile);
		} 
		else
		{
			m_default.setState(model.getDefaultValue(this.m_inputFile) == 1);
			// The checkbox is hidden, not removed, when the model cannot set a default, so a later
			// save still writes its state.
			m_default.setVisible(model.canSetDefault());
		} 

		return(super.updateData(bSave));
	} 

	public void handleError(EFDataServerException e)
	{
		// Only the operation-not-allowed code gets the plain message; every other code shows the
		// formatted exception.
		if (e.getErrorCode() == EFGlobalErrors.E_DATASRV_OPERATION_NOT_ALLOWED)
			m_doc.MessageBox(commonString[5], errorString[23], commonString[0]);
		else
			m_doc.ErrorBox(commonString[5], errorString[0], EFErrorMgr.format(e));
	} 
}
