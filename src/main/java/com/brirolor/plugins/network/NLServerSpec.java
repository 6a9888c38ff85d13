/*
 * Holds a server's connection settings (transport kind, address, timeout and default language) on
 * top of the name, device and description kept by the base server spec. All three constructors end
 * in the seven-argument one, which stores every value as given. The no-argument form gives an
 * empty name, a null address, TCP transport and timeout 0. The two-argument form reuses the name
 * as both address and description, with timeout 8. Only the timeout and language code can change
 * after construction, and isValid judges a spec usable by its address alone.
 */
package com.brirolor.plugins.network;

//*****************************************************************************************************
//* Class NLServerSpec.
//*
public class NLServerSpec extends com.brirolor.util.datasrv.EFServerSpec
//*****************************************************************************************************
{
    /**
     * Transport identifiers kept in m_iTransportID; the shorter constructors pick TRANSPORT_TCP,
     * and no code here checks that a passed ID is one of these values.
     */
    public static final int TRANSPORT_UNKNOWN			= 0;
    public static final int TRANSPORT_LOCAL				= 1;
    public static final int TRANSPORT_TCP				= 2;
    public static final int TRANSPORT_IPX				= 3;
    public static final int TRANSPORT_PIPE				= 4;
    public static final int TRANSPORT_RCP_TCP			= 5;

    private int m_iTransportID;
    private String m_sAddress;
    /** Connection timeout. */
    private int m_iTimeout;
    /* The local server default language code */
    private String m_languageCode;
    
	//*************************************************************************************************
    //*
    public NLServerSpec()
    //*************************************************************************************************
	{
		// The null address means isValid returns false for a spec built this way, and no setter
		// can change that later.
		this("", "", TRANSPORT_TCP, null, "", 0, java.util.Locale.getDefault().getLanguage());
    }

	//*************************************************************************************************
    //*
    public NLServerSpec(String sName , String sDevice)
    //*************************************************************************************************
	{
		// For example, new NLServerSpec("srv1", "dev") gets address "srv1", description "srv1",
		// TCP transport, timeout 8 and the default locale's language.
		this(sName, sDevice, TRANSPORT_TCP, sName, sName,8, java.util.Locale.getDefault().getLanguage());
    }

	//*************************************************************************************************
    //*
    public NLServerSpec(
		String sName , String sDevice,
		int iTransportID,
		String sAddr,
		String sDescription,
		int iTimeout,
	    String  aLanguageCode)
    //*************************************************************************************************
	{
		super(sName , sDevice, sDescription);
		m_iTransportID = iTransportID;
		m_sAddress = sAddr;
		m_iTimeout = iTimeout;
		m_languageCode = aLanguageCode;
    }

    //*************************************************************************************************
    //*
    public int getTransportID()
    //*************************************************************************************************
	{
		return m_iTransportID;
	}

    //*************************************************************************************************
    //*
    public String getAddress()
    //*************************************************************************************************
	{
		return m_sAddress;
	}

    //*************************************************************************************************
    //*
    public int getTimeout()
    //*************************************************************************************************
	{
		return m_iTimeout;
	}
    //*************************************************************************************************
    //*
    public String getLanguageCode()
    //*************************************************************************************************
	{
		return m_languageCode;
	}
    //*************************************************************************************************
    //*
    public void setTimeout( int iTimeout )
    //*************************************************************************************************
	{
		m_iTimeout = iTimeout;
	}
    //*************************************************************************************************
    //*
    public void setLanguageCode(String aStr )
    //*************************************************************************************************
	{
		m_languageCode = aStr;
	}

    //*************************************************************************************************
    //*
    public boolean isValid()
    //*************************************************************************************************
	{
		// Both a null address and an empty one give false; the name, device and transport play no
		// part.
		return (m_sAddress != null && m_sAddress.length() > 0);
	}
}
