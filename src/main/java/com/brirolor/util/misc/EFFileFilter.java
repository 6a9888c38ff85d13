package com.brirolor.util.misc;

import java.util.Vector;

/**
 * Maps the program's file type names to PC extensions and Mac creator/type codes, and back.
 * The type names are those the file definitions of the server plug-ins use.
 */
public class EFFileFilter
implements EFFileFilterIntf
{
    /**
     * One row an extension: type name, PC extension, Mac creator, Mac type. The first row of a
     * type gives its extension.
     */
    private static final String[][] FILE_TYPES =
    {
        { "ICCM", "icm", EFMacOSUtils.MAC_CREATOR_COLORSYNC, EFMacOSUtils.MAC_FILETYPE_ICCPROFILE },
        { "ICCM", "icc", EFMacOSUtils.MAC_CREATOR_COLORSYNC, EFMacOSUtils.MAC_FILETYPE_ICCPROFILE },
        { "FMEA", "fmd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "FTRG", "ftd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "FSIM", "fsd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "TMEA", "tmd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "TTRG", "ttd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "TSIM", "tsd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        // the base types that the save and import dialogs pass: their FLAM files
        { "MEAS", "fmd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "TARG", "ftd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
        { "SIMU", "fsd", EFMacOSUtils.MAC_CREATOR_UNKNOWN, EFMacOSUtils.MAC_FILETYPE_TEXT },
    };

    /**
     * Four characters, like the type names it stands in for.
     */
    private static final String UNKNOWN_TYPE = "????";

    /**
     * Returns [creator, type] for a type name; both are null for an unknown type.
     */
    public Vector getMacCreatorAndType( String sFileType )
    {
        Vector tCreatorAndType = new Vector();
        String[] tRow = findRow(0, sFileType);
        // The Vector always has exactly two elements, creator then type.
        tCreatorAndType.addElement(tRow==null?null:tRow[2]);
        tCreatorAndType.addElement(tRow==null?null:tRow[3]);
        return tCreatorAndType;
    }

    /**
     * Returns the extension without its dot, or null for an unknown type.
     */
    public String getPCFileExtension( String sFileType )
    {
        // The first row of a type wins, so "ICCM" gives "icm", not "icc".
        String[] tRow = findRow(0, sFileType);
        return tRow==null?null:tRow[1];
    }

    /**
     * The extension is compared without regard to case; "????" for an unknown extension.
     */
    public String getFileTypeFromPCExtention( String sPCExtension )
    {
        // The first row with the extension wins, so "fmd" gives "FMEA", never "MEAS". Likewise
        // "ICC" gives "ICCM". A null extension finds no row.
        String[] tRow = findRow(1, sPCExtension);
        return tRow==null?UNKNOWN_TYPE:tRow[0];
    }

    public String getFileTypeFromMacCreatorAndType( String sMacCreator, String sMacType )
    {
        for( int i=0; i<FILE_TYPES.length; i++ )
        {
            // Case-sensitive, unlike findRow. All text types share one creator and type, so any of
            // them gives the first such row, "FMEA". A null creator or type gives "????".
            if( FILE_TYPES[i][2].equals(sMacCreator) && FILE_TYPES[i][3].equals(sMacType) )
                return FILE_TYPES[i][0];
        }
        return UNKNOWN_TYPE;
    }

    private static String[] findRow( int iColumn, String sValue )
    {
        for( int i=0; i<FILE_TYPES.length; i++ )
        {
            // equalsIgnoreCase(null) is false, so a null value finds no row.
            if( FILE_TYPES[i][iColumn].equalsIgnoreCase(sValue) )
                return FILE_TYPES[i];
        }
        return null;
    }
}
