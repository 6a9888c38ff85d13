package com.brirolor.appls.shellapp;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.security.NLUserSpec;

import java.util.Locale;

/**
 * The command-line arguments of the shell, each of the form -NAME=VALUE or -NAMEn=VALUE, where n
 * is a server slot (0 to SHServerSet.NUM_SERVERS - 1; no number means slot 0):
 * <pre>
 *   -lang=fr or -lang=zh_TW   the locale of the program and of the servers
 *   -server=ADDRESS           the server of a slot, connected without the chooser
 *   -device=DEVICE            the device on that server (else the logon asks for one)
 *   -user=admin               the user level to log on with: admin, operator or guest
 *   -password=PASSWORD        that user's password (default empty)
 * </pre>
 * With a user given, the logon dialog logs on without asking. Arguments of another form are
 * ignored.
 */
public class SHArguments
{
	private Locale m_Locale = null;
	/**
	 * Server specs take the language of the JVM default locale until -lang or setServerLanguage
	 * sets another.
	 */
	private String m_sLanguage = Locale.getDefault().getLanguage();
	private String[] m_sAddresses = new String[SHServerSet.NUM_SERVERS];
	private String[] m_sDevices = new String[SHServerSet.NUM_SERVERS];
	private String[] m_sUsers = new String[SHServerSet.NUM_SERVERS];
	private String[] m_sPasswords = new String[SHServerSet.NUM_SERVERS];

	public SHArguments(String[] args)
	{
		if (args == null)
			return;
		for (int ii = 0; ii < args.length; ii++)
			parse(args[ii]);
	}

	private void parse(String aArg)
	{
		// The value runs from the first '=' on, so it may hold '=' itself: -password=a=b gives
		// a=b. A later argument for the same name and slot replaces an earlier one.
		int eq = aArg.indexOf('=');
		if (!aArg.startsWith("-") || eq < 0)
			return;
		String sValue = aArg.substring(eq + 1);
		String sKey = aArg.substring(1, eq);

		// a trailing number is the slot
		int iDigits = sKey.length();
		// -server2=host gives key server and slot 2. A key made only of digits is left empty and
		// matches no name.
		while (iDigits > 0 && Character.isDigit(sKey.charAt(iDigits - 1)))
			iDigits--;
		int iSlot = 0;
		if (iDigits < sKey.length())
		{
			try {
				// Digits too many for an int throw here, and the whole argument is ignored.
				iSlot = Integer.parseInt(sKey.substring(iDigits));
			} catch (NumberFormatException e) {
				return;
			}
			sKey = sKey.substring(0, iDigits);
		}
		if (iSlot >= SHServerSet.NUM_SERVERS)
			return;

		// -lang has no slot. A number after it is accepted and has no effect.
		if (sKey.equals("lang"))
		{
			int us = sValue.indexOf('_');
			// zh_TW gives language zh and country TW. Only the first '_' splits the value.
			m_Locale = (us < 0) ? new Locale(sValue) : new Locale(sValue.substring(0, us), sValue.substring(us + 1));
			m_sLanguage = m_Locale.getLanguage();
		}
		else if (sKey.equals("server"))
			m_sAddresses[iSlot] = sValue;
		else if (sKey.equals("device"))
			m_sDevices[iSlot] = sValue;
		else if (sKey.equals("user"))
			m_sUsers[iSlot] = sValue;
		else if (sKey.equals("password"))
			m_sPasswords[iSlot] = sValue;
	}

	/**
	 * The locale given by -lang, or null.
	 */
	public Locale getLocale()
	{
		return m_Locale;
	}

	/**
	 * Sets the language code of the server specs made from here on.
	 */
	public void setServerLanguage(String aLanguage)
	{
		m_sLanguage = aLanguage;
	}

	/**
	 * True when the command line names a server.
	 */
	public boolean hasArguments()
	{
		// An empty -server= value does not count here.
		for (int ii = 0; ii < m_sAddresses.length; ii++)
			if (m_sAddresses[ii] != null && m_sAddresses[ii].length() > 0)
				return true;
		return false;
	}

	/**
	 * The server of the slot, named by its address, or null when none was given.
	 */
	public NLServerSpec getServerSpec(int aIndex)
	{
		if (aIndex < 0 || aIndex >= m_sAddresses.length || m_sAddresses[aIndex] == null)
			return null;
		String sDevice = (m_sDevices[aIndex] == null) ? "" : m_sDevices[aIndex];
		NLServerSpec spec = new NLServerSpec(m_sAddresses[aIndex], sDevice);
		// The language is read at each call, so setServerLanguage changes only the specs made
		// after it.
		spec.setLanguageCode(m_sLanguage);
		return spec;
	}

	/**
	 * The user of the slot, or null when no known user level was given.
	 */
	public NLUserSpec getUserSpec(int aIndex)
	{
		if (aIndex < 0 || aIndex >= m_sUsers.length || m_sUsers[aIndex] == null)
			return null;
		int iLevel;
		// Level names match exactly and case-sensitively, so Admin gives null.
		if (m_sUsers[aIndex].equals("admin"))
			iLevel = NLUserSpec.ACCESS_ADMIN;
		else if (m_sUsers[aIndex].equals("operator"))
			iLevel = NLUserSpec.ACCESS_OPERATOR;
		else if (m_sUsers[aIndex].equals("guest"))
			iLevel = NLUserSpec.ACCESS_GUEST;
		else
			return null;
		String sPassword = (m_sPasswords[aIndex] == null) ? "" : m_sPasswords[aIndex];
		return new NLUserSpec(m_sUsers[aIndex], iLevel, sPassword);
	}
}
