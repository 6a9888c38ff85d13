package com.brirolor.plugins.server;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.compmgr.EFSimplePlugIn;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFLocalizationServerIntf;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.datasrv.EFServerSpec;
import com.brirolor.util.misc.EFContainerIntf;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.util.Vector;

/**
 * Base of the server plug-ins: keeps the connection state and the publisher of the server's
 * events, and the server level handlers, which turn the "key=value" items of a server event
 * into the event's data (a data container, a property or command results).
 */
public abstract class CBSimpleServer extends EFSimplePlugIn implements CBServerIntf, EFLocalizationServerIntf
{
	/**
	 * Only setConnected changes this flag; connect leaves it false.
	 */
	private boolean m_bConnected = false;
	private NLServerSpec m_tServerSpec = null;
	private NLUserSpec m_tUserSpec = null;
	private CBServerPublisher m_tPublisher = null;

	private Vector m_tDataHandlers = new Vector();
	private Vector m_tCmdHandlers = new Vector();
	private Vector m_tPropertyHandlers = new Vector();
	private CBServerLocaleHandler m_tLocaleHandler = null;

	public CBSimpleServer()
	{
		super();
	}

	public abstract EFChannelIntf openChannel(String sServiceName) throws EFDataServerException;

	/**
	 * Closes the API object of a channel being closed.
	 */
	public abstract void closeAPI(Object tAPI);

	public abstract String localize(String sKey) throws EFDataServerException;

	public void initialize(EFContainerIntf tContainer, EFServerIntf tServer, EFChannelIntf tChannel)
						throws EFPlugInException
	{
		super.initialize(tContainer, tServer, tChannel);
	}

	/**
	 * Keeps the server and user of the connection; the subclass makes the connection.
	 */
	public void connect(NLServerSpec tSpec, NLUserSpec tUser) throws CBServerException
	{
		// Only stores the specs; the flag stays false until the subclass calls setConnected(true).
		m_tServerSpec = tSpec;
		m_tUserSpec = tUser;
	}

	public void disconnect() throws CBServerException
	{
		// Only clears the flag; the specs, publisher and handlers are kept.
		setConnected(false);
	}

	public boolean isConnected()
	{
		return m_bConnected;
	}

	public void setConnected(boolean bConnected)
	{
		m_bConnected = bConnected;
	}

	public boolean isConnectedToServer(NLServerSpec tSpec)
	{
		// Needs an open connection and a server spec equal to tSpec under the spec's own equals.
		return m_bConnected && (m_tServerSpec != null) && m_tServerSpec.equals(tSpec);
	}

	public boolean isServerAlive()
	{
		// Same as isConnected here; nothing is sent to the server.
		return m_bConnected;
	}

	public EFServerSpec getServerSpec() throws EFDataServerException
	{
		// Null until connect has been called.
		return m_tServerSpec;
	}

	public void setPublisher(CBServerPublisher tPublisher)
	{
		m_tPublisher = tPublisher;
	}

	public CBServerPublisher getPublisher()
	{
		return m_tPublisher;
	}

	public void add(EFSubscriberIntf tSubscriber, EFEvent tEvtFilter) throws EFPublisherException
	{
		// Without a publisher, subscribing throws. remove and notify just do nothing.
		if (m_tPublisher == null)
			throw new EFPublisherException(this, EFGlobalErrors.E_PUBLISHER_NOT_FOUND, null, "Not connected");
		m_tPublisher.add(tSubscriber, tEvtFilter);
	}

	public void remove(EFSubscriberIntf tSubscriber, EFEvent tEvtFilter)
	{
		if (m_tPublisher != null)
			m_tPublisher.remove(tSubscriber, tEvtFilter);
	}

	public void remove(EFSubscriberIntf tSubscriber)
	{
		if (m_tPublisher != null)
			m_tPublisher.remove(tSubscriber);
	}

	public void notify(EFEvent tEvent)
	{
		if (m_tPublisher != null)
			m_tPublisher.notify(tEvent);
	}

	public void registerDataHandler(CBServerDataHandler tHandler)
	{
		// Handlers are tried in registration order; the first that accepts an event builds its
		// data.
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
		// There is only one locale handler; a later call replaces the earlier one.
		m_tLocaleHandler = tHandler;
	}

	/**
	 * The data container of a data set or ICC profile event, or null when no server level data
	 * handler makes it.
	 */
	public EFDataContainer makeEventDataContainer(CBServerEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		// Only the first handler whose canHandleEvent is true is asked. Its result is returned
		// even when null, and later handlers are not tried.
		for (int ii = 0; ii < m_tDataHandlers.size(); ii++)
		{
			CBServerDataHandler tHandler = (CBServerDataHandler) m_tDataHandlers.elementAt(ii);
			if (tHandler.canHandleEvent(tEvent, tEvtData))
				return tHandler.makeEventDataContainer(tEvent, tEvtData);
		}
		return null;
	}

	/**
	 * The property of a property event, or null when no server level property handler makes it.
	 */
	public EFServerProperty makeEventProperty(CBServerEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		// Same order rule as makeEventDataContainer: the first accepting handler decides.
		for (int ii = 0; ii < m_tPropertyHandlers.size(); ii++)
		{
			CBServerPropertyHandler tHandler = (CBServerPropertyHandler) m_tPropertyHandlers.elementAt(ii);
			if (tHandler.canHandleEvent(tEvent, tEvtData))
				return tHandler.makeEventProperty(tEvent, tEvtData);
		}
		return null;
	}

	/**
	 * The results of a command event (e.g. scan status), or null when no server level command
	 * handler makes them.
	 */
	public Object makeEventCommandResults(CBServerEvent tEvent, Vector tEvtData) throws EFDataServerException
	{
		// Same order rule: the first accepting command handler builds the results.
		for (int ii = 0; ii < m_tCmdHandlers.size(); ii++)
		{
			CBServerCmdHandler tHandler = (CBServerCmdHandler) m_tCmdHandlers.elementAt(ii);
			if (tHandler.canHandleEvent(tEvent, tEvtData))
				return tHandler.makeEventCommandResults(tEvent, tEvtData);
		}
		return null;
	}
}
