package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataSpec;

import java.util.Vector;

/**
 * Data spec of an ICC profile on the server (data class 603); the server key is the profile id.
 */
public class CBICCProfileSpec extends EFDataSpec
{
	/** Stands for "no profile" where a profile may be chosen */
	public static final CBICCProfileSpec NONE = new CBICCProfileSpec("NONE", CBServerDefs.DATASET_ICC_PROFILE, "NONE", null);

	/**
	 * Makes a profile spec from a generic data spec.
	 */
	public CBICCProfileSpec(EFDataSpec tSpec)
	{
		super(tSpec);
	}

	/**
	 * NONE uses this with server key NONE and null properties.
	 */
	public CBICCProfileSpec(String sName, int iClass, String sServerKey, Vector tProperties)
	{
		super(sName, iClass, sServerKey, tProperties);
	}
}
