package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler of the measurement page layout of an instrument (data class 201; the instrument is
 * the server key, the chosen print options - paper size, tray - a Vector of specs or keys
 * attached as "IPOK"): a CBInstrPrintOptsPart with the number of strips and of patches.
 */
public class CBFlamInstrPrintOptsHdlr extends CBFlamExtDataHdlr
{
	public CBFlamInstrPrintOptsHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_INSTRUMENT_PRINTOPTIONS, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		Vector tOpts = new Vector();
		// The instrument goes first, then the print options in their given order.
		tOpts.addElement(tSpec.getServerKey());
		Vector tPrintOpts = (Vector)tSpec.getAttachment("IPOK");
		for (int ii = 0; tPrintOpts != null && ii < tPrintOpts.size(); ii++)
		{
			Object tOpt = tPrintOpts.elementAt(ii);
			// Specs send their server key. Other entries, such as plain keys, pass as they are.
			tOpts.addElement((tOpt instanceof EFDataSpec) ? ((EFDataSpec)tOpt).getServerKey() : tOpt);
		}
		Vector tResults = tAPI.getInstrumentPrintOptions(tOpts);
		// makeDataContainer reads the strip and patch counts from the first two results.
		if (tResults == null || tResults.size() < 2)
			internalAPIError(null, "No page layout for " + tSpec.getServerKey());
		return tResults;
	}

	public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList) throws EFDataServerException
	{
		// Element 0 is the number of strips and element 1 the number of patches. Both must be
		// Integers.
		int iNumStrips = ((Integer)tDataList.elementAt(0)).intValue();
		int iNumPatches = ((Integer)tDataList.elementAt(1)).intValue();
		EFDataContainer tData = new EFDataContainer(new EFDataSpec(tSpec));
		tData.addDataPart(new CBInstrPrintOptsPart(iNumStrips, iNumPatches));
		return tData;
	}
}
