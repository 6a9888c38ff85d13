package com.brirolor.harmony_bridge;

import java.util.EventObject;

/**
 * An arguement class to supply information to the call back routine.
 * <P>Here are the possible IDS:
 *<br>SP_ASYNC_NOTIFY
 *<br>SP_COMMAND_NOTIFY
 *<P>And their description:
 *<br>SP_ASYNC_NOTIFY - an asynchronous Event happened in printing system.
 *<br>SP_COMMAND_NOTIFY - an Event happened because of a Rnm_Notify command.
 */
public class BridgeRnm_Event extends EventObject {

	/**
	 * An asynchronous event occurred in printing system.
	 */	
	public static final int SP_ASYNC_NOTIFY = 1000;
	/**
	* An event occurred because of a Rnm_Notify command.
	*/
	public static final int SP_COMMAND_NOTIFY = 1001;

	/*------------------Instance------------------*/
	private int m_id;
	private Object m_arg = null;

	/*-------------------Construction---------------------*/
	public BridgeRnm_Event(	Object source, int id)	{
		super(source);
		m_id = id;
	}
	public BridgeRnm_Event(	Object source,	int id, Object arg)	{
		this(source, id);
		m_arg = arg;
	}
	/*------------------Method-----------------*/
	public Object getArg()	{
		return m_arg;
	}
	public int getID() {
		return m_id;
	}


}
