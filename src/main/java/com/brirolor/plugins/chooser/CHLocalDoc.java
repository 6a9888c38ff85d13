/*
 * Keeps the device list and current device of one local server, and stores them in the plain-text
 * profile local.ini. The constructor builds a CHServer for this machine's address and then reads
 * the profile: leading device= lines fill m_devices, and a chosenDevice= line sets curDevice.
 * Callers change the list with removeAllDevices, addDevice and setCurDevice, then call saveToDisk
 * to rewrite the file. getServerSpec packs the server and the current device into an NLServerSpec.
 * curDevice is static, so all instances share one current device.
 */
package com.brirolor.plugins.chooser;

import com.brirolor.plugins.network.NLServerSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

public class CHLocalDoc {
    private CHServer server;

    // Maximum number of chosen servers allowed
    public static final int MAX_CHOSENSERVER = 10;

    // constants to identify the various profile elements
    private final String Protocol = "TCP/IP";

    /**
     * Fixed identity of the local server; the IPX address and default queue stay empty.
     */
    private final String nickname = "LOCALSERVER";
    private final String IPXAddr = "";
    private final String DefaultQueue = "";

    private Vector m_devices = new Vector();
    /**
     * Static, so a second CHLocalDoc or a removeAllDevices call on any instance changes the
     * current device for all of them.
     */
    private static String curDevice;//current device

    // file name of profile
    public static final String PROFILE_NAME = "local.ini";    

    public CHLocalDoc() {
        server = new CHServer(nickname, getLocalHost(), Protocol,
                              IPXAddr, DefaultQueue);
        // Must run after server is built; a missing or unreadable profile leaves the list empty
        // and curDevice unchanged.
        readFromDisk();
    }

    //get the Local host
    public String getLocalHost() {
        // Loopback fallback, returned when the host lookup throws UnknownHostException.
        String LocalHost = "127.0.0.1";

        try {
            LocalHost = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
        }

        return LocalHost;
    }

    //
    // read the local profile from disk
    //
    private void readFromDisk() {
        try {
            // The relative name is resolved against the process working directory.
            RandomAccessFile rf = new RandomAccessFile(PROFILE_NAME, "r");

            String line = rf.readLine();
            boolean chosenRead = false;

            while (line != null) {
                if (line.startsWith("device=")
                        || line.startsWith("chosenDevice=")) {
                    // Trimming happens only after the prefix test, so a line with leading spaces
                    // ends the read instead of being parsed.
                    line = line.trim();

                    int i = line.indexOf("=");

                    if (line.startsWith("device=")) {
                        m_devices.addElement(line.substring(i + 1));
                    } else {
                        // The first chosenDevice line of this read sets the device; a later one
                        // advances to the next device and wraps to the first.
                        if (!chosenRead) {
                            curDevice = line.substring(i + 1);
                            chosenRead = true;
                        } else {
                            // Example: devices [A, B, C] and curDevice B: a second chosenDevice
                            // line gives C, and a third wraps to A. A curDevice missing from the
                            // list gives -1, which selects the first device.
                            int index = m_devices.indexOf(curDevice);

                            if (index < m_devices.size() - 1) {
                                curDevice = (String) m_devices.elementAt(index
                                        + 1);
                            } else {
                                curDevice = (String) m_devices.firstElement();
                            }
                        }
                    }
                } else {
                    // Reading stops at the first line without either prefix, and later lines are
                    // ignored.
                    break;
                }

                line = rf.readLine();
            }

            rf.close();
        } catch (IOException e) {
            // Ignore any file access errors
        }
    }

    //
    // write the local profile to disk
    //
    public void saveToDisk() {
        try {
            File file = new File(PROFILE_NAME);

            if (!file.exists()) {
                return; // don't do anything if the profile is missing
            }

            // Opening the stream truncates the existing file, so the whole profile is rewritten
            // from m_devices.
            FileOutputStream fs = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fs);

            for (Enumeration e = m_devices.elements(); e.hasMoreElements();) {
                pw.println("device=" + (String) e.nextElement());
            }

            // Written after all device lines so that a later read already has the list when it
            // meets this line; a null curDevice is written as the text null.
            pw.println("chosenDevice=" + curDevice);
            pw.close();
            fs.close();
        } catch (IOException e) {
            // Ignore any file access errors
        }
    }

    /**
     * Returns -1 when curDevice is set but not in the list, and 0 when no device is chosen.
     */
    public int getCurDeviceIndex() {
        if (curDevice != null) {
            return m_devices.indexOf(curDevice);
        }

        return 0;
    }

    public String getCurDevice() {
        return curDevice;
    }

    public void setCurDevice(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
        curDevice = (String) m_devices.elementAt(index);
    }

    public NLServerSpec getServerSpec() {
        NLServerSpec sSpec;

        if (server == null) {
            return null;
        }

        sSpec = new NLServerSpec(server.getNickName(), this.getCurDevice(),
                                 CHServer.getProtocolInt(server.getProtocol()),
                                 server.getAddress(), "", 8,
                                 CHChooserResMgr.getStaticLocale()
                                                .getLanguage());

        return sSpec;
    }

    public int getNumOfDevices() {
        return m_devices.size();
    }

    public void removeAllDevices() {
        // Replaces the vector instead of clearing it, and clears the shared static curDevice.
        m_devices = new Vector();
        curDevice = null;
    }

    public void addDevice(String dev) {
        m_devices.addElement(dev);
    }

    public String getDevice(int index) {
        // Out-of-range indexes give null instead of throwing.
        if ((index >= 0) && (index < m_devices.size())) {
            return (String) m_devices.elementAt(index);
        }

        return null;
    }
}
