package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.notify.EFEvent;

import java.util.Vector;

/**
 * Handler of the properties whose keys start with its property class (CBServerDefs.PROP_*,
 * e.g. "P_SYST"); a subclass that serves other keys too overrides canHandleProperty. Operations
 * a subclass does not override fail with 11011 (unsupported). A handler registered on the
 * server (with no channel) only builds the properties of the server's events.
 */
public abstract class CBServerPropertyHandler
{
	private String m_sPropertyClass;
	private CBServerChannel m_tChannel;

	public CBServerPropertyHandler(String sPropertyClass, CBServerChannel tChannel)
	{
		m_sPropertyClass = sPropertyClass;
		m_tChannel = tChannel;
	}

	public boolean canHandleProperty(String sKey)
	{
		// Prefix match: "P_SYST" itself and every longer key starting with it match. A null key
		// never matches.
		return (sKey != null) && sKey.startsWith(m_sPropertyClass);
	}

	/**
	 * The defaults always throw 11011 with the property's const key as the text, so tProperty must
	 * not be null.
	 */
	public EFServerProperty getProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		throwUnsupportedException(tProperty);
		return null;
	}

	public EFServerProperty getProperties(EFServerProperty tProperty) throws EFDataServerException
	{
		throwUnsupportedException(tProperty);
		return null;
	}

	public void setProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		throwUnsupportedException(tProperty);
	}

	public boolean isValidProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		// Goes through canHandleProperty, so a subclass that overrides it changes validation too.
		return canHandleProperty(tProperty.getConstKey());
	}

	/**
	 * True when this handler makes the property of the server event (see makeEventProperty).
	 */
	public boolean canHandleEvent(EFEvent tEvent, Vector tEvtData)
	{
		return false;
	}

	public EFServerProperty makeEventProperty(EFEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		return null;
	}

	/**
	 * The API of the channel; 11006 when the handler has no channel or the channel no API.
	 */
	protected Object getCommandAPI(String sMethod) throws EFDataServerException
	{
		// One check covers a missing channel and a channel without an API. The value returned is
		// never null.
		Object tAPI = (m_tChannel == null) ? null : m_tChannel.getCommandAPI();
		if (tAPI == null)
			throwCommandFailedException(null, "No command API", sMethod);
		return tAPI;
	}

	protected void throwInvalidPropertyException(EFException tNext, String sMsg) throws EFDataServerException
	{
		// Bad properties share the invalid-spec code used for data specs.
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_SPEC, tNext, sMsg);
	}

	protected void throwCommandFailedException(EFException tNext, String sMsg, String sMethod) throws EFDataServerException
	{
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED, tNext, sMsg);
	}

	protected void throwUnsupportedException(EFServerProperty tProperty) throws EFDataServerException
	{
		throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_UNSUPPORTED_DATA_COMMAND, null, tProperty.getConstKey());
	}
}
