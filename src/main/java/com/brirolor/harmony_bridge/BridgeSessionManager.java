package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;

import java.util.Enumeration;
import java.util.Vector;

/** To manage BridgeSessions.
*/
public class BridgeSessionManager {

    /* Used to store the sessions in a list. */
    protected static Vector m_sessionList = new Vector();

    public BridgeSessionManager() {
    }

    /** Adds a session to the list of Sessions.
	@param session The session to add to the list.
    */
    synchronized public static void addSession(BridgeSession session) {
	// Recreates the list if it was ever set to null; the other methods just treat null as having
	// no sessions.
	if(m_sessionList == null)
	    m_sessionList = new Vector();
	m_sessionList.addElement(session);
    }

    /** Remove a session from the list.
	@param session The Session to remove.
	@return True if session is found in the list, false otherwise.
    */
    synchronized public static boolean removeSession(BridgeSession session) {
	if(m_sessionList != null){
	    // Removes only the first element equal to session.
	    return m_sessionList.removeElement(session);
	}
	return false;
    }

    /** Empties the list of all sessions.
    */
    synchronized public static void removeAll() {
	if(m_sessionList != null){
	    m_sessionList.removeAllElements();
	}
    }

    /** Removes the session at the given index.
	@param index The index to remove the session at.
    */
    synchronized public static void removeSessionAt(int index) {
	if(m_sessionList != null){
	    // An index outside the list throws ArrayIndexOutOfBoundsException.
	    m_sessionList.removeElementAt(index);
	}
    }

    /** Gets a session at a particular index in the BridgeSessionList.
	@param index The element index for the session.
	@return The BridgeSession at the specified location,
	or null if there is no session list.
    */
    synchronized public static BridgeSession getSessionAt(int index) {
	BridgeSession session = null;
	if(m_sessionList != null){
	    // Like removeSessionAt, an out of range index throws rather than returning null.
	    session = (BridgeSession)m_sessionList.elementAt(index);
	}

	return session;
    }

    /** Returns the session that uses the given query.
	null will be returned if the session cannot be found.
	@param query The query of the session to be returned.
	@return The session using the given query.
    */
    synchronized public static BridgeSession findSession(SPRQMQuery query){
	BridgeSession returnSession = null;
	BridgeSession session = null;

	if(m_sessionList != null){
	    // A null query matches nothing and returns null; the loop stops at the first session whose
	    // query equals it.
	    for (Enumeration e = m_sessionList.elements(); query != null && returnSession == null && e.hasMoreElements();){
		session = (BridgeSession)e.nextElement();
		if (query.equals(session.getRQMQuery())) {
		    returnSession = session;
		}
	    }
	}
	return returnSession;
    }

    /** Checks if the Session list is empty.
	@return True if the list is empty, false otherwise.
    */
    synchronized public static boolean isEmpty() {
	if(m_sessionList != null){
	    return m_sessionList.isEmpty();
	}
	// Reports false, not true, when the list is null, unlike size which would throw.
	return false;
    }

    /** Get the number of elements in the list.
	@return The size of the session list.
    */
    synchronized public static int size(){
	// No null check, so this throws NullPointerException if the list is null.
	return m_sessionList.size();
    }

}
