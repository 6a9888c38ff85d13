package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.harmony10.HarmonyINIT;
import com.brirolor.harmony10.HarmonyNB;
import com.brirolor.harmony_core.HarmonyNBCallback;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.platformSpecific.PlatformSpecific;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.utility.PreferenceManager;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.QualityAlert;
import com.brirolor.utility.awt.StandardPalette;
import com.brirolor.utility.general.GeneralComponent;
import com.brirolor.utility.general.GeneralComponentIntf;
import com.brirolor.utility.general.GeneralMenuBar;
import com.brirolor.utility.general.GeneralMenuBarHandler;
import com.brirolor.utility.general.GeneralMenuBarIntf;
import com.brirolor.utility.general.GeneralMenuBarManagerIntf;
import com.brirolor.utility.general.GeneralWindowManagerIntf;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

import junit.ui.TestRunner;

/** This object is the container which interacts with the user and instantiates the color groups panels etc.
*/

public class Fido implements GeneralWindowManagerIntf, GeneralMenuBarManagerIntf, HarmonyNBCallback 
{
	public  static boolean kUseMSVM = true;
	public  static boolean kNativeLibrary = true;
	public  static boolean kWindowsResizeHack = true;

	public  static final String kBitmapPath = "com/brirolor/plugins/uiservice/spotcolor/bitmaps/";
	public  static final String kAboutBitMap = "fido.gif";

	public  static final String kProfileCache = System.getProperty("user.dir") + "/ProfileCache/";

	private static SCEditor mParent;
	public  static Fido mFido;
	public  static ResourceManager mResourceManager;
	public  static BuggiePreferences mBuggiePreferences;
	public  static FeatureManager mFeatureManager;
	public  static PreferenceManager mPreferenceManager;
	public  static PlatformSpecific mPlatformSpecific;
	public  static Frame mFrontFrame;
	public  static Vector mColorGroupsFrames;
	public  static String mMonitorProfile="monitorProfile.icc";
	public  static boolean mUsePercentages=true;

	public  HarmonyNBTicket mServerMonitor;

	HarmonyServerHandle mServerHandle = new HarmonyServerHandle();
	byte [] mLocalState = new byte[1];
	private Dialog mOrphanDialog;

	static Class mColorGroupsPanelTestClass;
	
	public static void main(String argv[]) {
		File fidoFile = new File("FidoTweaker.txt");
		if (! fidoFile.exists()) {
			// Without the marker file in the working directory, standard output and error are
			// replaced by streams with no target, so later prints go nowhere.
			System.setOut(discardingStream());
			System.setErr(discardingStream());
		}
	}

/**
*	Creates the manager for the given editor.
*/
	public Fido(SCEditor parent) {
		mParent = parent;
	}	
			
/**
*	Default initializer.
*/
	public void initFido() {
	
		initFido(null, null, null, false);

	}

/**
*	Initializer; the arguments are currently not used.
*/
	public void initFido(String serverAddress, String deviceName, String password, boolean standalone) {

		// Fill this global
		mFido = this;

		String os = "";
		String sOS = System.getProperty("os.name");
		if (sOS != null) {
			if (sOS.indexOf("Mac") != (-1)) {
				os = "MAC";
			}
		}

		// Start the resource manager
		ResourceManager.setLanguage(null, "com.brirolor.plugins.uiservice.spotcolor.FDStrings", "com.brirolor.plugins.uiservice.spotcolor.FDMenuShortcuts");

		// Start the preferences manager
		mBuggiePreferences  = new BuggiePreferences();

		// The no-messages preference silences output before the Java version is logged, so that
		// log line only appears when messages are allowed.
		if (mBuggiePreferences.getNoMessages()) {
			System.setOut(discardingStream());
			System.setErr(discardingStream());
		}
		
		// If we can run, log the java version
		System.out.println("java.version: " + System.getProperty("java.version"));
		if (ResourceManager.isMacOS()) {
			System.out.println("mrj.version: " + System.getProperty("mrj.version"));
		}

		// Start the preferences manager
		mPreferenceManager = new PreferenceManager("Preferences - Spot Editor");
		
		// Start the feature manager, it pops up requesters as needed
		mFeatureManager = new FeatureManager(BuggiePreferences.getServerAddress());
		
		// Inform the resource manager of a language change
		if (ResourceManager.mCurrentLocale.getLanguage() != mBuggiePreferences.getDebugLocale().getLanguage()) {
			ResourceManager.setLanguage(mBuggiePreferences.getDebugLocale().getLanguage(), "com.brirolor.plugins.uiservice.spotcolor.FDStrings", "com.brirolor.plugins.uiservice.spotcolor.FDMenuShortcuts");
		}
		if (mBuggiePreferences.getDebugLocale().getLanguage().equals("ja") && VariousOSUtils.isMacOS()) {
			// use the preferred Japanese font
			Constants.setPreferredJFont();
			 
		}
		
		// Set up some static stuff in the general menu bar
		GeneralMenuBarHandler.setGeneralWindowManagerHandler(this);

		// Start the standard palette object, prepare null color too
		StandardPalette.setColors();

		// Loading the native library is currently disabled
		boolean kNativeLibrary = Fido.kNativeLibrary;
		// The condition is constant false, so mPlatformSpecific is never assigned here and stays
		// null.
		if (false) {
			try {
				mPlatformSpecific = new PlatformSpecific();
			} catch (UnsatisfiedLinkError ule) {
				QualityAlert qa = new QualityAlert(getFrontFrame(), "Could not find a required library, reinstall", false, false, null, null, null, "Sorry", ResourceManager.getString("Alert!"), null);
				qa.showAlert();
			}
		}

		// Start the vector of major frames
		Fido.mColorGroupsFrames = new Vector();
	}

/**
*	Returns the object for managing the menu bar specific to these frames.
*
* @return GeneralMenuBarHandler menu bar handler object
*/
	public GeneralMenuBarHandler getGeneralMenuBarHandler() { return (new GeneralMenuBarHandler()); }
	public GeneralMenuBar getGeneralMenuBar() { return (new FidoGeneralMenuBar()); }

/**
*	Creates a color groups frame for the document once an output profile has been chosen.
*
* @param sced SCEditorDoc the document which for which to create a Window
* @return ColorGroupsFrame object if created, or null if no profile was chosen
*/
	public ColorGroupsFrame addColorGroupsFrame(SCEditorDoc sced) {
		ColorGroupsFrame cgf = null;

		// Two slots filled by selectOutputProfile: index 0 is taken as the profile and index 1 as
		// its description column. Both stay null when the choice is cancelled or the lookup
		// throws.
		String [] profiles = new String[2];
		selectOutputProfile(sced, profiles);
		// A null first slot means nothing was chosen, so the editor's parent is terminated with
		// status 0 instead of opening a frame.
		if (profiles[0] != null) {

			cgf = new ColorGroupsFrame (this, sced, profiles[0], profiles[1]);

			if (cgf != null) {
				mColorGroupsFrames.addElement(cgf);

				// Run the unit tests if they are enabled
				if (BuggiePreferences.mEnableJUnitTests) {
					String [] testCaseNames = new String[1];
					// The test class is looked up once and cached in a static field. A missing
					// class surfaces as NoClassDefFoundError, not a checked exception.
					testCaseNames[0] = (mColorGroupsPanelTestClass != null ? mColorGroupsPanelTestClass : (mColorGroupsPanelTestClass = classForName("com.brirolor.plugins.uiservice.spotcolor.test.ColorGroupsPanelTest"))).getName();
					TestRunner.main(testCaseNames);
				}

			}
		} else {
			try {
				sced.m_parent.terminate(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return (cgf);
	}

/**
*	returns current frame to front, even parents
*
* @return the front frame, or the parent's frame if none is set
*/
	public static Frame getFrontFrame() {
		if (mFrontFrame != null) {
			return (mFrontFrame);
		} else {
			// Falls back to the editor given to the most recent Fido constructor, because mParent
			// is static and shared by all instances.
			return (mParent.getParentFrame());
		}
	}
	
	
/**
*	notify completion of closing Window
*/
	public void closeWindowNotifier(Window closingWindow, boolean isQuitting, boolean quitIfLastWindow) {

		// Warn about windows that are not ours
		if (!(closingWindow instanceof GeneralMenuBarIntf)) {
			System.out.println("***** error - strange window in the system *****");
		}

		// Maybe it's a general component, and savePreferences understands this
		if (closingWindow instanceof GeneralComponentIntf) {
			GeneralComponent.savePreferences((GeneralComponentIntf) closingWindow, null, mPreferenceManager);
		}

		try {
			// if we're closing down the color group frame, 
			if (closingWindow instanceof ColorGroupsFrame) {

				// Remove our frame
				mColorGroupsFrames.removeElement(closingWindow);

				// If it's the last one, stop the instrument, but go ahead and finish closing the window
				if (mColorGroupsFrames.isEmpty()) {
					ColorGroupsFrame colorGroupsFrame = (ColorGroupsFrame) closingWindow;
					FidoGeneralMenuBar fidoGeneralMenuBar = (FidoGeneralMenuBar) colorGroupsFrame.mGeneralMenuBar;
					if (fidoGeneralMenuBar.mInstrumentStarted) {
						colorGroupsFrame.mColorGroupsPanel.mSCEditorDoc.stop();

						// that's all folks
						fidoGeneralMenuBar.mInstrumentStarted = false;
					}
				}
			}

			// go ahead and have menu bars do cleanup work specific to the window
			if (closingWindow instanceof GeneralMenuBarIntf) {
				((GeneralMenuBarIntf) closingWindow).doCleanup();
			}

			// A color groups frame is disposed only if it agrees to close; anything else is disposed
			if (closingWindow instanceof ColorGroupsFrame) {
				if (((ColorGroupsFrame) closingWindow).getCloseWindow()) {
					closingWindow.dispose();
				}
			}
			else {
				closingWindow.dispose();
			}
		}
		catch (Exception ex) {
			// Quit the application on exceptions
			boolean debugQuitOnExceptions = true;
			if (debugQuitOnExceptions) isQuitting = true;
			System.err.println(ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			// check to see if we should quit the application when the window closes
			if (isQuitting) {
				System.exit(0);
			}
		}
	}

	/**
	 * Being static synchronized, this serializes only the hand-off. The action itself runs later
	 * on its own ActionThread, so actions may overlap.
	 */
	public static synchronized void doAction(ColorGroupsFrame colorGroupsFrame, String action, boolean altAction) {

		// Spawn this thing so that the caller can go get menu events
		Fido.mFido.startAction(colorGroupsFrame, action, altAction);
		
	}

/**
* Function that brings up the preferences
*
* @param parentFrame Frame     the parent frame of the Preference Dialog
*/
	public static void showPreferences(Frame parentFrame) {
		PreferencesDialog pd = new PreferencesDialog(parentFrame);
		pd.showDialog();
		repaintAll();
	}

	public void setServerListener(SCEditorDoc  sced) throws EFDataServerException
	{
	    // connect to the server using local HarmonyINTF to server with admin user
		// and the database password held by the underlying interface (CBSession in this case)
	    String errorMsg = "Cannot set server monitor for Spot-On!";
	    // Both casts assume the document's server spec is an NLServerSpec and its server interface
	    // is a CBSession. Any other type throws ClassCastException.
	    String serverAddress = ((NLServerSpec)(sced ).m_parent.m_server.getServerSpec()).getAddress();
	    String password = ((CBSession)(sced).getServerIntf()).getUserSpec().getPassword();
		HarmonyServerHandle server = new HarmonyServerHandle();
		HarmonyINIT harm = new HarmonyINIT();
		// Connects as the fixed user "admin" with the session's password. Any nonzero result is
		// turned into an EFDataServerException.
		int result = harm.connectToNonStandardServer( serverAddress.getBytes(), "admin".getBytes(),
											password.getBytes() , "trpc".getBytes(), -1, -1, -1, server, null);
		if (result != 0)
		{
			throw new EFDataServerException(this, result,null,  errorMsg);			
		}
		// now register a NB monitor call back for this server
		HarmonyNB hnb = new HarmonyNB();
		
		mServerMonitor = new HarmonyNBTicket();
		byte[] nbr = new byte[1];
		// The monitor ticket is stored in the field before monitoring succeeds, so it is set even
		// when this method throws.
		result = harm.monitorServer(server, 0, 0, mServerMonitor);
		if (result != 0)
		{
			throw new EFDataServerException(this, result,null,  errorMsg);			
		}
		// This object is registered as the callback. notify then routes every ticket to
		// notifyServerDown.
		result = hnb.registerCallback( mServerMonitor, mLocalState, this);			
		if (result != 0)
		{
			throw new EFDataServerException(this, result,null,  errorMsg);			
		}
		
	}
	
	public void notify(Object ticket)
	{
		notifyServerDown();
	}
	public static void notifyServerDown()
	{
	}
/**
* Function that sets the ouput profiles
*
* @param sced SCEditorDoc  Document to set the output profiles to
* @param profiles String[] array to return selected profiles to
*/
	public void selectOutputProfile(SCEditorDoc sced, String[] profiles) {
		String[][] profileDesc;
		Frame parentFrame = getFrontFrame();

		OutputProfileFrame opf = new OutputProfileFrame(parentFrame, sced);

		// If this is a splash screen, then set up the dialog
		if (!(parentFrame instanceof ColorGroupsFrame)) {
			// Only when the parent is not a color groups frame is the chooser exposed through
			// getOrphanDialog. The field is cleared right after showChoice returns.
			mOrphanDialog = opf;
		}
		
		int selected = opf.showChoice();
		mOrphanDialog = null;

		// if canceled just return null profile
		if (selected != -2) {
			try {
				profileDesc = sced.getOutputProfilesWithDesc();
				profiles[0] = new String(profileDesc[selected][0]);
				profiles[1] = new String(profileDesc[selected][1]);
			} catch (EFDataServerException e) { }
		}
	}

/**
*	Returns the splash screen dialog, if up.
*
* @return Dialog: OutputProfile select dialog or null
*/
	public Dialog getOrphanDialog() {
		return mOrphanDialog;
	}

/**
*	Loop through color groups panel and direct them to repaint.
*
*/
	public static void repaintAll() {
		ColorGroupsFrame cgf;
		for (int i=0; i < mColorGroupsFrames.size(); i++) {
			cgf = (ColorGroupsFrame) mColorGroupsFrames.elementAt(i);
			cgf.mColorGroupsPanel.mColorGroupGrouper.repaint();
		}
	}

/**
*	Keeps track of the current front frame
*
* @param frame: the frame to set to front
*/
	public static void setFrontFrame(Frame frame) {
		mFrontFrame = frame;
	}

/**
*	Checks the CMYK to RGB transform and alerts the user if no CMYK profile was found.
*
* @param resetPoorMan: clear the nag setting, and let people start all over again
*/
	public static void checkICCProfiles(boolean resetPoorMan) {
		boolean okay = CBSpotData.checkCMYKToRGBTransform(resetPoorMan);
		if (!okay) {
			QualityAlert qa = new QualityAlert(getFrontFrame(), ResourceManager.getString("iccmon.abbr"), false,
						 true, ResourceManager.getString("Remind again?"), ResourceManager.getString("OK"), null,
						 null, ResourceManager.getString("Alert!"), new Dimension(320,160), true);
			qa.showAlertForMe();
		}
	}

	public static String loadProfile(ColorGroupsFrame colorGroupsFrame, SCEditorDoc sced, String profile)
	{
		byte[] buf;
		boolean success = true;
		File f = new File(kProfileCache);
		boolean there = f.exists();

		// if not there make it.
		if (!there) {
			// mkdirs creates the cache directory together with any missing parents. If that fails,
			// null is returned without contacting the server.
			success = f.mkdirs();
			if (success) {
				there = true;
			}
		}

		// if there (or made it), store it
		if (success && there) {
			f = new File(kProfileCache + profile);
			there = f.exists();
			// Any cached copy is deleted first, so the profile is always fetched again and
			// rewritten.
			if (there) {
				f.delete();
				there = false;
			}
			if (!there) {
				try {
					buf = sced.loadOutputProfile();

					// If write throws, the stream is not closed. The exception is logged and null
					// is returned.
					FileOutputStream fos = new FileOutputStream(kProfileCache + profile);
					fos.write(buf);
					fos.close();
					there = true;

				} catch (Exception fosex) {
					there = false;
					System.err.println(fosex.getMessage());
					fosex.printStackTrace();
				}
			}
			if (there) {
				// Returns the full cache path, for example kProfileCache plus "proof.icc".
				return (kProfileCache + profile);
			}
		}

		return (null);
	}

	public void startAction(ColorGroupsFrame colorGroupsFrame, String action, boolean altAction) {
		ActionThread at = new ActionThread(this, colorGroupsFrame, action, altAction);
		at.start();
	}	

	// Returns a print stream that discards everything written to it
	private static PrintStream discardingStream() {
		return new PrintStream(new OutputStream() {
			public void write(int b) {
			}
		});
	}

	// Looks up a class by name, as a class literal would
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class is rethrown as an Error carrying the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 *	Runs a menu action on its own thread
	 */
	static class ActionThread extends Thread {

		private final Fido fido;
		ColorGroupsFrame mColorGroupsFrame;
		String mAction;
		boolean mAltAction;
		
		/**
		* Creates a new thread scheduled to be run immediately
		*
		* @param fido: Fido object this thread belongs to
		* @param colorGroupsFrame: enclosing frame for event
		* @param action: String action taken by menu
		* @param altAction: specified opposite behavior assumption (currently only Close All)
		*/
		public ActionThread(Fido fido, ColorGroupsFrame colorGroupsFrame, String action, boolean altAction) {
			this.fido = fido;
			mColorGroupsFrame = colorGroupsFrame;
			mAction = action;
			mAltAction = altAction;
		}

		/**
		* Start a thread scheduled to be run immediately.
		*/
		public void start() {
			super.start();
		}
		
		/**
		* Performs the menu action on the color groups panel.
		*/
		public void run() {

			// Use ColorGroupsPanel directly,
			// because there's no general window handler functionality here
			if ((mAction.equals("Save") || mAction.equals("Upload") ||
				 mAction.equals("Download") || mAction.equals("Print") ||
				 mAction.equals("Cut") || mAction.equals("Copy") ||
				 mAction.equals("Paste")) && (mColorGroupsFrame != null)) {
				ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mAction);
				mColorGroupsFrame.mColorGroupsPanel.actionPerformed(evt);
				
			}

			// collapse groups, a global operation
			if (mAction.equals("Close All") && (mColorGroupsFrame != null)) {
				// altAction inverts the collapse, so true expands all groups.
				mColorGroupsFrame.mColorGroupsPanel.mColorGroupGrouper.setAllCollapse(!mAltAction);
			}

			// handle keyboard requests
			if (mAction.equals("Up") || mAction.equals("Down")) {
				int key = KeyEvent.VK_UP;
				if (mAction.equals("Down")) {
					key = KeyEvent.VK_DOWN;
				}
				// Built with id 0 and time 0, so only the key code carries meaning to keyReleased.
				KeyEvent evt = new KeyEvent(mColorGroupsFrame, 0, 0, 0, key, (char) 0);
				mColorGroupsFrame.mColorGroupsPanel.keyReleased(evt);
			}
		}
	}

}
