package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * A measurement curve (ID 2): measurement data, by its data name, shown against the target of
 * an output profile (none until one is chosen). The measurement container can be handed in or
 * cached here once read.
 */
public class CEMeasCurveSpec extends CECurveSpec
{
	private EFDataSpec m_dataName;
	private EFDataContainer m_measData;

	public CEMeasCurveSpec(EFDataSpec aDataName)
	{
		// Always the OUTPUT group, so the data class starts as 400 (output target).
		super(2, new EFDataSpec("OUTPUT", CBServerDefs.DATASET_ICC_GROUP, "OUTPUT", null), CBICCProfileSpec.NONE);
		m_dataName = aDataName;
	}

	public EFDataSpec getDataName()
	{
		return m_dataName;
	}

	public EFDataContainer getMeasData()
	{
		return m_measData;
	}

	public void setMeasData(EFDataContainer aMeasData)
	{
		m_measData = aMeasData;
	}

	public boolean isMainFileSame(CECurveSpec aSpec)
	{
		// Besides the base checks, the other spec must also be a measurement curve with an equal
		// data name. The cached container is not compared.
		return super.isMainFileSame(aSpec) && (aSpec instanceof CEMeasCurveSpec)
			&& m_dataName.equals(((CEMeasCurveSpec)aSpec).m_dataName);
	}
}
