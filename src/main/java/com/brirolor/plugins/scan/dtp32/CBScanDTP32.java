package com.brirolor.plugins.scan.dtp32;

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

/**
 * Plug-in of the X-Rite DTP32 strip reader: the user picks the paper of the measurement page,
 * then reads its strips in CBDTP32Dialog; the accepted readings are saved on the server.
 */
public class CBScanDTP32 extends CBSimplePrintScan implements CBScanIntf
{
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
	 * Returns the re-read measurement set after the readings were accepted and saved, or null
	 * when the user cancels.
	 */
	public synchronized EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		// The method is synchronized, so one plug-in runs only one measuring dialog at a time;
		// true asks for the paper before measuring, where print passes false.
		super.getPaperOptions(aOption, true);

		// the page layout (strips, patches) of the chosen paper
		EFDataSpec tSpec = new EFDataSpec("????", CBServerDefs.DATASET_INSTRUMENT_PRINTOPTIONS,
										  getSpec().getProperty("PKMM"), null);
		// The PKMM instrument id and the chosen paper pick the layout; its IPOP part gives the
		// strip and patch counts the densitometer checks against.
		tSpec.addAttachment(CBServerDefs.DATAKEY_INSTRPRTOPT, aOption.getPaperOptions());
		CBInstrPrintOptsPart tPart = (CBInstrPrintOptsPart)getChannel().getData(tSpec).findDataPart("IPOP");

		String title = getSpec().getProperty("DKIT");
		// The DKIT property is the title when it is set; otherwise string 0 of the DTP32 table is
		// used.
		if (title == null || title.length() == 0)
			title = CBDTP32ResMgr.getLocalizedStrings(CBDTP32String.GROUP_STR_DTP32)[0];

		CBDTP32Dialog dlg = new CBDTP32Dialog(getContainer().getFrame(), getContainer().getMainThreadGroup(),
											  title, tPart, true, this);
		// The result is read as soon as setVisible returns; only OK leads to saving.
		dlg.setVisible(true);
		if (!dlg.isOKButtonClicked())
			return null;

		// The old set's spec keys both the save and the re-read.
		super.saveMeasurementData(aOldData, dlg.getScanData());
		// reread this id, it may have been modified
		return super.getChannel().getData(aOldData.getDataSpec());
	}
}
