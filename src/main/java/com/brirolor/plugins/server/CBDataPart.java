package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

import java.util.Vector;

/**
 * A data part that writes its elements into a server data list.
 */
public abstract class CBDataPart extends EFDataPart
{
	public CBDataPart(String sPartID)
	{
		super(sPartID);
	}

	/**
	 * Each subclass appends its own elements to tData.
	 */
	public abstract void saveElements(Vector tData);
}
