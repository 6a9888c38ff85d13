package com.brirolor.plugins.scan.mt;

import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBMTCnvrSpec;
import com.brirolor.plugins.server.CBMTDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Plug-in of the ED-100 densitometer (RD200, "MT"): the user picks the patch page, the serial
 * port and the reading options, then reads the patches in CBMTDialog. The readings are converted
 * to densities by the server.
 */
public class CBScanMT extends CBSimplePrintScan implements CBScanIntf
{
	/** page and measurement set of the measure in progress, for the server conversion */
	protected EFDataSpec m_pageType = null;
	protected String     m_dataName = null;

	public String getVersion()
	{
		return "1.000";
	}

	/**
	 * getSpec later reads this spec for the "PKMM" and "DKIT" properties.
	 */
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

	/**
	 * Answers true for every feature name, null included.
	 */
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
	 * Returns the re-read measurement set after the readings were accepted and saved, or null
	 * when the user cancels.
	 */
	public synchronized EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		String instrKey = getSpec().getProperty("PKMM");
		EFDataSpec instrSpec = new EFDataSpec("????", -1, instrKey, null);
		CBPrintDlgParams params = new CBPrintDlgParams(getPrintDoc(), instrSpec);
		// Both dialogs run under the container's main thread group.
		ThreadGroup theMainTG = getContainer().getMainThreadGroup();

		CBMTConnectDlg connectDlg = new CBMTConnectDlg(getContainer(), theMainTG, params, this);
		connectDlg.setVisible(true);
		// A cancel here returns before m_pageType and m_dataName change, so the values of an
		// earlier session stay.
		if (!connectDlg.isOKButtonClicked())
			return null;

		// A non-empty "DKIT" property replaces the localized title.
		String title = getSpec().getProperty("DKIT");
		if (title == null || title.length() == 0)
			title = CBMTResMgr.getLocalizedStrings(CBMTString.GROUP_STR_MTDLOG)[CBMTString.STR_MTMEAS];

		// Set before the dialog opens: the dialog is handed this plug-in, and convertRGB2CMYK
		// reads both fields.
		m_pageType = connectDlg.getPageType();
		m_dataName = aOldData.getDataSpec().getServerKey();
		CBMTDialog dlg = new CBMTDialog(getContainer().getFrame(), theMainTG, title, true, this,
										params, m_pageType, connectDlg.getSelectedPort(),
										connectDlg.isAudioEnabled(),
										connectDlg.getClickNumberPerPatch());
		dlg.setVisible(true);
		if (!dlg.isOKButtonClicked())
			return null;

		// Reached only after Accept, so a cancelled dialog saves nothing.
		super.saveMeasurementData(aOldData, dlg.getScanData());
		// reread this id, it may have been modified
		return super.getChannel().getData(aOldData.getDataSpec());
	}

	/**
	 * Converts the reading of one patch (red, green and blue densities) to the density of colour
	 * colorId (1 cyan, 2 magenta, 3 yellow, 4 black) through the server's colour value
	 * conversion.
	 */
	public double convertRGB2CMYK(double[] rgb, int colorId) throws EFDataServerException
	{
		s_color_convert tValues = new s_color_convert();
		// The readings are narrowed to float for the server part.
		tValues.data = new float[rgb.length];
		for (int ii = 0; ii < rgb.length; ii++)
			tValues.data[ii] = (float)rgb[ii];
		// One dimension, as long as the input, so three for a red, green and blue reading.
		tValues.data_dimension_1_size = rgb.length;

		// Until a measure sets a page type, the page key sent is empty.
		String sPage = (m_pageType == null) ? "" : m_pageType.getServerKey();
		CBMTCnvrSpec tCnvrSpec = new CBMTCnvrSpec("CMYK", sPage, getVersion(),
												  getSpec().getProperty("PKMM"), m_dataName,
												  new String[0]);
		EFDataSpec tSpec = new EFDataSpec("????", CBServerDefs.DATASET_MISC_CVTCLRVAL);
		tSpec.addAttachment("MTDT", new CBMTDataPart(colorId, tValues));
		tSpec.addAttachment("MTCS", tCnvrSpec);

		EFDataContainer tResult = getChannel().getData(tSpec);
		Vector tValuesOut = (Vector)tResult.getDataSpec().getAttachment("OUTPUTDATA");
		// Only the first value of the first output element is used, and it is widened back to
		// double.
		return ((float[])tValuesOut.elementAt(0))[0];
	}
}
