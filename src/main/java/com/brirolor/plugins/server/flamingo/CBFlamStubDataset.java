package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_efi_color.s_color_dataset;

/**
 * A data set of the "$$Stub" server, built from one row of a CBFlamStubMgr dataset table. A row
 * holds the dataname, display name, version, two unused fields, date, type, description,
 * style, comment, instrument, source space, measurement space, scale, the three white point
 * values, the attribute count and attributes, user, repeats, sets per repeat, the original and
 * current Dmax (each a count and values), the sets with their sample counts, the source and
 * measured component counts, the largest source and measured values, the custom points per set
 * (count and values), spline method, custom data size and private data size. The rows hold no
 * points: each set's points are made here as a tone ramp from 0 to the largest source value,
 * measured as the density of that fraction of ink coverage at the set's current Dmax.
 */
public class CBFlamStubDataset extends CBFlamingoData
{
	private String m_sDataClass;

	public CBFlamStubDataset(String[] sRow)
	{
		// The key is made from the dataname and the display name.
		super(new CBFlamingoKey(sRow[0], sRow[1]), makeDataset(sRow));
		m_sDataClass = sRow[0];
	}

	/**
	 * The dataname of the row, e.g. "DATANAME.MEAS.%DNM0001".
	 */
	public String getDataClass()
	{
		return m_sDataClass;
	}

	private static s_color_dataset makeDataset(String[] sRow)
	{
		s_color_dataset d = new s_color_dataset();
		int i = 2;
		d.version = Long.parseLong(sRow[i++]);
		// Skips the two unused fields.
		i += 2;
		d.datetime = sRow[i++].getBytes();
		d.dataType = Integer.parseInt(sRow[i++]);
		d.description = sRow[i++].getBytes();
		d.dataStyle = Integer.parseInt(sRow[i++]);
		d.comment = sRow[i++].getBytes();
		d.instrument = sRow[i++].getBytes();
		d.sourceSpace = Integer.parseInt(sRow[i++]);
		d.measSpace = Integer.parseInt(sRow[i++]);
		d.measScale = Integer.parseInt(sRow[i++]);
		d.whitePoint = parseFloats(sRow, i, 3);
		// The white point always has three values.
		d.whitePoint_dimension_1_size = 3;
		i += 3;
		d.attributes_dimension_1_size = Integer.parseInt(sRow[i++]);
		d.attributes = new byte[d.attributes_dimension_1_size][];
		for (int ii = 0; ii < d.attributes_dimension_1_size; ii++)
			d.attributes[ii] = sRow[i++].getBytes();
		d.username = sRow[i++].getBytes();
		d.numRepeats = Long.parseLong(sRow[i++]);
		d.numSetsPerRepeat = Long.parseLong(sRow[i++]);
		d.origDmax_dimension_1_size = Integer.parseInt(sRow[i++]);
		d.origDmax = parseFloats(sRow, i, d.origDmax_dimension_1_size);
		i += d.origDmax_dimension_1_size;
		d.dmax_dimension_1_size = Integer.parseInt(sRow[i++]);
		d.dmax = parseFloats(sRow, i, d.dmax_dimension_1_size);
		i += d.dmax_dimension_1_size;
		d.numSamplesPerSet_dimension_1_size = Integer.parseInt(sRow[i++]);
		d.numSamplesPerSet = new long[d.numSamplesPerSet_dimension_1_size];
		for (int ii = 0; ii < d.numSamplesPerSet_dimension_1_size; ii++)
			d.numSamplesPerSet[ii] = Long.parseLong(sRow[i++]);
		d.numSourceComps = Long.parseLong(sRow[i++]);
		d.numMeasComps = Long.parseLong(sRow[i++]);
		float fMaxSource = Float.parseFloat(sRow[i++]);
		float fMaxMeas = Float.parseFloat(sRow[i++]);
		// Points are built here because makePoints needs the counts, Dmax values and largest
		// values parsed so far.
		d.data = makePoints(d, fMaxSource, fMaxMeas);
		d.data_dimension_1_size = d.data.length;
		d.numCustPointsPerSet_dimension_1_size = Integer.parseInt(sRow[i++]);
		d.numCustPointsPerSet = new long[d.numCustPointsPerSet_dimension_1_size];
		for (int ii = 0; ii < d.numCustPointsPerSet_dimension_1_size; ii++)
			d.numCustPointsPerSet[ii] = Long.parseLong(sRow[i++]);
		d.splineMethod = Integer.parseInt(sRow[i++]);
		d.custData_dimension_1_size = Integer.parseInt(sRow[i++]);
		// The row holds only the sizes of the custom and private data; their arrays stay
		// zero-filled.
		d.custData = new float[d.custData_dimension_1_size];
		d.privateData_dimension_1_size = Integer.parseInt(sRow[i++]);
		d.privateData = new byte[d.privateData_dimension_1_size];
		return d;
	}

	/**
	 * For every repeat, set and point: the source values (the ramp step), then the measured
	 * values. With one measured component it is the density; with several, the set's own
	 * component carries the density and the others stay 0.
	 */
	private static float[] makePoints(s_color_dataset d, float fMaxSource, float fMaxMeas)
	{
		// Floats per point, e.g. 1 source plus 4 measured components gives 5.
		int iPointSize = (int) (d.numSourceComps + d.numMeasComps);
		int iNumPoints = 0;
		for (int iSet = 0; iSet < d.numSetsPerRepeat; iSet++)
			iNumPoints += (int) d.numSamplesPerSet[iSet];
		// Total floats is repeats × points per repeat × point size, e.g. 2 × (11 + 11) × 5 = 220.
		float[] tData = new float[(int) d.numRepeats * iNumPoints * iPointSize];
		int iPos = 0;
		for (int iRepeat = 0; iRepeat < d.numRepeats; iRepeat++)
		{
			for (int iSet = 0; iSet < d.numSetsPerRepeat; iSet++)
			{
				int iSamples = (int) d.numSamplesPerSet[iSet];
				// A set past the last Dmax entry uses the last entry. With no Dmax at all, the
				// largest measured value is used.
				double fDmax = (d.dmax_dimension_1_size > 0) ? d.dmax[Math.min(iSet, d.dmax_dimension_1_size - 1)] : fMaxMeas;
				for (int iPoint = 0; iPoint < iSamples; iPoint++)
				{
					// Coverage runs from 0 to 1 in equal steps; 11 samples give 0, 0.1, …, 1. A
					// single sample is at full coverage.
					double fCoverage = (iSamples > 1) ? (double) iPoint / (iSamples - 1) : 1.0;
					// Density is -log10(1 - c·(1 - 10^-Dmax)), which gives 0 at c = 0 and Dmax at
					// c = 1. For Dmax 2 and c 0.5: -log10(0.505) ≈ 0.297.
					double fDensity = -Math.log(1.0 - fCoverage * (1.0 - Math.pow(10.0, -fDmax))) / Math.log(10.0);
					for (int iComp = 0; iComp < d.numSourceComps; iComp++)
						tData[iPos++] = (float) (fCoverage * fMaxSource);
					for (int iComp = 0; iComp < d.numMeasComps; iComp++)
					{
						// With several measured components, set n carries its density in component
						// n. A set index of numMeasComps or more gets zeros only.
						boolean bOwn = (d.numMeasComps == 1) || (iComp == iSet);
						// Density is capped at the largest measured value.
						tData[iPos++] = bOwn ? (float) Math.min(fDensity, fMaxMeas) : 0.0f;
					}
				}
			}
		}
		return tData;
	}

	private static float[] parseFloats(String[] sRow, int iStart, int iCount)
	{
		float[] tValues = new float[iCount];
		for (int ii = 0; ii < iCount; ii++)
			tValues[ii] = Float.parseFloat(sRow[iStart + ii]);
		return tValues;
	}
}
