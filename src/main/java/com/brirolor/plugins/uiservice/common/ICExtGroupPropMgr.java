package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Vector;

/**
 * The server properties of one ICC profile group: its default profile(s) (the simulation group
 * has one for CMYK and one for RGB input) and its associations, the driver titles a profile of
 * the group can appear under ("title=profile id"; the group's template says which titles may
 * take a profile and which may be set to NONE). Changes are kept here until commit sends them.
 */
public class ICExtGroupPropMgr
{
	protected static final String NONE = "NONE";

	protected EFServerIntf m_server;
	protected EFChannelIntf m_channel;
	protected ICModel m_model;
	protected EFDataSpec m_groupSpec;

	/** server keys of the default profile settings of the group */
	private String[] m_defaultKeys;
	private String[] m_defaults;
	private String[] m_origDefaults;
	private boolean m_canSetDefault;
	private boolean m_canSetDefaultToNone;
	private boolean m_editable;

	/** association titles, their profile ids (as loaded and as changed) and template */
	private Vector m_titles = new Vector();
	private Vector m_assocIds = new Vector();
	private Vector m_origAssocIds = new Vector();
	private Vector m_idTitles = new Vector();
	private Vector m_noneTitles = new Vector();

	public ICExtGroupPropMgr(EFServerIntf aServer, EFChannelIntf aChannel, ICModel aModel,
		EFDataSpec aGroupSpec) throws EFDataServerException
	{
		m_server = aServer;
		m_channel = aChannel;
		m_model = aModel;
		m_groupSpec = aGroupSpec;

		String group = aGroupSpec.getServerKey();
		// The number of keys fixes the size of m_defaults. The simulation group gets index 0 CMYK
		// and index 1 RGB.
		if (group.equals("SIMULATION"))
			m_defaultKeys = new String[] { "CMYKSIMPROFILE", "RGBSIMPROFILE" };
		else if (group.equals("RGBSOURCE"))
			m_defaultKeys = new String[] { "RGBSOURCEPROFILE" };
		else
			m_defaultKeys = new String[] { "OUTPUTPROFILE" };
		load();
	}

	public EFDataSpec getGroupSpec()
	{
		return m_groupSpec;
	}

	public String localize(String aStr)
	{
		try
		{
			return m_channel.localize(aStr);
		}
		catch (EFDataServerException e)
		{
			return aStr;
		}
	}

	/**
	 * Reads the defaults, associations and template of the group from the server.
	 */
	private void load() throws EFDataServerException
	{
		CBFlamingoAPIIntf api = getAPI();
		String groupKey = "SYSTEM.ARCH.APP.ICCM." + m_groupSpec.getServerKey();

		// A default whose key the server does not know stays null; commit then skips it.
		m_defaults = new String[m_defaultKeys.length];
		m_canSetDefault = false;
		for (int ii = 0; ii < m_defaultKeys.length; ii++)
		{
			String key = "SYSTEM.SETTINGS.CURRENT." + m_defaultKeys[ii];
			if (isValid(api, key))
			{
				m_defaults[ii] = getValue(api, key);
				// Set when at least one of the group's default keys exists.
				m_canSetDefault = true;
			}
		}
		m_origDefaults = m_defaults.clone();
		// Only the first key's template decides whether NONE is allowed, even for the two
		// simulation defaults.
		Vector choices = getValues(api, "SYSTEM.SETTINGS.TEMPLATE." + m_defaultKeys[0]);
		m_canSetDefaultToNone = choices != null && choices.contains(NONE);
		// Only the value "YES" makes the group editable. A missing property leaves it read-only.
		m_editable = "YES".equals(isValid(api, groupKey + ".EDITABLE") ? getValue(api, groupKey + ".EDITABLE") : null);

		m_titles.removeAllElements();
		m_assocIds.removeAllElements();
		m_idTitles.removeAllElements();
		m_noneTitles.removeAllElements();
		Vector assoc = getValues(api, groupKey + ".ASSOC");
		for (int ii = 0; assoc != null && ii < assoc.size(); ii++)
		{
			String[] pair = split((String)assoc.elementAt(ii));
			m_titles.addElement(pair[0]);
			// An empty profile id, as in "title=", is kept as NONE, so ids are never empty.
			m_assocIds.addElement(pair[1].length() == 0 ? NONE : pair[1]);
		}
		// The ids as loaded. commit sends only the titles whose id differs from this copy.
		m_origAssocIds = (Vector)m_assocIds.clone();
		Vector template = getValues(api, groupKey + ".TEMPLATE");
		for (int ii = 0; template != null && ii < template.size(); ii++)
		{
			String[] pair = split((String)template.elementAt(ii));
			// A template value of NONE lets the title be cleared. Any other value lets it take a
			// profile.
			if (pair[1].equals(NONE))
				m_noneTitles.addElement(pair[0]);
			else
				m_idTitles.addElement(pair[0]);
		}
		// A group without a template puts no limits on its titles.
		if (template == null || template.size() == 0)
		{
			// Copies, so later changes to one vector leave the others as they are. A title missing
			// from a non-empty template can neither take a profile nor be cleared.
			m_idTitles = (Vector)m_titles.clone();
			m_noneTitles = (Vector)m_titles.clone();
		}
	}

	// ------------------------------------------------------------------
	// Default profile

	public boolean canSetDefault()
	{
		return m_canSetDefault;
	}

	public boolean canSetDefaultToNone()
	{
		return m_canSetDefaultToNone;
	}

	public boolean isEditable()
	{
		return m_editable;
	}

	/**
	 * The (first) default profile of the group; CBICCProfileSpec.NONE when there is none.
	 */
	public CBICCProfileSpec getDefaultProfile()
	{
		return getDefaultProfile(0);
	}

	public void setDefaultProfile(CBICCProfileSpec aSpec)
	{
		setDefaultProfile(0, aSpec);
	}

	/**
	 * Default profile aIndex of the group (for the simulation group 0 is CMYK, 1 RGB input).
	 */
	public CBICCProfileSpec getDefaultProfile(int aIndex)
	{
		// An index beyond the group's defaults gives NONE, as do an unset, empty or NONE id.
		String id = (aIndex < m_defaults.length) ? m_defaults[aIndex] : null;
		if (id == null || id.length() == 0 || id.equals(NONE))
			return CBICCProfileSpec.NONE;
		// The stored id serves as both name and server key, so the name shown is the id.
		CBICCProfileSpec spec = new CBICCProfileSpec(id, CBServerDefs.DATASET_ICC_PROFILE, id, null);
		spec.addProperty("DKIG", m_groupSpec.getServerKey());
		return spec;
	}

	public void setDefaultProfile(int aIndex, CBICCProfileSpec aSpec)
	{
		// An index beyond the group's defaults is ignored. A null spec stores NONE.
		if (aIndex < m_defaults.length)
			m_defaults[aIndex] = (aSpec == null) ? NONE : aSpec.getServerKey();
	}

	// ------------------------------------------------------------------
	// Associations

	/**
	 * The titles a profile of the group can be associated with.
	 */
	public Vector getAssocSet()
	{
		Vector result = new Vector();
		for (int ii = 0; ii < m_titles.size(); ii++)
		{
			// Keeps the association order, leaving out titles the template gives no profile.
			if (m_idTitles.contains(m_titles.elementAt(ii)))
				result.addElement(m_titles.elementAt(ii));
		}
		return result;
	}

	/**
	 * The title the profile is associated with, or null.
	 */
	public String getAssocTitle(EFDataSpec aProfile)
	{
		// The first title holding the profile's id, compared with equals.
		int index = m_assocIds.indexOf(aProfile.getServerKey());
		return (index == -1) ? null : (String)m_titles.elementAt(index);
	}

	/**
	 * Associates the profile with the title (null: with no title); the title's former profile
	 * loses it.
	 */
	public void setAssocTitle(EFDataSpec aProfile, String aTitle)
	{
		String id = aProfile.getServerKey();
		for (int ii = 0; ii < m_titles.size(); ii++)
		{
			// A profile keeps at most one title. The matching title takes it (dropping its former
			// profile), and every other title holding it is set to NONE. Example: A=p, B=q; giving
			// p the title B leaves A=NONE, B=p. With a null title no title matches, so the profile
			// loses all its titles.
			if (m_titles.elementAt(ii).equals(aTitle))
				m_assocIds.setElementAt(id, ii);
			else if (m_assocIds.elementAt(ii).equals(id))
				m_assocIds.setElementAt(NONE, ii);
		}
	}

	/**
	 * True when the title is associated with another profile.
	 */
	public boolean isConflict(String aTitle, EFDataSpec aProfile)
	{
		int index = m_titles.indexOf(aTitle);
		// An unknown title holds no profile and so never conflicts.
		if (index == -1)
			return false;
		String id = (String)m_assocIds.elementAt(index);
		return !id.equals(NONE) && !id.equals(aProfile.getServerKey());
	}

	public boolean isSetAssocToNoneAllowed(String aTitle)
	{
		return m_noneTitles.contains(aTitle);
	}

	// ------------------------------------------------------------------

	/**
	 * Sends the changed defaults and associations to the server.
	 */
	public void commit() throws EFDataServerException
	{
		CBFlamingoAPIIntf api = getAPI();
		try
		{
			for (int ii = 0; ii < m_defaults.length; ii++)
			{
				if (m_defaults[ii] != null && !m_defaults[ii].equals(m_origDefaults[ii]))
				{
					api.setProperty("SYSTEM.SETTINGS.CURRENT." + m_defaultKeys[ii], m_defaults[ii]);
					// Each value counts as sent as soon as it is written. After a failure midway,
					// the values already sent are not resent and the rest stay pending.
					m_origDefaults[ii] = m_defaults[ii];
				}
			}
			String assocKey = "SYSTEM.ARCH.APP.ICCM." + m_groupSpec.getServerKey() + ".ASSOC.";
			for (int ii = 0; ii < m_titles.size(); ii++)
			{
				if (!m_assocIds.elementAt(ii).equals(m_origAssocIds.elementAt(ii)))
				{
					// Each title is written under its own key: "<group>.ASSOC.<title>".
					api.setProperty(assocKey + m_titles.elementAt(ii), (String)m_assocIds.elementAt(ii));
					m_origAssocIds.setElementAt(m_assocIds.elementAt(ii), ii);
				}
			}
		}
		catch (CBFlamingoAPIException e)
		{
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, e, "commit");
		}
	}

	protected CBFlamingoAPIIntf getAPI() throws EFDataServerException
	{
		// Only a CBServerChannel carries the command API. Any other channel makes load and commit
		// throw.
		if (m_channel instanceof CBServerChannel)
			return (CBFlamingoAPIIntf)((CBServerChannel)m_channel).getCommandAPI();
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, null, "No command API");
	}

	private static boolean isValid(CBFlamingoAPIIntf aAPI, String aKey)
	{
		try
		{
			return aAPI.isValidProperty(aKey);
		}
		catch (CBFlamingoAPIException e)
		{
			// A property the API fails to check counts as missing.
			return false;
		}
	}

	private static String getValue(CBFlamingoAPIIntf aAPI, String aKey) throws EFDataServerException
	{
		try
		{
			return aAPI.getProperty(aKey);
		}
		catch (CBFlamingoAPIException e)
		{
			// The key goes into the error to tell which property failed.
			throw new EFDataServerException(null, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, e, aKey);
		}
	}

	/**
	 * The values the server keeps under the key, or null when it has none.
	 */
	private static Vector getValues(CBFlamingoAPIIntf aAPI, String aKey)
	{
		if (!isValid(aAPI, aKey))
			return null;
		try
		{
			return aAPI.getProperties(aKey);
		}
		catch (CBFlamingoAPIException e)
		{
			// A failed read is treated like a missing key, and callers then use their defaults.
			return null;
		}
	}

	/**
	 * "title=value" as { title, value }.
	 */
	private static String[] split(String aPair)
	{
		// The first '=' splits, so "A=p=1" gives {"A", "p=1"}. Without '=' the value is "".
		int pos = aPair.indexOf('=');
		if (pos == -1)
			return new String[] { aPair, "" };
		return new String[] { aPair.substring(0, pos), aPair.substring(pos + 1) };
	}
}
