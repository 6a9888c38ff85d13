/*
 * Base for scanner plug-ins that print charts and store measurement data. initialize must run
 * first: it builds the print document on the channel, and getPaperOptions and print both depend on
 * it. Measured or imported data is stored by saveMeasurementData. It merges the old container's
 * "MSIN" attributes into the new one, gives the new container the old data spec, stamps the
 * current user's name and writes it to the channel. doImport adds a dialog-driven import that
 * first checks the old data is an uncalibrated measurement in the same measurement space.
 * Preferences, including the shared "CommonExportPath" directory, go through the container and are
 * ignored when there is none.
 */
package com.brirolor.plugins.scan;

import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.uiservice.common.CBImportDlg;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.plugins.uiservice.common.CBPrintDoc;
import com.brirolor.plugins.uiservice.common.CBPrintOptionsDlg;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataFileException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.security.NLUserSpec;

import java.util.Enumeration;
import java.util.Vector;

public abstract class CBSimplePrintScan extends com.brirolor.util.compmgr.EFSimplePlugIn implements
		CBScanIntf {
	/**
	 * Null until initialize runs, so print must not be called before it.
	 */
	private CBPrintDoc m_printDoc;

	public void initialize(com.brirolor.util.misc.EFContainerIntf tContainer,
			com.brirolor.util.datasrv.EFServerIntf tServer,
			com.brirolor.util.datasrv.EFChannelIntf tChannel)
			throws com.brirolor.util.compmgr.EFPlugInException {
		super.initialize(tContainer, tServer, tChannel);
		m_printDoc = new CBPrintDoc(tChannel);
	}

	public void getPaperOptions(CBPrintOptions aOption, boolean bIsMeasure)
			throws com.brirolor.util.datasrv.EFDataServerException,
			com.brirolor.plugins.scan.CBScanException {
		// Checked here so that a missing print document or channel reports 20405 instead of
		// failing deeper in the dialog code.
		if (m_printDoc == null || m_printDoc.getChannel() == null) {
			throw new CBScanException(this, 20405,
					null, "DataServer is null");
		}

		EFPlugInSpec plugInSpec = getSpec();
		// Only the instrument key comes from the plug-in's "PKMM" property; the rest of the data
		// spec is fixed.
		String instrKey = plugInSpec.getProperty("PKMM");
		EFDataSpec instrSpec = new EFDataSpec("????",
				-1, instrKey, null);
		CBPrintDlgParams params = new CBPrintDlgParams(m_printDoc, instrSpec);

		CBPrintOptionsDlg printDlg = new CBPrintOptionsDlg(super.getContainer(),
				params, bIsMeasure);

		// The dialog is shown only when it offers a choice; otherwise its default page type and
		// paper options are taken as they are, and cancelling gives 20406.
		if (printDlg.isMultipleChoices()) {
			printDlg.setVisible(true);

			if (!printDlg.isOKPressed()) {
				throw new CBScanException(this,
						20406, null,
						"user canceled!");
			}

			aOption.setMeasPageType(printDlg.getPageType());
			aOption.setPaperOptions(printDlg.getPaperOptions());
		} else {
			aOption.setMeasPageType(printDlg.getPageType());	
			aOption.setPaperOptions(printDlg.getPaperOptions());
		}
	}

	public CBPrintDoc getPrintDoc() {
		return m_printDoc;
	}

	public abstract boolean canMeasure();

	public boolean canPrint() {
		return true;
	}

	public abstract boolean canImport();

	public abstract boolean canExport();

	public abstract boolean supportsFeature(String sFeat);

	public abstract com.brirolor.util.datasrv.EFDataContainer measure(
			com.brirolor.util.datasrv.EFDataContainer aOldData,
			CBPrintOptions aOption) throws com.brirolor.plugins.scan.CBScanException,
			com.brirolor.util.datasrv.EFDataServerException;

	public void print(CBPrintOptions aOption)
			throws com.brirolor.plugins.scan.CBScanException,
			com.brirolor.util.datasrv.EFDataServerException {
		m_printDoc.print(aOption);
	}

	public void saveMeasurementData(EFDataContainer aOldData,
			EFDataContainer aNewData) throws EFDataServerException {
		copyAttributes(aOldData, aNewData);

		aNewData.setDataSpec(aOldData.getDataSpec());

		CBMeasInfoDataPart newMeasInfo = (CBMeasInfoDataPart) aNewData
				.findDataPart("MSIN");

		if (newMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid new Data!");
		}

		// Requires a container with a user spec; the user's name is recorded in the new
		// measurement info.
		NLUserSpec user = super.getContainer().getUserSpec();

		newMeasInfo.setUser(user.getName());

		super.getChannel().setData(aNewData);
	}

	public EFDataContainer doImport(EFDataContainer aOldData, String sPath)
			throws com.brirolor.plugins.scan.CBScanException,
			com.brirolor.util.datasrv.EFDataServerException {
		EFDataContainer newData = null;
		try {
			// The dialog opens in the export directory, and the directory it ends in is saved
			// before the data is validated, so a rejected file still moves the starting folder.
			CBImportDlg dlg = new CBImportDlg(getContainer().getFrame(), 300,
					getExportDir(), true, true);
			setExportDir(dlg.getDirectory());
			newData = dlg.getData();
			validateData(aOldData, newData);
			String fileType = dlg.getFileType();
			// Only "FME1" imports inherit the old measurement's description.
			if (fileType.equals("FME1")) {
				copyDescription(aOldData, newData);
			}
			saveMeasurementData(aOldData, newData);
			// The caller receives the channel's stored copy, not the container built by the
			// dialog.
			newData = super.getChannel().getData(aOldData.getDataSpec());
		} catch (EFDataFileException efe) {
			// 10609 means the user canceled the import dialog
			if (efe.getErrorCode() != 10609)
				throw new CBScanException(this, 20404,
						efe,
						"The file does not contain valid import data.");
		}
		return newData;
	}

	private void copyDescription(EFDataContainer aOldData,
			EFDataContainer aNewData) throws EFDataServerException {
		CBMeasInfoDataPart oldMeasInfo = (CBMeasInfoDataPart) aOldData
				.findDataPart("MSIN");
		CBMeasInfoDataPart newMeasInfo = (CBMeasInfoDataPart) aNewData
				.findDataPart("MSIN");

		if (oldMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid old Data!");
		}

		if (newMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid new Data!");
		}

		newMeasInfo.setDescription(oldMeasInfo.getDescription());
	}

	private void copyAttributes(EFDataContainer aOldData,
			EFDataContainer aNewData) throws EFDataServerException {
		CBMeasInfoDataPart oldMeasInfo = (CBMeasInfoDataPart) aOldData
				.findDataPart("MSIN");
		CBMeasInfoDataPart newMeasInfo = (CBMeasInfoDataPart) aNewData
				.findDataPart("MSIN");

		if (oldMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid old Data!");
		}

		if (newMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid new Data!");
		}

		// Each old attribute is re-added and its key recorded, where the key is the text before
		// the first "=" ("dpi=300" gives "dpi", "mode" stays "mode"); then each entry from the new
		// list is added only if its key is not among the recorded ones.
		Vector oldAttributes = oldMeasInfo.getAttributes();
		Vector newAttributes = newMeasInfo.getAttributes();
		Vector oldKeys = new Vector();

		String key;

		newMeasInfo.removeAllAttributes();

		for (Enumeration tEnum = oldAttributes.elements(); tEnum
				.hasMoreElements();) {
			key = (String) tEnum.nextElement();
			newMeasInfo.addAttribute(key);
			int index;
			String keyOld = key;

			if ((index = keyOld.indexOf("=")) != -1)
				keyOld = keyOld.substring(0, index);

			oldKeys.addElement(keyOld);
		}

		for (Enumeration tEnum = newAttributes.elements(); tEnum
				.hasMoreElements();) {
			key = (String) tEnum.nextElement();
			int index;
			String keyNew = key;

			if ((index = keyNew.indexOf("=")) != -1)
				keyNew = key.substring(0, index);

			if (oldKeys.contains(keyNew) == false)
				newMeasInfo.addAttribute(key);
		}
	}

	private void validateData(EFDataContainer aOldData,
			EFDataContainer aNewData) throws EFDataServerException {
		CBMeasInfoDataPart oldMeasInfo = (CBMeasInfoDataPart) aOldData
				.findDataPart("MSIN");
		CBMeasInfoDataPart newMeasInfo = (CBMeasInfoDataPart) aNewData
				.findDataPart("MSIN");

		if (oldMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid old Data!");
		}

		if (newMeasInfo == null) {
			throw new EFDataServerException(this,
					11007, null, "Invalid new Data!");
		}

		// Error 11009 unless the old data is an uncalibrated measurement and both containers share
		// the same measurement space.
		if ((oldMeasInfo.getDataStyle() != CBServerDefs.MEASSTYLE_UNCAL)
				|| (oldMeasInfo.getDataType() != CBServerDefs.MEASTYPE_MEASUREMENT)
				|| (oldMeasInfo.getMeasSpace() != newMeasInfo.getMeasSpace())) {
			throw new EFDataServerException(null,
					11009, null, "");
		}
	}

	public String getExportDir() {
		// Falls back to the working directory when the preference is unset or there is no
		// container.
		String tDirectory = (String) getPref("CommonExportPath");
		if (tDirectory == null)
			tDirectory = System.getProperty("user.dir");
		return tDirectory;
	}

	public void setExportDir(String aDir) {
		setPref("CommonExportPath", aDir);
	}

	public Object getPref(String sig) {
		EFContainerIntf container = super.getContainer();
		// With no container, every preference reads as null and setPref does nothing.
		return (container == null) ? null : container.getPref(sig);
	}

	public void setPref(String sig, Object obj) {
		EFContainerIntf container = super.getContainer();
		if (container != null)
			container.setPref(sig, obj);
	}
}
