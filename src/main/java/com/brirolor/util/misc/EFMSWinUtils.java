/*
 * Implements the Windows side of the platform utilities interface. It finds the preferences and
 * ICC profile folders through a native helper, runs AWT file dialogs with extension patterns, maps
 * file names to file types, and builds slider and choice components. The constructor stores the
 * file filter and tries to load the native helper, both into static fields shared by all
 * instances, so a later instance replaces the filter of earlier ones. When the native library
 * cannot load, the helper stays null, and both getPreferencesFolder and getPathName return null.
 * File types pass through the filter to become extensions for dialogs, and extensions go back
 * through it to become types.
 */
package com.brirolor.util.misc;

import com.brirolor.awt.EFChoice;
import com.brirolor.awt.EFWinChoice;
import com.brirolor.platformSpecific.PlatformSpecific;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class EFMSWinUtils implements EFPlatformUtilsIntf {

    /**
    *	This class is a FilenameFilter that handles more than
    *	one extension at a time.
    */
    class ExtensionFilter implements FilenameFilter {
        /**
         * Holds logical file type names, not extensions; each name is turned into a PC extension
         * through the shared filter before any comparison.
         */
        private Vector  m_tFileTypes;

        public ExtensionFilter(Vector tFileTypes)
        {
            m_tFileTypes = tFileTypes;
        }

        public boolean accept(File dir, String sFileName) {

            // An empty type list rejects every file; otherwise the first listed type decides.
            Enumeration tEnum = m_tFileTypes.elements();
            if (!tEnum.hasMoreElements())
                return false;

            String  sFileType = (String)tEnum.nextElement();
            return isMatchingExtension(sFileType, sFileName);
        }

        private boolean isMatchingExtension(String sFileType, String sFileName) {
            // Reads the outer class's static filter, so the filter set most recently by a
            // constructor or setFileFilter applies. A type with no PC extension rejects the file;
            // otherwise the test is a case-sensitive suffix match on the name.
            String sPCExtension = EFMSWinUtils.m_tFilter.getPCFileExtension(sFileType);
            if (sPCExtension == null)
                return false;
            return sFileName.endsWith(sPCExtension);
        }
    }

    public static String       MS_VM = "Microsoft Corp.";
    public static String       windows2000Version = "5.0";
    public static String       WINDOWS_XP_OS_VERSION = "5.1";
    /**
     * Threshold for getICCProfilesFolder: versions at or above it use the spool-based color
     * folder.
     */
    public static float        WIN2K_VERSION_NUMBER = (float)5.0;
    /**
     * Static, so it is shared by all instances and by ExtensionFilter; set by the constructor and
     * by setFileFilter.
     */
    private static EFFileFilterIntf  m_tFilter;
    /**
     * Null when the native library failed to load; each method that uses it checks for null first.
     */
    private static PlatformSpecific mPlatformSpecific;
    

    public EFMSWinUtils(EFFileFilterIntf tFilter) {
        m_tFilter = tFilter;
		try {
			// An UnsatisfiedLinkError is reported and swallowed, so the object is still built
			// without native support.
			mPlatformSpecific = new PlatformSpecific();
		} catch (UnsatisfiedLinkError e) {
			System.out.println("can't load com.brirolor.platformSpecific native lib");
		}
	}

    public void registerQuitHandler(EFQuitHandlerIntf tHandler) {
    }

    public void registerAboutHandler(EFAboutHandlerIntf tHandler) {
    }

    public String getSystemFolder() {
        // No system folder is reported on this platform, so callers must accept null.
        return null;
    }

    public String getPreferencesFolder() {
        return getWindowsDirectory();
    }

	/**
	 * Determine the Windows OS version
	 * floating point number returned eg. Windows 2000 = 5.0
	 * return negative number if format isn't recognized
	 */
	private float getOSVersion()
	{
		// A plain number such as "5.0" parses to 5.0; a value with two dots such as "6.1.7601"
		// throws NumberFormatException and gives -1.
		String version = System.getProperty("os.version");
		try 
		{
			Float Ver = Float.valueOf(version);
			return Ver.floatValue();
		}
		catch (NumberFormatException e)
		{
		}
		return -1.0F;
	}
	
    public String getICCProfilesFolder() {
    	// With os.version "5.0" the version equals the threshold, so the system directory gets
    	// \spool\drivers\Color appended. A lower or unparseable version (-1) gets \Color instead.
    	if (getOSVersion() >= WIN2K_VERSION_NUMBER)
			return new StringBuffer(String.valueOf(getSystemDirectory())).append("\\spool\\drivers\\Color").toString();
		else
			return new StringBuffer(String.valueOf(getSystemDirectory())).append("\\Color").toString();
    }
	
   	public String openFileDialog(Frame parent, String title, int mode, Vector tFileTypes, String tDir) {
		FileDialog dlg = new FileDialog(parent, title, mode);
        dlg.setDirectory(tDir);
		
        if (tFileTypes != null){
            String  sExtension, sFileType;
            // Builds a semicolon-separated pattern list; for types that map to icm and icc, the
            // result is "*.icm;*.icc".
            String  sExtFilter = new String();
            Enumeration tEnum = tFileTypes.elements();
            boolean bFirstTime = true;
            while (tEnum.hasMoreElements()) {
                sFileType = (String)tEnum.nextElement();
                sExtension = m_tFilter.getPCFileExtension(sFileType);
                if (!bFirstTime)
                	sExtFilter += ";";
                sExtFilter += "*." + sExtension;
                bFirstTime = false;
            }
            // The pattern list goes in as the initial file name; no FilenameFilter is set on this
            // dialog.
            dlg.setFile(sExtFilter);
        }

        /*
        *    Center the dialog over the parent, keeping it on screen.
        */
        Point point = parent.getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension parentSize = parent.getSize();
        Dimension dialogSize = dlg.getSize();

        // Centers the dialog on the parent: a parent at (100,100) sized 800x600 with a 400x300
        // dialog gives (300,250).
        Point location = new Point(point.x+(parentSize.width-dialogSize.width)/2, point.y+(parentSize.height-dialogSize.height)/2);

        // Clamps to the screen. min keeps the right and bottom edges on screen, then max keeps the
        // left and top at 0 or more, so a dialog larger than the screen lands at 0.
        location.x = Math.max(0, Math.min(location.x, screenSize.width - dialogSize.width));
        location.y = Math.max(0, Math.min(location.y, screenSize.height - dialogSize.height));
        dlg.setLocation(location);

        // FileDialog is modal, so this call blocks until the user closes the dialog.
        dlg.setVisible(true);
        String fileName = dlg.getFile();

        // A cancelled dialog leaves getFile null, and null is returned; otherwise the directory
        // and file name are joined.
        if (fileName != null) {
            fileName = dlg.getDirectory() + dlg.getFile();
        }

        return fileName;
    }

    public boolean canGetPathName(){
        return true;
    }

	/**
	 * Maps the default locale's language to the numeric code passed to the native directory
	 * chooser; any language not listed gives 5.
	 */
	private int getLanguageCode() {
		String sLang = EFStringResMgr.getDefaultLocale().getLanguage();
		if(sLang.equals("es"))
			return 6;
		else if (sLang.equals(Locale.FRANCE.getLanguage()))
			return 2;
		else if (sLang.equals(Locale.GERMAN.getLanguage()))
			return 4;
		else if (sLang.equals(Locale.ITALIAN.getLanguage()))
			return 3;
		else if (sLang.equals(Locale.JAPANESE.getLanguage()))
			return 7;
		else if (sLang.equals("pt"))
			return 0;
		else if (sLang.equals("nl"))
			return 1;
		else
			return 5; //default
	}
	
   	public String getPathName(String szDefaultPath, Frame frame) {
    	String directory = null;

    	// Loads localized string sets 0 and 2 before the native chooser runs.
    	EFStringResMgr.getLocalizedStrings(0);
    	EFStringResMgr.getLocalizedStrings(2);
		// Without the native helper there is no chooser, so null is returned; the frame argument
		// is not used.
		if (mPlatformSpecific == null)
			return null;
		String szPath = mPlatformSpecific.getDirectory(szDefaultPath, getLanguageCode());
		if (szPath == null)
			return null;
		return szPath.toString();
     }
     
    
    public void setFileFilter(EFFileFilterIntf tFilter) {
        m_tFilter = tFilter;
    }

    public String getFileTypeFromName(String aName) {
        // Takes the last four characters as the extension. "photo.icm" gives ".icm", and the
        // lookup uses "icm"; "photo.tiff" gives "tiff", which lacks the dot and yields "????". A
        // name shorter than four characters makes substring throw.
        String sExt = aName.substring(aName.length()-4);
        if (!sExt.startsWith("."))
            return "????";
        return m_tFilter.getFileTypeFromPCExtention(sExt.substring(1));
    }

    public void setFileType(String aName, String sFileType) {
    }

    /**
     * A name ending in a dot gets only "icm" appended, so "profile." and "profile" both become
     * "profile.icm". An existing extension is kept, so "a.icc" becomes "a.icc.icm".
     */
    public String makeLegalICCFileName(String aName) {
        if (aName.endsWith("."))
            return new StringBuffer(aName).append("icm").toString();
        else
            return new StringBuffer(aName).append(".icm").toString();
    }

    public boolean isLegalICCFileName(String aName) {
        // Upper-casing makes the suffix test case-insensitive, so "x.Icc" passes.
        String name = aName.toUpperCase();
        return (name.endsWith(".ICM") || name.endsWith(".ICC"));
    }
    
    public boolean isICCProfile(String aPath, String aName) {
    	// Only the name is examined; the path is ignored.
    	return isLegalICCFileName(aName);
    }	

    public String platformToJavaFileName(String aStr) {
        // Paths pass through unchanged in both directions.
        return aStr;
    }

    public String javaToPlatformFileName(String aStr) {
        return aStr;
    }

    public boolean isLocalServerRunning()
    {
    	return false;
    }

	//this method returns a scrollbar to be used as a slider control in EF applets
    public Scrollbar makeSliderControl(int orientation, int value, int visible, int minimum, int maximum) {
    	// AWT lets the value reach only maximum minus visible, so visible is added back. With
    	// minimum 0, maximum 100 and visible 10, the scrollbar maximum is 110 and the value can
    	// still reach 100.
    	return new Scrollbar(orientation, value, visible, minimum, maximum + visible);
    }
    
	public EFChoice makeChoiceComponent() {
		return new EFWinChoice();
	}
	

    private boolean isWindows2000() {
    	String version = System.getProperty("os.version");
    	// Exact string comparison, so only the text "5.0" matches.
    	if (version.equals(windows2000Version))
    		return true;
    	else
    		return false;
    }
    
    private boolean isWindowsXP()
    {
        String osVersion = System.getProperty("os.version");
        return osVersion.equals(WINDOWS_XP_OS_VERSION);
    }

    

    /**
     * Null without the native helper, which makes getPreferencesFolder return null.
     */
    private static String getWindowsDirectory(){
		if (mPlatformSpecific != null){
    		return mPlatformSpecific.getWindowsDirectory();
		}
		else
			return null;
    }

    /**
     * Null without the native helper; getICCProfilesFolder builds its path on this value.
     */
    private static String getSystemDirectory(){
		if (mPlatformSpecific != null){
			return mPlatformSpecific.getSystemDirectory();
		}
		else
			return null;
    }
}
