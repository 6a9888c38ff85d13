/*
 * Output profile variant of the modify dialog: it adds a default checkbox and, when the model
 * shows a calibration set, a settings group panel. That panel pushes the association box down.
 * updateData extends the base load and save with the default flag and the measurement method, and
 * then delegates. A property subscription made in the constructor keeps the default checkbox
 * enabled only while the server's mixed media option is not ON.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFGroupBox;
import com.brirolor.plugins.server.CBRevertableProperty;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.common.CalsetFilter;
import com.brirolor.plugins.uiservice.common.CalsetFilter4OutputProfile;
import com.brirolor.plugins.uiservice.common.GeneralCalsetFilter;
import com.brirolor.plugins.uiservice.common.ICOutputFile;
import com.brirolor.plugins.uiservice.common.ICOutputProfModel;
import com.brirolor.plugins.uiservice.common.ICSetGrpPanel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;

import java.awt.Image;
import java.awt.Point;

public class ICOutputSettingDlg extends ICModifySettingDlg {


	private ICCheckBox 		m_default;
    private EFGroupBox	    m_CalibSetBox;
    private ICSetGrpPanel 	m_SetGrp;
    
 	private String[]	locString = null;
 	private String[]	commonString = null;
 	private String[]	errorString = null;

	public ICOutputSettingDlg(ICDocument aDoc, int aType, int aIndex) throws EFDataServerException {
		super(aDoc, aType, aIndex);	
		locString = ICICCMgrResMgr.getLocalizedStrings(11);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		errorString = EFStringResMgr.getLocalizedStrings(1);

		Image img = super.getImage("images/deficoheader.jpg");
		m_default = new ICCheckBox(commonString[31], img);
		m_default.setBounds(25, 62, 112, 17);
		add(m_default);
		
		Point pt = m_AssocBox.getLocation();
		// Starts from the association box position set by the base class, 106, so inserted panels
		// push it down.
		m_yPos = pt.y;
		String title = locString[0];
		int type = aDoc.getProfileType();
		if( type == 1 )
			title = "Press Profile Settings";
		else if( type == 2 )
			title = "Proofer Profile Settings";
		setTitle(title);
		ICOutputProfModel model = (ICOutputProfModel)m_doc.getServerModel(m_type);
		if( model.isShowCalibrationSet() ) {
			CalsetFilter filter = null;
			if( type == 1 ) {
				// Profile type 1 filters calibration sets against the target for this entry; other
				// types use the general filter.
				filter = new CalsetFilter4OutputProfile(aDoc.getTargetForICCProfile(m_inputFile),model.getSettingsGroups());
			} else {
				filter = new GeneralCalsetFilter();
			}
      
      
			m_SetGrp = new ICSetGrpPanel(m_doc.getFrame(), model.getSettingsGroups(), filter);
			// Panel height is 26 pixels per minimum row, capped at 81; for example 2 rows give 52,
			// a group box 79 high, and the association box moved from 106 to 202.
			int ySetGrp = Math.min(81, m_SetGrp.getMinRows()*26);
			m_SetGrp.setBounds(25, m_yPos+17, 233, ySetGrp);
			add(m_SetGrp);
			String groupTitle = null;
			if( model.isUsePrintMode() ) {
				groupTitle = locString[2];
			} else {
				groupTitle = locString[1];
			}
			m_CalibSetBox = new EFGroupBox(groupTitle);
			m_CalibSetBox.setBounds(14, m_yPos, 255, 27+ySetGrp);
			add(m_CalibSetBox);

			m_yPos += 27+ySetGrp+17;
		}
		
		m_AssocBox.setLocation(pt.x, m_yPos);
		pt = m_Assoc.getLocation();
		m_Assoc.setLocation(pt.x, m_yPos+24);
		// Adds room for the association box and the buttons: without a calibration set the dialog
		// is 225 high, and 321 in the two-row example.
		m_yPos += 119;

		setSize(283,m_yPos);
		
		this.updateData( false );
        
        try {
            // Subscribes to property events so update can react to mixed media changes; a failure
            // is printed and the dialog still opens.
            aDoc.getServerIntf().add( this, new EFEvent( CBServerDefs.EVENT_CLASS_PROPERTY ) );
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Can't register event listener with the server...");
        }
    }

	public boolean updateData(boolean bSave) throws EFDataServerException {
		ICOutputProfModel model = (ICOutputProfModel)m_doc.getServerModel(m_type);

		if( bSave ) {
			// The default flag goes into the model as 1 or 0 for the output entry before the base
			// class saves the description, visibility and association.
			int val = m_default.getState() ? 1:0;
			model.setDefaultValue( val, m_outputFile );
			if( m_SetGrp != null ) {	// Only present when the calibration set is shown.
				// The chosen settings are turned into a data name and saved as the entry's
				// measurement method.
				EFDataSpec dataName = model.getDataName( m_SetGrp.getSettings() );
				((ICOutputFile)m_outputFile).setMeasMethod( dataName );
			}
		} else {
			m_default.setState( model.getDefaultValue(m_inputFile)==1 );
			m_default.setVisible(model.canSetDefault());
			
			setDefaultEnabled( !m_doc.isMixedMediaEnabled() );
			
			if( m_SetGrp != null ) {
				CBSettingGroupComboSpec combo = model.getCombo( ((ICOutputFile)m_outputFile).getMeasMethod() );
				m_SetGrp.setSettings( combo );
				// The settings panel is enabled whenever getLocked() is not 0.
				m_SetGrp.setEnabled( m_outputFile.getLocked() != 0 );
			}
		}

		return super.updateData( bSave );
	}
	
	public void handleError(EFDataServerException e) {
		if( e.getErrorCode()==EFGlobalErrors.E_DATASRV_OPERATION_NOT_ALLOWED ) {
			m_doc.MessageBox(commonString[5],
                            errorString[24],
                            commonString[0]);
        }else {
            m_doc.ErrorBox(commonString[5],
                            errorString[0],
                            EFErrorMgr.format(e));
        }
	}
	
	private void setDefaultEnabled( boolean enabled ) {
		// A grey header image is shown when the default checkbox is disabled.
		Image img = enabled ? getImage("images/deficoheader.jpg") : getImage("images/defico_disabled_gray.jpg");
		m_default.setImage(img);
		m_default.setEnabled( enabled );
	}
	
	public synchronized void update(EFEvent evt) {
        Object evtData = evt.getEventData();

        if( evtData instanceof CBRevertableProperty ) {
            CBRevertableProperty prop = (CBRevertableProperty)evtData;
            if( prop.getConstKey().equals("SYSTEM.SETTINGS.CURRENT.USEMIXEDMEDIA") ) {
                System.out.println("Mixed Media option has changed on the server...");
                
                // The default checkbox is enabled only while the mixed media value is not "ON",
                // and it is touched only when that state changes.
                boolean newState = !prop.getValue().equals("ON");
                if( newState!=m_default.isEnabled() )
                	setDefaultEnabled( newState );
            }
        }

		// Passed on so the base class still handles internal refresh events.
		super.update( evt );
	}
}
