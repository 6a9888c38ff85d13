package com.brirolor.plugins.scan.dtp41;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * CBDTP41InfoDlg.  This class describes a DTP41 information dialog.
*/

public class CBDTP41InfoDlg extends CBDTP41Dialog implements CBDTP41EventListenerIntf
{
	private boolean             m_bDoneButtonClicked = false;	// true when Done button clicked.
	private String[]            m_tInfoLocStrings = null;		// Locale-specific strings.
	private CBDTP41Densitometer m_tDensitometer;			// Connected densitometer.
	private CBDTP41Info         m_tDeviceInfo;				// Device information
	private CBDTP41StateManager m_tStateMgr;				// State manager

	//{{DECLARE_CONTROLS
	java.awt.Button m_tDoneButton;
	java.awt.Label m_tSWVersLabel;
	java.awt.Label m_tSWVersText;
	java.awt.Label m_tBootVersLabel;
	java.awt.Label m_tBootVersText;
	java.awt.Label m_tInstrSerNumLabel;
	java.awt.Label m_tInstrSerNumText;
	java.awt.Label m_tRefOpSerNumLabel;
	java.awt.Label m_tRefOpSerNumText;
	java.awt.Label m_tWheelSerNumLabel;
	java.awt.Label m_tWheelSerNumText;
	java.awt.Label m_tStripSerNumLabel;
	java.awt.Label m_tStripSerNumText;
	java.awt.Label m_tOEMSerNumLabel;
	java.awt.Label m_tOEMSerNumText;
	java.awt.Label m_tStatusLabel;
	//}}

//****************************************************************************


	/**
	 * SymWindow.
	 *
	 * Provides a registered window listener for the dialog.
	*/
	static class SymWindow extends WindowAdapter
	{
		private final CBDTP41InfoDlg tDlg;

		/**
		 * Called when the user closes the dialog.
		 *
		 * @param tEvent the window event.
		*/
		public void windowClosing(WindowEvent tEvent)
		{
			Object tObject = tEvent.getSource();
			if (tObject == tDlg)
				tDlg.dtp41CalibDlg_WindowClosing(tEvent);
		}

		// Constructor.
		SymWindow(CBDTP41InfoDlg tDialog)
		{
			tDlg = tDialog;
		}
	}


//****************************************************************************


	/**
	 * SymAction.
	 *
	 * Listens for actions from the dialog's buttons.
	*/
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent tEvent)
		{
			Object tObject = tEvent.getSource();
			if (tObject == m_tDoneButton)
				doneButton_Clicked(tEvent);
		}
	}

//****************************************************************************


	/**
	 * InfoDlgState.
	 *
	 * Base class for all InfoDlg StateManager states.
	*/
	abstract class InfoDlgState extends CBDTP41DlgState
	{
		/**
		 * Constructor.
		*/
		public InfoDlgState(CBDTP41StateManager tMgr)
		{
			super(tMgr);
		}

		/**
		 * checkCommandError.
		 *
		 * Determine if the given event is a command-abort error, signaling
		 * the end of dialog processing.
		 *
		 * @param tEvt the new device event.
		 *
		 * @return true if abort to be processed.
		*/
		protected boolean checkCommandError(CBDTP41Event tEvt)
		{
			return CBDTP41InfoDlg.this.checkCommandError(tEvt);
		}
	}

//****************************************************************************


	/**
	 * InfoDlgInitState.
	 *
	 * StateManager state responsible for querying the densitometer for its
	 * versions and serial numbers.
	*/
	class InfoDlgInitState extends CBDTP41InitState
	{
		/**
		 * Constructor.
		*/
		public InfoDlgInitState(CBDTP41StateManager tMgr)
		{
			super(tMgr);
			// The reset is sent from the constructor, before the state is installed in the
			// manager; the caller holds the manager lock so the reply is not processed early.
			doFirstStep();
		}

		/**
		 * getDensitometer.
		 *
		 * Get a reference to the densitometer.
		 *
		 * @return reference to densitometer.
		*/
		protected CBDTP41Densitometer getDensitometer()
		{
			return m_tDensitometer;
		}

		/**
		 * getDeviceInfo.
		 *
		 * Get a reference to the device information.
		 *
		 * @return reference to device information object.
		*/
		protected CBDTP41Info getDeviceInfo()
		{
			return m_tDeviceInfo;
		}

		/**
		 * newIdleState.
		 *
		 * Create a new state handler to be installed as the current state.
		 *
		 * @param tMgr reference to the state manager.
		 *
		 * @return reference to new state object.
		*/
		protected CBDTP41DlgState newIdleState(CBDTP41StateManager tMgr)
		{
			return new InfoDlgIdleState(tMgr);
		}

		/**
		 * setStatusMessage.
		 *
		 * Set the display status message to the given string.
		 *
 		 * @param sMsg the message.
		*/
		protected void setStatusMessage(String sMsg)
		{
			m_tStatusLabel.setText(sMsg);
		}

		/**
		 * checkCommandError.
		 *
		 * Determine if the given event is a command-abort error, signaling
		 * the end of dialog processing.
		 *
		 * @param tEvt the new device event.
		 *
		 * @return true if abort to be processed.
		*/
		protected boolean checkCommandError(CBDTP41Event tEvt)
		{
			return CBDTP41InfoDlg.this.checkCommandError(tEvt);
		}
	}

//****************************************************************************


	/**
	 * InfoDlgIdleState.
	 *
	 * This class represents the final Idle state of the state machine,
	 * which waits for the done button to be clicked.
	*/
	class InfoDlgIdleState extends InfoDlgState
	{
		/**
		 * Constructor.
		*/
		public InfoDlgIdleState(CBDTP41StateManager tMgr)
		{
			super(tMgr);
			// Fills the labels from m_tDeviceInfo, so that object must be non-null here; it is the
			// one the init state filled in, or the valid one passed to the dialog.
			updateControls();
		}

		/**
		 * doNextStep.
		 *
		 * Next state processing.  (Not used.)
		*/
		public synchronized CBDTP41DlgState doNextStep()
		{
			// This is the final state; it never moves on and only waits for Done to close the
			// dialog.
			return this;
		}

		/**
		 * updateControls.
		 *
		 * Updates the text of all info controls based on the device information.
		*/
		private void updateControls()
		{
			m_tSWVersText.setText(m_tDeviceInfo.getSoftwareVersion());
			m_tBootVersText.setText(m_tDeviceInfo.getBootVersion());
			m_tInstrSerNumText.setText(m_tDeviceInfo.getInstrSerialNum());
			m_tRefOpSerNumText.setText(m_tDeviceInfo.getOpticsSerialNum());
			m_tWheelSerNumText.setText(m_tDeviceInfo.getWheelSerialNum());
			m_tStripSerNumText.setText(m_tDeviceInfo.getStripSerialNum());
			m_tOEMSerNumText.setText(m_tDeviceInfo.getOEMSerialNum());
		}
	}

//****************************************************************************


	/**
	* Constructs the new InfoDlg.
	*/
	public CBDTP41InfoDlg(Frame tParentFrame, ThreadGroup tMainThreadGrp,
							CBScanDTP41 tScanPlugIn, String sPortName,
							CBDTP41Info tDeviceInfo)
	{
		super(tParentFrame, tMainThreadGrp, tScanPlugIn, true);

		m_tDeviceInfo = (tDeviceInfo != null) ? tDeviceInfo : new CBDTP41Info();

		//{{INIT_CONTROLS
		m_tInfoLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41INFO);

		setLayout(null);
		setVisible(false);
		// The extra 2 pixels on each side are added to the 400 x 230 content area.
		setSize(400 + 2, 230 + 2);
		setForeground(EFPlatformUtils.getControlText());
		setBackground(EFPlatformUtils.getControlColor());

		m_tDoneButton = new Button();
		m_tDoneButton.setLabel(super.getCommonStrings()[4]);
		m_tDoneButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_tDoneButton.setForeground(EFPlatformUtils.getControlText());
		m_tDoneButton.setBackground(EFPlatformUtils.getControlColor());

		// Each row is 20 pixels high and sits at 50, 70 ... 190, shifted up by yOff. For example,
		// the first row ends up at y = 50 - 40 = 10 and x = 60 - 30 = 30.
		int labX = 60, txtX = 340;
		int yOff = 40;

		add(m_tDoneButton);

		m_tSWVersLabel = new Label(m_tInfoLocStrings[1]);
		m_tSWVersLabel.setBounds(labX - 30, 50 - yOff, 240, 20);
		add(m_tSWVersLabel);

		m_tSWVersText = new Label("");
		m_tSWVersText.setBounds(txtX - 30, 50 - yOff, 64, 20);
		add(m_tSWVersText);

		m_tBootVersLabel = new Label(m_tInfoLocStrings[2]);
		m_tBootVersLabel.setBounds(labX - 30, 70 - yOff, 240, 20);
		add(m_tBootVersLabel);

		m_tBootVersText = new Label();
		m_tBootVersText.setBounds(txtX - 30, 70 - yOff, 64, 20);
		add(m_tBootVersText);

		m_tInstrSerNumLabel = new Label(m_tInfoLocStrings[3]);
		m_tInstrSerNumLabel.setBounds(labX - 30, 90 - yOff, 240, 20);
		add(m_tInstrSerNumLabel);

		m_tInstrSerNumText = new Label();
		m_tInstrSerNumText.setBounds(txtX - 30, 90 - yOff, 64, 20);
		add(m_tInstrSerNumText);

		m_tRefOpSerNumLabel = new Label(m_tInfoLocStrings[4]);
		m_tRefOpSerNumLabel.setBounds(labX - 30, 110 - yOff, 240, 20);
		add(m_tRefOpSerNumLabel);

		m_tRefOpSerNumText = new Label();
		m_tRefOpSerNumText.setBounds(txtX - 30, 110 - yOff, 64, 20);
		add(m_tRefOpSerNumText);

		m_tWheelSerNumLabel = new Label(m_tInfoLocStrings[5]);
		m_tWheelSerNumLabel.setBounds(labX - 30, 130 - yOff, 240, 20);
		add(m_tWheelSerNumLabel);

		m_tWheelSerNumText = new Label();
		m_tWheelSerNumText.setBounds(txtX - 30, 130 - yOff, 64, 20);
		add(m_tWheelSerNumText);

		m_tStripSerNumLabel = new Label(m_tInfoLocStrings[6]);
		m_tStripSerNumLabel.setBounds(labX - 30, 150 - yOff, 265, 20);
		add(m_tStripSerNumLabel);

		m_tStripSerNumText = new Label();
		m_tStripSerNumText.setBounds(txtX - 30, 150 - yOff, 64, 20);
		add(m_tStripSerNumText);

		m_tOEMSerNumLabel = new Label(m_tInfoLocStrings[7]);
		m_tOEMSerNumLabel.setBounds(labX - 30, 170 - yOff, 240, 20);
		add(m_tOEMSerNumLabel);

		m_tOEMSerNumText = new Label();
		m_tOEMSerNumText.setBounds(txtX - 30, 170 - yOff, 64, 20);
		add(m_tOEMSerNumText);

		m_tStatusLabel = new Label("", Label.CENTER);
		m_tStatusLabel.setBounds(21, 190 - yOff, 360, 20);
		add(m_tStatusLabel);

		// The status label is already added above; adding the same component to the same container
		// again does not create a second one.
		add(m_tStatusLabel);
		//}}

		//{{REGISTER_LISTENERS
		setResizable(false);
		setTitle(m_tInfoLocStrings[0]);
		// Done is both the default and the cancel button, so Enter and Escape both close the
		// dialog through it.
		super.setDefaultOK(m_tDoneButton);
		super.setDefaultCancel(m_tDoneButton);

		// Create and register the window listener for the dialog.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		// Create and register the action listener for controls.
		SymAction lSymAction = new SymAction();
		m_tDoneButton.addActionListener(lSymAction);
		m_tDoneButton.setEnabled(true);
		//}}

		// Create a densitometer object, connect, and start the state manager.
		m_tDensitometer = new CBDTP41Densitometer(sPortName, this);
		if (m_tDensitometer.connect())
		{
			m_tStateMgr = new CBDTP41StateManager();
			m_tStateMgr.start();

			// Set the initial state, depending on the device information.
			// Synchronized to inhibit premature event handling.
			synchronized (m_tStateMgr)
			{
				CBDTP41DlgState tFirstState;

				// A device info object already marked valid skips the device query and shows the
				// stored values at once; a null or invalid one starts the init state, which fills
				// in the dialog's device info object.
				if (m_tDeviceInfo != null && m_tDeviceInfo.isValid())
					tFirstState = new InfoDlgIdleState(m_tStateMgr);
				else
					tFirstState = new InfoDlgInitState(m_tStateMgr);

				m_tStateMgr.setCurrentState(tFirstState);
			}
		}
		else	// Failed to open serial port.
		{
			// Without a connection no state manager is created, so m_tStateMgr stays null;
			// update() and doneButton_Clicked() both check for that case.
			String sMsg = getPortOpenFailString(sPortName);
			m_tStatusLabel.setText(sMsg);
		}
	}

//****************************************************************************


	/**
	 * doLayout
	 * Sets the bounds of all visual objects in the dialog.
	 */
	public void doLayout()
	{
		Dimension tSize  = getSize();
		// The button is kept in the bottom right corner whatever the dialog size. For example, a
		// 402 x 232 dialog puts it at x = 402 - 83 = 319 and y = 232 - 37 = 195.
		int       nButtY = tSize.height - 21 - 16;
		int       nButtW = tSize.width  - 64 - 19;

		m_tDoneButton.setBounds(nButtW, nButtY, 72 ,23);
		super.doLayout();
	}


	/**
	 * update.
	 *
	 * The observed device object calls this from its thread context to deliver
	 * an event.
	 * @param tEvent the device event.
	*/
	public void update(CBDTP41Event tEvent)
	{
		// Events can arrive after Done has cleared the state manager, or when the port never
		// opened; they are dropped in that case.
		if (m_tStateMgr != null)
			m_tStateMgr.handleDeviceEvent(tEvent);
	}


//****************************************************************************
//	Handler methods for the dialog controls.
//****************************************************************************


	/**
	 * dtp41CalibDlg_WindowClosing.
	 *
	 * Handles a user window closing event.
	*/
	void dtp41CalibDlg_WindowClosing(WindowEvent tEvent)
	{
		// Treat the dialog the same as if the Done button was clicked.
		doneButton_Clicked(null);
	}

	/**
	 * doneButton_Clicked.
	 *
	 * Handles a user click in the Done button.
	 */
	void doneButton_Clicked(ActionEvent tEvent)
	{
		// Hide the dialog.
		setVisible(false);

		// The state manager is stopped before the densitometer is disconnected, so no state is
		// left issuing commands to a closed device. Both fields are nulled, so a second call
		// (window close after Done) does nothing more.
		if (m_tStateMgr != null)
		{
			m_tStateMgr.stop();
			m_tStateMgr = null;
		}

		// Disconnect the densitometer.
		if (m_tDensitometer != null)
		{
			m_tDensitometer.disconnect();
			m_tDensitometer = null;
		}

		// Release the dialog's windows resources.
		dispose();
	}


	private void showDeviceError(int iErrCode)
	{
		String sMsg = super.getDeviceErrorString(iErrCode);
		m_tStatusLabel.setText(sMsg);
	}


	/**
	 * checkCommandError.
	 *
	 * Determine if the given event is a command-abort error, signaling
	 * the end of dialog processing.  If so, show the error and beep.
	 *
	 * @param tEvt the new device event.
	 *
	 * @return true if abort to be processed.
	*/
	protected boolean checkCommandError(CBDTP41Event tEvt)
	{
		int iErr = tEvt.getErrCode();
		// Any non-zero error code counts as an abort; zero means the command succeeded.
		if (iErr != 0)
		{
			showDeviceError(iErr);

			// Error beep.
			m_tDensitometer.doBeep(1500);
			return true;
		}
		else
			return false;
	}
}
