package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.plugins.uiservice.spotcolor.test.ColorGroupsPanelTest;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.StandardPalette;
import com.brirolor.utility.general.GeneralComponent;
import com.brirolor.utility.general.GeneralComponentIntf;
import com.brirolor.utility.general.GeneralMenuBar;
import com.brirolor.utility.general.GeneralMenuBarHandler;
import com.brirolor.utility.general.GeneralMenuBarIntf;
import com.brirolor.utility.general.GeneralMenuBarManagerIntf;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is the wrapper for the Spot-On plugin window.<br>
 * <p>
 * It handles:
 * <p>
 * 1) The window size and location<br>
 * 2) Menu handling(through GeneralMenuBar)
 * <p>
 * These issues are taken care of in the child frames:<br>
 * 1) The 3-panel interior of the window<br>
 * 2) The actual contents of the Spot-On plugin window
 * <p>
 * mCloseWindow - this is set in the doCleanup( ) method; it is false when the user canceled
 * closing the window.
 */
public class ColorGroupsFrame extends Frame implements GeneralComponentIntf, GeneralMenuBarIntf,
    ActionListener, SCCMYKDataListenerIntf
{

  // ------------------------------------------------------------------------
  public final static int kMinWidth = 380; // Minimum main window width

  // ------------------------------------------------------------------------
  private GeneralMenuBarHandler mGeneralMenuBarHandler; // menu bar handler

  /**
   * Elsewhere this is cast to FidoGeneralMenuBar, so it must be that type.
   */
  public GeneralMenuBar mGeneralMenuBar; // menu bar

  public ColorGroupsPanel mColorGroupsPanel; // main panel

  public SCEditorDoc mDoc; // editor document

  private HarmonyNBTicket mServerMonitor = null;

  // State flags
  private boolean mCloseWindow = true;

  // =================================================
  // ColorGroupsFrame( )
  // =================================================
  /**
   * Constructor
   */
  public ColorGroupsFrame(GeneralMenuBarManagerIntf gmbm, SCEditorDoc sced, String profileKey, String profileValue)
  {
    // Save off menubar handler and object
    mGeneralMenuBarHandler = gmbm.getGeneralMenuBarHandler();
    mGeneralMenuBar = gmbm.getGeneralMenuBar();
    mDoc = sced;

    // Components are built before the title is set and the frame is shown.
    initComponents(sced, profileKey);

    // Success: make our panels visible.
    String title =
        ResourceManager
            .getString(sced.isProofer() ? "Proofer Profile: " : "Output Profile: "); //$NON-NLS-1$
    setTitle("Spot-On     " + title + profileValue); //$NON-NLS-1$

    setVisible(true);

    GeneralComponent.setAreaPreferencesCleanup(this);
  }

  // =================================================
  // initComponents( )
  // =================================================
  /**
   * initComponents
   */
  public void initComponents(SCEditorDoc sced, String profileKey)
  {
    setLayout(null);

    setBackground(StandardPalette.SP_BACKGROUND);

    // Preference location
    GeneralComponent.setAreaPreferences(this, Fido.mPreferenceManager);

    // Window is always resizable
    setResizable(true);

    // Instantiate the main panel.
    mColorGroupsPanel = new ColorGroupsPanel(this, sced, profileKey);

    add(mColorGroupsPanel);

    // Run the JUnit tests
    if (BuggiePreferences.mEnableJUnitTests)
    {
      // The test object is built during initialization and only when the JUnit preference flag is
      // on.
      new ColorGroupsPanelTest("ColorGroupsPanelTest");
    }

    // Title bar icon
    setIconImage(Toolkit.getDefaultToolkit()
        .getImage("com/brirolor/plugins/uiservice/spotcolor/bitmaps/titlebar.gif"));

    if ( sced.isProofer() )
    {
      /* proofer profile: relabel the Select Output Profile menu item */
      ((FidoGeneralMenuBar)mGeneralMenuBar).mMenuFileSelectOutputProfile.setLabel(ResourceManager.getString("Select Proofer Profile"));
    }
  }

  /**
   * addNotify can run again if the peer is recreated. This flag keeps the menu setup and
   * front-frame registration from happening more than once.
   */
  boolean mAddNotifyRunOnce = false;

  // =================================================
  // addNotify( )
  // =================================================
  /**
   * addNotify
   */
  public void addNotify()
  {
    // super.addNotify must run first on every call so the native peer exists, even when the
    // one-time setup is skipped.
    super.addNotify();

    // If it's already been done, don't do it again
    if (mAddNotifyRunOnce)
      return;
    else
      mAddNotifyRunOnce = true;

    // File : Exit
    mGeneralMenuBarHandler.addNotify(
        this,
        this,
        this,
        mGeneralMenuBar,
        false,
        !VariousOSUtils.isMacOS(),
        true);

    // Registering this frame as the front frame makes alerts raised by the editor's panels use
    // this window as their parent.
    Fido.setFrontFrame(this);
  }

  // ------------------------------------------------------------------------
  // Menubar stuff / various action handlers
  // ------------------------------------------------------------------------

  // =================================================
  // adjustMenuBar( )
  // =================================================
  /**
   * adjustMenuBar
   */
  public void adjustMenuBar()
  {
    mGeneralMenuBar.adjustMenuBar(mGeneralMenuBarHandler);
    mColorGroupsPanel.adjustMenuBar((FidoGeneralMenuBar)mGeneralMenuBar);
    doLayout(); // We might need to re-layout if the menus changed size
  }

  // =================================================
  // actionPerformed( )
  // =================================================
  /**
   * actionPerformed
   */
  public void actionPerformed(ActionEvent e)
  {
    // Let the menu bar handle the action
    mGeneralMenuBar.actionPerformed(mGeneralMenuBarHandler, e);

    // Something happened with the menu bars
    Object object = e.getSource();

    // Handle File : Exit
    if (object == mGeneralMenuBar.mMenuFileExit)
    {
      // Exit closes this window as its close box does: doCleanup offers unsaved groups for saving
      // and ends the editor; if the user cancels, the window stays open.
      Fido.mFido.closeWindowNotifier(this, false, true);
    }
  }

  // =================================================
  // updateCMYKData( )
  // =================================================
  /**
   * updateCMYKData( )
   */
  public void updateCMYKData(short[] cmyk)
  {
    // The following operations may take time; show the wait cursor while they run.
    mColorGroupsPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // The cursor is reset after the update. If the update throws, the wait cursor stays.
    mColorGroupsPanel.updateCMYKData(cmyk); // sugar color units into Editor window

    mColorGroupsPanel.setCursor(Cursor.getDefaultCursor());
  }

  // =================================================
  // doLayout( )
  // =================================================
  /**
   * doLayout
   */
  public void doLayout()
  {
    Dimension cd = getSize();

    // A width below the minimum is widened and laid out again, keeping the current height. The
    // recursive call then sees the corrected width, unless setSize is refused.
    if (cd.width < kMinWidth)
    {
      setSize(kMinWidth, cd.height);
      doLayout();
      repaint();
      return;
    }

    // Insets
    Insets insets = getInsets();

    // Layout the main panel.
    if (mColorGroupsPanel != null)
    {
      // The main panel fills the client area inside the insets. A null check is needed because
      // doLayout can run before initComponents creates the panel.
      mColorGroupsPanel
          .setBounds(insets.left, insets.top, cd.width - insets.left - insets.right, cd.height - insets.top - insets.bottom);

      mColorGroupsPanel.doLayout();
    }
  }

  // ------------------------------------------------------------------------
  // Life cycle
  // ------------------------------------------------------------------------

  // =================================================
  // doCleanup( )
  // =================================================
  /**
   * doCleanup
   * <P>
   * Lets the color group panel clean up (and save, if desired); the result decides whether the
   * window may be closed.
   */
  public void doCleanup()
  {
    /* if the following method returns true, the user canceled:
     * don't allow Fido to close the window
     */
    boolean userCanceled = false;

    if (mColorGroupsPanel != null)
    {
      // The panel's return value is true when the user cancels, so the close flag is its negation.
      userCanceled = mColorGroupsPanel.doCleanup(true);
    }

    // Set flag to return control to Fido. Use result of the above call.
    mCloseWindow = !userCanceled;
  }

  // ------------------------------------------------------------------------
  // GeneralComponentIntf
  // ------------------------------------------------------------------------

  // =================================================
  // getPreferredLocationID( )
  // =================================================
  /**
   * getPreferredLocationID - These are the preference tags.
   */
  public String getPreferredLocationID()
  {
    return ("kColorGroupsWindowLocation"); //$NON-NLS-1$
  }

  /**
   * getPreferredDimensionID
   * 
   * @return
   */
  public String getPreferredDimensionID()
  {
    return ("kColorGroupsWindowDimension"); //$NON-NLS-1$
  }

  /**
   * getDefaultComponentSize
   * 
   * @return
   */
  public Dimension getDefaultComponentSize()
  {
    // Used when no size has been saved under the preference tag.
    return (new Dimension(460, 400));
  }

  /**
   * setCloseWindow
   * 
   * @param state
   */
  public void setCloseWindow(boolean state)
  {
    mCloseWindow = state;
  }

  /**
   * getCloseWindow
   * 
   * @return
   */
  public boolean getCloseWindow()
  {
    return (mCloseWindow);
  }
}
