package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Handler of one data class (CBServerDefs.DATASET_*) on a channel. A subclass overrides the
 * operations its class supports and turns server data lists into containers and back;
 * operations it does not override fail with 11011 (unsupported). A handler registered on the
 * server (with no channel) only builds the data of the server's events.
 */
public abstract class CBServerDataHandler
{
	private int m_iDataClass;
	private CBServerChannel m_tChannel;

	public CBServerDataHandler(int iDataClass, CBServerChannel tChannel)
	{
		m_iDataClass = iDataClass;
		m_tChannel = tChannel;
	}

	public int getDataClass()
	{
		return m_iDataClass;
	}

	public CBServerChannel getChannel()
	{
		return m_tChannel;
	}

	/**
	 * Builds a data container of this class from a server data list.
	 */
	public abstract EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList)
									throws EFDataServerException;

	/**
	 * Builds the server data list of a data container of this class.
	 */
	public abstract Vector makeDataList(EFDataContainer tData) throws EFDataServerException;

	/**
	 * The default operations always throw 11011 with the data class and method in the text, e.g.
	 * "Data class 3: getData". The return null after the throw is never reached.
	 */
	public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException
	{
		throwUnsupportedException("getData");
		return null;
	}

	public Vector getList(EFDataSpec tSpec) throws EFDataServerException
	{
		throwUnsupportedException("getList");
		return null;
	}

	public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException
	{
		throwUnsupportedException("setData");
		return null;
	}

	public void deleteData(EFDataSpec tSpec) throws EFDataServerException
	{
		throwUnsupportedException("deleteData");
	}

	public void renameData(EFDataSpec tOldSpec, EFDataSpec tNewSpec) throws EFDataServerException
	{
		throwUnsupportedException("renameData");
	}

	/**
	 * True when this handler makes the data of the server event (see makeEventDataContainer).
	 */
	public boolean canHandleEvent(EFEvent tEvent, Vector tEvtData)
	{
		// By default the handler takes no server events, so the server asks the next handler.
		return false;
	}

	/**
	 * The data container of a server event, from the event's "key=value" items.
	 */
	public EFDataContainer makeEventDataContainer(EFEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		// Returns null by default; a subclass that accepts events overrides both methods.
		return null;
	}

	/**
	 * The API of the channel; 11006 when the handler has no channel or the channel no API.
	 */
	protected Object getCommandAPI(String sMethod) throws EFDataServerException
	{
		// One check covers both a missing channel and a channel without an API. Since
		// throwCommandFailedException always throws, the value returned is never null.
		Object tAPI = (m_tChannel == null) ? null : m_tChannel.getCommandAPI();
		if (tAPI == null)
			throwCommandFailedException(null, "No command API", sMethod);
		return tAPI;
	}

	protected void throwInvalidSpecException(EFException tNext, String sMsg) throws EFDataServerException
	{
		// A bad data spec gets its own error code, separate from a failed command.
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_SPEC, tNext, sMsg);
	}

	protected void throwCommandFailedException(EFException tNext, String sMsg, String sMethod) throws EFDataServerException
	{
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, tNext, sMsg);
	}

	protected void throwUnsupportedException(String sMethod) throws EFDataServerException
	{
		// The text names the data class and the operation, so the message shows which handler
		// lacks it.
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_UNSUPPORTED_DATA_COMMAND, null, "Data class " + m_iDataClass + ": " + sMethod);
	}
}
