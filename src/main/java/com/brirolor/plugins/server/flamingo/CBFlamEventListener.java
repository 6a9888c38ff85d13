package com.brirolor.plugins.server.flamingo;

import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerEvent;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.notify.EFServerNotificationIntf;
import com.brirolor.util.notify.EFServerNotifyException;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Listener thread: pulls Flamingo events from the notify API, maps server class and action codes
 * to client codes, and passes events that carry converted data to the subscriber. Registration
 * calls are synchronized; run() is not, and reads m_tSubscriber without the lock.
 */
public class CBFlamEventListener extends Thread implements EFServerNotificationIntf
{
	// Ref. from other objects/classes...
	private CBFlamingoSvr m_tServer;
	private CBFlamNotifyAPIIntf m_tNotifyAPI;

	// Registered events and the subscriber that receives them.
	private Vector m_tRegisteredEvents;
	private volatile EFSubscriberIntf m_tSubscriber;
	private volatile boolean m_bRunning = true;

	private static final String TOKEN_CHARS = "=\n";	// Arrangement of tokens in a dataset...

	private static final int UNDEFINDED_EVENT_CLASS = -1;
	private static final int UNDEFINDED_EVENT_ACTION = -1;

	// Mapping of server <-> client event classes.
	private static final int EVTMAP_CLIENTID = 0;
	private static final int EVTMAP_SERVERID = 1;
	/**
	 * Each row is {client id, server id}. The 2000 row has no server id, so registering 2000 is
	 * ignored, and a server class of -1 would map back to client 2000.
	 */
	private static final int[][] NOTMGR_EVENT_MAP =
	{
		{CBServerDefs.EVENT_CLASS_USER,0x10001},
		{CBServerDefs.EVENT_CLASS_SYSTEM,0x10002},
		{CBServerDefs.EVENT_CLASS_FCAL,0x10003},
		{CBServerDefs.EVENT_CLASS_DATANAME,0x10004},
		{CBServerDefs.EVENT_CLASS_DATASET,0x10005},
		{CBServerDefs.EVENT_CLASS_ICCM,0x10006},
		{CBServerDefs.EVENT_CLASS_PROPERTY,0x10007},
		{CBServerDefs.EVENT_CLASS_SCAN,0x10008},
		{CBServerDefs.EVENT_CLASS_PRINT_JOB_DONE,UNDEFINDED_EVENT_CLASS}
	};

	// Mapping of server <-> client event actions.
	private static final int ACTMAP_CLIENT = 0;
	private static final int ACTMAP_SERVER = 1;
	/**
	 * Each row is {client action, server action}. The codes are the same on both sides, but an
	 * action outside 1..8 yields UNDEFINDED_EVENT_ACTION and the event is dropped.
	 */
	private static final int[][] NOTMGR_ACTION_MAP =
	{
		{CBServerDefs.EVENT_ACTION_ADDED,0x1},	{CBServerDefs.EVENT_ACTION_DELETED,0x2},	{CBServerDefs.EVENT_ACTION_RENAMED,0x3},	{CBServerDefs.EVENT_ACTION_TOGGLED,0x4},	{CBServerDefs.EVENT_ACTION_REPLACED,0x5},	{CBServerDefs.EVENT_ACTION_CHANGED,0x6},	{CBServerDefs.EVENT_ACTION_STATUS,0x7},	{CBServerDefs.EVENT_ACTION_DONTCARE,0x8},
	};

	// Event information indexes.
	private static final int EVTINFO_CLASS = 0;
	private static final int EVTINFO_ACTION = 1;
	private static final int EVTINFO_HANDLE = 2;
	private static final int EVTINFO_DEVICENAME = 3;
	private static final int EVTINFO_EVENTDATA1 = 4;

	// Debug parameters.
	private static final String DEBUG_CLASS = "CBFlamEventListener";
	private static final boolean DBGMSG_ENABLED = false;

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Constructor. Initialize members...
	//
	public CBFlamEventListener(CBFlamingoSvr tServer,EFSubscriberIntf tSubscriber)
	{
		m_tServer = tServer;
		m_tNotifyAPI = tServer.getNotifyAPI();

		// List of registered events.
		m_tRegisteredEvents = new Vector();

		// Set subscriber.
		m_tSubscriber = tSubscriber;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Installs a new subscriber, or removes the current one.
	//
	public synchronized void setSubscriber(EFSubscriberIntf tSubscriber)
	{
		m_tSubscriber = tSubscriber;;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Return current subscriber...
	//
	public synchronized EFSubscriberIntf getSubscriber()
	{
		return m_tSubscriber;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Registers or de-registers an event.
	//
	public synchronized void register(int iEventClass,boolean bRegister) throws EFServerNotifyException
	{
		String DEBUG_METHOD = "register";
		Integer tRegEvtClass;
		int iServerEvtClass;

		// Register the event.
		if (bRegister)
		{
			// First see if this event has already been registered -- if so, we will NOT re-register.
			tRegEvtClass = findRegisteredEvent(iEventClass);
			if (tRegEvtClass != null)
			{
				dbgMsg("Event class=" + iEventClass + " already registered",DEBUG_METHOD);
				return;
			}

			// Convert the event code (client --> server).
			iServerEvtClass = CBFlamEventListener.getServerEventClass(iEventClass);
			// Unmapped client classes (for example 2000) return quietly without registering or
			// throwing.
			if (iServerEvtClass == UNDEFINDED_EVENT_CLASS)
				return;

			// Register the event with the Flamingo server.
			try
			{
				m_tNotifyAPI.registerEvent(iServerEvtClass);
			}
			catch (CBFlamingoAPIException ex)
			{
				dbgMsg("CBFlamingoAPIIntf.registerEvent() failed, exception=" + ex.toString(),DEBUG_METHOD);
				return;
			}

			// Add to list of registered events.
			m_tRegisteredEvents.addElement(new Integer(iEventClass));

		}

		// De-register the event.
		else
		{
			// First see if this event has already been de-registered -- if so, we will do nothing.
			tRegEvtClass = findRegisteredEvent(iEventClass);
			if (tRegEvtClass == null)
			{
				dbgMsg("Event class=" + iEventClass + "not currently registered",DEBUG_METHOD);
				return;
			}

			// Convert the event code (client --> server).
			iServerEvtClass = CBFlamEventListener.getServerEventClass(iEventClass);
			// A listed class always has a mapping, because unmapped classes are never added, so
			// this return does not leave a stale entry.
			if (iServerEvtClass == UNDEFINDED_EVENT_CLASS)
				return;

			// De-register the event with the Flamingo server.
			try
			{
				m_tNotifyAPI.deRegisterEvent(iServerEvtClass);
			}
			catch (CBFlamingoAPIException ex)
			{
				dbgMsg("CBFlamingoAPIIntf.deRegisterEvent() failed, exception=" + ex.toString(),DEBUG_METHOD);
				return;
			}

			// Remove from list of registered events.
			tRegEvtClass = findRegisteredEvent(iEventClass);
			if (tRegEvtClass != null)
				m_tRegisteredEvents.removeElement(tRegEvtClass);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Queries the current registration status of an event.
	//
	public synchronized boolean isRegistered(int iEventClass)
	{
		Integer tRegEvtClass = findRegisteredEvent(iEventClass);

		if (tRegEvtClass != null)
			return true;
		else
			return false;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Thread override. Listens for Flamingo server events and converts them to client events
	// that are passed to the subscriber.
	//
	public void run()
	{
		String DEBUG_METHOD = "run";
		Vector tEvtInfo, tEvtData;
		int iEvtClass;
		int iEvtAction;
		long iEvtHandle;
		String sEvtDevice;

		int iItem;
		Object tClientEventData;
		CBFlamingoKey tItem;

		//----------------------------------------------------------------------------------------------------
		// Listen for events...
		//
		while (m_bRunning)
		{
			// Wait for and get an event...
			try
			{
				dbgMsg("Waiting for event...",DEBUG_METHOD);
				tEvtInfo = m_tNotifyAPI.getEvent();
				if (tEvtInfo != null)
				{
					iEvtClass = ((Integer)tEvtInfo.elementAt(EVTINFO_CLASS)).intValue();
					iEvtAction = ((Integer)tEvtInfo.elementAt(EVTINFO_ACTION)).intValue();
					dbgMsg("Event received: class=" + iEvtClass + "; action=" + iEvtAction,DEBUG_METHOD);
				}
			}
			catch (CBFlamingoAPIException ex)
			{
				tEvtInfo = null;
				try { this.sleep(200); } catch (InterruptedException exx) {}
			}

			// If there is a subscriber set and we actually got an event...
			EFSubscriberIntf tSubscriber = m_tSubscriber;
			if ((tSubscriber != null) && (tEvtInfo != null))
			{
				// Make a new event that we'll send to the subscriber.
				// If we get back an unknown event code, ignore.
				iEvtClass = getClientEventClass(tEvtInfo);
				if (iEvtClass == UNDEFINDED_EVENT_CLASS)
					continue;

				// Convert the event action.
				iEvtAction = getClientEventAction(tEvtInfo);
				if (iEvtAction == UNDEFINDED_EVENT_ACTION)
					continue;

				// Get event info.
				iEvtHandle = getEventHandle(tEvtInfo);
				sEvtDevice = getEventDeviceName(tEvtInfo);
				CBServerEvent tClientEvent = new CBServerEvent(iEvtClass,iEvtAction,iEvtHandle,sEvtDevice);
				dbgMsg("Event info: class=" + iEvtClass + "; action=" + iEvtAction + 
						"; handle=" + iEvtHandle + "; device=\"" + sEvtDevice + "\"",DEBUG_METHOD);

				// Collect the event data items.
				tEvtInfo.elements();
				tEvtData = new Vector();

				// Data items start at index 4. With a 6-element Vector this loop reads items 0 and
				// 1 (elements 4 and 5).
				for (iItem = 0; hasMoreEventDataItems(tEvtInfo,iItem); iItem++)
				{
					tItem = getEventDataItem(tEvtInfo,iItem);
					tEvtData.addElement(tItem);
				}

				// Handle eventData conversion. So far, we've only identified need to do this 
				// on a small subset of the possible notifications.
				tClientEventData = null;
				// Only client classes 1040, 1050, 1060 and 1070 produce event data. Every other
				// class, and any failed conversion, leaves tClientEventData null, so that event is
				// never delivered.
				switch (iEvtClass)
				{
				case CBServerDefs.EVENT_CLASS_DATASET:
				case CBServerDefs.EVENT_CLASS_ICCM:
					try
					{
						dbgMsg("Converting event data to container...",DEBUG_METHOD);
						tClientEventData = m_tServer.makeEventDataContainer(tClientEvent,tEvtData);
					}
					catch (EFDataServerException ex)
					{
						dbgMsg("ERROR -- conversion failed!",DEBUG_METHOD);
					}
					break;

				case CBServerDefs.EVENT_CLASS_PROPERTY:
					try
					{
						dbgMsg("Converting event data to property...",DEBUG_METHOD);
						tClientEventData = m_tServer.makeEventProperty(tClientEvent,tEvtData);
					}
					catch (EFDataServerException ex)
					{
						dbgMsg("ERROR -- conversion failed!",DEBUG_METHOD);
					}
					break;

				case CBServerDefs.EVENT_CLASS_SCAN:
					try
					{
						dbgMsg("Converting event data to command results...",DEBUG_METHOD);
						tClientEventData = m_tServer.makeEventCommandResults(tClientEvent,tEvtData);
					}
					catch (EFDataServerException ex)
					{
						dbgMsg("ERROR -- conversion failed!",DEBUG_METHOD);
					}
					break;
				}

				// If there is event data, send the event to the subscriber.
				if (tClientEventData != null)
				{
					dbgMsg("Updating subscriber with event.",DEBUG_METHOD);
					tClientEvent.setEventData(tClientEventData);
					tSubscriber.update(tClientEvent);
				}
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Ends the listening loop after the event being waited for.
	//
	public void stopRunning()
	{
		m_bRunning = false;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Maps a client event ID to a server event ID. If no corresponding server 
	// event ID can be found, returns UNDEFINDED_EVENT_CLASS.
	//
	public static int getServerEventClass(int iClientEvtID)
	{
		// Adjust the event code (client --> server).
		for (int ii = 0; ii < NOTMGR_EVENT_MAP.length; ii++)
		{
			int[] tEntry = NOTMGR_EVENT_MAP[ii];
			// First match wins. Client ids in the table are unique.
			if (tEntry[EVTMAP_CLIENTID] == iClientEvtID)
				return tEntry[EVTMAP_SERVERID];
		}

		return UNDEFINDED_EVENT_CLASS;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Maps a server event ID to a client event ID. If no corresponding client event ID can be found, 
	// returns UNDEFINDED_EVENT_CLASS.
	//
	public static int getClientEventClass(Vector tEvtInfo)
	{
		int iEvtClass = ((Integer)tEvtInfo.elementAt(EVTINFO_CLASS)).intValue();

		// Adjust the event code (server --> client).
		for (int ii = 0; ii < NOTMGR_EVENT_MAP.length; ii++)
		{
			int[] tEntry = NOTMGR_EVENT_MAP[ii];
			// Takes the first row whose server id matches.
			if (tEntry[EVTMAP_SERVERID] == iEvtClass)
				return tEntry[EVTMAP_CLIENTID];
		}

		return UNDEFINDED_EVENT_CLASS;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Maps a server event action to a client event action. If no corresponding client event action 
	// can be found, returns UNDEFINDED_EVENT_ACTION.
	//
	public static int getClientEventAction(Vector tEvtInfo)
	{
		int iEvtAction = ((Integer)tEvtInfo.elementAt(EVTINFO_ACTION)).intValue();

		// Adjust the event action (server --> client).
		for (int ii = 0; ii < NOTMGR_ACTION_MAP.length; ii++)
		{
			int[] tEntry = NOTMGR_ACTION_MAP[ii];
			if (tEntry[ACTMAP_SERVER] == iEvtAction)
				return tEntry[ACTMAP_CLIENT];
		}

		return UNDEFINDED_EVENT_ACTION;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Return the event Integer if this event is already registered; null if not.
	//
	private Integer findRegisteredEvent(int iEventClass)
	{
		Enumeration tEnum;
		Integer tRevEvtClass;

		tEnum = m_tRegisteredEvents.elements();
		while (tEnum.hasMoreElements())
		{
			tRevEvtClass = (Integer)tEnum.nextElement();
			if (tRevEvtClass.intValue() == iEventClass)
				return tRevEvtClass;
		}

		return null;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Extract the Flamingo-specific information associated with an event.
	//
	private long getEventHandle(Vector tEvtInfo)
	{
		return ((Long)tEvtInfo.elementAt(EVTINFO_HANDLE)).longValue();
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// The device name occurs as the second portion of the device token.
	//
	private String getEventDeviceName(Vector tEvtInfo)
	{
		String sTemp = (String)tEvtInfo.elementAt(EVTINFO_DEVICENAME);
		return CBFlamAPIUtils.extractKeyPart2(sTemp);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Returns whether the event has a data item at the given index.
	//
	private boolean hasMoreEventDataItems(Vector tEvtInfo,int iIndex)
	{
		// True while element 4 + iIndex exists. For example, size 4 means no data items.
		return (tEvtInfo.size() > (EVTINFO_EVENTDATA1 + iIndex)); 
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Extract name/value pairs.
	//
	private CBFlamingoKey getEventDataItem(Vector tEvtInfo,int iIndex)
	{
		String sKey,sValue;

		// Split the data item into its key and value parts.
		String sTemp = (String)tEvtInfo.elementAt(EVTINFO_EVENTDATA1 + iIndex);
		// Each item is split into its parts by the CBFlamAPIUtils helpers. The layout "key=value"
		// follows TOKEN_CHARS.
		sKey = CBFlamAPIUtils.extractKeyPart1(sTemp);
		sValue = CBFlamAPIUtils.extractKeyPart2(sTemp);

		return new CBFlamingoKey(sKey,sValue);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	// Debug message hook; does nothing.
	//
	public void dbgMsg(String sMsg,String sMethod)
	{
	}
}
