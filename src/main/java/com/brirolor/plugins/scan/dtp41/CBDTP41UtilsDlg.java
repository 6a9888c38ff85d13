package com.brirolor.plugins.scan.dtp41;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Frame;

/**
 * Modal utilities dialog that records which action the user chose and then closes; the caller
 * reads isCalibButtonClicked or isInfoButtonClicked afterwards to decide what to open next.
 */
public class CBDTP41UtilsDlg extends CBDTP41Dialog 
{
	/** Default constructor for this class
	@param	tParentFrame	Reference to Parent Frame
	@param	tMainThreadGrp	Reference to Main Thread Group
	@param	tScanPlugIn		Reference to DTP-41 scan plug-in
	*/
    public CBDTP41UtilsDlg(Frame tParentFrame, ThreadGroup tMainThreadGrp, CBScanDTP41 tScanPlugIn)
    {
        // The last argument true is passed to the shared dialog base, which this dialog relies on
        // to block until it closes, so the flags can be read right after it returns.
        super(tParentFrame, tMainThreadGrp, tScanPlugIn, true);

        m_tUtilsLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41UTILS);

		// set frame layout management to none
		setLayout(null);

		// make frame invisible before adding components
		setVisible(false);

		// resize this frame
		setSize(355, 250);

		// set forground color
		setForeground(EFPlatformUtils.getControlText());

		// set background color
		setBackground(EFPlatformUtils.getControlColor());

		// create Cancel button
		m_tCancelButton = new java.awt.Button();
		// Indexes into row 6 of the localized string table; see the string resources.
		m_tCancelButton.setLabel(m_tUtilsLocStrings[3]);
		m_tCancelButton.setBounds(261, 214, 70, 24);
		m_tCancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		m_tCancelButton.setForeground(EFPlatformUtils.getControlText());
		m_tCancelButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tCancelButton);

		// create Calibrate DTP-41 button
		m_tCalibButton = new java.awt.Button();
		m_tCalibButton.setLabel(m_tUtilsLocStrings[1]);
		m_tCalibButton.setBounds(14, 170, 134, 24);
		m_tCalibButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		m_tCalibButton.setForeground(EFPlatformUtils.getControlText());
		m_tCalibButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tCalibButton);

		// create Show DTP-41 Info button
		m_tInfoButton = new com.brirolor.utility.awt.CustomButton();
		((com.brirolor.utility.awt.CustomButton) m_tInfoButton).setLabel(m_tUtilsLocStrings[2]);
		// Only the location is set here, so the custom button sizes itself from its label.
		m_tInfoButton.setLocation(156, 170);
		m_tInfoButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		m_tInfoButton.setForeground(EFPlatformUtils.getControlText());
		m_tInfoButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tInfoButton);

		// create Instructional panel
		m_tInstructPanel = new CBNamedTextPanel(getLocStrings()[0]);
		m_tInstructPanel.setBounds(14, 16, 326, 146);
		add(m_tInstructPanel);

		// insert the instructions into the Instructional text panel
		m_tInstructPanel.setText(m_tUtilsLocStrings[4]);

		// configure frame to be non-resizable
		setResizable(false);

		// set frame title
		setTitle(m_tUtilsLocStrings[0]);


		// set default OK to Show DTP-41 Info and default Cancel to Cancel
		super.setDefaultOK(m_tInfoButton);
		// Pressing Enter triggers Info and Escape triggers Cancel.
		super.setDefaultCancel(m_tCancelButton);


		// Closing the window goes through the same path as Cancel, so both flags stay false.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		m_tCancelButton.addActionListener(lSymAction);
		m_tCalibButton.addActionListener(lSymAction);
		m_tInfoButton.addActionListener(lSymAction);
    }

	/**
		This class is an implementation of an AWT WindowAdapter
		used for handling window events.
	*/
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		// CONSTRUCTORS
		/**
			SymWindow constructor

			@param listenedToObject Reference to the dialog to which
			this WindowAdapter is attached.
		*/
		SymWindow(CBDTP41UtilsDlg listenedToObject)
		{
			super();
			aListenedToObject = listenedToObject;
		}

		// METHODS
		/**
			Called when a window is closing
			@param windowEvent WindowEvent Event being processed by this method.
			@see java.awt.event.WindowAdapter#windowClosing
		*/
		@Override
	    public void windowClosing(java.awt.event.WindowEvent windowEvent)
		{
			// The adapter is static and holds the dialog reference explicitly, so it only reacts
			// to events coming from that dialog.
			Object object = windowEvent.getSource();
			if (object == aListenedToObject)
				aListenedToObject.dtp41CalibDlg_WindowClosing(windowEvent);
		};

		// MEMBER VARIABLES
		private CBDTP41UtilsDlg aListenedToObject;
	};


	/**
		This class is an implementation of an ActionListener interface
		for listening to action events.
	*/
    class SymAction implements java.awt.event.ActionListener
	{
		/**
			Called when an action event is performed.

			@param actionEvent ActionEvent Event being processed by this method.
			@see java.awt.event.ActionListener#actionPerformed
		*/
		public void actionPerformed(java.awt.event.ActionEvent actionEvent)
		{
			Object object = actionEvent.getSource();

			// A single listener is shared by all three buttons, and it dispatches by comparing the
			// event source.
			if (object == m_tCancelButton)
				cancelButton_Clicked(actionEvent);
			else if (object == m_tCalibButton)
				calibButton_Clicked(actionEvent);
			else if (object == m_tInfoButton)
				infoButton_Clicked(actionEvent);
		};
	};

	/**
		Automatically called whenever a window closes.

		@param windowEvent WindowEvent Event being processed by this method.
		@see java.awt.event.WindowAdapter#windowClosing
	*/
	void dtp41CalibDlg_WindowClosing(java.awt.event.WindowEvent windowEvent)
	{
		// process the cancel button event
		cancelButton_Clicked(null);
	}

	/**
		Automatically called whenever the button object has
		been activated or clicked by keyboard or mouse action.

		@param actionEvent ActionEvent Event being processed by this method.
		@see java.awt.event.ActionListener#actionPerformed
	*/
    void cancelButton_Clicked(java.awt.event.ActionEvent actionEvent)
	{
		// The actionEvent parameter can be null because this method is also called from window
		// closing and from the other button handlers.
		setVisible(false);		// hide the Frame
		dispose();				// free the system resources
	}
	/**
		Automatically called whenever the button object has
		been activated or clicked by keyboard or mouse action.

		@param actionEvent ActionEvent Event being processed by this method.
		@see java.awt.event.ActionListener#actionPerformed
	*/
    void calibButton_Clicked(java.awt.event.ActionEvent actionEvent)
	{
		// indicate that the user has clicked on this button
		m_bCalibClicked	= true;

		// cancel this dialog
		cancelButton_Clicked(null);
	}
	/**
		Automatically called whenever the button object has
		been activated or clicked by keyboard or mouse action.

		@param actionEvent ActionEvent Event being processed by this method.
		@see java.awt.event.ActionListener#actionPerformed
	*/
    void infoButton_Clicked(java.awt.event.ActionEvent actionEvent)
	{
		// indicate that the user has clicked on this button
		m_bInfoClicked	= true;

		// cancel this dialog
		cancelButton_Clicked(null);
	}

	/**
		Returns flag indicating whether the Calibrate DTP-41 button
		was clicked.

		@return boolean			'true' if Calibrate DTP-41 button was clicked.
	*/
	public boolean isCalibButtonClicked() {
		return m_bCalibClicked;
	}

	/**
		Returns flag indicating whether the Show DTP-41 Info button
		was clicked.

		@return boolean			'true' if Show DTP-41 Info button was clicked.
	*/
	public boolean isInfoButtonClicked() {
		return m_bInfoClicked;
	}

	// member variables
	private String[]						m_tUtilsLocStrings	= null;

    /**
     * Set at most once, just before the dialog is disposed. Both flags false means the user
     * cancelled.
     */
    private boolean							m_bCalibClicked		= false;		
    private boolean							m_bInfoClicked		= false;		

    private CBNamedTextPanel				m_tInstructPanel;
	java.awt.Button							m_tCancelButton;
	java.awt.Button							m_tCalibButton;
	java.awt.Button							m_tInfoButton;

}
