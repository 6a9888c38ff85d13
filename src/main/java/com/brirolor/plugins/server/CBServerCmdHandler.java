package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Handler of one command (CBServerDefs.COMMAND_*) on a channel. A handler registered on the
 * server (with no channel) only builds the results of the server's events.
 */
public abstract class CBServerCmdHandler
{
	/**
	 * The command id is fixed at construction. A null channel marks a handler registered on the
	 * server, which only builds event results.
	 */
	private String m_sCommandID;
	private CBServerChannel m_tChannel;

	public CBServerCmdHandler(String sCommandID, CBServerChannel tChannel)
	{
		m_sCommandID = sCommandID;
		m_tChannel = tChannel;
	}

	public String getCommandID()
	{
		return m_sCommandID;
	}

	public CBServerChannel getChannel()
	{
		return m_tChannel;
	}

	/**
	 * Runs the command with its parameters and returns its results.
	 */
	public abstract Object doCommand(Object tParams) throws EFDataServerException;

	/**
	 * True when this handler makes the results of the server event.
	 */
	public abstract boolean canHandleEvent(EFEvent tEvent, Vector tEvtData);

	/**
	 * CBSimpleServer calls this only after canHandleEvent returned true for the same event and
	 * items.
	 */
	public abstract Object makeEventCommandResults(EFEvent tEvent, Vector tEvtData) throws EFDataServerException;

	/**
	 * The API of the channel, or null without one.
	 */
	public Object getCommandAPI()
	{
		return (m_tChannel == null) ? null : m_tChannel.getCommandAPI();
	}

	/**
	 * The data handler of a data class on the same channel, or null.
	 */
	public CBServerDataHandler findDataHandler(int iDataClass)
	{
		return (m_tChannel == null) ? null : m_tChannel.findDataHandler(iDataClass);
	}

	/**
	 * Always throws. A caller in a method with a return value still needs a return statement after
	 * the call.
	 */
	protected void throwInvalCommandParmsException(EFException tNext, String sMsg) throws EFDataServerException
	{
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_CMD_PARAMS, tNext, sMsg);
	}

	protected void throwCommandFailedException(EFException tNext, String sMsg) throws EFDataServerException
	{
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, tNext, sMsg);
	}
}
