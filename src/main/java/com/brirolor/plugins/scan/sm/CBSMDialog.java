/*
 * A modal AWT dialog that runs one densitometer measurement session. The constructor reads the
 * server key of the data spec to choose 21 or 34 patches per color. It builds a CBSMPaletteDoc and
 * CBMTPalette pair for that count, then creates a CBSM and starts it scanning on the given port.
 * The public methods pass readings, locations and status text on to the palette document or the
 * status panel, and scanCompleted unlocks the OK button. OK stores the document's scan data and
 * sets m_okClicked; Cancel or closing the window asks first if any patch was measured. Both stop
 * the instrument and dispose the dialog, after which callers read isOKButtonClicked and
 * getScanData.
 */
package com.brirolor.plugins.scan.sm;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.mt.CBMTPalette;
import com.brirolor.plugins.scan.mt.CBMTStatus;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CBSMDialog extends EFDialog {

	/**
	 * The constructor matches these four keys against aSpec.getServerKey(). The two SHRT keys
	 * select 21 patches per color and any other key selects 34, while the two RAND keys mark the
	 * layout as random.
	 */
	private static final String LONGSORT = "SPECLONGSORT";
	private static final String SHORTSORT = "SPECSHRTSORT";
	private static final String LONGRAND = "SPECLONGRAND";
	private static final String SHORTRAND = "SPECSHRTRAND";

	private Frame m_parent;
	private CBMTStatus statusMT;
	private CBMTPalette palette;
	private CBSM m_densitometer;

	private EFDataContainer m_dataContainer;
	/**
	 * Set true only in okButton_Clicked, so it stays false after a cancel or a window close.
	 */
	boolean m_okClicked;

	private String m_osName;
	private CBPrintDlgParams m_params;

	private ThreadGroup m_theMainTG;
	private CBScanSM m_scanSM;

	/**
	 * Static, so it holds its own reference to the dialog. Only closing events whose source is
	 * that dialog are forwarded.
	 */
	static class SymWindow extends WindowAdapter {
		private final CBSMDialog dialog;

		public void windowClosing(WindowEvent event) {
			Object object = event.getSource();
			if (object == dialog) {
				dialog.SMDialog_WindowClosing(event);
			}
		}

		SymWindow(CBSMDialog aDialog) {
			dialog = aDialog;
		}
	}

	/**
	 * Dispatches by the event source, so one listener instance serves both buttons.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton) {
				okButton_Clicked(event);
			} else if (object == cancelButton) {
				cancelButton_Clicked(event);
			}
		}
	}

	private String[] locString = null;
	private String[] commonString = null;
	private CBSMPaletteDoc pDoc;
	private String m_port;
	/**
	 * Holds -1 only until the constructor assigns 21 or 34.
	 */
	private int patchPerColor = -1;
	/**
	 * Four times patchPerColor, for example 4 × 21 = 84 or 4 × 34 = 136.
	 */
	private int numberOfPatch;
	private Image m_resizeIcon;

	Button okButton;
	Button cancelButton;
	
	/**
	 * The only constructor we use.
	 */
	public CBSMDialog(Frame parent, ThreadGroup theMainTG, String title, boolean modal,
			CBScanSM scanSM, CBPrintDlgParams aParams, EFDataSpec aSpec, String aPort,
			boolean aAudioEnabled, int clicks) {
		super(parent, true);
		
		m_parent = parent;
		m_port = aPort;
		m_theMainTG = theMainTG;
		m_params = aParams;
		m_scanSM = scanSM;
		m_osName = new String(System.getProperty("os.name"));
		// Of this table the dialog reads index 9 (OK label), 26 (cancel confirmation) and 27
		// (waiting prompt). Of the common table it reads 1 (Cancel label), 2 (confirm title), 20
		// and 21 (Yes and No).
		locString  = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_SMDLOG);
		commonString  = EFStringResMgr.getLocalizedStrings(0);
		
		// With a null layout, nothing moves the components except the overridden doLayout below.
		setLayout(null);
		setVisible(false);
		setSize(372, 489);
		setForeground(EFPlatformUtils.getControlText());
		setBackground(EFPlatformUtils.getControlColor());
		
		okButton = new Button();
		okButton.setLabel(locString[9]);
		okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		okButton.setForeground(EFPlatformUtils.getControlText());
		okButton.setBackground(EFPlatformUtils.getControlColor());
		add(okButton);
		
		cancelButton = new Button();
		cancelButton.setLabel(commonString[1]);
		cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		cancelButton.setForeground(EFPlatformUtils.getControlText());
		cancelButton.setBackground(EFPlatformUtils.getControlColor());
		add(cancelButton);

		statusMT = new CBMTStatus();
		add(statusMT);

		// Worked cases: "SPECSHRTRAND" gives random with 21 per color (84 patches), and
		// "SPECLONGSORT" gives sorted with 34 (136). An unrecognised key falls through to sorted
		// with 34.
		boolean isRandom = false;
		String key = aSpec.getServerKey();
		if (LONGRAND.equals(key) || SHORTRAND.equals(key)) {
			isRandom = true;
		}
		
		if (SHORTSORT.equals(key) || SHORTRAND.equals(key)) {
			patchPerColor = 21;
		} else {
			patchPerColor = 34;
		}

		numberOfPatch = 4 * patchPerColor;
		boolean isStubServer = false;
		// The server counts as a stub when its name contains "STUB" in any letter case. An
		// EFDataServerException leaves isStubServer false.
		try{
			String svrName = m_scanSM.getServer().getServerSpec().getName();
			if (svrName.toUpperCase().indexOf("STUB") != -1){
				isStubServer = true;
			}
		}catch(EFDataServerException e){}
		// The document and the palette refer to each other, so setPalette must run after the
		// palette has been built from pDoc.
		pDoc = new CBSMPaletteDoc(this, patchPerColor, isStubServer, isRandom);
		palette = new CBMTPalette(pDoc, patchPerColor);
		pDoc.setPalette(palette);
		add(palette);
		
		setTitle(title);
		
		//
		// super routine to set the default OK and cancel buttons
		//
		super.setDefaultOK(okButton);
		super.setDefaultCancel(cancelButton);
		
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		
		// Stays disabled until scanCompleted runs, so OK cannot return a partial scan.
		okButton.setEnabled(false);

		// Created and started last, after the status panel, the palette document and both buttons
		// that the dialog's public methods use.
		m_densitometer = new CBSM(this, m_theMainTG, patchPerColor, aAudioEnabled, clicks);
		m_densitometer.onScan(aPort);
	}

	/**
	 * Centres the dialog over its parent and then clamps it to the screen. For example, a parent
	 * at (100,100) sized 400×600 with a 372×489 dialog gives (114,155). A spot past the right or
	 * bottom edge is pulled back so the whole dialog stays visible.
	 */
	public void setVisible(boolean b) {
		if (b) {
			Point point = getParent().getLocation();
			Dimension dim0 = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dim1 = getParent().getSize();
			Dimension dim2 = getSize();
			Point location = new Point(point.x + (dim1.width - dim2.width) / 2,
					point.y + (dim1.height - dim2.height) / 2);
			location.x = Math.max(0, Math.min(location.x, dim0.width
					- dim2.width));
			location.y = Math.max(0, Math.min(location.y, dim0.height
					- dim2.height));
			setLocation(location);
		}
		super.setVisible(b);
	}

	/**
	 * Draws an engraved line above the button row and a sunken frame around the palette. At the
	 * minimum size 372×489 the frame spans x 14 to 355 and y 148 to 426. The palette bounds set in
	 * doLayout end at xx = w−17 and yy = h−63, so its right and bottom edges meet the frame's
	 * inner lines.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		Color background = getBackground();
		int w = getSize().width;
		int h = getSize().height - 43 - getInsets().bottom;
		int xx = w - 17;
		int yy = getSize().height - 63;
		g.setColor(new Color(72, 72, 72));
		g.drawLine(0, h, w, h);
		g.setColor(new Color(0, 0, 0));
		g.drawLine(0, h + 1, w, h + 1);
		g.setColor(new Color(255, 255, 255));
		g.drawLine(0, h + 3, w, h + 3);
		g.setColor(new Color(72, 72, 72));
		g.drawLine(14, 148, xx, 148);
		g.setColor(new Color(0, 0, 0));
		g.drawLine(15, 149, xx, 149);
		g.setColor(new Color(255, 255, 255));
		g.drawLine(16, 150, xx - 1, 150);
		g.setColor(new Color(72, 72, 72));
		g.drawLine(14, 148, 14, yy + 1);
		g.setColor(new Color(0, 0, 0));
		g.drawLine(15, 149, 15, yy);
		g.setColor(new Color(255, 255, 255));
		g.drawLine(16, 150, 16, yy - 1);
		g.setColor(new Color(72, 72, 72));
		g.drawLine(16, yy - 1, xx, yy - 1);
		g.setColor(new Color(0, 0, 0));
		g.drawLine(15, yy, xx, yy);
		g.setColor(new Color(255, 255, 255));
		g.drawLine(15, yy + 1, xx, yy + 1);
		g.setColor(new Color(0, 0, 0));
		g.drawLine(xx, 149, xx, yy);
		g.setColor(new Color(255, 255, 255));
		g.drawLine(xx + 1, 148, xx + 1, yy + 1);
	}

	/**
	 * Closing the window takes the same confirmation path as Cancel. Passing null is harmless
	 * because cancelButton_Clicked never reads its event.
	 */
	void SMDialog_WindowClosing(WindowEvent event) {
		//
		// user has cancelled
		//
		cancelButton_Clicked(null);
	}
	
	/**
	 * The scan data is taken from the document before the instrument is stopped and the dialog
	 * disposed, so getScanData returns it after the dialog is closed.
	 */
	void okButton_Clicked(ActionEvent event) {
		m_dataContainer = pDoc.getScanData();
		m_okClicked = true;
		if( m_densitometer !=  null ) m_densitometer.stop();
		setVisible(false);
		dispose();
	}

	/**
	 * If any patch has been measured, asks before discarding; result NO aborts the cancel and
	 * keeps the dialog open.
	 */
	void cancelButton_Clicked(ActionEvent event) {

		if (hasDataMeasured()) {
			String message = locString[26];
			EIMessageBox confirmBox = new EIMessageBox(getFrame(),
												commonString[2],
												message,
												commonString[20],  // Yes
												commonString[21]);  // No
			confirmBox.setVisible(true);
			// Only an explicit NO keeps the dialog open; any other result goes on to stop the
			// instrument and close.
			if (confirmBox.getResult() == EIMessageBox.NO) {
				return;
			}
		}
		if( m_densitometer !=  null ) m_densitometer.stop();

		setVisible(false);
		dispose();
	}

	/**
	 * The only place the OK button is enabled.
	 */
	public void scanCompleted() {
		updateStatus(locString[27]); 	// "Waiting..."
		okButton.setEnabled(true);	
		okButton.requestFocus();
	}

	public boolean isOKButtonClicked() {
		return m_okClicked;
	}

	/**
	 * Returns null unless OK was clicked.
	 */
	public EFDataContainer getScanData() {
		return m_dataContainer;
	}

	public void updateStatus(String msgStatus) {
		statusMT.updateStatus(msgStatus);
	}

	public void updateStatus(String msgStatus, Color c) {
		statusMT.updateStatus(msgStatus, c);
	}

	public String getosName() {
		return m_osName;
	}

	/**
	 * Enforces the same 372×489 minimum the constructor sets, and anchors the buttons to the
	 * bottom-right corner. At that size OK lands at (180,456) and Cancel at (276,456).
	 */
	public void doLayout() {
		Dimension dim = getSize();
		dim.width = Math.max(372, dim.width);
		dim.height = Math.max(489, dim.height);
		setSize(dim);
		okButton.setBounds(dim.width - 192, dim.height - 33, 80, 23);
		cancelButton.setBounds(dim.width - 96, dim.height - 33, 80, 23);
		statusMT.setBounds(13, 36, 256, 130);
		palette.setBounds(17, 151, dim.width - 17 - 17, dim.height - 151 - 63);
		super.doLayout();
	}

	public void ready2scan() {
		pDoc.ready2scan();
	}

	public void updateData(double[] color) {
		pDoc.updateData(color);
	}

	/**
	 * Once the document reports complete, the location text is no longer shown, so the waiting
	 * prompt from scanCompleted is not overwritten.
	 */
	public void updateLocation() {
		if (!isComplete()) {
			updateStatus(pDoc.locationToString());
		}
	}

	public boolean isComplete() {
		return pDoc.isComplete();
	}
	public boolean hasDataMeasured(){
		return pDoc.hasDataMeasured();
	}
	/**
	 * Returns -1 when the server throws EFDataServerException.
	 */
	public double convertRGB2CMYK(double[] color, int color_id) {
		double val = -1;
		try{
			val = m_scanSM.convertRGB2CMYK(color, color_id);
		}catch(EFDataServerException e){}
		return val;
	}
	public Frame getFrame() {
		return m_parent;
	}
	
	/**
	 * Returns 0 while pDoc is still null.
	 */
	public int getColorID(){
		int ret = 0;
		if (pDoc != null)
			ret =  pDoc.getCurrentColorID();
		return ret;
	}
	/**
	 * Returns 0 while pDoc is still null.
	 */
	public double getColorPercentage(){
		double ret = 0;
		if (pDoc != null)
			ret = pDoc.getCurrentColorPercentage();
		return ret;
	}
	/**
	 * A long beep is two beeps in a row; a null toolkit gives no sound.
	 */
	public static void doBeep(boolean longBeep) {
		Toolkit aToolkit = Toolkit.getDefaultToolkit();
		if (aToolkit != null)
		{
			if (longBeep)
			{
				aToolkit.beep();
				aToolkit.beep();
			}
			else
				aToolkit.beep();
		}
	}


}
