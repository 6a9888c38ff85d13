package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

/**
 * Marks a data set that carries server private data ("PRIV"); the data stays on the server.
 */
public class CBPrivateDataPart extends EFDataPart
{
	/**
	 * Carries no data of its own. Its presence alone marks the set.
	 */
	public CBPrivateDataPart()
	{
		super("PRIV");
	}
}
