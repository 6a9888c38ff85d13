/*
 * Declares lookups between PC file extensions, Mac creator and type codes, and a file-type string,
 * for implementing classes to provide.
 */
package com.brirolor.util.misc;

import java.util.Vector;

public interface EFFileFilterIntf
{
    public Vector getMacCreatorAndType(String strPCExtension);
    public String getPCFileExtension(String strFileType);

    public String getFileTypeFromPCExtention(String strPCExtension);
    public String getFileTypeFromMacCreatorAndType(String strMacCreator, String strMacType);
}
