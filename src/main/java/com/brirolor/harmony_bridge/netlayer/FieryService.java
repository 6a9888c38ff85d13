package com.brirolor.harmony_bridge.netlayer;

/**
 * The subsystem of the server that a connection talks to: "RQMM" (queue manager), "STUP"
 * (setup) or "NONE" (a plain data stream, e.g. a print job).
 */
public class FieryService
{
	public static final String kNoService = "NONE";

	private String m_service;

	public FieryService(String service)
	{
		m_service = service;
	}

	public String GetServiceName()
	{
		return m_service;
	}

	/** true for a plain data stream, which announces no subsystem */
	public boolean IsNone()
	{
		// A null service counts as none, so FieryServer.Open announces nothing for it.
		return m_service == null || m_service.equals(kNoService);
	}
}
