/*
 * Builds the start dialog of a DTP-41 measurement, fills its port list from the serial library and
 * preselects the port saved in the container's preferences, or else the first port. The Start,
 * Utilities and Done buttons and closing the window all lead to close(), which hides and disposes
 * the dialog; Start and Utilities first set a flag. Once the dialog returns, the caller reads
 * isStartButtonClicked, isUtilsButtonClicked and getSelectedPort. Start also saves the chosen port
 * as the new preference.
 */
package com.brirolor.plugins.scan.dtp41;

import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFSigniture;

import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Start dialog of a DTP-41 measurement: the user picks the serial port and starts the
 * measurement, opens the utilities or leaves. The caller asks which button closed it.
 */
public class CBDTP41MainDlg extends CBDTP41Dialog
{
	public CBDTP41MainDlg(Frame tParentFrame, ThreadGroup tMainThreadGrp, CBScanDTP41 tScanPlugIn,
						  CBInstrPrintOptsPart tInstrPrintOptsPart)
	{
		// True is the modal flag, so the caller's show call waits until one of the close paths
		// runs.
		super(tParentFrame, tMainThreadGrp, tScanPlugIn, true);

		m_tMainLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41MAIN);

		// With no layout manager, every control keeps the absolute bounds given here inside the
		// 430 x 290 dialog.
		setLayout(null);
		setVisible(false);
		setSize(430, 290);
		setForeground(EFPlatformUtils.getControlText());
		setBackground(EFPlatformUtils.getControlColor());

		m_tInstructPanel = new CBNamedTextPanel(getLocStrings()[CBDTP41String.STR_LABEL_INSTRUCT]);
		m_tInstructPanel.setBounds(14, 14, 402, 96);
		m_tInstructPanel.setText(m_tMainLocStrings[CBDTP41String.STR_INSTRUCT_MAIN]);
		add(m_tInstructPanel);

		m_tPortsLabel = new Label(m_tMainLocStrings[CBDTP41String.STR_LABEL_PORTS]);
		m_tPortsLabel.setBounds(14, 118, 180, 20);
		add(m_tPortsLabel);

		m_tPortList = new List(5);
		m_tPortList.setBounds(14, 140, 180, 96);
		m_tPortList.setForeground(EFPlatformUtils.getTextColor());
		m_tPortList.setBackground(EFPlatformUtils.getTextBackColor());
		add(m_tPortList);

		m_tPatchPanel = new CBNamedTextPanel(m_tMainLocStrings[CBDTP41String.STR_LABEL_PATCHINFO]);
		m_tPatchPanel.setBounds(210, 118, 206, 70);
		// Shows the page grid as strips by patches, so 4 strips of 21 patches read "4 x 21".
		m_tPatchPanel.setText(tInstrPrintOptsPart.getNumStrips() + " x " + tInstrPrintOptsPart.getNumPatches());
		add(m_tPatchPanel);

		m_tStartButton = makeButton(m_tMainLocStrings[CBDTP41String.STR_BUTTON_START], 210, 212, 206);
		m_tUtilsButton = makeButton(m_tMainLocStrings[CBDTP41String.STR_BUTTON_UTILS], 14, 254, 110);
		m_tDoneButton = makeButton(m_tMainLocStrings[CBDTP41String.STR_BUTTON_DONE], 326, 254, 90);

		setResizable(false);
		setTitle(m_tMainLocStrings[CBDTP41String.STR_TITLE_MAIN]);
		super.setDefaultOK(m_tStartButton);
		super.setDefaultCancel(m_tDoneButton);

		// Ports: the list of the serial library, the last one used selected
		Vector tPorts = CBDTP41Densitometer.doGetPortNames();
		// A null vector from the library is treated like an empty one and leaves the list without
		// ports.
		for (int ii = 0; tPorts != null && ii < tPorts.size(); ii++)
			m_tPortList.add((String)tPorts.elementAt(ii));
		String sLastPort = (String)tScanPlugIn.getContainer().getPref(EFSigniture.DTP41DLG_PORT);
		// The match uses equals on each item, so a missing (null) preference selects nothing.
		for (int ii = 0; ii < m_tPortList.getItemCount(); ii++)
			if (m_tPortList.getItem(ii).equals(sLastPort))
				m_tPortList.select(ii);
		// Falls back to the first port so Start has a selection; with no ports at all nothing is
		// selected.
		if (m_tPortList.getSelectedIndex() < 0 && m_tPortList.getItemCount() > 0)
			m_tPortList.select(0);

		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent event)
			{
				close();
			}
		});
		ActionListener tAction = new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				Object object = event.getSource();
				if (object == m_tStartButton)
					startButton_Clicked();
				else if (object == m_tUtilsButton) {
					// The flag is set before close so the caller can read it once the dialog has
					// returned.
					m_bUtilsClicked = true;
					close();
				}
				else if (object == m_tDoneButton)
					close();
			}
		};
		m_tStartButton.addActionListener(tAction);
		m_tUtilsButton.addActionListener(tAction);
		m_tDoneButton.addActionListener(tAction);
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

	void startButton_Clicked()
	{
		String sPort = m_tPortList.getSelectedItem();
		// With no selected port, Start does nothing and the dialog stays open.
		if (sPort == null)
			return;
		// Saved before closing, so the next start dialog preselects this port.
		getScanPlugIn().getContainer().setPref(EFSigniture.DTP41DLG_PORT, sPort);
		m_bStartClicked = true;
		close();
	}

	private void close()
	{
		setVisible(false);
		dispose();
	}

	public boolean isStartButtonClicked()
	{
		return m_bStartClicked;
	}

	public boolean isUtilsButtonClicked()
	{
		return m_bUtilsClicked;
	}

	/** The port the measurement or the utilities use. */
	public String getSelectedPort()
	{
		// Null when the list has no ports, which the utilities path checks before opening a port.
		return m_tPortList.getSelectedItem();
	}

	private String[]			m_tMainLocStrings;
	private boolean				m_bStartClicked = false;
	private boolean				m_bUtilsClicked = false;
	private CBNamedTextPanel	m_tInstructPanel;
	private CBNamedTextPanel	m_tPatchPanel;
	private Label				m_tPortsLabel;
	List						m_tPortList;
	Button						m_tStartButton;
	Button						m_tUtilsButton;
	Button						m_tDoneButton;
}
