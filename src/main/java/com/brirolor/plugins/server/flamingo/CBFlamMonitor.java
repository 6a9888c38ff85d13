/*
 * Connects to a server, asks it to monitor itself at the given interval and timeout, then polls
 * the returned ticket from a daemon thread. A subscriber event goes out only when the alive state
 * flips, carrying the server address as its data. close() stops polling first, then releases the
 * ticket and disconnects.
 */
package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony10.HarmonyNB;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.io.IOException;

public class CBFlamMonitor implements Runnable {

	private EFSubscriberIntf m_subscriber;
	private String m_serverAddress;
	private int m_interval;
	private int m_timeout;
	private Thread m_thread;
	private boolean m_isAlive;
	
	private HarmonyServerHandle server_handle;
	private HarmonyINIT init;
	private HarmonyNBTicket ticket;
	
	/**
	 * A nonzero result from either the connect or the monitor call throws IOException before the
	 * thread is created.
	 */
	public CBFlamMonitor(
		  		EFSubscriberIntf aSubscriber, 
		  		String aAddress, 
		  		String aUserLevel, 
		  		String aPassword, 
		  		int aInterval, 
		  		int timeout)		throws IOException
	{
		m_subscriber = aSubscriber;
		m_serverAddress = aAddress;
		m_timeout = timeout;

		server_handle = new HarmonyServerHandle();
		init = new HarmonyINIT();
		ticket = new HarmonyNBTicket();

		int r = init.connectToNonStandardServer(
				aAddress.getBytes(),
				aUserLevel.getBytes(),
				aPassword.getBytes(),
				"trpc".getBytes(),-1,-1,-1,
				server_handle,null);

		if (r != 0) {

			throw new IOException("Error connecting to server in monitor.");
		}


		r = init.monitorServer(server_handle,aInterval,m_timeout,ticket);
		if (r != 0) {

			// an error.
			throw new IOException("Error connecting to server in monitor.");
		}

		// Starting as alive means the first event a subscriber can get is a server-down event.
		m_isAlive = true;



		m_interval = aInterval;
		m_thread = new Thread(this);
		m_thread.setDaemon(true);
		m_thread.start();
	}

	public boolean isServerAlive() {

		return m_isAlive;
	}

	public void run() {

		HarmonyNB nb = new HarmonyNB();
		// One-element out-parameter that checkTicket fills with the status code.
		int nbr[] = new int[1];
		while(true) {

			try {

				// Each check comes one full interval after the last. An interrupt raised during
				// checkTicket still ends the loop, because the next sleep throws at once when the
				// interrupt flag is set.
				Thread.sleep(m_interval);

			} catch (InterruptedException e) {

				return;
			}

			nb.checkTicket(ticket,null,null,nbr);	

			// -101 reports the server as alive; status changes go out as event 3000 (301 alive, 300 not alive).
			if (nbr[0] == -101) {

				if (!m_isAlive) {

					m_isAlive = true;
					EFEvent evt = new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL,CBServerDefs.EVENT_ACTION_SERVER_UP);
					evt.setEventData(m_serverAddress);
					m_subscriber.update(evt);
				}

			} else {

				// not alive.
				if (m_isAlive) {

					m_isAlive = false;
					EFEvent evt = new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL,CBServerDefs.EVENT_ACTION_SERVER_DOWN);
					evt.setEventData(m_serverAddress);
					m_subscriber.update(evt);

				}
			}

		}

	}

	public void close() {

		if (m_thread != null) {

			// The interrupt ends the loop in run().
			m_thread.interrupt();
			m_thread = null;
		}

		// Clearing init afterwards makes a second close skip the release steps instead of
		// cancelling the ticket twice.
		if (init != null) {

			ticket.cancel();
			ticket.block();
			ticket.destroy();
			init.disconnectFromServer(server_handle,null);


			init = null;
		}
	}
}
