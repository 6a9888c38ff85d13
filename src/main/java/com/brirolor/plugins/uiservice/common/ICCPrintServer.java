package com.brirolor.plugins.uiservice.common;

import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;

/**
 * An ICC server for the tools that print with an output profile (calibrator, color editor):
 * gives the output profile model and a print document on the channel.
 */
public class ICCPrintServer extends ICCServer
{
	private CBPrintDoc m_printDoc;

	public ICCPrintServer(EFServerIntf aServer, EFChannelIntf aChannel, String aChannelSig)
		throws EFDataServerException
	{
		super(aServer, aChannel, aChannelSig);
	}

	/**
	 * Created on the first call and reused afterwards; the document works on this server's
	 * channel.
	 */
	public CBPrintDoc getPrintDoc()
	{
		if (m_printDoc == null)
			m_printDoc = new CBPrintDoc(getChannelIntf());
		return m_printDoc;
	}

	/**
	 * The model of the OUTPUT group, reloaded when bUpdate is set; null when the server has no
	 * such group.
	 */
	public ICServerProfModel getOutputModel(boolean bUpdate) throws EFDataServerException
	{
		// The group is looked up by the server key "OUTPUT" in the ICC group data class.
		EFDataSpec groupSpec = new EFDataSpec("????", CBServerDefs.DATASET_ICC_GROUP, "OUTPUT", null);
		return getServerModel(getGroupIndex(groupSpec), bUpdate);
	}

	public void updateAllViews()
	{
	}
}
