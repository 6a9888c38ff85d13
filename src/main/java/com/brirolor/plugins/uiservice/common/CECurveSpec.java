package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBFileDefs;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFDataSpec;

/**
 * Names the curve the color editor works on: a profile curve (ID 1) or a measurement curve
 * (ID 2, see CEMeasCurveSpec) of a profile group, the data class of the curve (400 output
 * target, 501 master simulation, 502-505 simulations against a linked output profile), the
 * spline part ("CSPL" custom, "MSPL" measured) and the lock request sent with the next load
 * (0 none, 1 lock, 2 unlock). A spec made with no arguments is null (ID 0).
 */
public class CECurveSpec implements Cloneable
{
	private int m_ID;
	private EFDataSpec m_group;
	private CBICCProfileSpec m_profile;
	private int m_dataClass;
	/**
	 * NONE rather than null, so equals and constructProfileSpec need no null checks.
	 */
	private CBICCProfileSpec m_linkProfile = CBICCProfileSpec.NONE;
	private String m_partID = "CSPL";
	/**
	 * 0 by default: constructProfileSpec then adds no LOCK property.
	 */
	private int m_lockFlag;

	public CECurveSpec()
	{
		this(0, null, CBICCProfileSpec.NONE);
	}

	/**
	 * The data class starts as the group's own: 400 for output, 501 (the master) for
	 * simulation profiles.
	 */
	public CECurveSpec(int aID, EFDataSpec aGroup, CBICCProfileSpec aProfile)
	{
		m_ID = aID;
		m_group = aGroup;
		// A null profile becomes NONE, which keeps getName and getServerKey callable in
		// constructProfileSpec and hashCode.
		m_profile = (aProfile == null) ? CBICCProfileSpec.NONE : aProfile;
		if (aGroup != null && aGroup.getServerKey().equals("SIMULATION"))
			m_dataClass = CBServerDefs.DATASET_SIM_GLOBAL;
		else
			m_dataClass = CBServerDefs.DATASET_TARG;
	}

	public boolean isNull()
	{
		return m_ID == 0;
	}

	public int getID()
	{
		return m_ID;
	}

	public EFDataSpec getGroup()
	{
		return m_group;
	}

	public CBICCProfileSpec getProfile()
	{
		return m_profile;
	}

	public void setProfile(CBICCProfileSpec aProfile)
	{
		m_profile = (aProfile == null) ? CBICCProfileSpec.NONE : aProfile;
	}

	public int getDataClass()
	{
		return m_dataClass;
	}

	public void setDataClass(int aDataClass)
	{
		m_dataClass = aDataClass;
	}

	public CBICCProfileSpec getLinkProfile()
	{
		return m_linkProfile;
	}

	public void setLinkProfile(CBICCProfileSpec aProfile)
	{
		m_linkProfile = (aProfile == null) ? CBICCProfileSpec.NONE : aProfile;
	}

	public String getPartID()
	{
		return m_partID;
	}

	public void setPartID(String aPartID)
	{
		m_partID = aPartID;
	}

	/**
	 * The lock flag is not compared in equals, so specs differing only in their lock request are
	 * equal.
	 */
	public void setLockFlag(int aLockFlag)
	{
		m_lockFlag = aLockFlag;
	}

	/**
	 * The output profile the curve is printed with: the linked profile of a simulation curve,
	 * else the profile itself.
	 */
	public CBICCProfileSpec getOutputProfileSpec()
	{
		// The test is by the group's server key, like the data class choice in the constructor.
		if (m_group != null && m_group.getServerKey().equals("SIMULATION"))
			return m_linkProfile;
		return m_profile;
	}

	/**
	 * The spec the curve data is read and written under: the profile's key and name in the
	 * curve's data class, the group as "DKIG", the linked output profile attached as "IOPS"
	 * and the lock request as "LOCK" (LKSH lock, LKUN unlock).
	 */
	public CBICCProfileSpec constructProfileSpec()
	{
		// The profile's name and key are reused, but the data class is this spec's. The same
		// profile thus yields different specs for 400 and 501-505.
		CBICCProfileSpec spec = new CBICCProfileSpec(m_profile.getName(), m_dataClass,
			m_profile.getServerKey(), null);
		if (m_group != null)
			spec.addProperty("DKIG", m_group.getServerKey());
		if (!m_linkProfile.equals(CBICCProfileSpec.NONE))
			spec.addAttachment("IOPS", m_linkProfile);
		if (m_lockFlag == 1)
			spec.addProperty("LOCK", "LKSH");
		else if (m_lockFlag == 2)
			spec.addProperty("LOCK", "LKUN");
		return spec;
	}

	/**
	 * {data type, data style} the measurement info of imported data must have: {1, 2} for an
	 * output target, {2, the style the class is saved with} for a simulation (501 GLOBAL 6,
	 * 502 FAST 5, 503 BETR 3, 504 DEFG 4; 505, S4X4, has no style of its own: 5), else {0, 0}.
	 */
	public int[] getImportValidTable()
	{
		if (m_dataClass == CBServerDefs.DATASET_TARG)
			return new int[] { 1, 2 };
		// The style index is the class minus 501: 503 gives index 2, style 3; 505 gives index 4,
		// style 5.
		if (m_dataClass >= CBServerDefs.DATASET_SIM_GLOBAL && m_dataClass <= CBServerDefs.DATASET_SIM_S4X4)
			return new int[] { 2, new int[] { 6, 5, 3, 4, 5 }[m_dataClass - CBServerDefs.DATASET_SIM_GLOBAL] };
		return new int[] { 0, 0 };
	}

	/**
	 * {FLAM import, FLAM export, Toucan import, Toucan export}: what file formats the curve's
	 * data class can be read from and written to.
	 */
	public boolean[] getImportExportTable()
	{
		String flam = CBFileDefs.getDataClassFileType(m_dataClass);
		// Toucan is offered only when a FLAM file type exists and converts to a Toucan type. For
		// each format, import and export always agree.
		boolean toucan = flam != null
			&& CBFileDefs.convertFormatFileType(CBFileDefs.FORMAT_FLAM, flam, CBFileDefs.FORMAT_TOUCAN) != null;
		return new boolean[] { flam != null, flam != null, toucan, toucan };
	}

	/**
	 * True when both specs name the same curve of the same profile (whatever the curve options).
	 */
	public boolean isMainFileSame(CECurveSpec aSpec)
	{
		// Data class, link profile, part ID and lock flag are left out of this comparison.
		return m_ID == aSpec.m_ID && sameKey(m_group, aSpec.m_group) && m_profile.equals(aSpec.m_profile);
	}

	public boolean equals(Object aObj)
	{
		if (!(aObj instanceof CECurveSpec))
			return false;
		CECurveSpec spec = (CECurveSpec)aObj;
		return isMainFileSame(spec) && m_dataClass == spec.m_dataClass
			&& m_linkProfile.equals(spec.m_linkProfile) && m_partID.equals(spec.m_partID);
	}

	public int hashCode()
	{
		// Built from the ID and the profile's server key only; the other fields compared by equals
		// are left out.
		return m_ID * 31 + m_profile.getServerKey().hashCode();
	}

	public Object clone()
	{
		try
		{
			// A field-by-field copy: the clone shares the group, profile and link profile objects
			// with this spec.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	private static boolean sameKey(EFDataSpec a, EFDataSpec b)
	{
		// A null group matches only another null group.
		if (a == null || b == null)
			return a == b;
		return a.equals(b);
	}
}
