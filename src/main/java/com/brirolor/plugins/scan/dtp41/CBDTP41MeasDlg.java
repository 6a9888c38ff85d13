/*
 * Runs a modal dialog that has the user read a printed CMYK chart on a DTP41 densitometer, one
 * color strip at a time, and packages the readings as a measurement data container. Button clicks
 * and device replies both go to a state manager thread. Each state object's constructor sets up
 * the controls and sends one device command, and its doNextStep method reacts to the matching
 * reply by returning the next state. The states share the current color, the per-strip done flags,
 * the spline slots and the calibration flag with the dialog. After the dialog closes, the caller
 * reads isAcceptButtonClicked, getScanData and needsDeviceCalibration.
 */
package com.brirolor.plugins.scan.dtp41;

import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;

/**
 Measurement dialog for the X-Rite DTP-41.

 A simple state machine is implemented to step through the sequence
 of interactions between the calling dialog and the DTP-41 until the
 necessary measurements are taken from each ink channel on the printed
 chart.
 */
public class CBDTP41MeasDlg extends CBDTP41Dialog
	implements CBDTP41EventListenerIntf
{


	/**
	 * Reads the patch count from the print options, builds a fixed-pixel layout and then connects.
	 * If the connection succeeds, the first state is Idle when the device info is valid, or Init
	 * otherwise. If it fails, only Cancel stays usable and m_tStateMgr stays null.
	 */
	public CBDTP41MeasDlg(
		Frame								tParentFrame,
		ThreadGroup							tMainThreadGrp,
		CBScanDTP41							tScanPlugIn,
		CBInstrPrintOptsPart	tInstrPrintOptsPart,
		String								sPortName,
		CBDTP41Info									tDeviceInfo)

	{
		super(tParentFrame, tMainThreadGrp, tScanPlugIn, true);
		// Color IDs 1 to 4 are cyan, magenta, yellow and black, as getCMYKColor shows. The spline
		// for a color goes in slot m_iCurColorID - 1.
		m_iCurColorID = 1; // Start with cyan
		// One done flag per strip, indexed through getStripIndex. The flags start false, so Accept
		// stays disabled until all four strips have been read.
		m_PatchStatus = new boolean[4];
		m_tPrintOptsPart = tInstrPrintOptsPart;
		m_iNumPatches = getPrintOptsNumPatches(m_tPrintOptsPart);
		// A null argument is replaced by a fresh info object so that later isValid calls always
		// have a target. Whether that leads to the init state depends on what its isValid returns.
		m_tDeviceInfo = (tDeviceInfo != null) ? tDeviceInfo : new CBDTP41Info();
		m_tMeasLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41MEAS);
		m_tSplines = new CBServerSpline[4];

		// With a null layout, every setBounds value below is an absolute pixel position inside the
		// 484x315 dialog.
		setLayout(null);
		setVisible(false);
		setSize(484,315);
		setForeground(EFPlatformUtils.getControlText());
		setBackground(EFPlatformUtils.getControlColor());
		m_tCancelButton = new Button();
		m_tCancelButton.setLabel(m_tMeasLocStrings[7]);
		m_tCancelButton.setBounds(386,280,78,24);
		m_tCancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_tCancelButton.setForeground(EFPlatformUtils.getControlText());
		m_tCancelButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tCancelButton);
		m_tReadButton = new Button();
		m_tReadButton.setLabel(m_tMeasLocStrings[2]);
		m_tReadButton.setBounds(306,156,152,24);
		m_tReadButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_tReadButton.setForeground(EFPlatformUtils.getControlText());
		m_tReadButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tReadButton);
		m_tPreviousButton = new Button();
		m_tPreviousButton.setLabel(m_tMeasLocStrings[4]);
		m_tPreviousButton.setBounds(306,216,74,24);
		m_tPreviousButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_tPreviousButton.setForeground(EFPlatformUtils.getControlText());
		m_tPreviousButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tPreviousButton);
		m_tNextButton = new Button();
		m_tNextButton.setLabel(m_tMeasLocStrings[5]);
		m_tNextButton.setBounds(384,216,74,24);
		m_tNextButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_tNextButton.setForeground(EFPlatformUtils.getControlText());
		m_tNextButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tNextButton);
		m_tAcceptButton = new Button();
		m_tAcceptButton.setLabel(m_tMeasLocStrings[6]);
		m_tAcceptButton.setBounds(220,280,152,24);
		m_tAcceptButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		m_tAcceptButton.setForeground(EFPlatformUtils.getControlText());
		m_tAcceptButton.setBackground(EFPlatformUtils.getControlColor());
		add(m_tAcceptButton);

		m_tInstructPanel = new CBNamedTextPanel(getLocStrings()[0]);
		m_tInstructPanel.setBounds(14,14,446,128);
		add(m_tInstructPanel);
		m_tStatusPanel = new CBDTP41StatusPanel(getLocStrings()[1],
			true,       // Show the color progress bar
			sPortName,  // Show the port name,
			true,       // Show a timeout progress bar
			100);
 		m_tStatusPanel.setBounds(14,148,276,102);
		add(m_tStatusPanel);
		setResizable(false);
		setTitle(m_tMeasLocStrings[0]);

		// Read is registered as the default button and Cancel as the cancel button through the
		// base dialog.
		super.setDefaultOK(m_tReadButton);
		super.setDefaultCancel(m_tCancelButton);

		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		m_tCancelButton.addActionListener(lSymAction);
		m_tReadButton.addActionListener(lSymAction);
		m_tPreviousButton.addActionListener(lSymAction);
		m_tNextButton.addActionListener(lSymAction);
		m_tAcceptButton.addActionListener(lSymAction);
		 
		// Acquire resources
		m_tDensitometer = new CBDTP41Densitometer(sPortName, this);
		// Device replies reach update() because the densitometer was given this dialog as its
		// listener.
		if ( m_tDensitometer.connect() ) {
			// Start the thread that handles device events
			m_tStateMgr = new CBDTP41StateManager();
			m_tStateMgr.start();

			// Initialize the dialog based on the device info that was passed in
			synchronized (m_tStateMgr) {
				CBDTP41DlgState tFirstState;

				if ( (m_tDeviceInfo != null) && m_tDeviceInfo.isValid() ) {
					tFirstState = new MeasDlgIdleState(m_tStateMgr);
				}
				else {
					tFirstState = new MeasDlgInitState(m_tStateMgr);
				}
				m_tStateMgr.setCurrentState(tFirstState);
			} // synchronized
		}
		else {
			// Could not open the serial port to talk to the device
			String sMsg = getPortOpenFailString(sPortName);
			m_tStatusPanel.updateStatus(sMsg);
			m_tReadButton.setEnabled(false);
			m_tPreviousButton.setEnabled(false);
			m_tNextButton.setEnabled(false);
			m_tAcceptButton.setEnabled(false);
		}
	} // CBDTP41MeasDlg


	// Drawable colors logic
	public void paint(Graphics g) {
		// Draws a bar under Read, Previous and Next in the color each one would act on. A neighbor
		// ID of 0 means there is no such color, and drawColorBar skips it.
		drawColorBar(m_tReadButton, m_iCurColorID, g);

		int iPrevColorID = getPreviousColorID(100, m_iCurColorID);
		drawColorBar(m_tPreviousButton, iPrevColorID, g);

		int iNextColorID = getNextColorID(100, m_iCurColorID);
		drawColorBar(m_tNextButton, iNextColorID, g);
	}
	/**
	 * The bar is centered, two thirds of the button's width, 5 px below the button and 10 px tall.
	 * For Read at (306,156,152,24), the compound int assignments truncate, giving x = 331, width =
	 * 101, y = 185 and height = 10. Disabled buttons get no bar.
	 */
	private void drawColorBar(Button tButton, int iColor, Graphics tGraphics)
	{
		if (!tButton.isEnabled()) return;
		if (iColor == 0) return;

		Color curColor = getCMYKColor(iColor);

		Rectangle pos = tButton.getBounds();
		double ratio = 2./3;
		pos.x+=pos.width*(1-ratio)/2;
		pos.width*=ratio;
		pos.y+=pos.height+5;
		pos.height=10;
		tGraphics.setColor(curColor);
		tGraphics.fillRect(pos.x, pos.y, pos.width, pos.height);
	}

	/**
	 * These colors are used only for on-screen bars and do not affect measured data.
	 */
	private final static Color cyan = new Color(98, 207, 255);
	private final static Color magenta = new Color(255, 69, 146);
	private final static Color yellow = Color.yellow;

	/**
	 * Any index outside 1 to 4 draws red.
	 */
	private static Color getCMYKColor(int aColorIndex) {
		switch (aColorIndex) {
		case(1):
			return cyan;
		case(2):
			return magenta;
		case(3):
			return yellow;
		case(4):
			return Color.black;
		default:
			return Color.red;
		}
	}

	// Action types
	public static final int ACTION_READSTRIP        = 2;
	/**
	 * Codes passed to handleUserAction. Read is 2; the cancel path passes the literal 1, which
	 * sits outside this set.
	 */
	public static final int ACTION_PREVSTRIP        = 3;
	public static final int ACTION_NEXTSTRIP        = 4;
	public static final int ACTION_ACCEPT           = 5;


	/**
	 * Routes the window's close box into the same path as the Cancel button.
	 */
	static class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event)
		{
			Object object = event.getSource();
			if (object == dialog)
				dialog.dtp41MeasDlg_WindowClosing(event);
		}
		private final CBDTP41MeasDlg dialog;

		SymWindow(CBDTP41MeasDlg dialog)
		{
			this.dialog = dialog;
		}
	}

	/**
	 * Dispatches each button's click by comparing the event source with the five button fields.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_tCancelButton)
				cancelButton_Clicked(event);
			else if (object == m_tReadButton)
				readButton_Clicked(event);
			else if (object == m_tPreviousButton)
				previousButton_Clicked(event);
			else if (object == m_tNextButton)
				nextButton_Clicked(event);
			else if (object == m_tAcceptButton)
				acceptButton_Clicked(event);
		}
	}

	// Event handling for the dialog
	public void update(CBDTP41Event tEvent) {
		// Called by the densitometer for each device reply. The reply is queued to the state
		// manager, whose current state consumes it in doNextStep.
		m_tStateMgr.handleDeviceEvent(tEvent);
	}

	void dtp41MeasDlg_WindowClosing(java.awt.event.WindowEvent event)
	{
		cancelButton_Clicked(null);
	}


	/**
	 * Also reached from the window close box and from handleNeedsCalibError. m_bAcceptClicked
	 * stays false, so the caller sees no scan data.
	 */
	void cancelButton_Clicked(java.awt.event.ActionEvent event)
	{
		if (m_tStateMgr != null)
			m_tStateMgr.handleUserAction(1);
		if (m_tDensitometer != null)
			m_tDensitometer.disconnect();
		setVisible(false);
		dispose();
	}

	/**
	 * Accept is enabled only when all four done flags are true. Each flag is set together with its
	 * spline slot, so every slot is filled by the time this runs. The container holds, in order,
	 * the measurement info, one CMYK spline set and two DMax parts.
	 */
	void acceptButton_Clicked(java.awt.event.ActionEvent event)
	{
		// Update the user interaction state machine
		m_tStateMgr.handleUserAction(ACTION_ACCEPT);

		// Generate the measurement data that will be returned
		EFDataSpec tMeasSpec = new EFDataSpec("MEAS_DTP41", CBServerDefs.DATASET_MEAS);
		m_tMeasData = new EFDataContainer(tMeasSpec);

		CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart();
		tMIPart.setInstr("INSTR_XR_DTP41");
		tMIPart.setSourceSpace(CBServerDefs.COLORSPACE_CMYK);
		tMIPart.setMeasSpace(CBServerDefs.COLORSPACE_CMYK_T_1);
		// 96.42, 100.0 and 82.49 are the standard D50 reference white in XYZ.
		tMIPart.setWhitePoint(0, 96.42);
		tMIPart.setWhitePoint(1, 100.0);
		tMIPart.setWhitePoint(2, 82.49);
		tMIPart.setMeasScale(CBServerDefs.SCALE_ABSOLUTE);
		tMIPart.setComment("");
		tMIPart.setDescription("X-Rite DTP-41");
		tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
		tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);
		m_tMeasData.addDataPart(tMIPart);

		CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();
		CBServerSplineSet tSplineSet = new CBServerSplineSet(CBServerDefs.COLORSPACE_CMYK);
		// Splines are added in slot order: cyan, magenta, yellow, black.
		for (int iCurve = 0; iCurve < m_tSplines.length; iCurve++) {
			tSplineSet.addSpline(m_tSplines[iCurve]);
		}
		tSplineDataPart.addSplineSet(tSplineSet);
		m_tMeasData.addDataPart(tSplineDataPart);

		// There is only one set of Density Maximums for the measurement
		// so the dialog must return that in both of the DMax sections
		CBDMaxDataPart tDMaxPart = new CBDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
		CBOrigDMaxDataPart tOrigDMaxPart = new CBOrigDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
		// Each spline's highest Y value becomes the DMax for that channel. For example, a cyan
		// strip peaking at 1.45 contributes 1.45 to both parts.
		int iNumSplines = tSplineSet.getNumSplines();
		for (int iCurve = 0; iCurve < iNumSplines; iCurve++) {
			CBServerSpline tSpline = tSplineSet.getSplineAt(iCurve);
			double fMaxY = tSpline.getMaxYVal();
			tDMaxPart.addValue(fMaxY);
			tOrigDMaxPart.addValue(fMaxY);
		}
		m_tMeasData.addDataPart(tDMaxPart);
		m_tMeasData.addDataPart(tOrigDMaxPart);

		// Finish up
		m_bAcceptClicked = true;
		// Together with m_bAcceptClicked set just above, this leaves m_tMeasData ready for
		// getScanData once the modal dialog returns.
		if (m_tDensitometer != null)
			m_tDensitometer.disconnect();
		setVisible(false);
		dispose();
	} // acceptButton_Clicked

	/**
	 * Starts at 0, so the first click always passes the time check.
	 */
	private long m_lastReadButtonTime;
	void readButton_Clicked(java.awt.event.ActionEvent event)
	{
		// Ignore repeated clicks that arrive within 100 ms of the last one.
		long time = new Date().getTime();
		// Math.abs also lets a click through if the clock steps backward. Clicks at t and t+80 ms
		// produce one action; a third click at t+150 ms produces another.
		if (Math.abs(time - m_lastReadButtonTime) > 100) {
			m_lastReadButtonTime = time;
			m_tStateMgr.handleUserAction(ACTION_READSTRIP);
		}
	}

	void previousButton_Clicked(java.awt.event.ActionEvent event)
	{
		m_tStateMgr.handleUserAction(ACTION_PREVSTRIP);
	}

	void nextButton_Clicked(java.awt.event.ActionEvent event)
	{
		m_tStateMgr.handleUserAction(ACTION_NEXTSTRIP);
	}


	/**
	 * Set only by handleNeedsCalibError, which also closes the dialog. The caller can check it
	 * afterward to start a calibration.
	 */
	public boolean needsDeviceCalibration() {
		return m_bNeedsCalibration;
	}


	public boolean isAcceptButtonClicked() {
		return m_bAcceptClicked;
	}

	/**
	 * Null unless Accept was clicked.
	 */
	public EFDataContainer getScanData() {
		return m_tMeasData;
	}


	// Private inner classes
		abstract class MeasDlgState extends CBDTP41DlgState {
			/**
			 * Base class for this dialog's own states. It keeps Cancel enabled in every one of
			 * them and reports command errors through the dialog.
			 */
			public MeasDlgState(CBDTP41StateManager tMgr) {
				super(tMgr);
				m_tCancelButton.setEnabled(true);
			}

			protected boolean checkCommandError(CBDTP41Event tEvt) {
				return CBDTP41MeasDlg.this.checkCommandError(tEvt);
			}
		}

		/**
		 * Adapts the shared init state to this dialog. It supplies the densitometer, the device
		 * info, a status sink and an Idle-state factory so that, when initialization finishes,
		 * control returns to this dialog's idle state.
		 */
		class MeasDlgInitState extends CBDTP41InitState {
			public MeasDlgInitState(CBDTP41StateManager tMgr) {
				super(tMgr);
				m_tCancelButton.setEnabled(true);
				m_tInstructPanel.setText(getLocStrings()[14]);
				m_tStatusPanel.updateStatus("");

				m_tReadButton.setLabel(m_tMeasLocStrings[2]);
				m_tReadButton.setEnabled(false);
				m_tPreviousButton.setEnabled(false);
				m_tNextButton.setEnabled(false);
				m_tAcceptButton.setEnabled(false);

				// need to think about default button.
				repaint();
				// Runs last, after every control has been disabled, so the user cannot start a
				// strip while initialization is in progress.
				doFirstStep();
			}

			protected CBDTP41Densitometer getDensitometer() {
				return m_tDensitometer;
			}

			protected CBDTP41Info getDeviceInfo() {
				return m_tDeviceInfo;
			}

			protected CBDTP41DlgState newIdleState(CBDTP41StateManager tMgr) {
				return new MeasDlgIdleState(tMgr);
			}

			protected void setStatusMessage(String sMsg) {
				m_tStatusPanel.updateStatus(sMsg);
			}

			protected boolean checkCommandError(CBDTP41Event tEvt) {
				return CBDTP41MeasDlg.this.checkCommandError(tEvt);
			}
		}

		/**
		 * Waits for the user. Read starts a strip, or re-runs initialization if the device info is
		 * still invalid. Previous and Next only move the current color.
		 */
		class MeasDlgIdleState extends MeasDlgState {
			public MeasDlgIdleState(CBDTP41StateManager tMgr) {
				super(tMgr);
				updateControls();
			}

			public synchronized CBDTP41DlgState doNextStep() {
				CBDTP41DlgState tNextState = this;

				// A cancel while idle just rebuilds the idle state, which refreshes the controls.
				if ( hasUserCancelled() ) {
					tNextState = new MeasDlgIdleState(getStateMgr());
				}
				else if ( hasUserAction() ) {
					int iAction = getLastUserAction();
					switch (iAction) {
						case ACTION_READSTRIP:
							if (!m_tDeviceInfo.isValid()) {
								tNextState = new MeasDlgInitState(getStateMgr());
							}
							else {
								// The done flag is cleared before measuring, so re-reading a strip
								// disables Accept and Next until that strip reads valid again.
								m_PatchStatus[getStripIndex(100, m_iCurColorID)] = false;
								m_tStatusPanel.updateColorProgress(m_PatchStatus);
								tNextState = new MeasDlgStripInitState(getStateMgr());
							}
							break;
						case ACTION_PREVSTRIP:
							int iPrevColorID = getPreviousColorID(100, m_iCurColorID);
							// A neighbor ID of 0 means there is none, and the current color stays
							// as it is.
							if (iPrevColorID != 0) {
								m_iCurColorID = iPrevColorID;
								updateControls();					
								m_tStatusPanel.updateStatus("");
							}
							break;
						case ACTION_NEXTSTRIP:
							int iNextColorID = getNextColorID(100, m_iCurColorID);
							if (iNextColorID != 0) {
								m_iCurColorID = iNextColorID;
								updateControls();					
								m_tStatusPanel.updateStatus("");
							}
							break;
					} // switch
				}
				return tNextState;
			}

			/**
			 * Read is always enabled here and Previous unless the color is cyan. Next needs the
			 * current strip to be done and the color not to be black. Accept needs all four flags.
			 * For example, after cyan reads valid and the color moves on, Previous is enabled but
			 * Next is not.
			 */
			private void updateControls() {
				// Update status info
				m_tInstructPanel.setText(getInstructText());

				// Update button labels and state
				m_tReadButton.setLabel(m_tMeasLocStrings[2]);
				m_tReadButton.setEnabled(true);
				m_tReadButton.requestFocus();

				m_tPreviousButton.setEnabled(m_iCurColorID != 1);

				int stripIndex = getStripIndex(100, m_iCurColorID);
				m_tNextButton.setEnabled(m_PatchStatus[stripIndex] && (m_iCurColorID != 4));


				// AND over the flags: any strip that is not done keeps Accept disabled.
				boolean bEnabled = true;
				for (int ii = 0; ii < m_PatchStatus.length; ++ii) {
					bEnabled &= m_PatchStatus[ii];
				}
				m_tAcceptButton.setEnabled(bEnabled);

				repaint();
			}
		} // MeasDlgIdleState

		/**
		 * Base class for the strip-reading sequence. It disables navigation and Accept for the
		 * whole sequence; Idle re-enables them.
		 */
		abstract class MeasDlgStripState extends MeasDlgState {
			public MeasDlgStripState(CBDTP41StateManager tMgr) {
				super(tMgr);
				m_tPreviousButton.setEnabled(false);
				m_tNextButton.setEnabled(false);
				m_tAcceptButton.setEnabled(false);
			}

			/**
			 * The check looks at the last user action, so Cancel or a second Read both divert to
			 * the cancelling path.
			 */
			protected boolean hasUserCancelled() {
				// While a strip is in progress, pressing the read button
				// again is treated as a cancel.
				return (getLastUserAction() == ACTION_READSTRIP) ||
						(super.hasUserCancelled());
			}

			/**
			 * Formats the given localized pattern with the current color's name as argument {0}
			 * and shows it in the status panel.
			 */
			protected void updateColorStatus(String sMessage) {
				MessageFormat tFmt = new MessageFormat(sMessage);
				String sColorName = getIndexedColorName(100,
					m_iCurColorID);
				String[] tArgs = new String[1];
				tArgs[0] = sColorName;
				String sStatus = tFmt.format(tArgs);
				m_tStatusPanel.updateStatus(sStatus);
			}

			/**
			 * Only the low 7 bits of the error code are compared, so codes that differ only in
			 * higher bits are treated alike. The beep and the 1.5 s sleep happen only the first
			 * time. The dialog is then closed through the cancel path, and true tells the caller
			 * to stop processing the event.
			 */
			protected boolean handleNeedsCalibError(CBDTP41Event tEvt) {
				if ( (tEvt.getErrCode() & 0x7f) == CBDTP41Densitometer.DTP41_ERR_NEEDS_CAL_ERROR ) {
					if (!m_bNeedsCalibration) {
						m_bNeedsCalibration = true;
						m_tDensitometer.doBeep(1500);
						try  {
							Thread.sleep(1500);
						}
						catch (InterruptedException ie) {
							// Do nothing, just try to keep the sound from being chopped
						}
					}
					cancelButton_Clicked(null);
					return true;
				}
				return false;
			}
		} // MeasDlgStripState

		/**
		 * Relabels Read with string 3 and sends a strip setup for the current color and patch
		 * count. A STRIPSETUP reply moves on to scanning.
		 */
		class MeasDlgStripInitState extends MeasDlgStripState {
			public MeasDlgStripInitState(CBDTP41StateManager tMgr) {
				super(tMgr);
				m_tReadButton.setLabel(m_tMeasLocStrings[3]);
				m_tReadButton.setEnabled(true);
				repaint();
				updateColorStatus(m_tMeasLocStrings[11]);
				m_tDensitometer.doStripSetup(m_iCurColorID, m_iNumPatches);
			}
	
			public synchronized CBDTP41DlgState doNextStep() {
				CBDTP41DlgState tNextState = this;
				// If the user needs to calibrate the device then there's no point
				// in trying to do anything else before the device is recalibrated.
				if ( !m_bNeedsCalibration ) {
					if ( hasUserCancelled() ) {
						tNextState = new MeasDlgStripCancellingState(getStateMgr());
					}
					else if ( hasDeviceEvent() ) {
						CBDTP41Event tEvt = getLastDeviceEvent();
						if (handleNeedsCalibError(tEvt)) {
							// Returns this without further work because the dialog has already
							// been closed by the cancel path.
							return this;
						}
						if ( checkCommandError(tEvt) ) {
							tNextState = new MeasDlgIdleState(getStateMgr());
						}
						else {
							tEvt.getData();
							switch (tEvt.getCmdID()) {
							case CBDTP41Densitometer.DTP41_CMD_STRIPSETUP:
								tNextState = new MeasDlgStripScanState(getStateMgr());
								break;
							default:
								// Ignore it.
								break;
							}
						}
					}
				}
				return tNextState;
			}
		} // MeasDlgStripInitState

		/**
		 * Asks the device for measurements. A REQUESTMEASUREMENTS reply moves on to processing; a
		 * cancel goes to the cancelling state.
		 */
		class MeasDlgStripScanState extends MeasDlgStripState {
			public MeasDlgStripScanState(CBDTP41StateManager tMgr) {
				super(tMgr);
				updateColorStatus(m_tMeasLocStrings[12]);
				m_tDensitometer.doRequestMeasurements();
			}
	
			public synchronized CBDTP41DlgState doNextStep() {
				CBDTP41DlgState tNextState = this;

				if ( hasUserCancelled() ) {
					tNextState = new MeasDlgStripCancellingState(getStateMgr());
				}
				else if ( hasDeviceEvent() ) {
					CBDTP41Event tEvt = getLastDeviceEvent();
					if (handleNeedsCalibError(tEvt)) {
							return this;
						}
					if ( checkCommandError(tEvt) ) {
						tNextState = new MeasDlgIdleState(getStateMgr());
					}
					else {
						tEvt.getData();
						switch (tEvt.getCmdID()) {
						case CBDTP41Densitometer.DTP41_CMD_REQUESTMEASUREMENTS:
							tNextState = new MeasDlgStripProcessState(getStateMgr());
							break;
						default:
							// Ignore it.
							break;
						}
					}
				}
				return tNextState;
			}
		} // MeasDlgStripScanState

		/**
		 * Asks the device to transmit densities and handles the reply. Unlike the earlier strip
		 * states, a cancel here goes straight to Idle without sending an abort.
		 */
		class MeasDlgStripProcessState extends MeasDlgStripState {
			public MeasDlgStripProcessState(CBDTP41StateManager tMgr) {
				super(tMgr);
				updateColorStatus(m_tMeasLocStrings[12]);
				m_tDensitometer.doTransmitDensities();
			}
	
			public synchronized  CBDTP41DlgState doNextStep() {
				CBDTP41DlgState tNextState = this;

				if ( hasUserCancelled() ) {
					tNextState = new MeasDlgIdleState(getStateMgr());
				}
				else if ( hasDeviceEvent() ) {
					CBDTP41Event tEvt = getLastDeviceEvent();

					if (handleNeedsCalibError(tEvt)) {
							return this;
						}

					if ( checkCommandError(tEvt) ) {
						tNextState = new MeasDlgIdleState(getStateMgr());
					}
					else {
						Object tData = tEvt.getData();
						switch (tEvt.getCmdID()) {
						case CBDTP41Densitometer.DTP41_CMD_TRANSMITDENSITIES:
							updateColorStatus(m_tMeasLocStrings[14]);

							boolean bAllColorsScanned = false;
							// One row per filter, with one density per patch, as validateStrip
							// describes.
							float [][] tColorData = (float[][])tData;
							boolean bValidData = false;

							if ( tColorData != null ) {
								bValidData = validateStrip(tColorData, m_iCurColorID, m_iNumPatches);
							}
							// A valid strip fills its spline slot and done flag, then advances to
							// the next color unless it was the last. An invalid strip beeps, and
							// the color and its cleared flag stay as they are.
							if ( bValidData ) {
								m_tSplines[m_iCurColorID - 1] = makeSpline(tColorData, m_iCurColorID);
								// Update the status so the user can only delete a measured strip
								m_PatchStatus[getStripIndex(100, m_iCurColorID)] = true;
								updateColorStatus(m_tMeasLocStrings[16]);
								m_tStatusPanel.updateColorProgress(m_PatchStatus);
								int iNextColorID = getNextColorID(100, m_iCurColorID);
								bAllColorsScanned = (iNextColorID == 0);
								if (!bAllColorsScanned) {
									m_iCurColorID = iNextColorID;
								}
							}
							else {
								updateColorStatus(m_tMeasLocStrings[13]);
								m_tDensitometer.doBeep(1500);
							}
							// Both outcomes return to Idle, whose constructor recomputes which
							// buttons are enabled.
							tNextState = new MeasDlgIdleState(getStateMgr());
							break;
						default:
							// Ignore it.
							break;
						}
					}
				}
				return tNextState;
			}

			/**
			 * Black is accepted without checks. For other colors, the row for the color's own
			 * filter must exist and hold exactly iNumPatches values. Its peak must also be at
			 * least every other row's peak. For example, reading cyan with peaks {1.4, 0.5, 0.2,
			 * 1.6} fails; a tie passes because the test is strict.
			 */
			private boolean validateStrip(float[][] tColorData, int iColorID, int iNumPatches)
			{
				// Data is expected in the form of:
				//  cyan[0][iNumPatches]
				//  magenta[1][iNumPatches]
				//  yellow[2][iNumPatches]
				//  black[3][iNumPatches]

				// Black never fails.
				if (iColorID == 4) return true;

				int iStripIndex = CBDTP41Densitometer.getColorStripIndex(m_iCurColorID);
				if (iStripIndex >= tColorData.length) return false;

				float [] tFilterData = tColorData[iStripIndex];
				if (tFilterData == null) return false;
				if (tFilterData.length != iNumPatches) return false;

				float[] tFilterMax = new float[4];
				for (int iFilter = 0; iFilter < tColorData.length; iFilter++) {
					tFilterMax[iFilter] =  getStripMaxDensity(tColorData[iFilter]);
				}
				// the strip is invalid if its current filter is not the maximum 
				float tStripMax = tFilterMax[iStripIndex];
				for (int iFilter = 0; iFilter < tColorData.length; iFilter++) {
					if (tFilterMax[iFilter] > tStripMax) return false; // we find other filter max is larger - this invalidates the strip
				}
				return true;
			} // validateStrip

			/**
			 * The running maximum starts at 0, so an empty row or one with no positive values
			 * reports 0.
			 */
			private float getStripMaxDensity(float[] tFilterData) {
				float fMaxVal = 0.0f;
				for (int iPatch = 0; iPatch < tFilterData.length; iPatch++) {
					float fVal = tFilterData[iPatch];
				  	if (fVal > fMaxVal) fMaxVal = fVal;
				}
				return fMaxVal;
			}

			/**
			 * Exactly 21 patches selects the 21-entry X table, and any other count selects the
			 * 34-entry one. Both tables rise from 0 to 1. The Y values are read in reverse: with
			 * 21 patches, point 0 takes the last patch, index 20.
			 */
			private CBServerSpline makeSpline(float[][] tColorData, int iColorID) {
				double[] DENS_XVAL_TABLE_NORM = {
						0.0, 0.00392156862745098, 0.011764705882352941, 0.023529411764705882, 0.0392156862745098,
						0.058823529411764705, 0.08235294117647059, 0.10980392156862745, 0.1568627450980392, 0.21568627450980393,
						0.27450980392156865, 0.3333333333333333, 0.39215686274509803, 0.45098039215686275, 0.5098039215686274,
						0.5686274509803921, 0.6274509803921569, 0.7058823529411765, 0.803921568627451, 0.9019607843137255,
						1.0
				};
				double[] DENS_XVAL_TABLE_LONG = {
						0.0, 0.00392156862745098, 0.011764705882352941, 0.0196078431372549, 0.03137254901960784,
						0.0392156862745098, 0.050980392156862744, 0.058823529411764705, 0.07058823529411765, 0.0784313725490196,
						0.09019607843137255, 0.10196078431372549, 0.10980392156862745, 0.12156862745098039, 0.1411764705882353,
						0.1607843137254902, 0.1803921568627451, 0.2, 0.25098039215686274, 0.30196078431372547,
						0.34901960784313724, 0.4, 0.45098039215686275, 0.4980392156862745, 0.5490196078431373,
						0.6, 0.6509803921568628, 0.7019607843137254, 0.7490196078431373, 0.8,
						0.8509803921568627, 0.8980392156862745, 0.9490196078431372, 1.0
				};
				int iStripIndex = CBDTP41Densitometer.getColorStripIndex(m_iCurColorID);
				float [] tStripData = tColorData[iStripIndex];

				// The spline is tagged with the color ID, which the spline set and DMax parts use
				// in slot order.
				CBServerSpline tSpline = new CBServerSpline(iColorID);
				double[] tXVals = null;
				int iNumPatches = tStripData.length;

				if ( iNumPatches == 21 ) {
					tXVals = DENS_XVAL_TABLE_NORM;
				}
				else {
					tXVals = DENS_XVAL_TABLE_LONG;
				}
				for ( int iPoint = 0; iPoint < iNumPatches; iPoint++ ) {
					float fValX = (float)tXVals[iPoint];
					float fValY = tStripData[iNumPatches - iPoint - 1]; // Patches measure low -> high
					CBServerPoint tPoint = new CBServerPoint(fValX, fValY);
					tSpline.addPoint(tPoint);
				}
				return tSpline;
			}
		} // MeasDlgStripProcessState

		/**
		 * Disables Read and sends an abort. An abort reply triggers a reset command, and a reset
		 * reply shows string 17 and returns to Idle. Error codes are not checked in this state.
		 */
		class MeasDlgStripCancellingState extends MeasDlgStripState {
			public MeasDlgStripCancellingState(CBDTP41StateManager tMgr) {
				super(tMgr);
				m_tReadButton.setEnabled(false);
				repaint();
				updateColorStatus(m_tMeasLocStrings[15]);
				m_tDensitometer.doAbortMeasurements();
			}

			public synchronized CBDTP41DlgState doNextStep() {
				CBDTP41DlgState tNextState = this;

				if ( hasDeviceEvent() ) {
					CBDTP41Event tEvt = getLastDeviceEvent();
					tEvt.getData();

					switch (tEvt.getCmdID()) {
					case CBDTP41Densitometer.DTP41_CMD_RESETINSTRUMENT:
						// Is this the right place to make sure the strip measurements
						// are actually halted?
						updateColorStatus(m_tMeasLocStrings[17]);
						tNextState = new MeasDlgIdleState(getStateMgr());
						break;
					case CBDTP41Densitometer.DTP41_CMD_ABORTTMEASUREMENTS:
						m_tDensitometer.doResetInstrument();
						break;
					default:
						// Ignore it.
						break;
					}
				}
				return tNextState;
			}
		} // MeasDlgStripCancellingState



	// Private methods
	private int getPrintOptsNumPatches(CBInstrPrintOptsPart tInstrPrintOptsPart) {
		// Read once in the constructor; it sets both the strip setup length and the length
		// validateStrip requires.
		return tInstrPrintOptsPart.getNumPatches();
	}

	/**
	 * Any nonzero code shows the device's error text, beeps and returns true, and the strip states
	 * then go back to Idle. Those states call handleNeedsCalibError first, so a needs-calibration
	 * error closes the dialog instead of reaching this method.
	 */
	protected boolean checkCommandError(
		CBDTP41Event	tEvt)
	{
		int iErr = tEvt.getErrCode();
		if ( iErr != 0 ) {
			showDeviceError(iErr);
			m_tDensitometer.doBeep(1500);
			return true;
		}
		return false;
	} // checkCommandError

	private void showDeviceError(int iErrCode) {
		String sMsg = super.getDeviceErrorString(iErrCode);
		m_tStatusPanel.updateStatus(sMsg);
	} // showDeviceError

	/**
	 * Color space 100 maps IDs 1 to 4 to indices 0 to 3; for example, yellow (3) maps to 2. Any
	 * other space or ID returns 0.
	 */
	private int getStripIndex(int iColorSpace, int iColorID) {
		int iStripIndex = 0;
		if (iColorSpace == 100) {
			switch(iColorID) {
			case 1:
				iStripIndex = 0;
				break;
			case 2:
				iStripIndex = 1;
				break;
			case 3:
				iStripIndex = 2;
				break;
			case 4:
				iStripIndex = 3;
				break;
			}
		}
		return iStripIndex;
	}

	/**
	 * With valid device info, message pattern 1 is filled with the current color's name.
	 */
	private String getInstructText() {
		// Until the device info is valid, show the generic instruction text
		// instead of looking up a color name.
		if ( !m_tDeviceInfo.isValid() ) {
			return getLocStrings()[15];
		}
		else {
			String sColorName = getIndexedColorName(100,
				m_iCurColorID);
			MessageFormat tFmt = new MessageFormat(m_tMeasLocStrings[1]);
			String[] tArgs = new String[1];
			tArgs[0] = sColorName;
			return tFmt.format(tArgs);
		}
	} // getInstructText


	/**
	 * Package-visible so the inner state classes can reach it. It stays null when the port could
	 * not be opened.
	 */
	CBDTP41StateManager								m_tStateMgr;
	private int										m_iCurColorID;
	private boolean									m_PatchStatus[];
	private int										m_iNumPatches;
	private boolean									m_bNeedsCalibration = false;
	private boolean									m_bAcceptClicked = false;
	private EFDataContainer							m_tMeasData = null;
	private	CBInstrPrintOptsPart		m_tPrintOptsPart;

	// Device identification & status
	private String									m_tMeasLocStrings[] = null;		// Localized menu strings

	private CBDTP41Densitometer						m_tDensitometer;		// Instrument driver part
	private CBDTP41Info								m_tDeviceInfo;			// Instrument data
	private CBNamedTextPanel						m_tInstructPanel;		// Instruction area
	private CBDTP41StatusPanel						m_tStatusPanel;			// Instrument status area
	/**
	 * One slot per color, indexed by color ID minus 1 and filled by the processing state. A slot
	 * keeps its previous spline if a re-read of that color fails.
	 */
	CBServerSpline[]                 m_tSplines;
	Button	m_tCancelButton;
	Button	m_tReadButton;
	Button	m_tPreviousButton;
	Button	m_tNextButton;
	Button	m_tAcceptButton;
} // CBDTP41MeasDlg
