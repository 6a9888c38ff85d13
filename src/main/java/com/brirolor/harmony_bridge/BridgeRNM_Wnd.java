package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.rnm.SP_Rnm_PQMJob;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_PQMJobDeleted;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_PgmThumb;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_ServerCap;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_SystemStatus;
import com.brirolor.harmony_bridge.rnm.SP_S_Rnm;

import java.util.EventObject;
import java.util.Vector;

/**
 * Queues raw RNM messages as they arrive and applies them in batches when its 50 timer ticks fire.
 */
public class BridgeRNM_Wnd extends BridgeComponent implements BridgeTimerListenerIntf
{
	private BridgeTimer 		t = new BridgeTimer(50);
	private Vector 				m_EventQ = new Vector();
	private BridgeSession 		m_Session;
	
	public BridgeRNM_Wnd ()
	{	
		t.addTimerListener(this);
	}
	
	public void setBridgeSession (BridgeSession s)
	{
		m_Session = s;
	}
	
	public BridgeTimer getBridgeTimer()
	{
		return t;
	}
	
	/**************************************************************************************************
	* 
	* @see com.brirolor.harmony_bridge.BridgeComponent#processEvent(java.util.EventObject)
	*/
	public void processEvent(EventObject e)
	{
		// Only id 1000 is handled; other event ids are logged and dropped.
		if ( e instanceof BridgeRnm_Event )
		{
			BridgeRnm_Event te = (BridgeRnm_Event)e;
			switch ( te.getID() )
			{
				case BridgeRnm_Event.SP_ASYNC_NOTIFY: // notify event
					handleRnmEvent(te.getArg());
					break;
				default:
					System.out.println("BridgeRNM_Wnd:processEvent need to do something else!");
			}
		}
	}
	
	/**************************************************************************************************
	* takes a byte array representing the raw rnm event data and store it according to this rules.
	* 1. SystemStatus messages we replace with one that maybe on the event queue up for processing
	* 2. PQM Job Status, we replace a queued status for the same job id
	* 3. PQM Job Deleted, Thumbnail, Server capability and unknown messages we just add to the end of the eventQ
	* @param arg byte array representing the raw rnm event data
	*/
	protected synchronized void handleRnmEvent(Object arg)
	{
		// Precondition: arg is a byte array holding a raw RNM message.
		byte[] newRnm = (byte[])arg;
		boolean bFound = false;
		int found = 0;
		
		// Look to see if we need to over write it or just put it on the end
		int nSize = m_EventQ.size();
		// Scans for one queued message the new one supersedes. Only job status messages for the
		// same job id (type 1) and system status messages (type 3) qualify.
		for ( int j = 0; j < nSize; j++ )
		{
			byte[] prev = (byte[])m_EventQ.elementAt(j);
			int newtype = SP_S_Rnm.peekRnmType(newRnm);
			int oldtype = SP_S_Rnm.peekRnmType(prev);
			if ( newtype == oldtype )
			{
				switch ( newtype )
				{
					case 1: // PQM job status
						int newID = SP_Rnm_PQMJob.peekPQMJobId(newRnm);
						int oldID = SP_Rnm_PQMJob.peekPQMJobId(prev);
						if ( newID == oldID )
							bFound = true;
						break;
			
					case 2: // PQM job deleted
						bFound = false;
						break;
			
					case 3: // system status
						bFound = true;
						break;
			
					case 4: // thumbnail
						bFound = false;
						break;
			
					case 5: // server capability
						bFound = false;
						break;
			
					default:
					{
						bFound = false;
					}
				}

				if ( bFound == true )
				{
					// Only the first match is replaced, so at most one queued message is dropped
					// per arrival.
					found = j;
					break;
				}
			}
		}
		
		if ( bFound == true )
		{
			// The superseded entry is removed and the new message is appended at the end. A
			// replaced status therefore moves behind messages queued after it. Example: queue
			// [status A, delete B] plus status A' gives [delete B, status A'].
			m_EventQ.removeElementAt(found);
		}
		m_EventQ.addElement(newRnm);
	}
	
	/**************************************************************************
	 * This methods iterates through the event queue, pulling out each event and processing it.
	 * on completion it clears the event queue for the next lot.
	 * @see com.brirolor.harmony_bridge.BridgeTimerListenerIntf#OnTimerUpdate(com.brirolor.harmony_bridge.BridgeTimerEvent)
	 */
	public synchronized void OnTimerUpdate(BridgeTimerEvent e) 
	{
		// Synchronized with handleRnmEvent so that no message is added between processing the
		// queue and clearing it.
		int nSize = m_EventQ.size();
		int bType = 0;
	
		// With no session yet, the queue is kept and keeps growing until a session is set.
		if ( m_Session  == null )
			return;
		
		BridgeDocument bd = m_Session.getBridgeDocument();
		
		for ( int j = 0; j < nSize; j++ )
		{
			byte[] b = (byte[])m_EventQ.elementAt(j);
			bType = SP_S_Rnm.peekRnmType(b);
		
			switch ( bType )
			{
				case 1: // PQM job status
					// Archive support and PDL reporting are read for each job status message, so
					// each job is built with the document's current settings.
					BridgeDocument doc = m_Session.getBridgeDocument();
					doc.getNewArchive();
					int iarch = doc.archiveSupported();
					boolean bpdl = doc.getCanReportJobPDL();
					SP_Rnm_PQMJob qmjob = new SP_Rnm_PQMJob ( b, iarch, bpdl, doc.m_extraStatus );
					bd.addNewJob(qmjob);
					break;
					
				case 2: // PQM job deleted
					SP_Rnm_PQMJobDeleted deleted = new SP_Rnm_PQMJobDeleted(b);
					bd.removeJob(deleted);
					break;
					
				case 3: // system status
					SP_Rnm_SystemStatus status = new SP_Rnm_SystemStatus(b);
					bd.updateSystemStatus(status);
					break;
					
				case 4: // thumbnail
					SP_Rnm_PgmThumb thumb = new SP_Rnm_PgmThumb(b);
					bd.displayThumbnail(thumb);
					break;
					
				case 5: // server capability
					SP_Rnm_ServerCap cap = new SP_Rnm_ServerCap(b);
					bd.addServerCapInfo(cap);
					break;
					
				default:
					System.out.println("Unexpected Rnm type error; Rnm type is: "+bType);
			}
		}
		// The whole batch is cleared, including messages of unknown type that were only logged.
		m_EventQ.removeAllElements();
	}
}
