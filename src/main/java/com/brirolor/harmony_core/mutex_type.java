package com.brirolor.harmony_core;

/**
 * A mutex flag for HarmonyNBTicket. The object itself is the monitor that guards busy.
 */
public class mutex_type
{
	/**
	 * Defaults to false through the no-argument constructor.
	 */
	public boolean busy;

	public mutex_type()
	{
		this(false);
	}

	public mutex_type(boolean busy)
	{
		this.busy = busy;
	}
}
