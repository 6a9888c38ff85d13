/*
 * Shows a grid of output-percentage fields, one per fixed input percentage from 0 to 100, and
 * turns the entered values into a one-spline measurement container. The constructor builds the
 * panel, adjusts it for the read-only or editable mode, attaches listeners and then creates the
 * empty data container, and later steps rely on that order. In editable mode the focus listener
 * keeps the accept button disabled until every field parses to a value from 0 to 100. Accepting
 * converts each input/output pair to fractions and appends a spline and per-spline maximum parts
 * to the container returned by getScanData. In read-only mode the fields instead show the points
 * of one supplied spline and cannot be edited.
 */
package com.brirolor.plugins.scan.ccdot4;

import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.utility.swing.EFDecimalJField;
import com.brirolor.utility.swing.EFOKCancelJDialog;
import com.brirolor.utility.swing.EFSwingUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CBCCDot4JDialog extends EFOKCancelJDialog
{
	private Frame				mParentFrame;
	private ThreadGroup			mThreadGroup;
	private CBCCDot4			mScanCCDot4;
	private boolean				mReadOnly;
	private EFDataContainer		m_scanData;
	/**
	 * Registered inside the spline part of m_scanData by initData, so the spline that
	 * okButtonClicked adds here shows up in the container without being added again.
	 */
	private CBServerSplineSet	m_splineSet;
    /**
     * Stored curve displayed in read-only mode; fillTable uses it only when it holds exactly one
     * spline.
     */
    private CBServerSplineSet mOldData;
    
	static class WindowEventHdler extends WindowAdapter
	{
		private final CBCCDot4JDialog dialog;
		public void windowOpened( WindowEvent e )
		{
			if (dialog.mReadOnly) {
				dialog.setFocusOnOK();
			} else if (dialog.mTextFields[1] != null) {
				dialog.mTextFields[1].requestFocus();
			}
		}	/* windowOpened */

		public void windowClosing( WindowEvent e )
		{}	/* windowClosing */
		
		WindowEventHdler( CBCCDot4JDialog dlg ) {
			dialog = dlg;
		} /* (ctor) WindowEventHdler */
	} /* static class WindowEventHdler */
	
	static class MyKeyListener extends KeyAdapter
	{
		private final CBCCDot4JDialog dialog;
		public void keyPressed( KeyEvent e )
		{
			char    theChar;    // Character entered
			int     theKey;     // Key code for character

			theChar = e.getKeyChar();
			theKey = e.getKeyCode();
			
			// Enter moves focus to the next editable field instead of submitting the dialog.
			if (	theKey == KeyEvent.VK_ENTER
					|| theKey == KeyEvent.VK_ACCEPT )
			{
				JTextField src = (JTextField)(e.getSource());
				int i, next = 0;
				for (i = 0; i < dialog.mTextFields.length; i++) {
					if (src == dialog.mTextFields[i]) {
						next = (i + 1) % dialog.mTextFields.length;
						break;
					}
				}
				// Wrapping skips the disabled endpoints: from field 19, next is 20, which is the
				// last index, so focus goes to 1; a source not found in the array leaves next at
				// 0, which also becomes 1.
				if (next == 0 || next == dialog.mTextFields.length - 1) {
					next = 1;
				}
				dialog.mTextFields[next].requestFocus();
				// Consuming the event stops the text field or dialog from also acting on the Enter
				// key.
				e.consume();
				return;
			}
		}	/* keyPressed */
		
		MyKeyListener( CBCCDot4JDialog dlg ) {
			dialog = dlg;
		} /* (ctor) MyKeyListener */
	} /* static class MyKeyListener */

	static class MyFocusListener extends FocusAdapter
	{
		private final CBCCDot4JDialog dialog;

		public void focusGained( FocusEvent e )
		{
			JTextField		currentTextField;
			currentTextField = (JTextField)( e.getSource() );
			
			// Selecting everything lets a typed value replace the old one rather than append to
			// it.
			currentTextField.selectAll();
		}
		public void focusLost( FocusEvent e )
		{
			JTextField		currentTextField;
			currentTextField = (JTextField)( e.getSource() );
			
			String strText = currentTextField.getText();
			// This is the only place the accept button is enabled again after setButtons disables
			// it, so validity is rechecked across all fields each time any field loses focus;
			// read-only mode always passes.
			dialog.setOKEnabled(dialog.mReadOnly || dialog.isAllDataValid());
			
    	    // Deselect the text
    	    currentTextField.select(0, 0);
		}
		
		MyFocusListener( CBCCDot4JDialog dlg ) {
			dialog = dlg;
		} /* (ctor) MyFocusListener */
	} /* static class MyFocusListener */
	
	private static EFIResourceManager mResMgr =
			EFIResDispatcher.getResourceManager("com.brirolor.resources.CTP.CBCTPResources");
	private static String kLeadingSpace = "      ";
	private static Dimension kDataFieldSize = new Dimension(40, 20);
	
	private final String[] mInstructions =
	{
		mResMgr.getString("AutoMeas.abbr"),
		mResMgr.getString("AutoInstr1.abbr"),
		mResMgr.getString("AutoInstr2.abbr"),
		mResMgr.getString("ManualMeas.abbr"),
		mResMgr.getString("ManualInstr1.abbr"),
		mResMgr.getString("ManualInstr2.abbr")
	};
	/**
	 * Input percentages, parsed in okButtonClicked as the x values; the 21 entries split into 3
	 * rows of 7.
	 */
	private final String[] mInputHeaders =
	{
		"0", "2", "4", "6", "8", "10", "15", "20", "30", "40", "50", "60", "70", "80", "85", "90", "92", "94", "96", "98", "100"
	};
	
	private JLabel[] mInstrLabels = new JLabel[mInstructions.length];
	/**
	 * Field i holds the output value for header i, so both arrays must stay the same length.
	 */
	private JTextField[] mTextFields = new JTextField[mInputHeaders.length];
	private char[] mAcceptedChar = { ',' };

	/**
	 * Creates the CTP measurement dialog
	 */
	public CBCCDot4JDialog(Frame parentFrame, ThreadGroup tg, CBCCDot4 parent, boolean readOnly, CBServerSplineSet oldData)
	{
		super(parentFrame, "Accept", "Cancel", "CTP Measurements");
		
		mParentFrame = parentFrame;
		mThreadGroup = tg;
		mScanCCDot4 = parent;	/* Owning CBCCDot4 component */
		mReadOnly = readOnly;
		mOldData = oldData;
		
		setTitle(mResMgr.getString("CTP Measurement"));
		
		// initUserPanel must run first because adjustComponents and addListeners index into the
		// label and field arrays it fills, and initData must precede any call to okButtonClicked.
		initUserPanel();
		adjustComponents();
		addListeners();
		initData();
		pack();
	}	/* (ctor) CBCCDot4JDialog */
	
	private void adjustComponents() {
		setButtons();
		for (int i = 0; i < mInstrLabels.length; i++) {
			mInstrLabels[i].setVisible(!mReadOnly);
		}
		for (int i = 0; i < mTextFields.length; i++) {
			// The endpoints are pinned to their header values, "0" and "100", so every spline
			// starts at 0 and ends at 1 after scaling.
			if (i == 0 || i == mTextFields.length - 1) {
				mTextFields[i].setText(mInputHeaders[i]);
				mTextFields[i].setEnabled(false);
			} else {
				mTextFields[i].setEnabled(!mReadOnly);
			}
		}
		if (mReadOnly) {
			// fillTable overwrites every field, endpoints included, with the stored values.
			fillTable();
		}
	}	/* adjustComponents */
	
	private void fillTable() {
		// Any other spline count leaves the fields as set by adjustComponents.
		if (mOldData == null || mOldData.getNumSplines() != 1) {
			return;
		}
        System.out.println("Filling...");

		CBServerSpline splineData = mOldData.getSplineAt(0);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);

		// Field i shows the y value of point i as a percent with two decimals in the default
		// locale's format, e.g. 0.455 becomes 45.50; the spline needs at least as many points as
		// there are fields.
		for (int i = 0; i < mTextFields.length; i++) {
			CBServerPoint p = splineData.getPointAt(i);
			mTextFields[i].setText(nf.format(p.getValueY() * 100.));
		}
	}	/* fillTable */
	
	private void setButtons() {
		if (mReadOnly) {
			// In read-only mode only one button remains, and it just closes the dialog.
			mOK.setVisible(false);
			mCancel.setLabel(mResMgr.getString("OK"));
		} else {
			mOK.setLabel(mResMgr.getString("Accept"));
			// Starts disabled because the middle fields are still empty and so not valid.
			mOK.setEnabled(false);
			mCancel.setLabel(mResMgr.getString("Cancel"));
		}
	}	/* setButtons */

	private void initUserPanel() {
		JPanel upperPanel = new JPanel();
		JPanel bottomPanel = new JPanel();
		JPanel headerPanel = new JPanel();
		JPanel dataPanel = new JPanel();
		
		upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.Y_AXIS));
		for (int i = 0; i < mInstrLabels.length; i++) {
			// Indexes 0 and 3 are section headings and are shown flush; the instruction lines
			// under them are indented.
			String s = ((i % 3 == 0)
						? mInstructions[i]
						: kLeadingSpace + mInstructions[i]);
			mInstrLabels[i] = new JLabel(s);
			mInstrLabels[i].setVisible(!mReadOnly);
			upperPanel.add(mInstrLabels[i]);
			upperPanel.add(Box.createRigidArea(new Dimension(0, 2)));
		}
		
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.X_AXIS));
		int nLines = 3;
		int i, j;
		// 21 fields over 3 lines gives 7 per line; a count not divisible by 3 would leave trailing
		// fields uncreated and null.
		int numPerLine = mTextFields.length / nLines;
		
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.Y_AXIS));
		for (i = 0; i < nLines; i++) {
			JLabel l = new JLabel(mResMgr.getString("Input") + " %");
			l.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
			headerPanel.add(l);
			headerPanel.add(Box.createRigidArea(new Dimension(0, 4)));
			l = new JLabel(mResMgr.getString("Output") + " %");
			l.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
			headerPanel.add(l);
			// The header gaps are sized so each Input/Output label pair lines up with a label row
			// and field row of the data panel.
			headerPanel.add(Box.createRigidArea(new Dimension(0, 7)));
		}
		bottomPanel.add(headerPanel);
		
		dataPanel.setLayout(new BoxLayout(dataPanel, BoxLayout.Y_AXIS));
		for (i = 0; i < nLines; i++) {
			JPanel labelPanel = new JPanel();
			labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
			for (j = 0; j < numPerLine; j++) {
				labelPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				labelPanel.add(Box.createGlue());
				// Row i, column j maps to index i*7+j, e.g. row 1, column 2 is index 9, header
				// "40".
				JLabel l = new JLabel(mInputHeaders[i * numPerLine + j], JLabel.CENTER);
				l.setPreferredSize(kDataFieldSize);
				labelPanel.add(l);
				labelPanel.add(Box.createGlue());
				labelPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			}
			dataPanel.add(labelPanel);

			JPanel fieldPanel = new JPanel();
			fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.X_AXIS));
			for (j = 0; j < numPerLine; j++) {
				fieldPanel.add(Box.createRigidArea(new Dimension(5, 0)));
				// The fields are created here, but their key and focus listeners are attached
				// later by addListeners.
				mTextFields[i * numPerLine + j] = new EFDecimalJField(mAcceptedChar);
				mTextFields[i * numPerLine + j].setPreferredSize(kDataFieldSize);
				fieldPanel.add(mTextFields[i * numPerLine + j]);
				fieldPanel.add(Box.createRigidArea(new Dimension(5, 0)));
			}
			dataPanel.add(fieldPanel);
			dataPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		}
		bottomPanel.add(dataPanel);

		mUserPanel.setLayout(new BorderLayout());
		mUserPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		mUserPanel.add(upperPanel, BorderLayout.CENTER);
		mUserPanel.add(bottomPanel, BorderLayout.SOUTH);
		EFSwingUtils.setDefaultBackground(mUserPanel);
	}	/* initUserPanel */

	private void initComponents()
	{
	}

	private void addDataListener()
	{
		for (int i = 0; i < mTextFields.length; i++) {
			// Add key board listener to handle <return>, etc.
			mTextFields[i].addKeyListener(new MyKeyListener(this));
			// Add focus listener to handle select text when focus gained
			// and validate data when focus lost
			mTextFields[i].addFocusListener(new MyFocusListener(this));
		}
	}	/* addDataListener */

	private void addListeners()
	{
		addWindowListener(new WindowEventHdler(this));

		// The command depends on the mode.
		mOK.setActionCommand((mReadOnly) ? "Modify" : "Accept");

		addDataListener();
	}	/* addListeners */

	private void initData()
	{
		// The container starts with only the info and spline parts; the maximum-value parts are
		// added on accept.
		EFDataSpec tMeasSpec = new EFDataSpec("MEAS_CTP", CBServerDefs.DATASET_MEAS);
		m_scanData = new EFDataContainer(tMeasSpec);

		/* Initialize CBMeasInfoDataPart */
		CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart();
		tMIPart.setInstr("INSTR_GR_CCDOT4");
		tMIPart.setSourceSpace(CBServerDefs.COLORSPACE_BLACK);
		tMIPart.setMeasSpace(CBServerDefs.COLORSPACE_PERC_PERC);
		tMIPart.setWhitePoint(0, 109.85);
		tMIPart.setWhitePoint(1, 100.0);
		tMIPart.setWhitePoint(2, 35.58);
		tMIPart.setMeasScale(CBServerDefs.SCALE_ABSOLUTE);
		tMIPart.setComment("");
		tMIPart.setDescription("INSTR_GR_CCDOT4");
		tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
		tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);
		m_scanData.addDataPart(tMIPart);

		CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();
		m_splineSet = new CBServerSplineSet(CBServerDefs.COLORSPACE_BLACK);
		tSplineDataPart.addSplineSet(m_splineSet);
		m_scanData.addDataPart(tSplineDataPart);
	}	/* initData */

	public EFDataContainer getScanData()
	{
		return m_scanData;
	}	/* getScanData */
	
	public void okButtonClicked()
	{
		// The superclass handling runs before the spline is built from the fields.
		super.okButtonClicked();
		
		if (!mReadOnly) {
			for (int ii = 0; ii < 1; ii++) {
				CBServerSpline spline = new CBServerSpline(4);
				for (int jj = 0; jj < mInputHeaders.length; jj++) {
					try {
						CBServerPoint point = new CBServerPoint();
						// Both values become fractions, e.g. header "30" with text "45,5" gives x
						// 0.30 and y about 0.455, with the comma read as a decimal point.
						point.addValueX(.01 * Float.valueOf(mInputHeaders[jj]).floatValue());
						point.addValueY(.01 * Float.valueOf(mTextFields[jj].getText().replace(',', '.')).floatValue());
						spline.addPoint(point);
					} catch (NumberFormatException e) {
						// An unparsable field drops only that point, so the spline can have fewer
						// points than there are headers.
						continue;
					}
				}
				m_splineSet.addSpline(spline);
			}

			// Each spline in the set gets a maximum of 1.0 in both parts, so both parts hold one
			// value per spline.
			CBDMaxDataPart tDMxPart = new CBDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
			CBOrigDMaxDataPart tOrigDMxPart = new CBOrigDMaxDataPart(CBServerDefs.COLORSPACE_CMYK);
			int ii, numSpline = m_splineSet.getNumSplines();
			for (ii = 0; ii < numSpline; ii++) {
				double fMaxY = 1.0;
				tDMxPart.addValue(fMaxY);
				tOrigDMxPart.addValue(fMaxY);
			}
			m_scanData.addDataPart(tDMxPart);
			m_scanData.addDataPart(tOrigDMxPart);
		}
		
	}	/* okButtonClicked */
	
	private boolean isSingleDataValid(String text) {
		if (text == null) {
			return false;
		}
		
		// A comma is accepted as the decimal separator, e.g. "12,5" is read as 12.5.
		String data = text.replace(',', '.');
		
		boolean truth;
		
		try {
			float value = Float.valueOf(data).floatValue();
			// The range 0 to 100 is inclusive; an empty text throws and counts as invalid, and NaN
			// fails both comparisons.
			truth = (value <= 100. && value >= 0.);
		} catch (NumberFormatException e) {
			truth = false;
		}
		
		return truth;
	}	/* isSingleDataValid */
	
	private boolean isAllDataValid() {
		int i;
		// The check includes the fixed endpoint fields, whose texts "0" and "100" always pass in
		// editable mode.
		for (i = 0; i < mTextFields.length; i++) {
			if (!isSingleDataValid(mTextFields[i].getText())) {
				return false;
			}
		}
		return true;
	}	/* isAllDataValid */

	private void setFocusOnOK() {
		mOK.requestFocus();
	}
	
	private void setOKEnabled(boolean state) {
		mOK.setEnabled(state);
	}

}       /* End Class CBCCDot4JDialog */
