/*
 * Answers server-level requests for one bridge session, found by passing the handle's
 * RQMQueryHandle to BridgeSessionManager.findSession. clear and reboot each send a command over a
 * new TCP connection to the application queue and map thrown error codes into Harmony results.
 * getRipInfo, getInfo and getEvents read the session's device list, document, server info and
 * event publisher. getNumRips, getHarmonySupportLevel and getConfigPageFilename answer with fixed
 * values, while sleep, restart and restoreDefaults return -100. Results go out through element 0
 * of caller-supplied arrays.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryQueue;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FieryTCPSocket;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.stupquery.SetupQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyRipInfo;
import com.brirolor.harmony_core.HarmonyRipState;
import com.brirolor.harmony_core.HarmonyServerCallback;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyServerInfo;

public class BridgeSERVER {
	
	public int sleep(HarmonyServerHandle server_handle, int sec,
			HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int restart(HarmonyServerHandle server_handle,
			HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	public int clear(HarmonyServerHandle server_handle,
			HarmonyNBTicket ticket) {
		
		// result starts at 0 and is overwritten by the command's return value or by a mapped error
		// code.
		int result = 0;
		
		if (server_handle == null)
		
			return (-12);
		
		// No network work happens unless a session is registered for this query handle; otherwise
		// -11 is returned.
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if (session == null) 

			return (-11);
		
		try {
			BridgeRNMEventHandler eventHandler = session.getBridgeRNMEventHandler();
			// Each call opens its own socket and SetupQuery, and nothing is kept on the session
			// between calls.
			FieryTCPSocket s = new FieryTCPSocket(eventHandler, server_handle.hostname, "dummy" ,
					FieryQueue.kAppQ);
			SetupQuery setupQuery = new SetupQuery(eventHandler, s, "AppQ");
			setupQuery.setTimeout(8000);
			// The inner catch keeps a failing ClearServer from skipping Close, so the connection
			// is closed whether the command returns or throws.
			try {
				result = setupQuery.ClearServer();
			} catch (FieryServerException e) {
				result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
			}

			// If Close throws, the outer catch replaces any earlier result, so a clear that
			// succeeded can still report the mapped close error.
			setupQuery.Close();
		} catch (FieryServerException e) {
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
		}
		
		// These errors are mapped to no error
		if ((result == -102) || (result == -9))
			result = 0;
		
		// By this point a mapped -102 or -9 has become 0, and any other nonzero code is returned
		// unchanged.
		return result;
		
	}
 
	
	/**
	 * Follows the same steps, error mapping and zeroing as clear, but sends RebootServer.
	 */
	public int reboot(HarmonyServerHandle server_handle,
			HarmonyNBTicket ticket) {
		
		int result = 0;
		
		if (server_handle == null)
		
			return (-12);
		
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if (session == null) 

			return (-11);
		
		try {
			BridgeRNMEventHandler eventHandler = session.getBridgeRNMEventHandler();
			FieryTCPSocket s = new FieryTCPSocket(eventHandler, server_handle.hostname, "dummy" ,
					FieryQueue.kAppQ);
			SetupQuery setupQuery = new SetupQuery(eventHandler, s, "AppQ");
			setupQuery.setTimeout(8000);
			try {
				result = setupQuery.RebootServer();
			} catch (FieryServerException e) {
				result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
			}

			setupQuery.Close();
		} catch (FieryServerException e) {
			result = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());
		}
		
		// These errors are mapped to no error
		
		if ((result == -102) || (result == -9))
			result = 0;
		
		return result;
	
	}
 
	
	public int restoreDefaults(HarmonyServerHandle server_handle,
			HarmonyNBTicket ticket) {
		return -100;
	}
 
	
	/**
	 * Reports one RIP without consulting the session: a null handle gives -12, a null numrips
	 * gives -1, and otherwise numrips[0] is set to 1 and 0 is returned.
	 */
	public int getNumRips(HarmonyServerHandle server_handle, int[] numrips,
			HarmonyNBTicket ticket) {
		
		int result = 0;
		if (server_handle == null)

			return -12;
		
		if (numrips == null)
		
			return -1;
		
		numrips[0] = 1;
		return result;
	}
 
	
	/**
	 * Only rip_index 0 is accepted, which matches the count of one from getNumRips; any other
	 * index returns -1. Unlike clear, a missing session gives -12 here, not -11.
	 */
	public int getRipInfo(HarmonyServerHandle server_handle, int rip_index,
			HarmonyRipInfo[] riparray, HarmonyNBTicket ticket) {
		
		int result = 0;
		if (server_handle == null)

			return -12;
		
		if (riparray == null)
		
			return -1;

		if (rip_index != 0)
			return -1;
		
		BridgeSession session = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if (session == null) {

			return -12;
		}
		session.getBridgeDocument();
		// Builds a fresh entry on each call and fills element 0 only, so riparray needs at least
		// one slot.
		riparray[0] = new HarmonyRipInfo();
		riparray[0].rip_index = 0;
		riparray[0].state = HarmonyRipState.HARMONY_RIP_STATE_ONLINE;
		String rip_name = "single rip";
		riparray[0].rip_name = rip_name.getBytes();
		
		// The pretty name comes from the first device in the session's device list, cast to
		// SPFieryDevice, and getBytes encodes it with the platform default charset.
		String device_name = ( (SPFieryDevice) session.getDeviceList().elementAt(0)).GetDeviceName();
		riparray[0].device_pretty_name = device_name.getBytes();
		return result;
	}
 
	
	/**
	 * Registers the callback for server events on the session's publisher, then blocks or returns
	 * 0 at once depending on whether a ticket is given.
	 */
	public int getEvents(HarmonyServerHandle server_handle,
			HarmonyServerCallback callback, HarmonyNBTicket ticket) {
		
		int result = 0;
		if (server_handle == null)

			return -12;
		
		if (callback == null)
		
			return -1;
		 
		BridgeSession session =
			BridgeSessionManager.findSession(
					(SPRQMQuery)server_handle.RQMQueryHandle);
		
		if (session == null) {
			
			return -12;
		}
		
		BridgePublisher publisher = session.getEventPublisher();
		
		BridgeSubscriber subscriber = new BridgeSubscriber(
				4, callback);
		
		publisher.add(subscriber);
		
		// The flag is set on the session only after the subscriber has been added to its
		// publisher.
		session.m_doServerEvent = true;
		
		if (ticket == null) {
			
			// without a ticket the call never returns
			while(true) {
			}
			
		} else {
			
			// With a ticket, the handle is stored on it and the ticket is handed to the
			// subscriber, and the call returns 0 without waiting.
			ticket.server_handle = server_handle;
			subscriber.addTicket(ticket);	
		}
		return result;
	}
	
	/**
	 * Writes the fixed support string "B1.0" into aa[0] and returns 0; aa is not checked for null,
	 * so it must have at least one slot.
	 */
	public int getHarmonySupportLevel(HarmonyServerHandle server_handle,
			byte[][] aa, HarmonyNBTicket ticket) {
		
		int result = 0;
		 
		String sup = "B1.0";
		aa[0] = sup.getBytes();
		return result;
	
	}
 
	
	/**
	 * Returns -1 for a null array; otherwise it stores the fixed path "/map/config.list" as bytes
	 * in configPageFilename[0] and returns 0.
	 */
	public int getConfigPageFilename(HarmonyServerHandle server_handle,
			byte[][] configPageFilename, HarmonyNBTicket ticket) {
		
		int result = 0;
		
		if (configPageFilename == null)
		
			return -1;
		 
		String fname = "/map/config.list";
		configPageFilename[0] = fname.getBytes();	
		return result;
	}
 
	
	/**
	 * Leaves query_major and query_minor as they were passed in.
	 */
	public void query_api_version(HarmonyServerHandle server_handle,int[] query_major, 
			int[] query_minor, HarmonyNBTicket ticket) {
		return;
	}

	
	/**
	 * Leaves client_major and client_minor as they were passed in.
	 */
	public void client_api_version(int[] client_major, int[] client_minor,
			HarmonyNBTicket ticket) {
		return;
	}
 
	
	/**
	 * Fills serverInfo[0] from the session's document and server info; a null handle or a missing
	 * session gives -12.
	 */
	public int getInfo(HarmonyServerHandle server_handle,
			HarmonyServerInfo[] serverInfo, HarmonyNBTicket ticket) {
		
		int result = 0;
		if (server_handle == null)
			return -12;
		 
		BridgeSession session =
			BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		
		if (session == null) {
			
			return -12;
		}
		
		BridgeDocument bridgeDocument = session.getBridgeDocument();
		// Setup single HarmonyServerInfo
		serverInfo[0] = new HarmonyServerInfo();
		// Disk figures are parsed as ints and multiplied by 1024, so "2048" becomes 2097152, while
		// memory figures are stored as parsed. A non-numeric string makes Integer.parseInt throw
		// NumberFormatException.
		serverInfo[0].disk_available = Integer.parseInt(bridgeDocument.getFreeDiskSpace())* 1024;
		serverInfo[0].disk_total     = Integer.parseInt(bridgeDocument.getTotalDiskSpace())* 1024;
		serverInfo[0].memory_available = Integer.parseInt(bridgeDocument.getFreeMemorySpace());
		serverInfo[0].memory_total     = Integer.parseInt(bridgeDocument.getTotalMemorySpace());
		
		BridgeServerInfo bsInfo = session.getServerInfo();
		
		// Without a BridgeServerInfo, locale, name, serial number, timezone and version stay
		// unset, but the disk and memory values are still returned.
		if (bsInfo != null) {
			
			String temp = bsInfo.locale;
			serverInfo[0].locale = new byte[temp.length()];
			System.arraycopy(temp.getBytes(), 0, serverInfo[0].locale, 0, temp.length());

			temp = bsInfo.name;
			serverInfo[0].name = new byte[temp.length()];
			System.arraycopy(temp.getBytes(), 0, serverInfo[0].name, 0, temp.length());

			temp = bsInfo.serial_number;
			serverInfo[0].serial_number = new byte[temp.length()];
			System.arraycopy(temp.getBytes(), 0, serverInfo[0].serial_number, 0, temp.length());

			temp = bsInfo.timezone;
			serverInfo[0].timezone = new byte[temp.length()];
			System.arraycopy(temp.getBytes(), 0, serverInfo[0].timezone, 0, temp.length());

			temp = bsInfo.version;
			serverInfo[0].version = new byte[temp.length()];
			System.arraycopy(temp.getBytes(), 0, serverInfo[0].version, 0, temp.length());
		}	
		return result;
	}
}
