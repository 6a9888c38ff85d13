/*
 * A modal dialog base for editing one server profile entry: it edits the description, visibility
 * and an optional association choice. The constructor takes the entry at aIndex in the server
 * model for aType as m_inputFile and a newInstance of it as m_outputFile. updateData(false) fills
 * the controls from the model; OK and Apply run doSetData, which copies the controls back through
 * updateData(true), checks for an association conflict and sends the entry to the document. While
 * shown, the dialog subscribes to internal server events and reloads itself when its model
 * refreshes.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.awt.EFGroupBox;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.ICDefModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Image;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public abstract class ICModifySettingDlg extends ICSrvSettingsDlg implements EFSubscriberIntf
{
	class SymItem implements ItemListener
	{
		public void itemStateChanged(ItemEvent event)
		{
			Object object = event.getSource();
			// Only the association checkbox is routed; it enables or disables the association
			// choice.
			if (object == m_AppearInDriver)
				mAppearInDriverr_ItemStateChanged(event);
		}
	}

	/**
	 * Result codes: 0 after OK, 1 when cancelled or still open, 2 after Apply, also when cancelled
	 * after Apply.
	 */
	protected int m_result = 1;
	protected ICDocument m_doc;
	protected int m_type;
	protected int m_index;
	protected ICServerFile m_inputFile, m_outputFile;
	protected ICCheckBox	m_visible;
	protected TextField	m_desc;

	protected Checkbox		m_AppearInDriver;
	protected ICCheckGroupBox m_AssocBox;
	protected Choice		m_Assoc;
	protected int			m_AssocIndex;
	protected int			m_yPos;
	
	private String[]	locString = null;
	private String[]	commonString = null;
	
	public ICModifySettingDlg(ICDocument aDoc, int aType, int aIndex)
	{
		super(aDoc.getFrame(), true);
		
		locString = ICICCMgrResMgr.getLocalizedStrings(8);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		m_doc = aDoc;
		m_type = aType;
		m_index = aIndex;
		m_inputFile = (ICServerFile)aDoc.getServerModel(m_type).getFile(aIndex);
		m_outputFile 	= (ICServerFile)m_inputFile.newInstance();

		// Vertical layout cursor: the description box spans 17 to 89, and adding 89 puts the
		// association box at 106, leaving a 17 pixel gap.
		m_yPos = 17;
		EFGroupBox box = new EFGroupBox(locString[0]);
		box.setBounds(14, m_yPos, 255, 72);
		add(box);

		m_desc = new TextField();
		m_desc.setBounds(25, 33, 233, 21);
		m_desc.setForeground(EFPlatformUtils.getTextColor());
		m_desc.setBackground(EFPlatformUtils.getTextBackColor());
		add(m_desc);

		Image img = getImage("images/visibleheader.jpg");
		m_visible = new ICCheckBox(locString[1], img);
		m_visible.setBounds(35, 62, 129, 17);


		// Title is set by the subclasses.
		

		m_yPos += 89;
		m_AppearInDriver= new Checkbox(commonString[32]);
		m_AssocBox = new ICCheckGroupBox(m_AppearInDriver);
		m_AssocBox.setBounds(14, m_yPos, 255, 57);
		
		m_Assoc = new Choice();							// Initialize contents later since it may be empty.
		m_Assoc.setBounds(25, m_yPos+24, 233, 21);
		m_Assoc.setForeground(EFPlatformUtils.getTextColor());
		m_Assoc.setBackground(EFPlatformUtils.getTextBackColor());
		add(m_Assoc);
		// Added after the choice, so it lies below it: a lightweight box above a heavyweight
		// choice would hide it.
		add(m_AssocBox);
		
		SymItem lSymItem = new SymItem();
		m_AppearInDriver.addItemListener(lSymItem);

		//Subclass responsible to update dialog size.
			
		m_desc.requestFocus();
	}
	
	public abstract void handleError(EFDataServerException e);
	
	public int getResult()
	{
		return m_result;
	}
	
	public ICServerFile getFile()
	{
		return m_outputFile;
	}

	/**
	 * Returns the raw association title at the index captured by updateData(true), or null when
	 * the checkbox is off or the index is out of range, as with the -1 that an empty Choice
	 * reports.
	 */
	protected String getSelectedTitle() {
		if( !m_AppearInDriver.getState() )
			return null;
		ICServerProfModel model = m_doc.getServerModel(m_type);
		Vector vec = model.getAssocSet();
		if( m_AssocIndex>=0 && m_AssocIndex<vec.size() )
			return (String) vec.elementAt(m_AssocIndex);
		else
			return null;
	}
	
	// Return true if the selected association conflicts and the user declines to proceed.
	protected boolean isConflict() {
		// No association selected means there is nothing to conflict with.
		String title = getSelectedTitle();
		if( title==null )
			return false;
			
		ICServerProfModel model = m_doc.getServerModel(m_type);
		if( !model.isConflict( title, m_outputFile ) ) {
			return false;
		}

        	int result = m_doc.MessageBox(commonString[28],
				locString[2]+"\n"+commonString[32]+"\n"+m_Assoc.getItem(m_AssocIndex)+"\n"+commonString[30],
				commonString[20], commonString[1], null);
            // A message box result of 1 lets the change go ahead; any other result blocks the
            // save.
            if( result == 1 )
				return false;
			else
				return true;
	}

	public boolean updateData(boolean bSave) throws EFDataServerException {

		if(bSave) {
			m_outputFile.setDescription(m_desc.getText());
			m_outputFile.setVisible(m_visible.getState());
			
			m_AssocIndex = m_Assoc.getSelectedIndex();
		} else {
			// The description is editable only when getLocked() returns 1.
			boolean bLock = (m_inputFile.getLocked() != 1);
			
			m_desc.setText(m_inputFile.getDescription());
			m_desc.setEnabled(!bLock);
			
			m_visible.setState(m_inputFile.isVisible());
			
			ICServerProfModel model = m_doc.getServerModel(m_type);

			// Options are filled only while the choice is empty, so later reloads from
			// processInternalEvent add no duplicate items.
			if( m_Assoc.getItemCount() == 0 ) {		// Initialization of combo options.
				Vector vec = model.getAssocSet();
				for(int i=0; i<vec.size(); i++ ) {	
					m_Assoc.addItem( model.localize((String)vec.elementAt(i)) );
				}
			}
			
			String title = model.getAssocTitle(m_outputFile);
			m_AppearInDriver.setState( title!=null );
			if( title!=null )
				m_Assoc.select( model.localize(title));
			
			// The checkbox stays enabled when the entry has no association or the model allows
			// clearing it; the choice is enabled only when the checkbox is both checked and
			// enabled.
			boolean bEnable = (title==null) || model.isSetAssocToNoneAllowed(title);
			m_AppearInDriver.setEnabled( bEnable );
			m_Assoc.setEnabled( m_AppearInDriver.getState() && bEnable);
		}

		return true;
	}

	public void mAppearInDriverr_ItemStateChanged(ItemEvent event)
	{
		m_Assoc.setEnabled(m_AppearInDriver.getState());
	}

	public void mOK_ActionPerformed(ActionEvent event)
	{
		try {
			if(doSetData()) {
				m_result = 0;
            	setVisible(false);
				dispose();
			}
		} catch (EFDataServerException e) {
			onError(e);
		}
	}

	public void mCancel_ActionPerformed(ActionEvent event)
	{
		// A cancel after Apply keeps result 2, so the caller still learns that changes were
		// written.
		if (m_result != 2)
			m_result = 1;
		setVisible(false);
		dispose();
	}
	
	public void mApply_ActionPerformed(ActionEvent event)
	{
		try {
			// On failure m_result is not changed to 2, because the exception skips that line.
			doSetData();
			m_result = 2;
		} catch (EFDataServerException e) {

			onError(e);
		}
	}

	public void setVisible(boolean aBool) {
		if( aBool ) {
			try {
				// Subscribes before showing so refresh events arriving while the modal dialog is
				// open are delivered; hiding removes the subscription.
				m_doc.getServerIntf().add( this, new EFEvent( CBServerDefs.EVENT_CLASS_INTERNAL ) );
			} catch( EFPublisherException e) {
				// ignored
			}

			super.setVisible(aBool);
		} else {
			super.setVisible(aBool);
			
			if( m_doc != null ) {		
				m_doc.getServerIntf().remove( this );
			}
		}
	}

	// Implements EFSubscriberIntf
	public synchronized void update( EFEvent tEvent ) {
		int evtClass = tEvent.getEventClass();
		
		switch( evtClass ) {
			case CBServerDefs.EVENT_CLASS_INTERNAL:
				processInternalEvent( tEvent );
				break;
			default:			// Default is to ignore.
				break;
		}
	}

	protected void processInternalEvent( EFEvent tEvent ) {
		int action = tEvent.getEventAction();
		if( action == CBServerDefs.EVENT_ACTION_UPDATEUI ) {
			ICDefModel model = (ICDefModel)tEvent.getEventData();
			ICServerProfModel myModel = m_doc.getServerModel(m_type);
			if( model == myModel ) {
				try {
					// The entry is found again by data spec because a model refresh may move or
					// remove it; index -1 means it is gone.
					m_index = getFileIndex(myModel, m_inputFile);
					if( m_index==-1 )
						return;									// Ignore if deleted.
						
					m_inputFile = (ICServerFile)m_doc.getServerModel(m_type).getFile(m_index);
					updateData( false );
				} catch( EFDataServerException e ) {
					// reload failed.
				}
			}
		}
	}

	/**
	 * Linear scan matching on getDataSpec().equals; returns the first match, or -1 when no entry
	 * matches.
	 */
	private int getFileIndex( ICServerProfModel aModel, ICServerFile aFile ) {
		CBICCProfileSpec spec = aFile.getDataSpec();
		for( int ii=0; ii<aModel.getNumFiles(); ii++ ) {
			ICServerFile file = (ICServerFile)aModel.getFile(ii);
			if( file.getDataSpec().equals(spec) )
				return ii;
		}
		return -1;
	}

	public Image getImage(String aStr) {
		return Toolkit.getDefaultToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/" + aStr);
	}
 	
 	private boolean doSetData() throws EFDataServerException {
 		if( !updateData(true) )
 			return false;
 			
 		if( isConflict() )
 			return false;
 			
 		ICServerFile newFile = getFile();
	 	ICServerProfModel model = m_doc.getServerModel(m_type);
	 	String title = getSelectedTitle();
	 	model.setAssocTitle( newFile, title );
	 	
	 	// The index is recomputed right before the modify call because a refresh during the
	 	// conflict prompt may have shifted entries.
	 	m_index = getFileIndex( model, m_inputFile );			// May have shifted.
		m_doc.modifyServerFile(m_type, m_index, newFile);
 		
 		return true;
 	}
 	
 	private void onError(EFDataServerException e) {
		// One nested error code gets its own localized message and puts focus back on the
		// description; every other error goes to the subclass's handleError.
		if(e.getErrorCode()==EFGlobalErrors.E_DATASRV_COMMAND_FAILED&&
		   e.getNextException().getErrorCode()==21212 ) {
			String[] strArray = ICICCMgrResMgr.getLocalizedStrings(19);
			m_doc.MessageBox(commonString[5],
							 strArray[0],
                             commonString[0]);
			m_desc.requestFocus();
		} else {
			handleError(e);
		}
 	}
}
