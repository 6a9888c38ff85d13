/*
 * Reads os.name once when the class loads and builds one platform utilities object and one colour
 * scheme from it; every public static method then forwards to one of these two. Both factories use
 * the same isMacOS test, so the utilities and the colours always come from the same platform. The
 * factories take the system name as a parameter instead of reading the property themselves, so the
 * choice can be made for any name. Nothing here replaces the two objects after loading.
 */
package com.brirolor.util.misc;

import com.brirolor.awt.EFChoice;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.util.Vector;

/**
 * Static front for the platform utilities and colour scheme. When the class loads it picks the Mac
 * versions when os.name names a Mac, and the Windows versions on every other system, Linux
 * included.
 */
public class EFPlatformUtils
{
    private static EFPlatformUtilsIntf m_tUtils;
    private static EFColorSchemeIntf   m_tColorScheme;

    /**
     * Runs before any static method of the class can run, so every forwarding method finds both
     * fields already set.
     */
    static
    {
        String sOSName = System.getProperty("os.name");
        // The utilities get a new EFFileFilter of their own.
        m_tUtils = makePlatformUtils(sOSName, new EFFileFilter());
        m_tColorScheme = makeColorScheme(sOSName);
    }

    static boolean isMacOS( String sOSName )
    {
        // Case-sensitive substring test: "Mac OS X" finds "Mac" at 0 and gives true, "Windows 10"
        // gives -1 and false, and "mac" would also give false. A null name gives false before
        // indexOf is called.
        return sOSName!=null && sOSName.indexOf("Mac")>=0;
    }

    /**
     * Any name isMacOS rejects, null included, gets the Windows utilities.
     */
    static EFPlatformUtilsIntf makePlatformUtils( String sOSName, EFFileFilterIntf tFilter )
    {
        if( isMacOS(sOSName) )
            return new EFMacOSUtils(tFilter);
        else
            return new EFMSWinUtils(tFilter);
    }

    static EFColorSchemeIntf makeColorScheme( String sOSName )
    {
        if( isMacOS(sOSName) )
            return new EFMacOSColorScheme();
        else
            return new EFMSWinColorScheme();
    }

    // Colours
    public static Color getTextBackColor()          { return m_tColorScheme.getTextBackColor(); }
    public static Color getTextColor()              { return m_tColorScheme.getTextColor(); }
    public static Color getInactiveTextBack()       { return m_tColorScheme.getInactiveTextBack(); }
    public static Color getControlColor()           { return m_tColorScheme.getControlColor(); }
    public static Color getControlText()            { return m_tColorScheme.getControlText(); }
    public static Color getInactiveControlText()    { return m_tColorScheme.getInactiveControlText(); }
    public static Color getControlHighlight()       { return m_tColorScheme.getControlHighlight(); }
    public static Color getControlShadow()          { return m_tColorScheme.getControlShadow(); }

    // Platform calls
    public static void registerQuitHandler( EFQuitHandlerIntf tHandler )
    { m_tUtils.registerQuitHandler(tHandler); }

    public static void registerAboutHandler( EFAboutHandlerIntf tHandler )
    { m_tUtils.registerAboutHandler(tHandler); }

    public static String getPreferencesFolder()
    { return m_tUtils.getPreferencesFolder(); }

    public static String getICCProfilesFolder()
    { return m_tUtils.getICCProfilesFolder(); }

    /**
     * mode is FileDialog.LOAD or SAVE; tFileTypes holds type names. Returns the full path, or null
     * when cancelled.
     */
    public static String openFileDialog( Frame parent, String title, int mode, Vector tFileTypes, String tDir )
    { return m_tUtils.openFileDialog(parent, title, mode, tFileTypes, tDir); }

    public static boolean canGetPathName()
    { return m_tUtils.canGetPathName(); }

    public static String getPathName( String sDefaultPath, Frame frame )
    { return m_tUtils.getPathName(sDefaultPath, frame); }

    public static void setFileType( String aName, String sFileType )
    { m_tUtils.setFileType(aName, sFileType); }

    public static EFChoice makeChoiceComponent()
    { return m_tUtils.makeChoiceComponent(); }

    public static Scrollbar makeSliderControl( int orientation, int value, int visible, int minimum, int maximum )
    { return m_tUtils.makeSliderControl(orientation, value, visible, minimum, maximum); }
}
