package printserver;

import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.util.misc.EFRGB2CMYKConverter;

/**
 * Stand-in print server, the colour conversions of COLR. A densitometer's reading of a patch
 * (red, green and blue densities) is taken as the patch's RGB (the reflectances, 10^-density),
 * converted to CMYK through the current output profile with the JDK's colour management
 * (EFRGB2CMYKConverter), and the ink of the asked colour is given as a density:
 * convertColorValue reads it off the calibration set's measurement curve of that colour,
 * convertColorArrayToDataSet gives the density of that ink coverage for each point of a
 * measurement and keeps the result as a new measurement data set.
 */
public class ColorConvertService
{
	/** the densities above this are not told apart */
	static final double MAX_DENSITY = 3.0;

	private final PrintServer m_tServer;
	private final DatasetService m_tData;

	public ColorConvertService(PrintServer tServer)
	{
		m_tServer = tServer;
		m_tData = tServer.service(DatasetService.class);
		tServer.add("COLR_convertColorValue", ">output_converts:convert <last_str:str <num_values:u32 <values:str[num_values] <second_str:str <first_str:str "
					+ "<input_convert:convert <name:str <h:i32", call -> {
			s_color_convert tIn = (s_color_convert) call.get("input_convert");
			Float fValue = (tIn == null || tIn.data_dimension_1_size < 3) ? null
							: convertValue(tIn.data, call.str("second_str"), call.str("last_str"));
			if (fValue == null)
				return -2;
			s_color_convert tOut = new s_color_convert();
			tOut.data = new float[] { fValue };
			tOut.data_dimension_1_size = 1;
			call.out("output_converts", tOut);
			return 0;
		});
		tServer.add("COLR_convertColorArrayToDataSet", ">dataset_id:str >outData:dataset <num_options:u32 <options:str[num_options] <colr_class:str "
					+ "<return_type:i32 <measPage:str <instr_version:str <input_type:str <inData:dataset <function:u32 <device:str <h:i32", call -> {
			s_color_dataset tIn = (s_color_dataset) call.get("inData");
			if (tIn == null || tIn.numMeasComps < 3)
				return -2;
			s_color_dataset tOut = convertDataset(tIn);
			String sName = m_tData.newDataname('C');
			m_tData.save("DATANAME.MEAS." + sName + ".STYLE.UNCAL", tOut);
			call.out("dataset_id", sName);
			call.out("outData", tOut);
			return 0;
		});
	}

	/** the CMYK ink coverages (0..1) of red, green and blue densities */
	private float[] toCMYK(float[] tDensities, int iOffset)
	{
		String sOutput = m_tServer.store().getFirst("SYSTEM.SETTINGS.CURRENT.OUTPUTPROFILE");
		IccService tIcc = m_tServer.service(IccService.class);
		byte[] tProfile = (sOutput == null || tIcc == null) ? null : tIcc.getData(sOutput);
		float[] tRGB = new float[3];
		for (int ii = 0; ii < 3; ii++)
			tRGB[ii] = (float) Math.pow(10, -Math.max(tDensities[iOffset + ii], 0));
		return new EFRGB2CMYKConverter("", tProfile).rgb2cmyk(tRGB);
	}

	/** the density of an ink coverage on paper of the given largest density */
	static float density(float fCoverage, double fMax)
	{
		double fReflect = 1 - Math.min(Math.max(fCoverage, 0), 1) * (1 - Math.pow(10, -fMax));
		return (float) -Math.log10(fReflect);
	}

	/**
	 * The density of the colour that sReturn names ("StatT-C", -M, -Y; -V for black) for a reading,
	 * on the curve of that colour of the calibration set whose data name ends in sCalSet; null
	 * when the colour or the set is unknown.
	 */
	Float convertValue(float[] tReading, String sCalSet, String sReturn)
	{
		int iColor = (sReturn == null) ? -1 : "CMYV".indexOf(sReturn.charAt(sReturn.length() - 1));
		if (iColor < 0)
			return null;
		float fCoverage = toCMYK(tReading, 0)[iColor];
		s_color_dataset tSet = m_tData.findMeasurement(sCalSet);
		if (tSet == null || tSet.numSetsPerRepeat <= iColor)
			return null;
		int iSrc = (int) tSet.numSourceComps, iMeas = (int) tSet.numMeasComps, iPoint = iSrc + iMeas, iStart = 0;
		for (int ii = 0; ii < iColor; ii++)
			iStart += (int) tSet.numSamplesPerSet[ii];
		int iSamples = (int) tSet.numSamplesPerSet[iColor];
		float[] tX = new float[iSamples], tY = new float[iSamples];
		float fMaxX = 0;
		for (int ii = 0; ii < iSamples; ii++)
		{
			tX[ii] = tSet.data[(iStart + ii) * iPoint + Math.min(iColor, iSrc - 1)];
			tY[ii] = tSet.data[(iStart + ii) * iPoint + iSrc + Math.min(iColor, iMeas - 1)];
			fMaxX = Math.max(fMaxX, tX[ii]);
		}
		return CalibrationService.valueAt(tX, tY, fCoverage * fMaxX);
	}

	/**
	 * A measurement of red, green and blue densities as one of ink densities: each point of set s
	 * keeps its source values and gets the density of ink s (C, M, Y, K).
	 */
	s_color_dataset convertDataset(s_color_dataset tIn)
	{
		int iSrc = (int) tIn.numSourceComps, iMeas = (int) tIn.numMeasComps, iNumPoints = 0;
		for (int ii = 0; ii < tIn.numSetsPerRepeat; ii++)
			iNumPoints += (int) tIn.numSamplesPerSet[ii];
		s_color_dataset d = CalibrationService.copyHeader(tIn);
		d.numMeasComps = 1;
		d.data = new float[(int) tIn.numRepeats * iNumPoints * (iSrc + 1)];
		d.data_dimension_1_size = d.data.length;
		int iIn = 0, iOut = 0;
		for (int iRepeat = 0; iRepeat < tIn.numRepeats; iRepeat++)
			for (int iSet = 0; iSet < tIn.numSetsPerRepeat; iSet++)
				for (int ii = 0; ii < tIn.numSamplesPerSet[iSet]; ii++, iIn += iSrc + iMeas)
				{
					for (int iComp = 0; iComp < iSrc; iComp++)
						d.data[iOut++] = tIn.data[iIn + iComp];
					d.data[iOut++] = density(toCMYK(tIn.data, iIn + iSrc)[Math.min(iSet, 3)], MAX_DENSITY);
				}
		return d;
	}
}
