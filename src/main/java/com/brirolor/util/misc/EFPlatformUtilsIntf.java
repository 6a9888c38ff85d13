package com.brirolor.util.misc;

import com.brirolor.awt.EFChoice;

import java.awt.Frame;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * What differs between platforms: system events, folders, file dialogs, file types and a few
 * controls. File types are type names (such as "ICCM") that the file filter maps to extensions.
 */
public interface EFPlatformUtilsIntf
{
    /**
     * EFPlatformUtils passes handlers through unchanged, once for each register call.
     */
    public void registerQuitHandler( EFQuitHandlerIntf tHandler );
    public void registerAboutHandler( EFAboutHandlerIntf tHandler );

    public String getSystemFolder();
    public String getPreferencesFolder();
    public String getICCProfilesFolder();

    /**
     * mode is FileDialog.LOAD or SAVE; returns the full path, or null when cancelled.
     */
    public String openFileDialog( Frame parent, String title, int mode, Vector tFileTypes, String tDir );
    public boolean canGetPathName();
    public String getPathName( String sDefaultPath, Frame frame );

    public void setFileFilter( EFFileFilterIntf tFilter );
    public String getFileTypeFromName( String aName );
    /**
     * sFileType is a type name of the same kind as those in the file dialog's list, mapped to an
     * extension by the filter.
     */
    public void setFileType( String aName, String sFileType );

    public String makeLegalICCFileName( String aName );
    public boolean isLegalICCFileName( String aName );
    public boolean isICCProfile( String aPath, String aName );

    /**
     * Converts a name from the platform's form to Java's; javaToPlatformFileName converts it back.
     */
    public String platformToJavaFileName( String aStr );
    public String javaToPlatformFileName( String aStr );

    public boolean isLocalServerRunning();

    public Scrollbar makeSliderControl( int orientation, int value, int visible, int minimum, int maximum );
    public EFChoice makeChoiceComponent();
}
