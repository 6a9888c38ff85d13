/*
 * Builds a fixed-size alert from one localized string group and records whether it was closed
 * through OK. CBDTP41CalibDlg builds one after a failed motor calibration and reads
 * isOKButtonClicked to choose between retrying and going back to idle.
 */
package com.brirolor.plugins.scan.dtp41;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Alert with an OK and a Cancel button: "calibration needed" (string group 5, OK = Calibrate
 * Now) or "drive motor calibration failed" (group 7, OK = try again). Both groups hold the
 * title, the OK label, the Cancel label and the message, in this order.
 */
public class CBDTP41AlertDlg extends CBDTP41Dialog
{
	public CBDTP41AlertDlg(Frame tParentFrame, ThreadGroup tMainThreadGrp, CBScanDTP41 tScanPlugIn,
						   int iStringGroup)
	{
		super(tParentFrame, tMainThreadGrp, tScanPlugIn, true);

		// The group must hold at least four strings; indexes 0 to 3 are read below.
		String[] tStrings = CBDTP41ResMgr.getLocalizedStrings(iStringGroup);

		setLayout(null);
		setVisible(false);
		setSize(380, 220);
		setForeground(EFPlatformUtils.getControlText());
		setBackground(EFPlatformUtils.getControlColor());

		m_tMessagePanel = new CBNamedTextPanel("");
		m_tMessagePanel.setBounds(14, 14, 352, 150);
		m_tMessagePanel.setText(tStrings[3]);
		add(m_tMessagePanel);

		m_tOKButton = new Button(tStrings[1]);
		m_tOKButton.setBounds(150, 180, 120, 24);
		m_tCancelButton = new Button(tStrings[2]);
		m_tCancelButton.setBounds(286, 180, 80, 24);
		Button[] tButtons = { m_tOKButton, m_tCancelButton };
		for (int ii = 0; ii < tButtons.length; ii++) {
			tButtons[ii].setFont(new Font("Dialog", Font.PLAIN, 12));
			tButtons[ii].setForeground(EFPlatformUtils.getControlText());
			tButtons[ii].setBackground(EFPlatformUtils.getControlColor());
			add(tButtons[ii]);
		}

		setResizable(false);
		setTitle(tStrings[0]);
		super.setDefaultOK(m_tOKButton);
		super.setDefaultCancel(m_tCancelButton);

		// Closing the window counts as Cancel, because m_bOKClicked keeps its false default.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent event)
			{
				close();
			}
		});
		// One listener serves both buttons; comparing the event source with the OK button sets the
		// result, so Cancel leaves it false.
		ActionListener tAction = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				m_bOKClicked = (event.getSource() == m_tOKButton);
				close();
			}
		};
		m_tOKButton.addActionListener(tAction);
		m_tCancelButton.addActionListener(tAction);
	}

	/**
	 * The window is disposed, so a new alert is built each time one is needed, as the calibration
	 * dialog does.
	 */
	private void close()
	{
		setVisible(false);
		dispose();
	}

	public boolean isOKButtonClicked()
	{
		return m_bOKClicked;
	}

	/**
	 * True only when OK was the source of the button action that closed the alert.
	 */
	private boolean				m_bOKClicked = false;
	private CBNamedTextPanel	m_tMessagePanel;
	Button						m_tOKButton;
	Button						m_tCancelButton;
}
