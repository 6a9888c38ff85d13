package com.brirolor.plugins.server;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.security.NLUserSpec;

/**
 * Makes the server plug-in for a connection: the plug-in of group "SERV" that serves the print
 * server, the Flamingo server ("FLMG"), loaded through the color manager.
 */
public class CBServerFactory
{
	public static final String GROUP_SERVER = "SERV";
	public static final String NAME_SERV_FLAMINGO = "FLMG";

	private CBColorMgr m_tColorMgr;
	private NLServerSpec m_tServerSpec;
	private NLUserSpec m_tUserSpec;

	public CBServerFactory(CBColorMgr tColorMgr, NLServerSpec tServerSpec, NLUserSpec tUserSpec)
	{
		m_tColorMgr = tColorMgr;
		m_tServerSpec = tServerSpec;
		m_tUserSpec = tUserSpec;
	}

	/**
	 * @exception CBServerException 20602 when the plug-in cannot be loaded or is no server
	 */
	public CBServerIntf newServer() throws CBServerException
	{
		EFPlugInIntf tPlugIn = null;
		try {
			// Every call loads the plug-in named "FLMG" in group "SERV" through the color manager.
			tPlugIn = m_tColorMgr.loadPlugIn(new EFPlugInSpec(NAME_SERV_FLAMINGO, GROUP_SERVER));
		} catch (EFComponentMgrException e) {
			// A load failure becomes 20602 with the loader's exception chained as its cause.
			throw new CBServerException(this, 20602, e, "");
		}
		// instanceof is also false for null, so a missing plug-in gives 20602 rather than a failed
		// cast.
		if (!(tPlugIn instanceof CBServerIntf))
			throw new CBServerException(this, 20602, null, "Not a server plug-in");
		return (CBServerIntf) tPlugIn;
	}
}
