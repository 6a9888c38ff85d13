/*
 * Server profile model for the RGB source group; the constructor builds an ICExtGroupPropMgr over
 * the given server, channel and group spec and passes itself in as the model.
 */
package com.brirolor.plugins.uiservice.common;

import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFPrefManagerIntf;

/**
 * Model of the RGB source profile group.
 */
public class ICSrcProfModel extends ICServerProfModel
{
	private ICExtGroupPropMgr m_groupProperty;

	public ICSrcProfModel(EFPrefManagerIntf aPrefMgr, EFServerIntf tServer, EFChannelIntf tChannel,
		EFDataSpec tGroupSpec) throws EFDataServerException
	{
		super(aPrefMgr, tServer);
		// Built after the base constructor returns; an EFDataServerException from building the
		// manager propagates out and fails this constructor.
		m_groupProperty = new ICExtGroupPropMgr(tServer, tChannel, this, tGroupSpec);
	}

	public ICExtGroupPropMgr getGroupProperty()
	{
		return m_groupProperty;
	}
}
