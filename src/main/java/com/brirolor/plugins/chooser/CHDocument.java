package com.brirolor.plugins.chooser;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.EIProfileMgr;
import com.brirolor.util.misc.EFPlatformUtils;

import java.util.Vector;

public class CHDocument extends CHServerSet {
    public static final int MAX_CHOSENSERVER = 10;
    /**
     * Always holds exactly MAX_CHOSENSERVER entries, one per tab; an unchosen tab holds a server
     * with an empty nickname.
     */
    private Vector m_ChosenServers = new Vector();
    public final static String PROFILE_NAME = "efinl.ini";
/**
 * Creates the document and loads the servers from the profile.
 */
public CHDocument() {
    // Pre-fills every slot so setElementAt and elementAt on tabs 0 to MAX_CHOSENSERVER - 1 never
    // go out of range.
    for (int ii = 0; ii < MAX_CHOSENSERVER; ii++) {
        m_ChosenServers.addElement(new CHServer(""));
    }
    
    // Re-populate from run time persistent state: profile.
    readFromDisk();
}
/**
 * Read the servers from the profile.
 */
private void readFromDisk() {
    String sSystemFolder = EFPlatformUtils.getPreferencesFolder();
    EIProfileMgr prof = (sSystemFolder != null) ? new EIProfileMgr(sSystemFolder, PROFILE_NAME) : new EIProfileMgr(PROFILE_NAME);
    // Profile keys are 1-based: Server1, Server2, and so on, until the first missing key ends the
    // list.
    int ii = 1;
    
    // Read server db.
    while (true) {
        String nickname = prof.GetProfileString("ConfigServers", "Server" + ii);
        // A gap in numbering ends the read, so servers after it are ignored.
        if (nickname == null) break;
        
        // Name, protocol & address
        String Protocol= prof.GetProfileString(nickname, "Protocol");
        String ServerName = prof.GetProfileString(nickname, "ServerName");
        String IPXAddr = prof.GetProfileString(nickname, "IPXAddr", "");
        String DefQueue = prof.GetProfileString(nickname, "DEFAULT_QUEUE");
        
        // Create a server with the info. read so far.
        CHServer server = new CHServer(nickname, ServerName, Protocol, IPXAddr, DefQueue);
        
        // Read devices.
        int jj = 1;
        while (true) {
            String devname = prof.GetProfileString(nickname, "Device" + jj);
            if (devname == null) break;
            
            // Add a device to the server.
            server.addDevice(devname);
            jj++;
        }
        addServer(server);
        ii++;
    }

    // Read selected servers.
    for (int ii2 = 0; ii2 < MAX_CHOSENSERVER; ii2++) {
        String section = "ChosenServer" + (ii2 + 1);
        // Missing nickname becomes empty, which marks the tab as having no chosen server.
        String nick = prof.GetProfileString(section, "ChosenName", "");
        String Protocol= prof.GetProfileString(section, "ChosenProtocol");
        String ServerName = prof.GetProfileString(section, "ChosenServer");
        String IPXAddr = prof.GetProfileString(section, "IPXAddr");
        String DefQueue = prof.GetProfileString(section, "ChosenQueue");
        String devname = prof.GetProfileString(section, "ChosenDevice");
        
        // Create a server with the info read so far.
        CHServer server = new CHServer(nick, ServerName, Protocol, IPXAddr, DefQueue);
        // Add a device to the server.
        server.addDevice(devname);
        // Every tab slot is replaced, even when its section is absent.
        m_ChosenServers.setElementAt(server, ii2);
    }
}
/**
 * Save our list of servers to the profile.
 */
public void saveToDisk() {
    String sSystemFolder = EFPlatformUtils.getPreferencesFolder();
    EIProfileMgr prof = (sSystemFolder != null) ? new EIProfileMgr(sSystemFolder, PROFILE_NAME) : new EIProfileMgr(PROFILE_NAME);
    
    // Remove the chosen server sections 1 to MAX_CHOSENSERVER.
    for (int ii = 1; ii <= MAX_CHOSENSERVER; ii++) {
        String section = "ChosenServer" + ii;
                        // Null key and value remove the whole section, so stale chosen entries do
                        // not survive.
                        prof.WriteProfileString(section,null,null);
    }
    
    // Remove the sections of configured servers that are no longer in the list.
    int ii1 = 1;
    while (true) {
        String nickname = prof.GetProfileString("ConfigServers", "Server" + ii1);
        if (nickname == null) break;
        
        // Keep the section of a server that is still in the list.
        if (contains(nickname) == false) {
            // Must run before ConfigServers is removed below, since that list is the only record
            // of the old section names.
            prof.WriteProfileString(nickname,null,null);
        }
        ii1++;
    }
        
    // The list is rewritten from scratch so its numbering has no gaps after removals.
    prof.WriteProfileString("ConfigServers", null,null);

    // Write the server db.
    for(int ii = 0; ii < getNumOfServers(); ii++) {
        CHServer server = getServer(ii);
        String nickname = server.getNickName();
        prof.WriteProfileString("ConfigServers", "Server" + (ii + 1), nickname);
        // Name, protocol & address
        prof.WriteProfileString(nickname, "Protocol", server.getProtocol());
        prof.WriteProfileString(nickname, "ServerName", server.getServerName());
        prof.WriteProfileString(nickname, "IPXAddr", server.getIPXAddress());
        prof.WriteProfileString(nickname,"DEFAULT_QUEUE",server.getDefQueue()); 
        
        // Write devices.
        for (int jj = 0; ; jj++) {
            String devTitle = "Device" + (jj + 1);

            // Past the current device count, leftover Device keys from an earlier, longer list are
            // removed until the first missing one.
            if (jj < server.getNumOfDevices()) {
                prof.WriteProfileString(nickname, devTitle, server.getDevice(jj));
            } else {
                // Remove a device's title.
                String device = prof.GetProfileString(nickname, devTitle);
                if (device == null) break;
                prof.WriteProfileString(nickname, devTitle, null);
            }
        }
    }

    // Write selected servers.
    for (int ii2 = 0; ii2 < MAX_CHOSENSERVER; ii2++) {
        String section = "ChosenServer" + (ii2 + 1);
        
        CHServer server = (CHServer) m_ChosenServers.elementAt(ii2);
        String nick = server.getNickName();
        // Tabs with an empty nickname write nothing; their sections were removed above.
        if (nick != null && nick.length() > 0) {
            // have to add name, protocol, server name, ip address, device name.
            prof.WriteProfileString(section, "ChosenProtocol", server.getProtocol());
            prof.WriteProfileString(section, "ChosenName", nick);
            prof.WriteProfileString(section, "ChosenServer", server.getServerName());
            prof.WriteProfileString(section, "IPXAddr", server.getIPXAddress());
            prof.WriteProfileString(section, "ChosenDevice", server.getDevice(0));
            prof.WriteProfileString(section, "ChosenQueue", server.getDefQueue());
        }
    }
    // Nothing above reaches the profile until this commit.
    prof.commit();
}
/**
 * Returns the server chosen on the given tab.
 * @return com.brirolor.plugins.chooser.CHServer
 * @param aTabNum int
 */
public CHServer getChosenServer(int aTabNum) {
    // Find the newly assigned index and return the server at that index.
    int index = getChosenServerIndex(aTabNum);
    // An unchosen or out-of-range tab gives index -1 here.
    return getServer(index);
}
/**
 * Returns the index in the server set of the server chosen on the given tab, or -1.
 * @param aTabNum int
 */
public int getChosenServerIndex(int aTabNum) {
    // Tabs outside 0 to MAX_CHOSENSERVER - 1 give -1.
    if (aTabNum >= 0 && aTabNum < MAX_CHOSENSERVER) {
        // The index and nickname from which the device & protocol are taken.
        CHServer server = (CHServer) m_ChosenServers.elementAt(aTabNum);
        // Matched by nickname, so renaming or removing the server breaks the choice.
        return super.getServerIndex(server.getNickName());
    }
    return -1;
}
/**
 * Chooses the named server and device for the given tab.
 */
public void setChosenServer(String aNickName, int aTabNum, String aDevName) { 
    // Clear old values.
    m_ChosenServers.setElementAt(new CHServer(""), aTabNum);
    // Get the server with the name.
    CHServer server = getServer(aNickName);
    // The tab is already cleared, so an unknown nickname leaves it unchosen; an out-of-range tab
    // fails in the clear before this range check.
    if (server == null) return;    if (aTabNum >= 0 && aTabNum < MAX_CHOSENSERVER) {
        // A copy keeps only the chosen device without touching the server in the set.
        CHServer chosenServer = server.newInstance();
        chosenServer.removeAllDevices();
        // Find index of the device.
        if (server.getDeviceIndex(aDevName) == -1) {
            // Use the first device.
            aDevName = server.getDevice(0);
        }
        // Add the device.
        chosenServer.addDevice(aDevName);
        // Save the server.
        m_ChosenServers.setElementAt(chosenServer, aTabNum);
    }
}
/**
 * Chooses the server and device at the given indexes for the given tab.
 * @param aServerIndex int
 * @param aTabNum int
 * @param aDeviceIndex int
 */
public void setChosenServer(int aServerIndex, int aTabNum, int aDeviceIndex) {    // Clear old values.
    // Clears first so a null server below leaves the tab unchosen.
    m_ChosenServers.setElementAt(new CHServer(""), aTabNum);
    // Get the server at the index.
    CHServer server = getServer(aServerIndex);
    if (server == null) return;    
    // Call the name-based function.
    setChosenServer(server.getNickName(), aTabNum, server.getDevice(aDeviceIndex));
}
/**
 * Returns the device chosen on the given tab.
 * @param aTabNum int
 */
public String getChosenDevice(int aTabNum) {
    CHServer server = getChosenServer(aTabNum);
    if (server == null) return null;
    // Device index is resolved against the server in the set, not the stored copy.
    return server.getDevice(getChosenDeviceIndex(aTabNum));
}
/**
 * Returns the index of the device chosen on the given tab, or -1.
 * @return int
 * @param aTabNum int
 */
public int getChosenDeviceIndex(int aTabNum) {
    if (aTabNum >= 0 && aTabNum < MAX_CHOSENSERVER) {
        // The index and nickname from which the device & protocol are taken.
        CHServer server = (CHServer) m_ChosenServers.elementAt(aTabNum);
        // A chosen server copy holds exactly one device, at position 0.
        String device = server.getDevice(0);
        
        // Now search for the device index of the saved server with a device.
        server = super.getServer(server.getNickName());
        // The chosen nickname is no longer in the server set.
        if (server == null) return -1;
        return server.getDeviceIndex(device);
    }
    return -1;
}
/**
 * Null when the tab has no server in the set.
 */
public NLServerSpec getServerSpec(int aTabNum) {
    CHServer server = getChosenServer(aTabNum);
    if (server == null) return null;
    return new NLServerSpec(server.getNickName(),
                            getChosenDevice(aTabNum),
                            CHServer.getProtocolInt(server.getProtocol()), 
                            server.getAddress(),  
                            "", 
                            8, 
                            // Language code of the current locale.
                            CHChooserResMgr.getStaticLocale().getLanguage());
}
}
