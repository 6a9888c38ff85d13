package com.brirolor.plugins.scan.stub;

import com.brirolor.plugins.scan.CBScanException;
import com.brirolor.plugins.scan.CBScanIntf;
import com.brirolor.plugins.scan.CBSimplePrintScan;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBInstrPrintOptsPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Date;

/**
 * The simulated instrument of the "$$Stub" server's own measuring methods. It "reads" the
 * measurement page of the chosen paper: the server's page layout gives the number of strips and
 * of patches, and each strip's densities are those of the measurement set's present curve of
 * that colour at the patch tints (spread evenly from 0 to 1).
 */
public class CBFlamStubScan extends CBSimplePrintScan implements CBScanIntf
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
	 * Returns the re-read measurement set after the simulated readings were saved; the server
	 * scan error 20401 when the set has no curve for a strip of the page.
	 */
	public synchronized EFDataContainer measure(EFDataContainer aOldData, CBPrintOptions aOption)
		throws CBScanException, EFDataServerException
	{
		// Paper options are filled in before the layout request, which carries them.
		super.getPaperOptions(aOption, true);

		String sMethod = getSpec().getProperty("PKMM");
		EFDataSpec tSpec = new EFDataSpec("????", CBServerDefs.DATASET_INSTRUMENT_PRINTOPTIONS, sMethod, null);
		tSpec.addAttachment(CBServerDefs.DATAKEY_INSTRPRTOPT, aOption.getPaperOptions());
		// The server answers with the page layout as the "IPOP" part.
		CBInstrPrintOptsPart tLayout = (CBInstrPrintOptsPart)getChannel().getData(tSpec).findDataPart("IPOP");

		CBMeasSplineDataPart tOldSplines = (CBMeasSplineDataPart)aOldData.findDataPart("MSPL");
		// Only the first spline set is used. A missing or empty "MSPL" part gives null and leads
		// to the error below.
		CBServerSplineSet tOldSet = (tOldSplines == null || tOldSplines.getNumSplineSets() == 0)
									? null : tOldSplines.getSplineSetAt(0);
		int iNumStrips = tLayout.getNumStrips();
		int iNumPatches = tLayout.getNumPatches();
		// At least two patches are needed because each tint divides by iNumPatches - 1. Curves
		// beyond iNumStrips are ignored.
		if (tOldSet == null || tOldSet.getNumSplines() < iNumStrips || iNumPatches < 2)
			throw new CBScanException(this, 20401, null, "no curve to simulate the page of " + sMethod);

		CBServerSplineSet tSplineSet = new CBServerSplineSet(tOldSet.getSourceSpace(), tOldSet.getMeasSpace());
		CBDMaxDataPart tDMaxPart = new CBDMaxDataPart(tOldSet.getSourceSpace());
		CBOrigDMaxDataPart tOrigDMaxPart = new CBOrigDMaxDataPart(tOldSet.getSourceSpace());
		for (int iStrip = 0; iStrip < iNumStrips; iStrip++)
		{
			// Strip i takes curve i of the old set and keeps its colour id.
			CBServerSpline tCurve = tOldSet.getSplineAt(iStrip);
			CBServerSpline tSpline = new CBServerSpline(tCurve.getColorID());
			for (int iPatch = 0; iPatch < iNumPatches; iPatch++)
			{
				// Five patches give the tints 0, 0.25, 0.5, 0.75 and 1.
				double fTint = (double)iPatch / (iNumPatches - 1);
				tSpline.addPoint(new CBServerPoint(fTint, valueAt(tCurve, fTint)));
			}
			tSplineSet.addSpline(tSpline);
			// Each strip's DMax is its highest density. Both DMax parts get the same value, in
			// strip order.
			tDMaxPart.addValue(tSpline.getMaxYVal());
			tOrigDMaxPart.addValue(tSpline.getMaxYVal());
		}

		// The new set is built under "MEAS_STUB" and then saved onto aOldData below.
		EFDataContainer tNewData = new EFDataContainer(new EFDataSpec("MEAS_STUB", CBServerDefs.DATASET_MEAS));
		CBMeasInfoDataPart tMIPart = new CBMeasInfoDataPart((CBMeasInfoDataPart)aOldData.findDataPart("MSIN"));
		// Marks the set as an uncalibrated measurement by this method, dated now.
		tMIPart.setInstr(sMethod);
		tMIPart.setDescription(getSpec().getDescription());
		tMIPart.setCreateDate(new Date());
		tMIPart.setDataType(CBServerDefs.MEASTYPE_MEASUREMENT);
		tMIPart.setDataStyle(CBServerDefs.MEASSTYLE_UNCAL);
		tNewData.addDataPart(tMIPart);
		CBMeasSplineDataPart tSplineDataPart = new CBMeasSplineDataPart();
		tSplineDataPart.addSplineSet(tSplineSet);
		tNewData.addDataPart(tSplineDataPart);
		tNewData.addDataPart(tDMaxPart);
		tNewData.addDataPart(tOrigDMaxPart);

		super.saveMeasurementData(aOldData, tNewData);
		// reread this id, it may have been modified
		return super.getChannel().getData(aOldData.getDataSpec());
	}

	/**
	 * The curve's value at fTint, linear between its points (whose tints rise), held at its
	 * ends.
	 */
	private static double valueAt(CBServerSpline tCurve, double fTint)
	{
		// The curve needs at least one point, and its tints must rise for the search to hold.
		int iNumPoints = tCurve.getNumPoints();
		CBServerPoint tPrev = tCurve.getPointAt(0);
		// Tints at or before the first point take that point's value.
		if (fTint <= tPrev.getValueX(0))
			return tPrev.getValueY();
		for (int ii = 1; ii < iNumPoints; ii++)
		{
			CBServerPoint tNext = tCurve.getPointAt(ii);
			double fX0 = tPrev.getValueX(0), fX1 = tNext.getValueX(0);
			if (fTint <= fX1)
			{
				// A step with equal tints takes the later value, which avoids dividing by zero.
				if (fX1 == fX0)
					return tNext.getValueY();
				// Between (0.2, 0.4) and (0.6, 1.2), a tint of 0.5 gives 0.4 + 0.8 * 0.3 / 0.4 =
				// 1.0.
				return tPrev.getValueY() + (tNext.getValueY() - tPrev.getValueY()) * (fTint - fX0) / (fX1 - fX0);
			}
			tPrev = tNext;
		}
		// Past the last point, the last value holds.
		return tPrev.getValueY();
	}
}
