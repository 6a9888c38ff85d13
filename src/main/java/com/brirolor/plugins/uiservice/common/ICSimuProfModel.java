package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFPrefManagerIntf;

import java.util.Vector;

/**
 * Model of the simulation profile group. A simulation profile can be the default for CMYK
 * input, for RGB input or both (default values 3, 2 and 4); the group also keeps the RGB
 * separation setting.
 */
public class ICSimuProfModel extends ICServerProfModel
{
	/**
	 * Slot indexes of the group's default profiles.
	 */
	private static final int CMYK = 0;
	private static final int RGB = 1;

	private ICExtGroupPropMgr m_groupProperty;
	private EFChannelIntf m_channel;

	public ICSimuProfModel(EFPrefManagerIntf aPrefMgr, EFServerIntf tServer, EFChannelIntf tChannel,
		EFDataSpec tGroupSpec) throws EFDataServerException
	{
		super(aPrefMgr, tServer);
		m_channel = tChannel;
		m_groupProperty = new ICExtGroupPropMgr(tServer, tChannel, this, tGroupSpec);
	}

	public ICExtGroupPropMgr getGroupProperty()
	{
		return m_groupProperty;
	}

	/**
	 * 2 default for RGB input, 3 for CMYK input, 4 for both, 0 none.
	 */
	public int getDefaultValue(ICServerFile aFile)
	{
		EFDataSpec spec = aFile.getDataSpec();
		boolean cmyk = spec.equals(m_groupProperty.getDefaultProfile(CMYK));
		boolean rgb = spec.equals(m_groupProperty.getDefaultProfile(RGB));
		if (cmyk && rgb)
			return 4;
		if (cmyk)
			return 3;
		if (rgb)
			return 2;
		return 0;
	}

	public void setDefaultValue(int aValue, ICServerFile aFile)
	{
		// A slot is cleared only when this file held it, so another profile's default stays. E.g.
		// old 4, new 2: CMYK becomes NONE and RGB is set again. Values other than 2, 3 or 4 act as
		// 0.
		int old = getDefaultValue(aFile);
		boolean cmyk = (aValue == 3 || aValue == 4);
		boolean rgb = (aValue == 2 || aValue == 4);
		if (cmyk)
			m_groupProperty.setDefaultProfile(CMYK, aFile.getDataSpec());
		else if (old == 3 || old == 4)
			m_groupProperty.setDefaultProfile(CMYK, CBICCProfileSpec.NONE);
		if (rgb)
			m_groupProperty.setDefaultProfile(RGB, aFile.getDataSpec());
		else if (old == 2 || old == 4)
			m_groupProperty.setDefaultProfile(RGB, CBICCProfileSpec.NONE);
	}

	// ------------------------------------------------------------------
	// RGB separation

	/**
	 * The separations the server offers; none when it cannot say.
	 */
	public Vector getRGBSeparationList()
	{
		Vector result = new Vector();
		try
		{
			EFServerProperty prop = m_channel.getProperties(new EFServerProperty("P_SETS_RGSEPTMP"));
			// The value is a vector of properties whose own values are the separations; a null
			// vector gives an empty list.
			Vector values = (Vector)prop.getValue();
			for (int ii = 0; values != null && ii < values.size(); ii++)
				result.addElement(((EFServerProperty)values.elementAt(ii)).getValue());
		}
		catch (EFDataServerException e)
		{
		}
		return result;
	}

	/**
	 * The current separation; "NONE" when the server cannot say.
	 */
	public String getRGBSeparation()
	{
		try
		{
			EFServerProperty prop = m_channel.getProperty(new EFServerProperty("P_SETS_RGSEP"));
			return (String)prop.getValue();
		}
		catch (EFDataServerException e)
		{
			return "NONE";
		}
	}

	public void setRGBSeparation(String aSeparation) throws EFDataServerException
	{
		EFServerProperty prop = new EFServerProperty("P_SETS_RGSEP");
		prop.setValue(aSeparation);
		m_channel.setProperty(prop);
	}

	/**
	 * True when the server offers more than one separation.
	 */
	public boolean canSetRGBSeparation()
	{
		return getRGBSeparationList().size() > 1;
	}
}
