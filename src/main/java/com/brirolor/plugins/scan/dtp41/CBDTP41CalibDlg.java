/*
 * Runs the DTP-41 calibration as a chain of state objects driven by a CBDTP41StateManager. Button
 * clicks and instrument events are handed to the manager, and each state's doNextStep returns
 * itself to keep waiting or a newly built state to move on. Building a state sends its instrument
 * command and sets the buttons and texts, so a step begins in its constructor. The normal path is
 * idle, reference read, motor calibration, then idle again with Done enabled. Errors lead back to
 * idle, and cancelling the reference read first aborts and resets the instrument.
 */
package com.brirolor.plugins.scan.dtp41;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * Calibration dialog of the DTP-41: the user feeds the reference strip named by the
 * instrument's calibration strip serial number and reads it; the drive motor is calibrated
 * next. A failed motor calibration may be retried.
 */
public class CBDTP41CalibDlg extends CBDTP41Dialog implements CBDTP41EventListenerIntf
{
	// Action types
	public static final int ACTION_READREF = 2;

	/**
	 * The layout is built first, then the port is connected; a manager exists only after a
	 * successful connect, so a failed port leaves m_tStateMgr null and Read disabled under the
	 * port-failure text.
	 */
	public CBDTP41CalibDlg(Frame tParentFrame, ThreadGroup tMainThreadGrp, CBScanDTP41 tScanPlugIn,
						   String sPortName, CBDTP41Info tDeviceInfo)
	{
		super(tParentFrame, tMainThreadGrp, tScanPlugIn, true);
		m_tDeviceInfo = tDeviceInfo;
		m_tCalibLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41CALIB);

		setLayout(null);
		setVisible(false);
		setSize(484, 315);
		setForeground(EFPlatformUtils.getControlText());
		setBackground(EFPlatformUtils.getControlColor());

		m_tReadButton = makeButton(m_tCalibLocStrings[CBDTP41String.STR_BUTTON_READREF], 306, 156, 152);
		m_tDoneButton = makeButton(m_tCalibLocStrings[CBDTP41String.STR_BUTTON_CALIBDONE], 292, 280, 80);
		m_tCancelButton = makeButton(m_tCalibLocStrings[CBDTP41String.STR_BUTTON_CALIBCANCEL], 386, 280, 78);

		m_tInstructPanel = new CBNamedTextPanel(getLocStrings()[CBDTP41String.STR_LABEL_INSTRUCT]);
		m_tInstructPanel.setBounds(14, 14, 446, 128);
		add(m_tInstructPanel);
		m_tStatusPanel = new CBDTP41StatusPanel(getLocStrings()[CBDTP41String.STR_LABEL_STATUS],
			true, sPortName, false, 100);
		m_tStatusPanel.setBounds(14, 148, 276, 102);
		add(m_tStatusPanel);
		setResizable(false);
		setTitle(m_tCalibLocStrings[CBDTP41String.STR_TITLE_CALIB]);

		super.setDefaultOK(m_tReadButton);
		super.setDefaultCancel(m_tCancelButton);

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent event)
			{
				cancelButton_Clicked();
			}
		});
		ActionListener tAction = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				if (object == m_tReadButton)
					m_tStateMgr.handleUserAction(ACTION_READREF);
				else if (object == m_tDoneButton || object == m_tCancelButton)
					cancelButton_Clicked();
			}
		};
		m_tReadButton.addActionListener(tAction);
		m_tDoneButton.addActionListener(tAction);
		m_tCancelButton.addActionListener(tAction);
		// Done stays disabled until a motor calibration succeeds.
		m_tDoneButton.setEnabled(false);

		m_tDensitometer = new CBDTP41Densitometer(sPortName, this);
		if (m_tDensitometer.connect()) {
			m_tStateMgr = new CBDTP41StateManager();
			m_tStateMgr.start();
			// The first state is set under the manager's lock because the manager was already
			// started.
			synchronized (m_tStateMgr) {
				CBDTP41DlgState tFirstState;
				// Valid device info goes straight to idle; otherwise the init state queries the
				// instrument first.
				if (m_tDeviceInfo.isValid())
					tFirstState = new CalibIdleState(m_tStateMgr);
				else
					tFirstState = new CalibInitState(m_tStateMgr);
				m_tStateMgr.setCurrentState(tFirstState);
			}
		}
		else {
			m_tStatusPanel.updateStatus(getPortOpenFailString(sPortName));
			m_tReadButton.setEnabled(false);
		}
	}

	private Button makeButton(String sLabel, int iX, int iY, int iWidth)
	{
		Button tButton = new Button(sLabel);
		tButton.setBounds(iX, iY, iWidth, 24);
		tButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		tButton.setForeground(EFPlatformUtils.getControlText());
		tButton.setBackground(EFPlatformUtils.getControlColor());
		add(tButton);
		return tButton;
	}

	/**
	 * Before a successful connect there is no manager, and events are dropped.
	 */
	public void update(CBDTP41Event tEvent)
	{
		if (m_tStateMgr != null)
			m_tStateMgr.handleDeviceEvent(tEvent);
	}

	/**
	 * The action goes to the manager before the port is disconnected; Done, Cancel and closing the
	 * window all end here.
	 */
	void cancelButton_Clicked()
	{
		if (m_tStateMgr != null)
			m_tStateMgr.handleUserAction(1);
		if (m_tDensitometer != null)
			m_tDensitometer.disconnect();
		setVisible(false);
		dispose();
	}

	/**
	 * A nonzero error code counts as failure: the device error is shown, the instrument beeps and
	 * true is returned; zero means the command succeeded.
	 */
	protected boolean checkCommandError(CBDTP41Event tEvt)
	{
		int iErr = tEvt.getErrCode();
		if (iErr != 0) {
			m_tStatusPanel.updateStatus(getDeviceErrorString(iErr));
			m_tDensitometer.doBeep(1500);
			return true;
		}
		return false;
	}

	private void updateStatus(int iString)
	{
		m_tStatusPanel.updateStatus(m_tCalibLocStrings[iString]);
	}

	// States
	class CalibInitState extends CBDTP41InitState {
		/**
		 * Read stays disabled during the query; the overrides below give the shared init state
		 * this dialog's densitometer, device info, status panel, error check and next idle state.
		 */
		public CalibInitState(CBDTP41StateManager tMgr) {
			super(tMgr);
			m_tInstructPanel.setText(getLocStrings()[CBDTP41String.STR_INSTRUCT_DTP41INIT]);
			m_tReadButton.setEnabled(false);
			doFirstStep();
		}

		protected CBDTP41Densitometer getDensitometer() {
			return m_tDensitometer;
		}

		protected CBDTP41Info getDeviceInfo() {
			return m_tDeviceInfo;
		}

		protected CBDTP41DlgState newIdleState(CBDTP41StateManager tMgr) {
			return new CalibIdleState(tMgr);
		}

		protected void setStatusMessage(String sMsg) {
			m_tStatusPanel.updateStatus(sMsg);
		}

		protected boolean checkCommandError(CBDTP41Event tEvt) {
			return CBDTP41CalibDlg.this.checkCommandError(tEvt);
		}
	}

	abstract class CalibState extends CBDTP41DlgState {
		public CalibState(CBDTP41StateManager tMgr) {
			super(tMgr);
		}

		protected boolean checkCommandError(CBDTP41Event tEvt) {
			return CBDTP41CalibDlg.this.checkCommandError(tEvt);
		}
	}

	/** Waits for Read Reference; without device info it queries the instrument first. */
	class CalibIdleState extends CalibState {
		public CalibIdleState(CBDTP41StateManager tMgr) {
			super(tMgr);
			// With valid info the calibration instruction is formatted with the strip serial
			// number as its first argument; otherwise the user is asked to retry initialization.
			if (m_tDeviceInfo.isValid()) {
				MessageFormat tFmt = new MessageFormat(m_tCalibLocStrings[CBDTP41String.STR_INSTRUCT_CALIB]);
				m_tInstructPanel.setText(tFmt.format(new Object[] { m_tDeviceInfo.getStripSerialNum() }));
			}
			else
				m_tInstructPanel.setText(getLocStrings()[CBDTP41String.STR_INSTRUCT_RETRYINIT]);
			// The label is restored here because CalibRefState turns Read into a cancel button.
			m_tReadButton.setLabel(m_tCalibLocStrings[CBDTP41String.STR_BUTTON_READREF]);
			m_tReadButton.setEnabled(true);
		}

		/**
		 * Only Read Reference moves on; other actions and all device events keep this state.
		 * Without valid info the press reruns initialization instead of reading.
		 */
		public synchronized CBDTP41DlgState doNextStep() {
			if (getLastUserAction() != ACTION_READREF)
				return this;
			if (!m_tDeviceInfo.isValid())
				return new CalibInitState(getStateMgr());
			return new CalibRefState(getStateMgr());
		}
	}

	/** Reads the reference strip; Read Reference, relabelled, cancels. */
	class CalibRefState extends CalibState {
		public CalibRefState(CBDTP41StateManager tMgr) {
			super(tMgr);
			m_tReadButton.setLabel(m_tCalibLocStrings[CBDTP41String.STR_BUTTON_CANCELREF]);
			m_tDoneButton.setEnabled(false);
			updateStatus(CBDTP41String.STR_STATUS_CALREADREF);
			m_tDensitometer.doCalibrateReflectance();
		}

		/**
		 * While the strip is read, the Read button means cancel, so the user action is checked
		 * before any device event; events of other commands are ignored.
		 */
		public synchronized CBDTP41DlgState doNextStep() {
			if (getLastUserAction() == ACTION_READREF)
				return new CalibCancellingState(getStateMgr(), CBDTP41String.STR_STATUS_CALCANCELREF);
			CBDTP41Event tEvt = getLastDeviceEvent();
			if (tEvt == null || tEvt.getCmdID() != CBDTP41Densitometer.DTP41_CMD_CALIBRATEREFLECTANCE)
				return this;
			// The device error is shown first and then replaced by the reference-failure text, and
			// the user returns to idle to try again.
			if (tEvt.getErrCode() != 0) {
				checkCommandError(tEvt);
				updateStatus(CBDTP41String.STR_ALERT_CALREFFAIL);
				return new CalibIdleState(getStateMgr());
			}
			return new CalibMotorState(getStateMgr());
		}
	}

	/** Calibrates the drive motor; a failure asks whether to try again. */
	class CalibMotorState extends CalibState {
		public CalibMotorState(CBDTP41StateManager tMgr) {
			super(tMgr);
			m_tReadButton.setEnabled(false);
			updateStatus(CBDTP41String.STR_STATUS_CALMOTOR);
			m_tDensitometer.doCalibrateMotor();
		}

		/**
		 * Success enables Done and returns to idle. On failure the alert decides: OK builds a new
		 * CalibMotorState, which sends the motor command again, while Cancel returns to idle with
		 * Done still disabled.
		 */
		public synchronized CBDTP41DlgState doNextStep() {
			CBDTP41Event tEvt = getLastDeviceEvent();
			if (tEvt == null || tEvt.getCmdID() != CBDTP41Densitometer.DTP41_CMD_CALIBRATEMOTOR)
				return this;
			if (tEvt.getErrCode() == 0) {
				updateStatus(CBDTP41String.STR_STATUS_CALIBOK);
				m_tDoneButton.setEnabled(true);
				return new CalibIdleState(getStateMgr());
			}
			checkCommandError(tEvt);
			updateStatus(CBDTP41String.STR_ALERT_CALMOTORFAIL);
			CBDTP41AlertDlg tAlert = new CBDTP41AlertDlg((Frame)getParent(), getMainThreadGroup(),
				getScanPlugIn(), CBDTP41String.GROUP_STR_DTP41MOTORFAILALERT);
			tAlert.setVisibleAtScreenCenter();
			if (tAlert.isOKButtonClicked())
				return new CalibMotorState(getStateMgr());
			return new CalibIdleState(getStateMgr());
		}
	}

	/** Aborts the instrument and waits until it is ready again. */
	class CalibCancellingState extends CalibState {
		public CalibCancellingState(CBDTP41StateManager tMgr, int iStatus) {
			super(tMgr);
			m_tReadButton.setEnabled(false);
			updateStatus(iStatus);
			m_tDensitometer.doAbortMeasurements();
		}

		/**
		 * Ends in two steps: the abort's reply triggers a reset, and the reset's reply clears the
		 * status and returns to idle; any other event keeps waiting.
		 */
		public synchronized CBDTP41DlgState doNextStep() {
			CBDTP41Event tEvt = getLastDeviceEvent();
			if (tEvt == null)
				return this;
			switch (tEvt.getCmdID()) {
			case CBDTP41Densitometer.DTP41_CMD_RESETINSTRUMENT:
				m_tStatusPanel.updateStatus("");
				return new CalibIdleState(getStateMgr());
			case CBDTP41Densitometer.DTP41_CMD_ABORTTMEASUREMENTS:
				m_tDensitometer.doResetInstrument();
				break;
			}
			return this;
		}
	}

	private String[]				m_tCalibLocStrings;
	private CBDTP41Info				m_tDeviceInfo;
	private CBDTP41Densitometer		m_tDensitometer;
	/**
	 * Null when the port failed to connect; update and cancelButton_Clicked check for this.
	 */
	private CBDTP41StateManager		m_tStateMgr;
	private CBNamedTextPanel		m_tInstructPanel;
	private CBDTP41StatusPanel		m_tStatusPanel;
	Button							m_tReadButton;
	Button							m_tDoneButton;
	Button							m_tCancelButton;
}
