package com.brirolor.plugins.scan.dtp41;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.awt.Frame;

/**
 * Plug-in of the X-Rite DTP-41 strip reader: the user picks the page and paper, then the port
 * in the start dialog, and reads the four ink strips in CBDTP41MeasDlg. The utilities show the
 * instrument's versions and serial numbers and calibrate it.
 */
public class CBScanDTP41 extends CBSimplePrintScan implements CBScanIntf
{
	/** What the instrument reported; kept so that later dialogs need not ask it again. */
	private CBDTP41Info m_tDeviceInfo = new CBDTP41Info();

	public String getVersion()
	{
		return "1.000";
	}

	public void bindSpec(EFPlugInSpec tSpec)
	{
		setSpec(tSpec);
	}

	public boolean canMeasure()
	{
		return true;
	}

	public boolean canImport()
	{
		return true;
	}

	public boolean canExport()
	{
		return true;
	}

	public boolean supportsFeature(String sFeature)
	{
		return true;
	}

	public EFDataContainer importFile(EFDataContainer aOldData, String sPath)
		throws CBScanException, EFDataServerException
	{
		return super.doImport(aOldData, sPath);
	}

	public void print(CBPrintOptions aOption) throws CBScanException, EFDataServerException
	{
		super.getPaperOptions(aOption, false);
		super.print(aOption);
	}

	/**
	 * Returns the re-read measurement set after the strips were read and accepted, or null when
	 * the user leaves without measuring.
	 */
	public synchronized EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		// measure is synchronized, so one plug-in instance runs only one measurement at a time.
		super.getPaperOptions(aOption, true);

		// Number of strips and patches of the page for these paper options
		EFDataSpec tLayoutSpec = new EFDataSpec("????", CBServerDefs.DATASET_INSTRUMENT_PRINTOPTIONS,
												getSpec().getProperty("PKMM"), null);
		tLayoutSpec.addAttachment(CBServerDefs.DATAKEY_INSTRPRTOPT, aOption.getPaperOptions());
		// The request carries the plug-in's PKMM key and the paper options; the reply's IPOP part
		// gives the strip and patch counts shown in the dialogs.
		EFDataContainer tLayout = getChannel().getData(tLayoutSpec);
		CBInstrPrintOptsPart tPart = (CBInstrPrintOptsPart)tLayout.findDataPart("IPOP");

		Frame tFrame = getContainer().getFrame();
		ThreadGroup tMainTG = getContainer().getMainThreadGroup();
		// After the utilities or a calibration, the loop shows the start dialog again so the user
		// can still measure.
		while (true) {
			CBDTP41MainDlg tMainDlg = new CBDTP41MainDlg(tFrame, tMainTG, this, tPart);
			tMainDlg.setVisibleAtScreenCenter();
			// Read before branching. It may be null only when no port is listed; Start cannot
			// close the dialog then, so only the utilities path needs to check for null.
			String sPort = tMainDlg.getSelectedPort();
			if (tMainDlg.isUtilsButtonClicked()) {
				doUtilities(tFrame, tMainTG, sPort);
			}
			else if (tMainDlg.isStartButtonClicked()) {
				CBDTP41MeasDlg tMeasDlg = new CBDTP41MeasDlg(tFrame, tMainTG, this, tPart, sPort, m_tDeviceInfo);
				tMeasDlg.setVisibleAtScreenCenter();
				if (tMeasDlg.isAcceptButtonClicked()) {
					// Saved before the re-read, so the returned container includes the new
					// measurement.
					super.saveMeasurementData(aOldData, tMeasDlg.getScanData());
					// reread this id, it may have been modified
					return super.getChannel().getData(aOldData.getDataSpec());
				}
				// Leaving the measurement dialog without accepting ends measure, unless the
				// instrument asked for a calibration.
				if (!tMeasDlg.needsDeviceCalibration())
					return null;
				// The instrument must be calibrated before it reads again
				CBDTP41AlertDlg tAlert = new CBDTP41AlertDlg(tFrame, tMainTG, this,
															 CBDTP41String.GROUP_STR_DTP41CALALERT);
				tAlert.setVisibleAtScreenCenter();
				// Whether or not the user calibrates, the loop returns to the start dialog.
				if (tAlert.isOKButtonClicked())
					doCalibration(tFrame, tMainTG, sPort);
			}
			else
				return null;
		}
	}

	private void doUtilities(Frame tFrame, ThreadGroup tMainTG, String sPort)
	{
		// Shown even without a port, but its choices take effect only when a port was selected.
		CBDTP41UtilsDlg tUtilsDlg = new CBDTP41UtilsDlg(tFrame, tMainTG, this);
		tUtilsDlg.setVisibleAtScreenCenter();
		if (sPort == null)
			return;
		if (tUtilsDlg.isInfoButtonClicked()) {
			CBDTP41InfoDlg tInfoDlg = new CBDTP41InfoDlg(tFrame, tMainTG, this, sPort, m_tDeviceInfo);
			tInfoDlg.setVisibleAtScreenCenter();
		}
		else if (tUtilsDlg.isCalibButtonClicked())
			doCalibration(tFrame, tMainTG, sPort);
	}

	private void doCalibration(Frame tFrame, ThreadGroup tMainTG, String sPort)
	{
		// All dialogs receive the same m_tDeviceInfo, so what one dialog learned from the
		// instrument is available to the next.
		CBDTP41CalibDlg tCalibDlg = new CBDTP41CalibDlg(tFrame, tMainTG, this, sPort, m_tDeviceInfo);
		tCalibDlg.setVisibleAtScreenCenter();
	}
}
