package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBServerChannel;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIException;
import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Handler that locks or unlocks an ICC profile for other applications (data class 609; the
 * profile id is the server key, the "LOCK" property LKSH, LKUN or LKNOP): getData sends the
 * lock and gives a container with the spec only.
 */
public class CBFlamICCProfLockHdlr extends CBFlamExtDataHdlr
{
	public CBFlamICCProfLockHdlr(CBServerChannel tChannel)
	{
		super(CBServerDefs.DATASET_ICC_LOCK, tChannel);
	}

	protected Vector doAPIGetData(EFDataSpec tSpec, CBFlamingoAPIIntf tAPI) throws CBFlamingoAPIException
	{
		Vector tLockOpts = new Vector();
		// The LOCK value goes through unchecked. A spec without it sends a null value.
		tLockOpts.addElement(new CBFlamingoKey("LOCK", tSpec.getProperty("LOCK")));
		tAPI.doProfileLock(new CBFlamingoKey(tSpec.getServerKey(), null), tLockOpts);
		// Nothing is loaded, so the container holds the spec alone.
		return null;
	}
}
