/*
 * Holds a drive's name and numeric id, both set once by the constructor, and turns the id into a
 * drive letter; the DR_ constants are string labels for kinds of drive.
 */
package com.brirolor.harmony_bridge;

/**
    @brief Drive information: name and id of a drive
*/

public class BridgeDriveInfo {
    public static final String DR_UNKNOWN = "unknown";
    public static final String DR_HARDDISK = "harddisk";
    public static final String DR_ZIP = "zip";
    public static final String DR_CDROM = "cdrom";
    public static final String DR_FLOPPY = "floppy";
   
    protected String m_driveName;
    protected int m_driveId;
    protected int m_driveSymbol;

    public BridgeDriveInfo(String driveName, int driveId) {
        m_driveName = driveName;
        m_driveId = driveId;
    }

    public int getDriveId() {
        return m_driveId;
    }

    public String getDrivename() {
        System.out.println("m_driveName: " + m_driveName);
        return m_driveName;
    }

    /**
     * Ids 1 to 5 map to consecutive letters starting at "c:", so an id of 3 gives "e:"; any other
     * id, including 0 or 6, returns null.
     */
    public String getDriveLetter() {
        switch (m_driveId) {
        case 1:
            return "c:";
        case 2:
            return "d:";
        case 3:
            return "e:";
        case 4:
            return "f:";
        case 5:
            return "g:";
        }
        return null;
    }
}
