package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.QualityAlert;

/**
 * Starts the chosen instrument off the event thread. On success the Instrument menu flips to
 * Stop; otherwise the user is told that the device was not found.
 */
public class FidoGeneralMenuBarClosure extends Thread
{
	ColorGroupsFrame mColorGroupsFrame;
	SCPortChooserDlg mDlg;
	FidoGeneralMenuBar mMenuBar;

	public FidoGeneralMenuBarClosure(ColorGroupsFrame colorGroupsFrame, SCPortChooserDlg dlg, FidoGeneralMenuBar menuBar)
	{
		mColorGroupsFrame = colorGroupsFrame;
		mDlg = dlg;
		mMenuBar = menuBar;
	}

	public void run()
	{
		// The start runs on this thread, so the caller does not wait while the device is started.
		boolean started = mColorGroupsFrame.mColorGroupsPanel.mSCEditorDoc.start(mDlg.getSelectedDevice(), mDlg.getSelectedPort());
		if (started)
		{
			// Only a successful start changes the menu state; after a failure, Start stays
			// enabled.
			mMenuBar.mInstrumentStarted = true;
			mMenuBar.mMenuInstrumentStart.setEnabled(false);
			mMenuBar.mMenuInstrumentStop.setEnabled(true);
		}
		else
		{
			// Every text in the alert goes through ResourceManager, so it is localized.
			QualityAlert qa = new QualityAlert(mColorGroupsFrame, ResourceManager.getString("Device not found!"), false, false, null,
					ResourceManager.getString("OK"), null, null, ResourceManager.getString("Alert!"), null);
			qa.showAlert();
		}
	}
}
