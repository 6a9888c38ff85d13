package com.brirolor.appls.shellapp;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.security.NLUserSpec;

/**
 * The shell's server slots: each slot holds a server spec and the user logged on to it. An empty
 * slot holds an invalid spec (no address) and an empty user. One slot may be the current one.
 */
public class SHServerSet
{
	/**
	 * Number of server slots.
	 */
	public static final int NUM_SERVERS = 4;

	private NLServerSpec[] m_servers = new NLServerSpec[NUM_SERVERS];
	private NLUserSpec[] m_users = new NLUserSpec[NUM_SERVERS];
	private int m_curServerIdx = -1;

	public SHServerSet()
	{
		for (int ii = 0; ii < NUM_SERVERS; ii++)
		{
			// Every slot starts with an empty spec and user, never null, so getServerIdx can call
			// equals on each one.
			m_servers[ii] = new NLServerSpec();
			m_users[ii] = new NLUserSpec();
		}
	}

	public int getNumOfServers()
	{
		return NUM_SERVERS;
	}

	/**
	 * Null for an index outside the slots.
	 */
	public NLServerSpec getServer(int aIndex)
	{
		if (aIndex < 0 || aIndex >= NUM_SERVERS)
			return null;
		return m_servers[aIndex];
	}

	/**
	 * The first slot whose server has the same name and device, or -1.
	 */
	public int getServerIdx(NLServerSpec aSpec)
	{
		for (int ii = 0; ii < NUM_SERVERS; ii++)
		{
			// When two slots match, the lowest one wins.
			if (m_servers[ii].equals(aSpec))
				return ii;
		}
		return -1;
	}

	public void setServer(int aIndex, NLServerSpec aSpec)
	{
		// There is no index check, so an index outside the slots throws. Null must not be stored
		// here, as getServerIdx would then throw.
		m_servers[aIndex] = aSpec;
	}

	public NLUserSpec getUser(int aIndex)
	{
		if (aIndex < 0 || aIndex >= NUM_SERVERS)
			return null;
		return m_users[aIndex];
	}

	public void setUser(int aIndex, NLUserSpec aUser)
	{
		m_users[aIndex] = aUser;
	}

	/**
	 * -1 when no slot is current.
	 */
	public int getCurServerIdx()
	{
		return m_curServerIdx;
	}

	public void setCurServerIdx(int aIndex)
	{
		// The index is not checked. One outside the slots makes getCurServerSpec return null.
		m_curServerIdx = aIndex;
	}

	/**
	 * The current slot's server, or null when no slot is current.
	 */
	public NLServerSpec getCurServerSpec()
	{
		return getServer(m_curServerIdx);
	}
}
