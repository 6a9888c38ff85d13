/*
 * Implements the Mac OS side of the platform utilities interface on top of the MRJ toolkit. It
 * forwards system quit and about events to handlers the application registers, finds the system,
 * preferences and ColorSync folders, and runs file dialogs. It also reads and writes the creator
 * and type codes that the file filter maps to logical file types. The constructor installs quit
 * and about handlers that have no target, and stores them and the filter in static fields, so
 * registerQuitHandler and registerAboutHandler must follow construction, and a later instance
 * replaces what earlier ones set. Java paths are percent-decoded by javaToPlatformFileName, and
 * colon-separated native paths are rewritten with slashes.
 */
package com.brirolor.util.misc;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJFileUtils;
import com.apple.mrj.MRJOSType;
import com.apple.mrj.MRJQuitHandler;
import com.brirolor.awt.EFChoice;

import java.awt.Choice;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class EFMacOSUtils implements EFPlatformUtilsIntf {
	/**
	 * A plain AWT Choice marked as EFChoice; the owner reference is stored but not read.
	 */
	static class MyChoice extends Choice implements EFChoice {
		private final EFMacOSUtils owner;
		MyChoice(final EFMacOSUtils owner) {
			this.owner = owner;
		}
	}

	/**
	 * Installed with MRJ by the constructor with no target; registerQuitHandler fills in the
	 * application handler later.
	 */
	public class EFMacQuitHandler implements MRJQuitHandler {

		EFQuitHandlerIntf m_tHandler;

		public EFMacQuitHandler(EFQuitHandlerIntf tHandler) {
			setHandler(tHandler);
		}

		public void setHandler(EFQuitHandlerIntf tHandler) {
			m_tHandler = tHandler;
		}

		/**
		 * With no application handler, a quit request ends the process with status 0. The
		 * notifier's run is called directly rather than start, so doQuit runs on the calling
		 * thread before handleQuit returns.
		 */
		public void handleQuit() {
			if (m_tHandler != null) {
				EFMacQuitNotifier tNotifier = new EFMacQuitNotifier(
						EFMacOSUtils.this, m_tHandler);
				tNotifier.run();
			} else {
				System.exit(0);
			}
		}
	}

	public static class EFMacQuitNotifier extends Thread {
		private final EFMacOSUtils owner;

		EFQuitHandlerIntf m_tHandler;

		public EFMacQuitNotifier(final EFMacOSUtils owner, EFQuitHandlerIntf tHandler) {
			this.owner = owner;
			m_tHandler = tHandler;
		}

		public void run() {
			// The current time in milliseconds is passed along with the quit request.
			m_tHandler.doQuit((new Date()).getTime());
		}
	}

	class EFMacAboutHandler implements MRJAboutHandler {

		EFAboutHandlerIntf m_tHandler;

		public EFMacAboutHandler(EFAboutHandlerIntf tHandler) {
			setHandler(tHandler);
		}

		public void setHandler(EFAboutHandlerIntf tHandler) {
			m_tHandler = tHandler;
		}

		/**
		 * With no application handler, an about request is ignored; as with quitting, run executes
		 * on the calling thread.
		 */
		public void handleAbout() {
			if (m_tHandler != null) {
				EFMacAboutNotifier tNotifier = new EFMacAboutNotifier(
						EFMacOSUtils.this, m_tHandler);
				tNotifier.run();
			}
		}
	}

	public static class EFMacAboutNotifier extends Thread {
		private final EFMacOSUtils owner;

		EFAboutHandlerIntf m_tHandler;

		public EFMacAboutNotifier(final EFMacOSUtils owner, EFAboutHandlerIntf tHandler) {
			this.owner = owner;
			m_tHandler = tHandler;
		}

		public void run() {
			m_tHandler.doAbout((new Date()).getTime());
		}
	}

	class ExtensionFilterMac implements FilenameFilter {
		private Vector m_tFileTypes;

		private EFFileFilterIntf m_tFilter;

		private final String DEBUG_CLASS = "ExtensionFilterMac";

		public ExtensionFilterMac(Vector tFileTypes, EFFileFilterIntf tFilter) {
			m_tFileTypes = tFileTypes;
			m_tFilter = tFilter;
		}

		/**
		 * Accepts every file, so the dialog lists all files whatever types were requested.
		 */
		public boolean accept(File tDir, String sName) {
			String DEBUG_METHOD = "accept";

			return true;
		}

		private void dbgMsg(String sMsg, String sMethod) {
		}
	}

	static class EFMacScrollbar extends Scrollbar {
		private final EFMacOSUtils owner;
		private final String DEBUG_CLASS;
		public EFMacScrollbar(
				final EFMacOSUtils owner,
				int orientation,
				int value,
				int visible,
				int minimum,
				int maximum) {
			// Adds visible to maximum because AWT caps the value at maximum minus visible; for
			// 0..100 with visible 10 the scrollbar range becomes 0..110, so the value can reach
			// 100.
			super(orientation, value,  visible, minimum, maximum + visible);
			this.owner = owner;
			DEBUG_CLASS = "EFMacScrollbar";
		}

	}

	/**
	 * Static and shared by all instances; set by the constructor and by setFileFilter.
	 */
	private static EFFileFilterIntf m_tFilter;

	/**
	 * Static and created only by the constructor, so calling registerQuitHandler before any
	 * construction throws a NullPointerException.
	 */
	private static EFMacQuitHandler m_tQuitHandler;

	private static EFMacAboutHandler m_tAboutHandler;

	/**
	 * Separator of native colon paths; getPathName replaces it with the Java slash.
	 */
	private static final String PATH_SEP_CHAR_MAC = ":";

	private static final String PATH_SEP_CHAR_JAVA = "/";

	public static final String MAC_CREATOR_UNKNOWN = "????";

	public static final String MAC_CREATOR_COLORSYNC = "sync";

	public static final String MAC_FILETYPE_TEXT = "TEXT";

	public static final String MAC_FILETYPE_ICCPROFILE = "prof";

	/**
	 * A compile-time false, so neither dbgMsg overload prints anything.
	 */
	public static final boolean DBGMSG_ENABLED = false;

	private static final String DEBUG_CLASS = "EFMacOSUtils";

	// -----------------------------------------------------------------------

	public EFMacOSUtils(EFFileFilterIntf tFilter) {
		m_tFilter = tFilter;

		//we want to intercept quits.
		m_tQuitHandler = new EFMacQuitHandler(null);
		MRJApplicationUtils.registerQuitHandler(m_tQuitHandler);

		//we want to intercept about events.
		m_tAboutHandler = new EFMacAboutHandler(null);
		MRJApplicationUtils.registerAboutHandler(m_tAboutHandler);
	}

	public void registerQuitHandler(EFQuitHandlerIntf tHandler) {
		m_tQuitHandler.setHandler(tHandler);
	}

	public void registerAboutHandler(EFAboutHandlerIntf tHandler) {
		m_tAboutHandler.setHandler(tHandler);
	}

	public String getSystemFolder() {
		String DEBUG_METHOD = "getSystemFolder";

		// Without the MRJ toolkit no folder lookup is possible, so null is returned.
		if (!hasMRJToolkit()) {
			return null;
		}

		try {
			File tSystemFolder = MRJFileUtils
					.findFolder(MRJFileUtils.kSystemFolderType);
			// The path goes through javaToPlatformFileName twice, so percent escapes are decoded
			// twice: "%2541" first becomes "%41" and then "A".
			String sTemp = tSystemFolder.getPath();
			String sFolder = javaToPlatformFileName(sTemp);
			return javaToPlatformFileName(sFolder);
		} catch (FileNotFoundException e) {
			dbgMsg("System folder not found", DEBUG_METHOD);
			return null;
		}
	}

	public String getPreferencesFolder() {
		String DEBUG_METHOD = "getPreferencesFolder";

		if (!hasMRJToolkit()) {
			return null;
		}

		try {
			File tPrefsFolder = MRJFileUtils
					.findFolder(MRJFileUtils.kPreferencesFolderType);
			String sTemp = tPrefsFolder.getPath();
			String sFolder = javaToPlatformFileName(sTemp);
			// Uses the same double decoding as getSystemFolder; a missing folder gives null.
			return javaToPlatformFileName(sFolder);
		} catch (FileNotFoundException e) {
			dbgMsg("Preferences folder not found", DEBUG_METHOD);
			return null;
		}
	}

	public String getICCProfilesFolder() {
		String DEBUG_METHOD = "getICCProfilesFolder";

		if (!hasMRJToolkit()) {
			return null;
		}

		// First asks MRJ for the folder registered under the type code "prof".
		MRJOSType tColorSyncFolderType = new MRJOSType("prof");

		// Try for local 8.5 System ColorSync folder
		try {
			File tPrefsFolder = MRJFileUtils
					.findFolder(tColorSyncFolderType);
			String sTemp = tPrefsFolder.getPath();
			String sFolder = javaToPlatformFileName(sTemp);
			return sFolder;
		} catch (FileNotFoundException e) {
			dbgMsg(
					"System 8.5 ColorSync folder not found, "
							+ "trying alternate method...",
					DEBUG_METHOD);
		}

		// Try for < 8.5 ColorSync Profiles folder
		String sFolder = getPreferencesFolder();
		// Both lookups failed, so there is no folder to report.
		if (sFolder == null) {
			dbgMsg("ICC Profiles folder not found!", DEBUG_METHOD);
			return null;
		}
		// Fallback path: the preferences path, followed by a separator, is used as the prefix for
		// the ColorSync Profiles folder name.
		return new StringBuffer(javaToPlatformFileName(sFolder)).append(
				PATH_SEP_CHAR_JAVA).append("ColorSync\u00aa Profiles/").toString();
	}

	public String openFileDialog(Frame parent, String title, int mode,
			Vector tFileTypes, String tDir) {
		String DEBUG_METHOD = "openFileDialog";

		FileDialog tDlg = new FileDialog(parent);
		tDlg.setDirectory(tDir);
		tDlg.setMode(mode);
		tDlg.setTitle(title);
		if (tFileTypes != null) {
			tDlg.setFilenameFilter(new ExtensionFilterMac(tFileTypes,
					m_tFilter));
		}

		// FileDialog is modal, so setVisible(true) blocks until the user closes it, and the hide
		// call runs only afterwards.
		tDlg.setVisible(true);
		tDlg.setVisible(false);
		String sFilename = tDlg.getFile();

		// A cancelled dialog leaves getFile null, and null is returned; otherwise the directory
		// and file name are joined.
		if (sFilename != null) {
			sFilename = tDlg.getDirectory() + tDlg.getFile();
		}
		return sFilename;
	}

	public boolean canGetPathName() {
		return true;
	}

	public String getPathName(String sDefaultPath, Frame frame) {

		String DEBUG_METHOD = "getPathName";

		// Null when the native helper library is unavailable; a null directory name from it also
		// gives null. The frame argument is not used.
		EFIMacUtilLib tLib = EFIMacUtilLib.getMacUtilLib();

		if (tLib == null) {
			return null;
		}

		String sMacPath = tLib.getDirectoryName(sDefaultPath);

		if (sMacPath == null) {
			return null;
		}

		/*
		 * Now get the default java directory format
		 */
		StringTokenizer tTok = new StringTokenizer(sMacPath, new String(
				PATH_SEP_CHAR_MAC));
		// Rewrites the colon path as a slash path with leading and trailing slashes:
		// "Disk:Folder:Sub" gives "/Disk/Folder/Sub/". StringTokenizer drops empty tokens, so
		// "Disk::Sub" gives "/Disk/Sub/", and an empty path gives "/".
		StringBuffer sPath = new StringBuffer(PATH_SEP_CHAR_JAVA);

		while (tTok.hasMoreTokens()) {
			sPath.append(tTok.nextToken());
			sPath.append(PATH_SEP_CHAR_JAVA);
		}

		return sPath.toString();

	}

	public void setFileFilter(EFFileFilterIntf tFilter) {
		m_tFilter = tFilter;
	}

	public String getFileTypeFromName(String aName) {
		String DEBUG_METHOD = "getFileTypeFromName";

		File tFile = new File(aName);
		// Unreadable creator or type codes come back as "????"; the filter then maps the pair to a
		// logical type.
		String sMacCreator = getFileCreator(tFile).toString();
		String sMacFileType = getFileType(tFile).toString();

		return m_tFilter.getFileTypeFromMacCreatorAndType(sMacCreator,
				sMacFileType);
	}

	public void setFileType(String aName, String sFileType) {
		File tFile = new File(aName);
		// The filter's vector holds the creator first and the type last; a one-element vector
		// makes both codes the same. Write failures are ignored.
		Vector tCreatorAndType = m_tFilter.getMacCreatorAndType(sFileType);
		setFileCreator(tFile, new MRJOSType((String) tCreatorAndType
				.firstElement()));
		setFileType(tFile, new MRJOSType((String) tCreatorAndType
				.lastElement()));
	}

	public String makeLegalICCFileName(String aName) {
		return aName;
	}

	public boolean isLegalICCFileName(String aName) {
		return true;
	}

	public boolean isICCProfile(String aPath, String aName) {
		String DEBUG_METHOD = "isICCProfile";

		// The creator is forced to the ColorSync code, so only the file's type code decides. The
		// filter must return a non-null type for the pair, since the result is compared with
		// "ICCM".
		File tFile = new File(aPath, aName);
		String sMacFileType = getFileType(tFile).toString();
		String sMacCreator = MAC_CREATOR_COLORSYNC;
		String sType = m_tFilter.getFileTypeFromMacCreatorAndType(
				sMacCreator, sMacFileType);
		return (sType.equals("ICCM"));
	}

	public String platformToJavaFileName(String sSource) {
		return sSource;
	}

	/**
	 * Decodes percent escapes of up to two hex digits: "a%20b" splits into "a" and "20b", and "20"
	 * becomes a space, giving "a b". The first token is copied as-is only when the text does not
	 * start with "%". After a non-hex escape the text is kept but the percent sign is lost, so
	 * "a%zz" gives "azz". Adjacent percent signs act as one delimiter, and null gives null.
	 */
	public String javaToPlatformFileName(String sSource) {
		if (sSource == null) {
			return null;
		}
		StringTokenizer token = new StringTokenizer(sSource, "%");
		String result = "";

		if (token.hasMoreTokens() && !sSource.startsWith("%"))
			result = token.nextToken();

		while (token.hasMoreTokens()) {
			String str = token.nextToken();
			if (str.length() > 0) {
				int valLen = Math.min(str.length(), 2);
				String val = str.substring(0, valLen);
				try {
					// convert 16 based number to char and insert it back
					// into string
					char c = (char) Integer.parseInt(val, 16);
					result = result + c + str.substring(valLen);
				} catch (NumberFormatException e) {
					result += str;
				}
			}
		}

		return result;
	}

	public boolean isLocalServerRunning() {
		return false;
	}

	public Scrollbar makeSliderControl(int orientation, int value,
			int visible, int minimum, int maximum) {
		return new EFMacScrollbar(this, orientation, value, visible,
				minimum, maximum);
	}

	public EFChoice makeChoiceComponent() {
		return new MyChoice(this);
	}

	private MRJOSType getFileCreator(File tFile) {

		String DEBUG_METHOD = "getFileCreator";

		// Any IOException yields the unknown code "????" instead of an exception.
		try {
			return MRJFileUtils.getFileCreator(tFile);
		} catch (IOException e) {
			return new MRJOSType(MAC_CREATOR_UNKNOWN);
		}
	}

	private MRJOSType getFileType(File tFile) {

		String DEBUG_METHOD = "getFileType";

		try {
			// Like getFileCreator, a read failure yields "????".
			return MRJFileUtils.getFileType(tFile);
		} catch (IOException e) {
			return new MRJOSType(MAC_CREATOR_UNKNOWN);
		}
	}

	private void setFileCreator(File tFile, MRJOSType tCreator) {
		String DEBUG_METHOD = "setFileCreator";

		// Errors writing the creator are swallowed, so callers get no sign of failure.
		try {
			MRJFileUtils.setFileCreator(tFile, tCreator);
		} catch (IOException e) {
		}
	}

	private void setFileType(File tFile, MRJOSType tOSType) {
		String DEBUG_METHOD = "setFileType";

		try {
			// Errors writing the type are swallowed, as with the creator.
			MRJFileUtils.setFileType(tFile, tOSType);
		} catch (IOException e) {
		}
	}

	private boolean isMatchingCreator(String sFileType, MRJOSType tCreator) {
		// An empty vector from the filter makes firstElement throw NoSuchElementException. A table
		// creator of "????" matches any file creator, so such types are checked by file type
		// alone.
		Vector tCreatorAndType = m_tFilter.getMacCreatorAndType(sFileType);
		String sMacCreator = (String) tCreatorAndType.firstElement();

		if (sMacCreator == null)
			return false;

		MRJOSType tMacCreator = new MRJOSType(sMacCreator);

		if (new MRJOSType(MAC_CREATOR_UNKNOWN).equals(tMacCreator)) {
			return true;
		}

		if (tCreator.equals(tMacCreator)) {
			return true;
		}

		return false;
	}

	private boolean isMatchingFileType(String sFileType, MRJOSType tFileType) {
		Vector tCreatorAndType = m_tFilter.getMacCreatorAndType(sFileType);
		// Uses the last element of the filter's vector, the type code, and compares it exactly.
		String sMacFileType = (String) tCreatorAndType.lastElement();

		if (sMacFileType == null)
			return false;

		MRJOSType tMacFileType = new MRJOSType(sMacFileType);

		return tFileType.equals(tMacFileType);
	}

	/**
	 * Returns true at the first type whose creator and type both match; types with a mismatched
	 * creator are skipped, and an empty list gives false. The file's codes are read once, before
	 * the loop.
	 */
	private boolean isValidFileType(String sName, Vector tFileTypes) {
		String DEBUG_METHOD = "isValidFileType";

		boolean bValid = false;

		File tFile = new File(sName);
		MRJOSType tCreator = getFileCreator(tFile);
		MRJOSType tFileType = getFileType(tFile);

		Enumeration tEnum = tFileTypes.elements();
		while (tEnum.hasMoreElements()) {
			String sFileType = (String) tEnum.nextElement();
			if (!isMatchingCreator(sFileType, tCreator))
				continue;

			bValid = isMatchingFileType(sFileType, tFileType);

			/*
			 * Once we have a valid match, we return true
			 */
			if (bValid)
				break;
		}
		return bValid;
	}

	private static boolean hasMRJToolkit() {
		String DEBUG_METHOD = "hasMRJToolkit";
		// Toolkit availability is logged through dbgMsg, which prints only when debugging is
		// enabled.
		boolean bToolKitInstalled = MRJApplicationUtils
				.isMRJToolkitAvailable();

		dbgMsg(
				"isMRJToolkitAvailable = " + bToolKitInstalled,
				DEBUG_METHOD);
		dbgMsg(
				"java.version = " + System.getProperty("java.version"),
				DEBUG_METHOD);

		return bToolKitInstalled;
	}

	private static String str255toJavaString(byte[] tStr255) {
		return null;
	}

	private static void dbgMsg(String sMsg, String sMethod) {
		if (DBGMSG_ENABLED) {
			// The output format is "[$Class:method] message", with this class's name as the class.
			System.out.println(
					"[$" + DEBUG_CLASS + ":" + sMethod + "] " + sMsg);
		}
	}

	public static void dbgMsg(String sMsg, String sClass, String sMethod) {
		if (DBGMSG_ENABLED) {
			System.out.println("[$" + sClass + ":" + sMethod + "] " + sMsg);
		}
	}
}
