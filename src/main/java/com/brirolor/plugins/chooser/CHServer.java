package com.brirolor.plugins.chooser;

import com.brirolor.util.EISortedVector;
import com.brirolor.util.misc.EFStringResMgr;

/**
 * A named server with its protocol, addresses and a device list; getAddress picks the field to use
 * based on the protocol.
 */
public class CHServer {
    private String m_nickName; // Alias
    private String m_serverName; // Server machine host name
    private String m_protocol; // Communication protocol to use
    private String m_IPXAddress; // IPX address to use

    private String m_defaultQueue; // Default print queue

    private boolean m_isExpanded; // has the item been expanded in the list
    private EISortedVector m_devices = new EISortedVector();

    //
    // class constructor
    //
    public CHServer(String aNickName, String aServerName, String aProtocol,
                    String aIPXAddress, String aDefQueue) {
        m_nickName = aNickName;
        m_serverName = aServerName;
        m_protocol = aProtocol;
        m_IPXAddress = aIPXAddress;
        m_defaultQueue = aDefQueue;
        m_isExpanded = true;
        m_devices = new EISortedVector();
    }

    public CHServer(String aNickName) {
        this(aNickName, "", "", "", "");
    }

    /**
     * Builds a copy with its own device list holding the same device strings, along with the
     * expanded state.
     */
    public CHServer newInstance() {
        CHServer server = new CHServer(m_nickName, m_serverName, m_protocol,
                                       m_IPXAddress, m_defaultQueue);
        server.setExpanded(isExpanded());

        for (int ii = 0; ii < this.getNumOfDevices(); ii++) {
            server.addDevice(this.getDevice(ii));
        }

        return server;
    }

    //
    // Access to data elements
    //
    public String getNickName() {
        return m_nickName;
    }

    public void setNickName(String aStr) {
        m_nickName = aStr;
    }

    public String getServerName() {
        return m_serverName;
    }

    public void setServerName(String aStr) {
        m_serverName = aStr;
    }

    public String getProtocol() {
        return m_protocol;
    }

    public void setProtocol(String aProtocol) {
        m_protocol = aProtocol;
    }

    public String getIPXAddress() {
        return m_IPXAddress;
    }

    public void setIPXAddress(String aStr) {
        m_IPXAddress = aStr;
    }

    public String getDefQueue() {
        return m_defaultQueue;
    }

    public void setDefQueue(String aStr) {
        m_defaultQueue = aStr;
    }

    // get the number of devices
    public int getNumOfDevices() {
        return m_devices.size();
    }

    // get the index of a particular device by name
    public int getDeviceIndex(String aDev) {
        for (int ii = 0; ii < this.getNumOfDevices(); ii++) {
            String tmp = getDevice(ii);

            // Throws NullPointerException if a stored device is null.
            if (tmp.equals(aDev)) {
                return ii;
            }
        }

        return -1;
    }

    // get a device by index
    public String getDevice(int aIdx) {
        if ((aIdx < 0) || (aIdx >= getNumOfDevices())) {
            return null;
        }

        return (String) m_devices.elementAt(aIdx);
    }

    // set a particular device
    public void setDevice(int aIdx, String aDev) {
        if ((aIdx < 0) || (aIdx >= getNumOfDevices())) {
            return;
        }

        m_devices.setElementAt(aDev, aIdx);
    }

    // add a device by name
    public void addDevice(String aName) {
        m_devices.addElement(aName);
    }

    // remove all devices
    public void removeAllDevices() {
        m_devices.removeAllElements();
    }

    // remove a device by name
    public void removeDevice(String aDev) {
        int index = getDeviceIndex(aDev);

        if (index == -1) {
            return;
        }

        m_devices.removeElementAt(index);
    }

    // Get the display string
    public String getDisplayString() {
        return getNickName() + " [" + getProtocol() + "]";
    }

    //
    // Access to the isExpanded property
    //
    public boolean isExpanded() {
        return m_isExpanded;
    }

    public void setExpanded(boolean aBool) {
        m_isExpanded = aBool;
    }

    // Given the protocol, returns the correct server name or IPX address
    public String getAddress() {
        // The protocol is kept as a localized display string, so the number depends on the active
        // locale's strings.
        int prot = getProtocolInt(m_protocol);

        switch (prot) {
        // 3 is the number getProtocolInt gives for locString[2]; every other protocol, including
        // unknown ones, uses the server name.
        case 3: // IPX
            return m_IPXAddress;

        default:
            return m_serverName;
        }
    }

    // Convert a protocol number to its display string
    public static String getProtocolStr(int aInt) {
        String[] locString = CHChooserResMgr.getLocalizedStrings(3);
        String[] commonString = EFStringResMgr.getLocalizedStrings(0);

        // Numbers 1 to 4 map to locString[0..3]; anything else gives the shared "unknown" string.
        switch (aInt) {
        case 1:
            return locString[0];

        case 2:
            return locString[1];

        case 3:
            return locString[2];

        case 4:
            return locString[3];

        default:
            return commonString[26]; // unknown protocol
        }
    }

    // Convert a protocol display string to its number
    public static int getProtocolInt(String aStr) {
        String[] locString = CHChooserResMgr.getLocalizedStrings(3);
        String[] commonString = EFStringResMgr.getLocalizedStrings(0);

        if (aStr == null) {
            return 0;
        }

        // this is really an  'unknown' protocol
        if (aStr.equals(commonString[26])) {
            return 0;
        } else if (aStr.equals(locString[1])) {
            return 2;
        } else if (aStr.equals(locString[0])) {
            return 1;
        } else if (aStr.equals(locString[2])) {
            return 3;
        } else if (aStr.equals(locString[3])) {
            return 4;
        } else {
            return 0;
        }
    }
}
