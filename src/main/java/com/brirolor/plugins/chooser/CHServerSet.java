package com.brirolor.plugins.chooser;

import java.util.Vector;

/**
 * Servers kept in ascending nickname order, with at most one server per nickname.
 */
public class CHServerSet {
    private Vector m_servers = new Vector();

    // Access to the servers list
    public int getNumOfServers() {
        return m_servers.size();
    }

    public CHServer getServer(int aIdx) {
        if ((aIdx < 0) || (aIdx >= m_servers.size())) {
            return null;
        }

        return (CHServer) m_servers.elementAt(aIdx);
    }

    // Get the server by nickname
    public CHServer getServer(String aNickName) {
        int index = getServerIndex(aNickName);

        // An unknown nickname gives -1, which getServer turns into null.
        return getServer(index);
    }

    // Get the index of a server by nickname
    public int getServerIndex(String aNickName) {
        for (int ii = 0; ii < getNumOfServers(); ii++) {
            CHServer srv = getServer(ii);

            // A null nickname on a stored server throws NullPointerException.
            if (srv.getNickName()
                   .equals(aNickName)) {
                return ii;
            }
        }

        return -1;
    }

    // Remove a server 
    public void removeServer(String aNickName) {
        // Only the first match is removed, since nicknames are unique.
        for (int ii = 0; ii < getNumOfServers(); ii++) {
            CHServer srv = getServer(ii);

            if (srv.getNickName()
                   .equals(aNickName)) {
                m_servers.removeElementAt(ii);

                break;
            }
        }
    }

    // Determine whether the set has a particular server
    public boolean contains(String aNickName) {
        return (getServer(aNickName) != null);
    }

    // Add a completely specified server to the set
    // The list is kept sorted by nick name
    public void addServer(CHServer aSrv) {
        if (aSrv == null) {
            return;
        }

        // Insert the server in the right place
        int index = 0;
        String nickname = aSrv.getNickName();

        for (index = 0; index < getNumOfServers(); index++) {
            CHServer srv = getServer(index);

            // A server whose nickname is already present is dropped silently, and the existing one
            // stays.
            if (nickname.compareTo(srv.getNickName()) == 0) {
                return;
            } else if (nickname.compareTo(srv.getNickName()) < 0) {
                break;
            }
        }

        // The index is the first position with a greater nickname, or the end of the list.
        m_servers.insertElementAt(aSrv, index);
    }
}
