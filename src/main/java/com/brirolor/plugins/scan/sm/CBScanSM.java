package com.brirolor.plugins.scan.sm;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.mt.CBScanMT;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Plug-in of the spectral mouse ("SM"): the user picks the patch page, the serial port and the
 * reading options, then reads the patches in CBSMDialog. The readings are converted to densities
 * by the server, as for the MT plug-in, whose calls it shares.
 */
public class CBScanSM extends CBScanMT
{
	/**
	 * Returns the re-read measurement set after the readings were accepted and saved, or null
	 * when the user cancels.
	 */
	public synchronized EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		// The same flow as CBScanMT.measure, with the SM dialogs and strings; super.measure is
		// never called.
		String instrKey = getSpec().getProperty("PKMM");
		EFDataSpec instrSpec = new EFDataSpec("????", -1, instrKey, null);
		CBPrintDlgParams params = new CBPrintDlgParams(getPrintDoc(), instrSpec);
		ThreadGroup theMainTG = getContainer().getMainThreadGroup();

		CBSMConnectDlg connectDlg = new CBSMConnectDlg(getContainer(), theMainTG, params, this);
		connectDlg.setVisible(true);
		if (!connectDlg.isOKButtonClicked())
			return null;

		String title = getSpec().getProperty("DKIT");
		// Falls back to the SM title, STR_SMMEAS.
		if (title == null || title.length() == 0)
			title = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_SMDLOG)[CBSMString.STR_SMMEAS];

		// These inherited fields are set before the dialog opens, because convertRGB2CMYK reads
		// them and the dialog is handed this plug-in.
		m_pageType = connectDlg.getPageType();
		m_dataName = aOldData.getDataSpec().getServerKey();
		CBSMDialog dlg = new CBSMDialog(getContainer().getFrame(), theMainTG, title, true, this,
										params, m_pageType, connectDlg.getSelectedPort(),
										connectDlg.isAudioEnabled(),
										connectDlg.getClickNumberPerPatch());
		dlg.setVisible(true);
		if (!dlg.isOKButtonClicked())
			return null;

		// Nothing is saved when either dialog is cancelled.
		super.saveMeasurementData(aOldData, dlg.getScanData());
		// reread this id, it may have been modified
		return super.getChannel().getData(aOldData.getDataSpec());
	}
}
