/*
 * Routes every data, property and command request to a registered handler, searched in
 * registration order so the first match wins; data handlers match on data class, command handlers
 * on command id, and property handlers by being asked whether they serve the key. Data and
 * property calls go through private lookups that throw when nothing matches, while isValidProperty
 * answers false instead. Localizing falls back to the server when no locale handler was
 * registered, and closing hands the API object back to the server.
 */
package com.brirolor.plugins.server;

import com.brirolor.plugins.server.flamingo.CBFlamingoAPIIntf;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.datasrv.EFServerSpec;
import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Vector;

/**
 * A service channel of a server: passes each request to the handler registered for it, the
 * data handler of the data class, the property handler of the property key, the command
 * handler of the command, and the locale handler. The handlers reach the server through the
 * channel's API object (getCommandAPI).
 */
public class CBServerChannel implements EFChannelIntf
{
	private CBSimpleServer m_tServer;
	/**
	 * The API object this channel's handlers use; the server receives it again in closeChannel.
	 */
	private Object m_tAPI;
	private CBServerPublisher m_tPublisher;

	private Vector m_tDataHandlers = new Vector();
	private Vector m_tCmdHandlers = new Vector();
	private Vector m_tPropertyHandlers = new Vector();
	/**
	 * Only one locale handler is kept; a later registration replaces it.
	 */
	private CBServerLocaleHandler m_tLocaleHandler = null;

	public CBServerChannel(CBSimpleServer tServer, Object tAPI, CBServerPublisher tPublisher)
	{
		m_tServer = tServer;
		m_tAPI = tAPI;
		m_tPublisher = tPublisher;
	}

	public Object getCommandAPI()
	{
		return m_tAPI;
	}

	public CBServerPublisher getPublisher()
	{
		return m_tPublisher;
	}

	public void registerDataHandler(CBServerDataHandler tHandler)
	{
		m_tDataHandlers.addElement(tHandler);
	}

	public void registerCmdHandler(CBServerCmdHandler tHandler)
	{
		m_tCmdHandlers.addElement(tHandler);
	}

	public void registerPropertyHandler(CBServerPropertyHandler tHandler)
	{
		m_tPropertyHandlers.addElement(tHandler);
	}

	public void registerLocaleHandler(CBServerLocaleHandler tHandler)
	{
		m_tLocaleHandler = tHandler;
	}

	/**
	 * The first data handler registered for the class, or null.
	 */
	public CBServerDataHandler findDataHandler(int iDataClass)
	{
		// Linear scan: with two handlers for one class, the later one is never reached.
		for (int ii = 0; ii < m_tDataHandlers.size(); ii++)
		{
			CBServerDataHandler tHandler = (CBServerDataHandler) m_tDataHandlers.elementAt(ii);
			if (tHandler.getDataClass() == iDataClass)
				return tHandler;
		}
		return null;
	}

	public CBServerCmdHandler findCmdHandler(String sCommand)
	{
		for (int ii = 0; ii < m_tCmdHandlers.size(); ii++)
		{
			CBServerCmdHandler tHandler = (CBServerCmdHandler) m_tCmdHandlers.elementAt(ii);
			// A null sCommand matches no handler, so doCommand reports it as unknown.
			if (tHandler.getCommandID().equals(sCommand))
				return tHandler;
		}
		return null;
	}

	public CBServerPropertyHandler findPropertyHandler(String sKey)
	{
		for (int ii = 0; ii < m_tPropertyHandlers.size(); ii++)
		{
			CBServerPropertyHandler tHandler = (CBServerPropertyHandler) m_tPropertyHandlers.elementAt(ii);
			// Each handler decides for itself, so several may accept one key; registration order
			// picks the first.
			if (tHandler.canHandleProperty(sKey))
				return tHandler;
		}
		return null;
	}

	/**
	 * The handle of the channel's API session (events carry it), or -1.
	 */
	public long getHandle()
	{
		// Any API object that is not a CBFlamingoAPIIntf, including null, gives -1.
		return (m_tAPI instanceof CBFlamingoAPIIntf) ? ((CBFlamingoAPIIntf) m_tAPI).getHandle() : -1;
	}

	public void closeChannel() throws EFDataServerException
	{
		// The handler lists are not cleared here.
		m_tServer.closeAPI(m_tAPI);
	}

	public EFServerSpec getServerSpec() throws EFDataServerException
	{
		return m_tServer.getServerSpec();
	}

	public EFDataContainer getData(EFDataSpec tSpec) throws EFDataServerException
	{
		return getDataHandler(tSpec).getData(tSpec);
	}

	public Vector getList(EFDataSpec tSpec) throws EFDataServerException
	{
		return getDataHandler(tSpec).getList(tSpec);
	}

	public EFDataSpec setData(EFDataContainer tData) throws EFDataServerException
	{
		// The handler is picked by the class in the container's spec, and the spec it returns is
		// passed back unchanged.
		return getDataHandler(tData.getDataSpec()).setData(tData);
	}

	public void deleteData(EFDataSpec tSpec) throws EFDataServerException
	{
		getDataHandler(tSpec).deleteData(tSpec);
	}

	public void renameData(EFDataSpec tOldSpec, EFDataSpec tNewSpec) throws EFDataServerException
	{
		// Only the old spec's class picks the handler; the new spec's class is not checked here.
		getDataHandler(tOldSpec).renameData(tOldSpec, tNewSpec);
	}

	public EFServerProperty getProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		return getPropertyHandler(tProperty).getProperty(tProperty);
	}

	public EFServerProperty getProperties(EFServerProperty tProperty) throws EFDataServerException
	{
		return getPropertyHandler(tProperty).getProperties(tProperty);
	}

	public void setProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		getPropertyHandler(tProperty).setProperty(tProperty);
	}

	public boolean isValidProperty(EFServerProperty tProperty) throws EFDataServerException
	{
		// Unlike getProperty, an unknown key gives false rather than an exception.
		CBServerPropertyHandler tHandler = findPropertyHandler(tProperty.getConstKey());
		return (tHandler != null) && tHandler.isValidProperty(tProperty);
	}

	public Object doCommand(String sCommand, Object tParams) throws EFDataServerException
	{
		CBServerCmdHandler tHandler = findCmdHandler(sCommand);
		// An unregistered command fails with E_DATASRV_INVALID_COMMAND before any handler runs.
		if (tHandler == null)
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_COMMAND, null, "Unknown command " + sCommand);
		return tHandler.doCommand(tParams);
	}

	public String localize(String sKey) throws EFDataServerException
	{
		// A registered locale handler takes every key; the server is used only when none is set.
		if (m_tLocaleHandler != null)
			return m_tLocaleHandler.localize(sKey);
		return m_tServer.localize(sKey);
	}

	/**
	 * 11000 (invalid spec) when no handler serves the spec's data class.
	 */
	private CBServerDataHandler getDataHandler(EFDataSpec tSpec) throws EFDataServerException
	{
		// A null spec fails with the same invalid-spec code as an unknown class.
		if (tSpec == null)
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_SPEC, null, "Missing data spec");
		CBServerDataHandler tHandler = findDataHandler(tSpec.getDataClass());
		if (tHandler == null)
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_SPEC, null, "Unknown data class " + tSpec.getDataClass());
		return tHandler;
	}

	/**
	 * 11001 (not found) when no handler serves the property key.
	 */
	private CBServerPropertyHandler getPropertyHandler(EFServerProperty tProperty) throws EFDataServerException
	{
		// Keyed on getConstKey, the same lookup isValidProperty uses.
		CBServerPropertyHandler tHandler = findPropertyHandler(tProperty.getConstKey());
		if (tHandler == null)
			throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_NOT_FOUND, null, "Unknown property " + tProperty.getConstKey());
		return tHandler;
	}
}
