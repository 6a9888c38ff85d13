package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.plugins.uiservice.iccmgr.ICCException;
import com.brirolor.plugins.uiservice.iccmgr.ICChooseNewDesc;
import com.brirolor.plugins.uiservice.iccmgr.ICLocalFile;
import com.brirolor.plugins.uiservice.spotcolor.command.CommandIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.awt.AWTUtils;
import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.HelpPanel;
import com.brirolor.utility.awt.QualityAlert;
import com.brirolor.utility.awt.StandardPalette;
import com.brirolor.utility.general.GeneralBehaviorIntf;
import com.brirolor.utility.general.GeneralKey;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
* The ColorGroupsPanel is the container for the contents of the window, it contains the entire scrollable
* area and the menu bar. This panel consists of three main things, a panel for housing the scrollable
* display of the ColorGroups, a navigation bar that houses the functionality of the current 
* selection, and the HelpPanel that contains the help text that tells the user how to interact.
*/
public class ColorGroupsPanel extends Panel implements GeneralBehaviorIntf, ActionListener, ItemListener {
	/* Dimensional Data */
	public static final int kTopBarHeight = 20; // The height of the column header bar

	/* Primary Members */
	ColorGroupsFrame mColorGroupsFrame; // This is our container
	SCEditorDoc mSCEditorDoc; // The document we are editing
	String mCurrentOutputProfile; // The current output profile

	/* Critical Layout Children */
	ActionButtonBar mActionButtonBar; // The intelligent menu bar
	public ColorGroupGrouper mColorGroupGrouper; // Top level child for the scrollpanel
	HelpPanel mHelpPanel; // Help panel 

	/* Transient member variable for uses */
	private Font mFont;
	public String mLastSearchText = new String(""); // For "Find again"
	private int mLastGroupIndex = 0, mLastColorIndex = 0, mLastGroupFindSelected = -1;
	public String mPrinterProfile = new String("printerProfile.icc");
	private boolean mIsColorDuplicate=false;
	Vector mPasteItems = new Vector(); // The collecion of items to be added to the clipboard
	private int mUntitledCounter = 0; // A "permanent" counter for naming new groups
	private PrimarySpotFrame mPrimarySpotFrame;
	private NameColorErrorDialog mNameErrDlg;
	
	/**
	* The ColorGroupsPanel constructor
	*/
	public ColorGroupsPanel(ColorGroupsFrame colorGroupsFrame, SCEditorDoc sced, String profile) {
		mColorGroupsFrame = colorGroupsFrame;
		mSCEditorDoc = sced;
		mCurrentOutputProfile = profile;
		initComponents();
		}
	
	/**
	* Initializes the components of the panel.
	*/
	public void initComponents() {
		// Null layout
		setLayout(null);
		// Set the background
		setBackground(StandardPalette.SP_BACKGROUND);
		// Get the preferred font
		mFont = new Font(Constants.mPreferredFontFamily, Constants.mPreferredFontStyleBold,Constants.mFontSize12);

		// The HelpPanel is the bottom and dark part of this panel
		mHelpPanel = new HelpPanel(this);
		add(mHelpPanel);
		
		// The ActionButtonBar is the top part of this panel
		mActionButtonBar = new ActionButtonBar(this);
		add(mActionButtonBar);
		
		// The ColorGroupGrouper is the primary part of this panel that rolls up and down
		mColorGroupGrouper = new ColorGroupGrouper(this);
		add(mColorGroupGrouper);
		
		// Load in the data from the server
		getServerData();
	
		FidoGeneralMenuBar fgmb = (FidoGeneralMenuBar) mColorGroupsFrame.mGeneralMenuBar;
		// On platforms other than the Mac remove the help menu; it is not put back.
		if (!VariousOSUtils.isMacOS()) {
			// The help menu is taken off the menu bar and never restored, so it stays removed for
			// this frame.
			fgmb.mMenuBar.remove(fgmb.mMenuHelp);
			}
		// Listen to it
		fgmb.mMenuFileApplyChanges.addActionListener(this); // Apply Changes
		fgmb.mMenuFileUpload.addActionListener(this); // Upload
		fgmb.mMenuFileDownload.addActionListener(this); // Download
		fgmb.mMenuFileRevert.addActionListener(this); // Revert
		fgmb.mMenuFileRevertColors.addActionListener(this); // Revert Colors
		fgmb.mMenuFilePrint.addActionListener(this); // Print
		fgmb.mMenuFileSelectOutputProfile.addActionListener(this); // Change Output Profile
		fgmb.mMenuEditCut.addActionListener(this); // Cut
		fgmb.mMenuEditCopy.addActionListener(this); // Copy
		fgmb.mMenuEditPaste.addActionListener(this); // Paste
		fgmb.mMenuEditClear.addActionListener(this); // Clear
		fgmb.mMenuEditNewGroup.addActionListener(this); // New Group
		fgmb.mMenuEditNewColor.addActionListener(this); // New Color
		fgmb.mMenuEditOpenColorCategory.addActionListener(this); // Open Group
		fgmb.mMenuEditCloseColorCategory.addActionListener(this); // Close Group
		fgmb.mMenuEditCloseAllColorCategory.addActionListener(this); // Close All
		fgmb.mMenuEditFind.addActionListener(this); // Find
		fgmb.mMenuEditFindAgain.addActionListener(this); // Find Again
		fgmb.mMenuEditColorSearch.addActionListener(this); // Find Color
		}

	/**
	* Guards against adding the listeners more than once
	*/
	boolean mAddNotifyRunOnce = false;

	public void addNotify() {
		super.addNotify();
		// addNotify runs again each time a peer is created. The flag makes sure the recursive
		// listeners are attached only once, so no event is handled twice.
		if (mAddNotifyRunOnce) {
			return;
			}
		mAddNotifyRunOnce = true;
		GeneralKey gk = AWTUtils.getKeyInstance(this); // Get the behavior interface
		// Listen to all children and recursive children
		AWTUtils.addListenersRecursive(this, this, gk);
		}

	/**
	* Called to do cleanup on this frame.
	* @return true if the user selects Cancel
	*/
	public boolean doCleanup(boolean closeSCEditorDoc) {
		// We prompt the user to save unsaved data changes
		boolean canceled = false;
		if (mSCEditorDoc != null) {
			if (mColorGroupGrouper.isDirty()) {
				
				// Ask the user if they want to save any changes
				QualityAlert qa = new QualityAlert(	Fido.getFrontFrame(),
													ResourceManager.getString("Save changes?"),
													false,
													false,
													null,
													ResourceManager.getString("Cancel"),
													ResourceManager.getString("No"),
													ResourceManager.getString("Yes"),
													"Spot-On " + ResourceManager.getString("Alert!"),
													new Dimension(320,160), true);
				int userSelected = qa.showAlertForMe();
							
				// Button results are 2 for Cancel, -1 for a closed window, 1 for Yes and 0 for No.
				// Only Cancel and closing the window return true. Every other path returns
				// canceled, which stays false.
				switch (userSelected) {
					case 2:
					case -1: // If they selected cancel or closed the window, return
						return true;
					case 1: // If the user selected yes, save and close
						mColorGroupGrouper.actionSaveAll();
						break;
					case 0: // If the user selected no, close
					default:
						break;
					}
				}

			// Tell the grouper to clean up
			mColorGroupGrouper.doCleanup();

			// Doing the SCEditorDoc close if called
			if (closeSCEditorDoc) {
				try {
					// Terminate the editor
					mSCEditorDoc.m_parent.terminate(0);
					// Terminate doc
					mSCEditorDoc.close();
					}
				catch (EFDataServerException e) {
					System.err.println(e.getMessage());
				    e.printStackTrace();
					}
				catch (Exception e) {
					e.printStackTrace();
					}
				// Remove the object
				mSCEditorDoc = null;
				}
			}
		return canceled;
		}
	
	/** 
	* Lays out the components
	*/
	public void doLayout() {
		// Initial call
		super.doLayout();
		
		// Get the size
		Dimension cd = getSize();
		// Inset data
		int topInset = mColorGroupsFrame.getInsets().top;
                topInset = 0;
		
		// The mActionButtonBar spans the whole width at top
		if (mActionButtonBar != null) {
			mActionButtonBar.setSize(cd.width,mActionButtonBar.getSize().height);
			mActionButtonBar.setLocation(0,topInset);
			mActionButtonBar.doLayout();
			}
		
		// Now set the size for the mColorGroupGrouper
		if (mColorGroupGrouper != null) {
			// Fills the space between the column header bar and a 16-pixel strip at the bottom,
			// with one pixel of overlap. For example, a 600-pixel panel with a 30-pixel button bar
			// gives 600 - 30 - 20 - 16 + 1 = 535.
			mColorGroupGrouper.setSize(cd.width,cd.height - mActionButtonBar.getSize().height - kTopBarHeight - 16 +1);
			// Starts just below the column header bar that paint() draws, which is kTopBarHeight
			// tall under the button bar.
			mColorGroupGrouper.setLocation(0,AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight);
			mColorGroupGrouper.doLayout();
			}
		
		// Set mHelpPanel at the bottom
		if (mHelpPanel != null) {
			// Stops short of the grouper's vertical scrollbar so the scrollbar stays uncovered.
			// This uses mColorGroupGrouper without a null check, so the grouper must exist
			// whenever the help panel does.
			mHelpPanel.setSize(cd.width - mColorGroupGrouper.mVScrollbar.getSize().width,mHelpPanel.getSize().height);
			mHelpPanel.setLocation(0,cd.height - mHelpPanel.getSize().height);
			mHelpPanel.doLayout();
			}
		}

	/** 
	* Sets the enabled state of the menu items and the action buttons from the current selection.
	*/
	public void adjustMenuBar(FidoGeneralMenuBar fgmb) {
		fgmb.mMenuFileApplyChanges.setEnabled(getActionEnabled("Save")); // Apply Changes
		fgmb.mMenuFileUpload.setEnabled(getActionEnabled("Upload")); // Upload
		fgmb.mMenuFileRevert.setEnabled(getActionEnabled("Revert Group")); // Revert
		fgmb.mMenuFileRevertColors.setEnabled(getActionEnabled("Revert Factory Color")); // Revert Colors
		fgmb.mMenuFilePrint.setEnabled(getActionEnabled("Print")); // Print
		fgmb.mMenuEditCut.setEnabled(getActionEnabled("Cut")); // Cut
		fgmb.mMenuEditCopy.setEnabled(getActionEnabled("Copy")); // Copy
		fgmb.mMenuEditPaste.setEnabled(getActionEnabled("Paste")); // Paste
		fgmb.mMenuEditClear.setEnabled(getActionEnabled("Delete")); // Clear

		fgmb.mMenuEditNewGroup.setEnabled(true); // New Group
		fgmb.mMenuEditNewColor.setEnabled(getActionEnabled("New Color...")); // New Color

		fgmb.mMenuEditOpenColorCategory.setEnabled(getActionEnabled("Open Group")); // Open Group
		fgmb.mMenuEditCloseColorCategory.setEnabled(getActionEnabled("Close Group")); // Close Group
		fgmb.mMenuEditColorSearch.setEnabled(getActionEnabled("Color Search..."));

		mActionButtonBar.setEnabled();
		}

	/**
	* Determines the enabled/disable state the component when asked.
	* @param actionCommand the actionCommand that is in question
	* @return whether the selected function is enabled or disabled.
	*/
	public boolean getActionEnabled(String actionCommand) {
		// This is evaluated separately for each menu item and button in adjustMenuBar.
		boolean headerSelected = false; // The current selected state of the headers
		boolean colorSelected = false; // The current selected state of the color
		boolean locked = false; // state of locked group
		boolean dirty = false; // State of dirtiness
		boolean paste = false; // Am ready to paste data?
		boolean groupOpen = false; // Is the selected group open?
		boolean uploadable = false; // Are we uploadable?
		boolean isFactoryColor = false; // is the color selected a factory color?
		boolean isSubstituteHeader = false; // is a substitute group selected?
		int selrolliePos = -1; // The position of the selected rollie. 
		int selColorPos = -1; // The color selected
		int colsize = mColorGroupGrouper.mColorGroupRollies.size();
		int totalspotcolors = 0; // Count up the total amount of colors

		// Get the selected color group rollie
		ColorGroupRollie scgr = mColorGroupGrouper.getSelection();
		
		// Get the selected position 
		if (scgr != null) {
			selrolliePos = mColorGroupGrouper.mColorGroupRollies.indexOf(scgr);
		 	}
		 
		// Make safe
		if (scgr != null) {
			// header selected
			if (scgr.mHeaderSelected) {
				headerSelected = true;
				}
			// locked
			if (scgr.mIsLocked) {
				locked = true;
				}
			// dirty
			if (scgr.mIsDirty) {
				dirty = true;
				}
			// group open
			if (!scgr.getCollapsed()) {
				groupOpen = true;
				}
			// uploadable
			if ((headerSelected) && (scgr.mIsUploadable)) {
				uploadable = true;
				}
			}
		
		// Get the selected child and get the selected position
		ColorGroupRollie selCol = null;
		// colorSelected comes from the first rollie that has any selected swatch. That rollie can
		// differ from the selected header rollie.
		for (int i = 0;i < mColorGroupGrouper.mColorGroupRollies.size();i++) {
			ColorGroupRollie cgr = (ColorGroupRollie) mColorGroupGrouper.mColorGroupRollies.elementAt(i);
			if (!cgr.mSelectedSpotDatas.isEmpty()) {
				selCol = cgr;
				colorSelected = true;
				isFactoryColor = cgr.mIsLocked;
				break;
				}
			}


		// paste state
		if (!mPasteItems.isEmpty()) {
			paste = true;
			}

		// Now define the states
		if (actionCommand.equals("Save")) {
			return mColorGroupGrouper.isDirty();
			}
		if (actionCommand.equals("Upload")) {
			return uploadable;
			}
		if (actionCommand.equals("Download")) {
			return true;
			}
		if (actionCommand.equals("Revert Factory Color")) {
			return colorSelected && isFactoryColor;
			}
		if (actionCommand.equals("Revert Group")) {
			if (headerSelected) {
				// Revert Group is enabled for a dirty user group or for any factory group, and
				// only while a header is selected.
				if ((!locked) && (dirty)) { // User Group
					return true;
					}
				else if (locked) { // Factory Group 
					return true;
					}
				else
					return false;
				}
			return false;
			}
		if (actionCommand.equals("Print")) {
			return headerSelected || colorSelected;
			}
		if (actionCommand.equals("Edit")) {
			return colorSelected || paste;
			}
		if (actionCommand.equals("Undo")) {
			return false;
			}
		if (actionCommand.equals("Cut")) {
			return colorSelected && !isFactoryColor;
			}
		if (actionCommand.equals("Copy")) {
			return headerSelected || colorSelected;
			}
		if (actionCommand.equals("Paste")) {
			return paste;
			}
		if (actionCommand.equals("Delete")) {
			return (!locked) && (headerSelected || colorSelected);
			}	
		if (actionCommand.equals("New Color...")) {
			return (headerSelected && groupOpen && !locked) || (colorSelected && !isFactoryColor);		
			}
		if (actionCommand.equals("Open Group")) {
			return headerSelected && !groupOpen;
			}
		if (actionCommand.equals("Close Group")) {
			return headerSelected && groupOpen;
			}
		if (actionCommand.equals("Close All")) {
			return true;
			}
		if (actionCommand.equals("Up")) {
			return headerSelected || colorSelected;
			}
		if (actionCommand.equals("Down")) {
			return headerSelected || colorSelected;
			}
		if (actionCommand.equals("Color Search...")) {
			return colorSelected;
			}
		return false;
		}
	
	/**
	* Handles the notification that the currently selected Rollie has changed.
	* @param cgr the selected rollie, possibly null
	*/
	public void selectionChanged(ColorGroupRollie cgr) {
		mColorGroupGrouper.selectionChanged(cgr);
		mColorGroupsFrame.adjustMenuBar();
		}
	
	/**
	* Dispatch routine for menus, buttons and other interface components
	* @param event that is asked for action
	*/
	public void actionPerformed(ActionEvent event) {
		String actionCommand = event.getActionCommand();
		// Only the Close All branch passes this on.
		boolean altAction = ((event.getModifiers() & ActionEvent.ALT_MASK) > 0);
		
		// Process
		ColorGroupRollie scgr = mColorGroupGrouper.getSelection(); // Get the selected rollie
		// If actionCommand is cut, copy or paste then gather up the items from the rollie and place them in the clip board
		if (actionCommand.equals("Save")) {
			actionSave();		
			mColorGroupsFrame.adjustMenuBar();
			return;
			}
		else if (actionCommand == "Upload") {
			actionUpload(scgr);
			}
		else if (actionCommand == "Download") {
			actionDownload(scgr);
			}
		else if (actionCommand == "Revert Group") {
			actionRevert(scgr);
			}
		else if (actionCommand == "Revert To Factory...") {
			actionRevert(scgr);
			}
		else if (actionCommand == "Print") {
			actionPrint(scgr);
			}
		else if (actionCommand == "Select Output Profile...") {
			actionChangeOutputProfile();
			}
		else if ((actionCommand.equals("Cut")) || (actionCommand.equals("Copy")) || (actionCommand.equals("Delete"))) {
			actionCutCopyClear(actionCommand, scgr);
			}
		else if (actionCommand.equals("Open Group")) {
			if (scgr != null)
				scgr.setCollapsed(false,true);
			}
		else if (actionCommand.equals("Close Group")) {
			if (scgr != null)
				scgr.setCollapsed(true,true);
			}
		else if (actionCommand.equals("Close All")) {
			Fido.doAction(mColorGroupsFrame,actionCommand, altAction); // Shuffle the request up to the FidoMgr where all windows are closed
			}
		else if ((actionCommand == "Paste") || (actionCommand == "New Group...") || (actionCommand == "New Color...")) {
			actionAddItems(actionCommand, scgr);
			}
		else if (actionCommand == "New Substitute Group...") {
			actionAddItems(actionCommand, scgr);
			}
		else if (actionCommand == "New Substitute Color...") {
			actionAddItems(actionCommand, scgr);
			}
		else if (actionCommand == "Find...") {
			actionSearch(false);
			}
		else if (actionCommand == "Find Again") {
			actionSearch(true);
			}
		else if (actionCommand == "Color Search...") {
			// This assumes the selected rollie has at least one selected swatch. An empty
			// selection throws here.
			CBSpotData sd = (CBSpotData) scgr.mSelectedSpotDatas.elementAt(0);
			actionColorSearch(scgr, sd, false);
			}

		// For the TextFields this is an activity, execute it
		Object source = event.getSource();
		// Pressing Enter in a header or name field ends editing of that field.
		if (source instanceof TextField) {
			if (scgr != null) {
				if (source == scgr.mHeaderTextField) {
					 // Remove edit field
					mColorGroupGrouper.setEditHeader(null);
					}
				if (source == scgr.mNameTextField) {
					 // Remove edit field
					scgr.setEditSpotData(null);
					}
				}
			}
		else if (source instanceof CommandIntf) {
			// Then execute it
			CommandIntf command = (CommandIntf)source;
			command.execute(mColorGroupsFrame,mSCEditorDoc);
			}

		// Recalculate the menu bar items
		mColorGroupsFrame.adjustMenuBar();

		// Relayout
		doLayout();

		// Repaint
		repaint();
		mColorGroupGrouper.repaint();
		}

	/**
	* Handles the actual saving of a selected Rollie's spot table 
	*/
	public void actionSave() {
		if (mColorGroupGrouper.isDirty()) {
			mColorGroupGrouper.actionSaveAll();
			}
		}
	
	/**
	* Handles the actual revert of a selected Rollie's spot table 
	*/
	public void actionRevert(ColorGroupRollie selectedRollie) {
		if (selectedRollie.mIsLocked) {
			actionRevertFactory(selectedRollie);
			}
		else {
			// Ask the user to save changes
			QualityAlert qa = new QualityAlert(	mColorGroupsFrame,
												ResourceManager.getString("revert.abbr"), // Revert this document to
												false,
												false,
												null,
												ResourceManager.getString("Cancel"),
												null,
												ResourceManager.getString("OK"),
												ResourceManager.getString("Alert!"),
												new Dimension(320,160));
			int userSelected = qa.showAlertForMe();
			if (userSelected == 1) {
				actionRevertToSaved(selectedRollie);
				}
			}
		}

	/**
	* Handles the printing action
	*/
	public void actionPrint(ColorGroupRollie selectedRollie) {
		PageSetup ps = new PageSetup(mColorGroupsFrame, mSCEditorDoc, true);
		int selected = ps.showChoice();

		// PageSetup reports -1 as the go-ahead to print. Any other result prints nothing.
		if (selected == -1) {
			try {
				// Make sure the table is open!
				if (!mSCEditorDoc.isSpotTableOpened(selectedRollie.mNamedColor))  {
					mSCEditorDoc.openSpotTable(selectedRollie.mNamedColor);
					}
				boolean printAll = true;
				String[] printThese = null;
				if (!selectedRollie.mHeaderSelected) {
					printAll = false;
					printThese = selectedRollie.getSelectedSwatchNames();
					}
									
				// The paper list has one entry (size) or two (size and tray), depending on whether
				// a tray was chosen.
				String[] paperArray = new String[(ps.mReturnPageTray == null)?1:2];
				paperArray[0] = ps.mReturnPageSize;
				if(ps.mReturnPageTray != null)
					paperArray[1] = ps.mReturnPageTray;
				String outputStyle = "PATCH8X4_PAGE";
				// Page type index 1 selects the 8x8 patch layout. Every other index keeps 8x4.
				if (ps.mReturnPageTypeIndex == 1)
					outputStyle = "PATCH8X8_PAGE";
										
				mSCEditorDoc.printSpotTable(selectedRollie.mNamedColor, printThese, paperArray, printAll, outputStyle);
				}
			catch (Exception e){
				System.err.println(e.getMessage());
				e.printStackTrace();
				}
			}
		}

	/**
	* Handles the actual revert of a selected Rollie's spot table 
	*/
	public void actionRevertFactory(ColorGroupRollie selectedRollie) {
		// Ask the user
		QualityAlert qa = new QualityAlert(	mColorGroupsFrame,
											ResourceManager.getString("revert.abbr"), // Revert this document to
											false,
											true,
											ResourceManager.getString("revertFactory.abbr"),
											ResourceManager.getString("Cancel"),
											null,
											ResourceManager.getString("OK"),
											ResourceManager.getString("Alert!"),
											new Dimension(320,160));
		int userSelected = qa.showAlertForMe();
		if (userSelected == 1) {
			// Check the box
			if (qa.getCheckBoxState()) {
				try {
					// Make sure the table is open!
					if (!mSCEditorDoc.isSpotTableOpened(selectedRollie.mNamedColor)) {
						mSCEditorDoc.openSpotTable(selectedRollie.mNamedColor);
						}
					// Mode 0 is the factory revert. The state is saved right after, and the whole
					// view is reloaded.
					mSCEditorDoc.revertColorTable(selectedRollie.mNamedColor,0); // Revert it back to the factory state
					mSCEditorDoc.saveSpotTableState(selectedRollie.mNamedColor);
					reloadView();
					}
				catch (Exception e) {
					System.err.println(e.getMessage());
				    e.printStackTrace();
					}
				}
			else {
				actionRevertToSaved(selectedRollie);
				}
			}
		}
	
	/**
	* Handles the actual revert of a selected Rollie 
	*/
	public void actionRevertToSaved(ColorGroupRollie selectedRollie) {
		try {
			// Mode 1 is used to revert to the last saved state.
			mSCEditorDoc.revertColorTable(selectedRollie.mNamedColor,1);
			// Force the reload of the data
			selectedRollie.mCBSpotDatas = null;
			selectedRollie.getServerData();
			selectedRollie.mIsDirty = true;
			}
		catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			}
		}	
	
	private void updateEditableNames() {
		// Stash away any edit that the user may have made and update if necessary
		Vector cgrs = mColorGroupGrouper.mColorGroupRollies;
		for (int i = 0;i < cgrs.size();i++) {
			ColorGroupRollie cgr = (ColorGroupRollie)cgrs.elementAt(i);
			// Only the first rollie whose edit field differs is updated, because the loop breaks
			// after one change.
			if ((cgr.mHeaderTextField != null) && (!cgr.mDisplayName.equals(cgr.mHeaderTextField.getText()))) {
				cgr.mDisplayName = cgr.mHeaderTextField.getText();
				cgr.mIsDirty = true;
				break;
				}
			else if ((cgr.mNameTextField != null) && (!cgr.getCurrentEditSpotData().getSwatchName().equals(cgr.mNameTextField.getText()))) {
				cgr.getCurrentEditSpotData().setSwatchName(cgr.mNameTextField.getText());
				cgr.mIsDirty = true;
				break;
				}
			}
		}

	/**
	* Traps the request to change the output profile
	*/
	public void actionChangeOutputProfile() {
		// Stash away any edit that the user may have made and update if necessary
		updateEditableNames();		
		
		// Tell the parent to close
		boolean userCanceled = doCleanup(false);
		// User selected cancel, hence we remain unchanged until the user makes thier mind
		if (userCanceled)
			return;		

		String[] profiles = new String[2];
		mSCEditorDoc.getParent().getFido().selectOutputProfile(mSCEditorDoc, profiles);

		// Index 0 is kept as the current profile and index 1 is shown in the title. A null at
		// index 0 means no profile was chosen.
		if(profiles[0] != null){
			mCurrentOutputProfile = profiles[0];
			mColorGroupsFrame.setTitle("Spot-On     " + ResourceManager.getString("Output Profile: ") + profiles[1]);

			reloadView();
			}
		}

	private void reloadView() {
		// Set the cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 

		// Remove all the groups
		mColorGroupGrouper.removeGroups();
		
		// Set the new one
		mPrinterProfile  = Fido.loadProfile(mColorGroupsFrame, mSCEditorDoc, mCurrentOutputProfile);
		
		// Retrieve the data		
		getServerData();

		// Set the cursor
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
		}

	/**
	* Do the Cut/Copy/Clear in one.
	*/
	public void actionCutCopyClear(String actionCommand, ColorGroupRollie selectedRollie) {
		if (selectedRollie == null) {
			System.out.println("ColorGroupsPanel.actionPerformed, cut/copy/clear section, no selection");
			return;
			}
		// If the actionCommand is a clear then ask the user first
		if (actionCommand == "Delete") {
			// ask the user
			QualityAlert qa = new QualityAlert(	Fido.getFrontFrame(),
												ResourceManager.getString("clear.warn"), // Please click OK to clear
												false,
												false,
												null,
												null,
												ResourceManager.getString("No"),
												ResourceManager.getString("Yes"),
												"Spot-On " + ResourceManager.getString("Alert!"),
												new Dimension(320,160), true);
			int userSelected = qa.showAlertForMe();
						
			if (userSelected != 1) { // If the user selected OK then obey
				return;
				}
			}

		if (!selectedRollie.mHeaderSelected) {
			// If this is not a clear
			if (actionCommand != "Delete") {
				// Get the paste items by removing all items and adding the new ones
				mPasteItems.removeAllElements();
				}
			// The original and cloned spot data
			CBSpotData originalCBSpotData = null;
			CBSpotData clonedCBSpotData = null;
			// The original selected spot datas
			Vector removeElements = new Vector();
			// if this is a factory setting then just stash away the prefix and suffix
			if (selectedRollie.mIsLocked) {
				String[] prefixes = null;
				String[] suffixes = null;
				try {
					prefixes = mSCEditorDoc.getPrefices(selectedRollie.mNamedColor);
					suffixes = mSCEditorDoc.getSuffices(selectedRollie.mNamedColor);
					mPasteItems.addElement(prefixes);
					mPasteItems.addElement(suffixes);
					}
				catch (Exception e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
					}
				}
			// Get all of the selected swatches
			for (int i = 0;i < selectedRollie.mSelectedSpotDatas.size();i++) {
				originalCBSpotData = (CBSpotData) selectedRollie.mSelectedSpotDatas.elementAt(i);
				clonedCBSpotData = (CBSpotData) originalCBSpotData.clone(); // clone the data
				if ((actionCommand.equals("Cut")) || (actionCommand.equals("Copy"))) {
					mPasteItems.addElement(clonedCBSpotData);
					}
				if ((actionCommand.equals("Cut")) || (actionCommand.equals("Delete"))) {
					try {
						mSCEditorDoc.deleteSwatch(selectedRollie.mNamedColor, originalCBSpotData); // Delete it
						removeElements.addElement(originalCBSpotData);
						}
					catch (Exception e) {
						System.err.println(e.getMessage());
						e.printStackTrace();
						}
					}
				}
			// Now remove the data from the group
			if (!removeElements.isEmpty()) {				
				for (int i = 0;i < removeElements.size();i++) {
					originalCBSpotData = (CBSpotData) removeElements.elementAt(i);
					selectedRollie.mCBSpotDatas.removeElement(originalCBSpotData);
					selectedRollie.mSelectedSpotDatas.removeElement(originalCBSpotData);
					}
				}
			// Set to dirty if a cut or delete
			if ((actionCommand.equals("Cut")) || (actionCommand.equals("Delete"))) {
				selectedRollie.mIsDirty = true;
				}
			}
		else {
			// Cut doesn't do anything here because we prohibit deleting a color group when we possess the groups themselves
			// Copy if we selected a header, this is so that we may remove all of the previous
			if (actionCommand == "Copy") {
				mPasteItems.removeAllElements();
				// Clone it
				ColorGroupRollie copy = (ColorGroupRollie) selectedRollie.clone(); // Get the clone
				// Get the name stuff
				mColorGroupGrouper.makeColorGroupRollieNameUnique(copy);
				mPasteItems.addElement(copy);
				}
			
			if (actionCommand == "Delete") {
				// Kill it
				try {
					// An open table is saved and closed before the named color is deleted on the
					// server.
					if (mSCEditorDoc.isSpotTableOpened(selectedRollie.mNamedColor)) {
						selectedRollie.actionSave();
						mSCEditorDoc.closeSpotTable(selectedRollie.mNamedColor);
						}
					mSCEditorDoc.deleteNamedColor(selectedRollie.mNamedColor);
					mColorGroupGrouper.removeGroup(selectedRollie,false);
					// Dirty it
					selectedRollie.mIsDirty = true;
					}
				catch (Exception e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
					}
				}
			}
							
		// Set the selection by calling this
		selectionChanged(selectedRollie);
		}

 	/**
	* Add a group or a color or a substitute thing
	*/
	public void actionAddItems(String actionCommand, ColorGroupRollie selectedRollie) {
		// If the user pressed paste with an empty set of data just return
		if (actionCommand == "Paste") {
			if (mPasteItems.isEmpty()) {
				return;
				}
			}
		int insertGroupAt = -1; // Insert ahead of the header group.
		int insertColorAt = -1;
		// Determine the insert position
		if (selectedRollie != null) {
			// If there is a selected spotdata then set the insert at to the location of the selected spotdata.
			if (!selectedRollie.mSelectedSpotDatas.isEmpty()) {
				Object lastSelected = selectedRollie.mSelectedSpotDatas.lastElement();
				// One less than the last selected swatch's index, because actionPaste inserts at
				// insertColorAt + 1. A last selection at index 3 gives 2, and the new items go in
				// at 3, ahead of that swatch.
				insertColorAt = selectedRollie.mCBSpotDatas.indexOf(lastSelected) - 1;
				}
			else if (!selectedRollie.getCollapsed()) {
				// An open group with nothing selected gives size - 1. With 5 swatches the items
				// are inserted at 4, ahead of the last swatch. A collapsed group with nothing
				// selected keeps -1, which inserts at 0.
				insertColorAt = selectedRollie.mCBSpotDatas.size() - 1;
				}
			
			// Get the current selection and where it is at
			insertGroupAt = mColorGroupGrouper.mColorGroupRollies.indexOf(selectedRollie) - 1;
			}
		else {
			insertGroupAt = -1; // Insert ahead of the header group.
			}
				
		// The following are the possible functions that we can be asked
		if (actionCommand == "Paste") {
			// Do paste
			actionPaste(selectedRollie, mPasteItems, insertGroupAt, insertColorAt, false);
			}
		else if (actionCommand == "New Group...") {
			// Increment the counter so that we get a "unique" number
			mUntitledCounter++;
			// Add the new rollie
			selectedRollie = new ColorGroupRollie(this, mColorGroupGrouper, null, ResourceManager.getString("Untitled") + mUntitledCounter, null,false, true);
			Vector pasteItems = new Vector();
			pasteItems.addElement(selectedRollie);
			// Paste it
			actionPaste(selectedRollie, pasteItems, insertGroupAt, 0, true);
			// It's a new group, call save
			selectedRollie.actionSave();
			// The table order is saved after the save
			syncGroupOrderWithServer();
			mColorGroupGrouper.repaint();
			}
		else if (actionCommand == "New Color...") {
			// This is the normal color
			CBSpotData sd = new CBSpotData();
			Vector pasteItems = new Vector();
			pasteItems.addElement(sd);
			// -1 puts the new color at the top of the group. The group position argument is not
			// used for color pastes.
			insertColorAt = -1;
			// This insert is at 0 based on the fact that the user may select a header or a color.
			actionPaste(selectedRollie,pasteItems,0,insertColorAt,true);
			mColorGroupGrouper.repaint();
			}
		}

	// Does nothing
	public void actionAddSubstituteColor(ColorGroupRollie scgr) {
		}
	
	/**
	* Pastes either a group or a list of colors into the selected group.
	*/
	public void actionPaste(ColorGroupRollie selectedRollie, Vector pasteItems, int insertGroupAt, int insertColorAt, boolean makeEditable) {
		// Check the head of the items to determine if we are pasting a header entity		
		Object o = pasteItems.firstElement();
		// If the first element of the paste items is a ColorGroupRollie then we are pasting a header
		if (o instanceof ColorGroupRollie) {
			// Our object is a ColorGroupRollie
			ColorGroupRollie cgr = (ColorGroupRollie)o;
			// The paste source is cloned, so the same clipboard group can be pasted again.
			ColorGroupRollie pcgr = (ColorGroupRollie) cgr.clone();
			// Get the name stuff
			mColorGroupGrouper.makeColorGroupRollieNameUnique(pcgr);
			boolean closeWhenDone = false;
			// Add the color group
			try {
				// Create the spot table for the new group
				pcgr.mNamedColor = mSCEditorDoc.createSpotTable(pcgr.mDisplayName);
				pcgr.mCBSpotDatas = new Vector(); // This group is empty
				pcgr.mIsDirty = true;
				// If the source has no table yet, use the new one
				if (cgr.mNamedColor == null) {
					cgr.mNamedColor = pcgr.mNamedColor;
					}
			
				// If the source was collapsed open it
				if (cgr.getCollapsed()) {
					// The source is opened so its swatches can be read. It is collapsed again
					// after the paste.
					cgr.toggle();
					// Collapse it later on
					closeWhenDone = true;
					}

				// Copy over the CBSpotDatas, we paste it as if we (SpotOn) created it
				// So if we create group G with Color0 and then paste it, that is the same
				// as if we created G and then pasted the items at 0
				if ((cgr.mCBSpotDatas != null) && (cgr.mCBSpotDatas.size() != 0)) {
					// Stash away the prefix and suffix so we don't ask the user a zillion questions
					String[] prefixes = null;
					String[] suffixes = null;
					try {
						prefixes = mSCEditorDoc.getPrefices(cgr.mNamedColor);
						suffixes = mSCEditorDoc.getSuffices(cgr.mNamedColor);
						}
					catch (Exception e) {
						System.err.println(e.getMessage());
						e.printStackTrace();
						}
					Vector newPasteItems = new Vector();
					newPasteItems.addElement(prefixes);
					newPasteItems.addElement(suffixes);
					for (int i = 0;i < cgr.mCBSpotDatas.size();i++) {
						newPasteItems.addElement(cgr.mCBSpotDatas.elementAt(i));
						}
					// Prefix and suffix lead the items, so pasting into the new group may ask once
					// to rename the colors.
					actionPaste(pcgr, newPasteItems, 0, -1, false);
					}
				// Add a group at the new position [insert + 1] and make it the selected one
				mColorGroupGrouper.addGroup(pcgr, insertGroupAt + 1);
				// Select it
				selectionChanged(pcgr);
				// Make editable
				if (makeEditable) {
					pcgr.setEditHeader();
					}
				mColorGroupGrouper.setSpotDataInView(pcgr,null);
				syncGroupOrderWithServer();
				}	
			catch (Exception e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
				}	
			// Close it if needed
			if (closeWhenDone) {
				cgr.setCollapsed(true,true);
				}
			}
		else {
			// This is a block for pasting spot colors into a spot color group, header is not selected
			
			// Make sure that there is a group and that it is not "locked"
			if ((selectedRollie == null) || (selectedRollie.mIsLocked)) {
				System.out.println("actionPaste(), beep");
				Toolkit.getDefaultToolkit().beep();
				return;
				}
			// If the selected group has no data then get it.
			if (selectedRollie.mCBSpotDatas == null) {
				selectedRollie.getServerData();
				}
			// Now create the final colors
			String selectedPrefix = null;
			String selectedSuffix = null;
			int offset = 0;
			
			// If the first element is a String[] then we have to rename the paste data and throw away the
			// first and second locations
			if (pasteItems.elementAt(0) instanceof String[]) {
				// The first two entries are the prefix and suffix arrays, not swatches, so every
				// later index and array size is shifted by 2.
				offset = 2;
				String[] prefixes = (String[]) pasteItems.elementAt(0); 
				String[] suffixes = (String[]) pasteItems.elementAt(1);
				
				// The rename dialog appears only when both first entries are non-empty. The arrays
				// must then have at least one element each.
				if ((prefixes != null) && (!prefixes[0].equals("")) && (suffixes != null) && (!suffixes[0].equals(""))) {
					RenameColorDlg dlg = new RenameColorDlg(mColorGroupsFrame, "OK", "Cancel", prefixes, suffixes);
					dlg.setVisible(true);
					if (dlg.isOKPressed()) {
						selectedPrefix = dlg.getSelectedPrefix();
						selectedSuffix = dlg.getSelectedSuffix();
						}
					else { // The user pressed cancel, it's time to leave
						System.out.println("User canceled, beep");
						Toolkit.getDefaultToolkit().beep();
						return;
						}
					}
				}
			
			// Now set the cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Create the arrays
			CBSpotData[] spotDatas = new CBSpotData[pasteItems.size() - offset];
			String[] newNames = new String[pasteItems.size() - offset];
			short[][] newCMYK = new short[pasteItems.size() - offset][4];
			int[][] newLabs = new int[pasteItems.size() - offset][4];
			
			// First we create the spot datas to add
			for (int i = 0;i < pasteItems.size() - offset;i++) {
				// CBSpotData that comes to us from the paste
				CBSpotData psd = (CBSpotData) pasteItems.elementAt(i + offset);
				// A null entry stops the whole paste before anything reaches the server. Swatches
				// already cloned are dropped.
				if (psd == null) {
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); // For now just get out
					return;
					}

				// Some normal color - either user created or came from a paste operation
				// This I need to have for the unique name, since I am not (always) sure of it's integrity, clone
				CBSpotData clonedPsd = (CBSpotData) psd.clone();
				
				// Modify the name
				if (selectedPrefix != null) {
					clonedPsd.setSwatchName(selectedPrefix + clonedPsd.getSwatchName());
					// The old name is set to the renamed value so that later server edits (see
					// setCMYKOnServer) look the swatch up by its new name.
					clonedPsd.setOldSwatchName(clonedPsd.getSwatchName());
					}
				if (selectedSuffix != null) {
					clonedPsd.setSwatchName(clonedPsd.getSwatchName() + selectedSuffix);
					clonedPsd.setOldSwatchName(clonedPsd.getSwatchName());
					}
				
				// Add the clone to the newly created CBSpotDatas
				spotDatas[i] = clonedPsd;
				
				// Do a getUniqueName
				selectedRollie.makeSpotDataNameUnique(spotDatas[i]);
				
				// Stash the information away
				newNames[i] = spotDatas[i].getSwatchName();
				newCMYK[i] = spotDatas[i].getCMYK();
				newLabs[i] = spotDatas[i].getLab();				
				}

			// Now do the add at the insert position
			try {
				// The server and the local vector receive the swatches at the same positions, so
				// their order stays aligned. If the server call throws, the local vector is left
				// unchanged.
				mSCEditorDoc.addNewSwatchesAt(selectedRollie.mNamedColor, newNames, newLabs, newCMYK, pasteItems.size() - offset, insertColorAt + 1);
				// Now add the CBSpotData at the specified position
				for (int i = 0;i < pasteItems.size() - offset;i++) {
					selectedRollie.mCBSpotDatas.insertElementAt(spotDatas[i], insertColorAt + 1 + i);
					}
				}
			catch (Exception e) {
				System.err.println(e.getMessage());
				e.printStackTrace();
				}			
			// Now set the cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// Clear the selection vector
			selectedRollie.mSelectedSpotDatas.removeAllElements();
			
			// Dirty it
			selectedRollie.mIsDirty = true;

			if (makeEditable) {
				// This needs at least one swatch beyond the prefix/suffix entries, because
				// spotDatas[0] is read.
				selectedRollie.setEditSpotData(spotDatas[0]);
				selectedRollie.mHeaderSelected = false;
				}
	
			// Update the actionbutton bar
			selectionChanged(selectedRollie);

			// Open it if need be
			if (selectedRollie.getCollapsed()) {
				selectedRollie.toggle();
				}
			
			mColorGroupGrouper.setSpotDataInView(selectedRollie, spotDatas[0]);
			}
		}
	
	/**
	* Reorders the groups from the arrow, Home and End keys
	*/
	public void actionMoveGroup(ColorGroupRollie scgr, int key) {
		// Both move buttons are re-enabled first. Moves that reach an end gray one of them again.
		mActionButtonBar.enableMoveColorItemUp(true);
		mActionButtonBar.enableMoveColorItemDown(true);
	
		boolean reorder = false;
		int index = mColorGroupGrouper.mColorGroupRollies.indexOf(scgr);
		// UP
		if (key == KeyEvent.VK_UP) {			
			if (index > 0) {
				mColorGroupGrouper.mColorGroupRollies.removeElement(scgr);
				mColorGroupGrouper.mColorGroupRollies.insertElementAt(scgr,index - 1);
				reorder = true;
				}
			}
		// DOWN
		else if (key == KeyEvent.VK_DOWN) {
			if (index < mColorGroupGrouper.mColorGroupRollies.size() - 1) {
				mColorGroupGrouper.mColorGroupRollies.removeElement(scgr);
				mColorGroupGrouper.mColorGroupRollies.insertElementAt(scgr,index + 1);
				reorder = true;
				}
			}
		else if (key == KeyEvent.VK_HOME) {
			if (index > 0) {
				mColorGroupGrouper.mColorGroupRollies.removeElement(scgr);
				mColorGroupGrouper.mColorGroupRollies.insertElementAt(scgr,0);
				reorder = true;
				}
			}
		else if (key == KeyEvent.VK_END) {
			if (index < mColorGroupGrouper.mColorGroupRollies.size() - 1) {
				mColorGroupGrouper.mColorGroupRollies.removeElement(scgr);
				// After the removal, size() is the last slot, so the group moves to the end.
				mColorGroupGrouper.mColorGroupRollies.insertElementAt(scgr,mColorGroupGrouper.mColorGroupRollies.size());
				reorder = true;
				}
			}
		
		if (reorder) {
			syncGroupOrderWithServer();
			mColorGroupGrouper.setSpotDataInView(scgr,null);
			mColorGroupGrouper.doLayout();	// Need to do a layout to position	
			mColorGroupGrouper.repaint(); // need this so it won't be drawn messed up.
			}
		}
	
	/**
	 * The server's group order is rebuilt from the grouper's current order. Nothing is sent once
	 * the document is closed.
	 */
	private void syncGroupOrderWithServer(){
		String[] ids = mColorGroupGrouper.getRollieIndentifiers();
		try {
			if (!(mSCEditorDoc == null))
				mSCEditorDoc.setSpotTablePriority(ids);
			}
		catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();
			}
		}
	
	/**
	* Moves color swatches within a group
	*/
	public void actionMoveSwatch(ColorGroupRollie scgr, int key) {
		mActionButtonBar.enableMoveColorItemUp(true);
		mActionButtonBar.enableMoveColorItemDown(true);
		boolean reorder = false;
		if ((key == KeyEvent.VK_UP) || (key == KeyEvent.VK_DOWN) || (key == KeyEvent.VK_HOME) || (key == KeyEvent.VK_END)) {
			// Only the first selected swatch moves. The selection is cut down to that one swatch.
			CBSpotData firstSelectedSpotData = (CBSpotData) scgr.mSelectedSpotDatas.firstElement();
			// Now clear all of the elements and add only the first one into position
			scgr.mSelectedSpotDatas.removeAllElements();
			scgr.mSelectedSpotDatas.addElement(firstSelectedSpotData);
			// Get the index of the CBSpotData
			int index = scgr.mCBSpotDatas.indexOf(firstSelectedSpotData);			
			// UP
			if (key == KeyEvent.VK_UP) {			
				if (index > 0) {
					scgr.mCBSpotDatas.removeElement(firstSelectedSpotData);
					scgr.mCBSpotDatas.insertElementAt(firstSelectedSpotData,index - 1);
					reorder = true;
					// Gray 'up' button.
					if ((index - 1) == 0) {
						mActionButtonBar.enableMoveColorItemUp(false);
						mActionButtonBar.enableMoveColorItemDown(true);						
						}
					}
				}
			// DOWN
			else if (key == KeyEvent.VK_DOWN) {
				if (index < scgr.mCBSpotDatas.size() - 1) {
					scgr.mCBSpotDatas.removeElement(firstSelectedSpotData);
					scgr.mCBSpotDatas.insertElementAt(firstSelectedSpotData,index + 1);
					reorder = true;
					// Gray 'down' button
					if ((index + 1) == (scgr.mCBSpotDatas.size() - 1)) {
						mActionButtonBar.enableMoveColorItemDown(false);
						mActionButtonBar.enableMoveColorItemUp(true);
						}
					}
				}
			// Move to first item in the list
			else if (key == KeyEvent.VK_HOME) {
				if (index > 0) {
					scgr.mCBSpotDatas.removeElement(firstSelectedSpotData);
					scgr.mCBSpotDatas.insertElementAt(firstSelectedSpotData,0);
					reorder = true;
					// Gray 'up' button
					mActionButtonBar.enableMoveColorItemUp(false);
					mActionButtonBar.enableMoveColorItemDown(true);
					}
				}
			// Move to last item in the list
			else if (key == KeyEvent.VK_END) {
				if (index < scgr.mCBSpotDatas.size() - 1) {
					scgr.mCBSpotDatas.removeElement(firstSelectedSpotData);
					scgr.mCBSpotDatas.insertElementAt(firstSelectedSpotData,scgr.mCBSpotDatas.size());
					reorder = true;
					// Gray 'down' button
					mActionButtonBar.enableMoveColorItemDown(false);
					mActionButtonBar.enableMoveColorItemUp(true);
					}
				}

			// Now send reorder to the server
			if (reorder) {
				String[] ids = scgr.getSwatchNames();
				String[] idsNormal = new String[ids.length];
				int size = ids.length;
				for (int i = 0; i < size; i++) {
					// The server receives the swatch names in reverse display order. For example,
					// a display of A, B, C is sent as C, B, A.
					idsNormal[i] = ids[size - i - 1];
					}
				try {
					// Check to make sure that I didn't close the document
					if (!(mSCEditorDoc == null)) {
						mSCEditorDoc.reorderSwatches(scgr.mNamedColor,idsNormal);
						scgr.mIsDirty = true;
						mColorGroupsFrame.adjustMenuBar();
						}
					}
				catch (Exception e) {
					System.err.println(e.getMessage());
					e.printStackTrace();
					}
					mColorGroupGrouper.setSpotDataInView(scgr,firstSelectedSpotData);
					mColorGroupGrouper.doLayout();	// Need to do a layout to position
					mColorGroupGrouper.repaint(); // need this so it won't be drawn messed up.
				}
			}
		}
	
	/**
	* Search for a string
	*/
	public void actionSearch(boolean findAgain) {
		// Get the current locale
		ResourceManager.getCurrentLocale();
		
		// Don't ask for the search text
		if (!findAgain) {
			// If not find again then it's the real deal
			QualityAlert qa = new QualityAlert(	mColorGroupsFrame,
												ResourceManager.getString("Find what:"),
												true,
												false,
												mLastSearchText,
												ResourceManager.getString("Cancel"),
												null,
												ResourceManager.getString("OK"),
												ResourceManager.getString("Find"),
												new Dimension(320,160));
			int userSelected = qa.showAlertForMe();
			
			// If the user selected cancel then get out
			if (userSelected == 2)
				return;

			mLastSearchText = qa.getEditText(); // Get the text
			
			// Reset the last group index and last color index list
			mLastGroupIndex = 0;
			mLastColorIndex = 0;
			mLastGroupFindSelected = -1;
			}
		// Now loop through the list
		ColorGroupRollie cgr = null;
		boolean closeWhenDone = false;
		for (int i = mLastGroupIndex;i < mColorGroupGrouper.mColorGroupRollies.size();i++) {
			// Get the cgr in question
			cgr = (ColorGroupRollie) mColorGroupGrouper.mColorGroupRollies.elementAt(i);
			
			// Do the text search
			// We must make sure not to select something that has been selected already
			if ((mLastGroupFindSelected != i) && (cgr.mDisplayName.indexOf(mLastSearchText) != -1)) {
				// Select and return
				mLastGroupIndex = i; // The last color group index to be found
				mLastColorIndex = 0; // The last color index to be found
				mLastGroupFindSelected = i; // The rollie that matched the last search, we don't want to select it again

				// Select it
				ColorGroupRollie lastscgr = mColorGroupGrouper.getSelection();
				if (lastscgr != null) { 
					lastscgr.mHeaderSelected = false;
					}
			
				selectionChanged(cgr);
				// Select the header
				cgr.mHeaderSelected = true;
				// Set it into view
				mColorGroupGrouper.setSpotDataInView(cgr,null);
				return;
				}
			
			// Now do the collapse or not
			if (cgr.getCollapsed()) {
				cgr.toggle(); // Get them ready to be interrogated
				closeWhenDone = true;
				}
				
			// Now look at the colors in the group, starting after the last match
			for (int j = mLastColorIndex;j < cgr.mCBSpotDatas.size();j++) {
				// Get the spot color
				CBSpotData cu = (CBSpotData) cgr.mCBSpotDatas.elementAt(j);
				String sn = cu.getSwatchName();
				
				// If the color is found
				if (sn.indexOf(mLastSearchText) != -1) {
					// Stash away the info
					mLastGroupIndex = i; // Remember that we found this group
					// The next search resumes one past this match.
					mLastColorIndex = j + 1; // Start here for the next time
					
					// Don't forget to remove selection the last selection
					ColorGroupRollie lastscgr = mColorGroupGrouper.getSelection();
					if (lastscgr != null) { 
						lastscgr.mHeaderSelected = false;
						}
			
					selectionChanged(cgr);
					// Clear the selection vector
					cgr.mSelectedSpotDatas.removeAllElements();
					// Select it
					cgr.mSelectedSpotDatas.addElement(cu);
					// Set it into view
					mColorGroupGrouper.setSpotDataInView(cgr,cu);
					return;
					}

				}
			
			// Now close when done
			if (closeWhenDone) {
				cgr.setCollapsed(true,true);
				}
			
			closeWhenDone = false;
			// The color index starts at 0 again for the next group.
			mLastColorIndex = 0; // Now we reset the last color index - because we moved to a new group.
			}

		// Now we put up a dialog box saying that you have hit the end
		JOptionPane.showMessageDialog(null,"\n       " + ResourceManager.getString("endSearch.abbr"),ResourceManager.getString("endSearch.abbr"),JOptionPane.PLAIN_MESSAGE);
		
		// And because we hit the end of the search, we want to reset all counts
		mLastGroupIndex = 0;
		mLastColorIndex = 0;
		mLastGroupFindSelected = -1;
		}
	
	private boolean containsSpecialCharacters(String name) {
		// These characters are not allowed in file names on common platforms. A name containing
		// any of them is not offered as the default.
		String[] specialChars = { "/", "\\", ":", "?", "\"", "<", ">", "|" };
		for (int i = 0; i < specialChars.length; i++) {
			if (name.indexOf(specialChars[i]) != -1) {
				return true; // name contains one of the special characters, return true
				}
			}
		return false;
		}

	/**
	* Upload takes a rollie and copies the file to the file system
	*/
	public void actionUpload(ColorGroupRollie selectedRollie) {
		// Make a non-dirty source of data from the spot data
		selectedRollie.actionSave();
		
		String fileName = null;	
		
		FileDialog saveFileDialog=new FileDialog(mColorGroupsFrame, ResourceManager.getString("Save As:"), FileDialog.SAVE);
		// On the Mac the file name is set without the extension
		if(System.getProperty("os.name").indexOf("Mac")!=-1)
			saveFileDialog.setFile(selectedRollie.mDisplayName);
		else{
			if (!containsSpecialCharacters(selectedRollie.mDisplayName)) {
				saveFileDialog.setFile(selectedRollie.mDisplayName + ".icm");
				}
			}
		saveFileDialog.show();
		fileName = saveFileDialog.getFile();
		if (fileName != null) {
			String directory = saveFileDialog.getDirectory();
			fileName = directory + fileName;
			}

		if (fileName != null) {
			try {
				byte[] buf = mSCEditorDoc.loadProfile(selectedRollie.mNamedColor);
				FileOutputStream fos = new FileOutputStream(fileName);
				fos.write(buf);
				fos.close();
				// Mac Dependency
				EFPlatformUtils.setFileType(fileName, "ICCM");
				}
			catch (Exception e) {
				System.err.println(e.getMessage());
				e.printStackTrace();				
				}
			}
		}

	/**
	 * Download reads a profile from the file system and adds it as a new group
	 */
	public void actionDownload(ColorGroupRollie selectedRollie) {
		String fileName = null;
		String directory = null;

		FileDialog openFileDialog = new FileDialog(mColorGroupsFrame, ResourceManager.getString("Select file:"), FileDialog.LOAD);
		openFileDialog.show();

		fileName = openFileDialog.getFile();
		if (fileName != null) {
			directory = openFileDialog.getDirectory();
			}

		if (fileName != null) {
			File aPath = new File(directory);
			ICLocalFile tFile = null;
			String namedColor = null;
			try {
				// Create the ICCFile 
				tFile = new ICLocalFile(aPath, fileName);
				// The download routine
				namedColor = mSCEditorDoc.downloadNamedColorDict(tFile);
				}
			catch(ICCException e) {
				QualityAlert qa = new QualityAlert(	mColorGroupsFrame,
													ResourceManager.getString("notCompat.abbr"), // Spot-On is unable to download this file
													false,
													false,
													null,
													ResourceManager.getString("Cancel"),
													null,
													ResourceManager.getString("OK"),
													new StringBuffer("Spot-On ").append(ResourceManager.getString("Alert!")).toString(),
													new Dimension(320,160));
				int userSelected = qa.showAlertForMe();
				// OK reopens the file chooser by calling this method again. Cancel ends the
				// download.
				if (userSelected == 1)
					actionDownload(selectedRollie);
				return;
				}
			catch(IOException e) {
				}			
			// Ask for a new description until the download succeeds or the user gives up
			while ((namedColor == null)) {
				try{
					ICChooseNewDesc dlg = new ICChooseNewDesc(mColorGroupsFrame);				
					dlg.setDescription(mSCEditorDoc.getNewFileDesc(tFile.getDescription()));
					dlg.setVisible(true);
					if (dlg.isOKPressed()) {
						try {
							// Get the ICC file copy
							ICFile file = tFile.newInstance();
							// Set it's name
							String dictName = dlg.getDescription();
							file.setDescription(dictName);
							namedColor = mSCEditorDoc.downloadNamedColorDict((ICLocalFile)file);
							if (getDuplicateState()) {
								QualityAlert qa = new QualityAlert(
									mColorGroupsFrame,
									ResourceManager.getString("duplicateColor.abbr"),
									false,
									false,
									null,
									null,
									null,
									ResourceManager.getString("OK"),
									ResourceManager.getString("Alert!"),
									null
									);
								qa.show();
								setDuplicateState(false);
								}
							}
						catch (FileNotFoundException e) {
							continue;
							}
						catch (IOException e) {
							continue;
							}
						catch (ICCException ie) {
							continue;
							}
						}
					break;
					}
				catch (EFDataServerException ex) {
					break;
					}
				}
			if (namedColor != null) {
					// The downloaded group takes the selected group's position, or 0 with no
					// selection.
					int insertAt = 0;
					ColorGroupRollie scgr = mColorGroupGrouper.getSelection();
					if (scgr != null)
						insertAt = mColorGroupGrouper.mColorGroupRollies.indexOf(scgr);
					addGroup(namedColor,insertAt);
					syncGroupOrderWithServer();
					if (selectedRollie != null)
						selectedRollie.mIsDirty=true;
				}
			}
		}
	
	/**
	* Called with a ColorGroupRollie and a CBspotData, if this data is non-null then we will
	* launch either the PrimarySpotFrame or the CenterPatchEditor for the caller
	*/
	public void actionColorSearch(ColorGroupRollie scgr, CBSpotData cu, boolean altAction) {
		// Get the selected CBSpotData
		if (cu != null) {
			if (!altAction) {
				// Remove the current edit spot data
				scgr.setEditSpotData(null);
				// Launch the primary color dialog box
				mPrimarySpotFrame = new PrimarySpotFrame(mColorGroupsFrame,scgr,cu);
				// Show it
				mPrimarySpotFrame.show();
				// Remove it
				mPrimarySpotFrame = null;
				}
			else if (altAction) {
				// Launch the center patch
				ColorPair cp = new ColorPair();
				// Set up the color pair
				cp.setColors(cu.getCMYK()); // Stash away the cmyk
				// The patch editor is modal, don't go and select anything until it is closed
				CenterPatchEditor cpe = new CenterPatchEditor(mColorGroupsFrame,cp);
				int userSelected = cpe.showEditor();
				if (userSelected == 1) {
					// do stuff and dirty it
					cu.setCMYK(cp.cmyk);
					setCMYKOnServer(scgr, cu);
					scgr.mIsDirty = true;
					mColorGroupsFrame.adjustMenuBar();
					mColorGroupsFrame.repaint();
					mColorGroupGrouper.repaint(); // So get repainted 
					}
				cpe = null;
				} 
			}	
		}
	
	/**
	* Shifts around the data that represent or SpotData groups
	*/
	public void keyReleased(KeyEvent event) {
		System.out.println("ColorGroupsPanel.keyReleased, event = " + event.toString());
		// Get the current key code
		int key = event.getKeyCode();		
		// Right
		if (key == KeyEvent.VK_RIGHT) {
			// Open everybody up!
			mColorGroupGrouper.setAllCollapse(false);
			}
		// Left
		else if (key == KeyEvent.VK_LEFT) {
			// Close everybody down!
			mColorGroupGrouper.setAllCollapse(true);
			}
		// Toss it off to handle the reordering donkey work.
		else {
			// Get the selected color group rollie
			ColorGroupRollie scgr = mColorGroupGrouper.getSelection();
			if (scgr == null)
				return;
			// A selected header moves the whole group. Otherwise the arrow, Home and End keys move
			// a swatch.
			if (scgr.mHeaderSelected) {
				actionMoveGroup(scgr,key);
				}
			else {
				actionMoveSwatch(scgr,key);
				}
			}
		}

	/**
	* Does nothing
	*/
	public void itemStateChanged(ItemEvent event) {
		}

	/**
	* Retreive the data from the doc
	*/
	public void getServerData() {
		try {
			boolean timing = true;
			long startTime = 0;	//for timing the code
					
			mSCEditorDoc.updateOutputProfile(mCurrentOutputProfile); // Setup the OutputProfile 

			// Cache the printer profile as instance data
			mPrinterProfile  = Fido.loadProfile(mColorGroupsFrame, mSCEditorDoc, mCurrentOutputProfile);

			// Get the monitor profile from the preferences
			String monitorProfile = (String) mSCEditorDoc.getPref("kSCMonitorProfile");
			if (monitorProfile != null)
				Fido.mMonitorProfile = monitorProfile;

			CBSpotData.setProfiles(Fido.mMonitorProfile, mPrinterProfile);
			
			if (timing) {
				startTime = System.currentTimeMillis();
				}
			String[] namedColors = mSCEditorDoc.getSpotTablePriorityList();

			if (timing)
				System.out.println("timing - mSCEditorDoc.getSpotTablePriorityList() =" + (System.currentTimeMillis() - startTime));
							
			for (int i = 0;i < namedColors.length;i++) {
				String namedColor = namedColors[i];
				// Groups are added in the server's priority order.
				addGroup(namedColor,i);
				}
			}
		catch (Exception e) {
			System.err.println(e.getMessage());
			e.printStackTrace();				
			}
		}

	private void addGroup(String namedColor, int insertAt) {
		try {
			boolean locked = mSCEditorDoc.isNamedColorFactory(namedColor);
			boolean uploadable = mSCEditorDoc.isProfileUploadable(namedColor);
			String prettyName = mSCEditorDoc.getNameColorPrettyName(namedColor); 
			mColorGroupGrouper.addGroup(namedColor, prettyName, null, locked, uploadable, insertAt);
			} 
		catch (EFDataServerException e) { 
			System.err.println(e.getMessage());
			e.printStackTrace();
			} 

	}

	/**
	* Handles the notification that there was a new CMYK selected
	*/
	public void updateCMYKData(short[] cmyk) {
		boolean timing = true;
		long startTime = 0;
		
		// Pass the data on to an open editor first
		if (CenterPatchEditor.mCenterPatchEditor != null) {
			Toolkit.getDefaultToolkit().beep(); // Beep so that the user knows that something happened
			CenterPatchEditor.mCenterPatchEditor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Call the Update method back
			CenterPatchEditor.mCenterPatchEditor.changeCMYKData(cmyk);
			CenterPatchEditor.mCenterPatchEditor.setCursor(Cursor.getDefaultCursor());
			}
		else if (mPrimarySpotFrame != null) {
			Toolkit.getDefaultToolkit().beep(); // Beep so that the user knows that something happened
			mPrimarySpotFrame.mPrimarySpotPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			mPrimarySpotFrame.mPrimarySpotPanel.changeCMYKData(cmyk);
			mPrimarySpotFrame.mPrimarySpotPanel.setCursor(Cursor.getDefaultCursor());
			}
		else {
			if (timing) {
				startTime = System.currentTimeMillis();
				}
			// Get the selected color group rollie
			ColorGroupRollie scgr = mColorGroupGrouper.getSelection();
			if (timing)
				System.out.println("timing - mColorGroupsPanel.updateCMYKData(), getSelection =" + (System.currentTimeMillis() - startTime));
		
			if (scgr == null)
				return;

			Toolkit.getDefaultToolkit().beep(); // Beep so that the user knows that something happened
			
			// If there are children selected then set their CMYK value to be the same as what we currently got
			if (!scgr.mSelectedSpotDatas.isEmpty()) {
				if (timing)
					startTime = System.currentTimeMillis();

				// Try the first
				CBSpotData firstSelectedSpotData = (CBSpotData) scgr.mSelectedSpotDatas.firstElement();
				if (timing)
					System.out.println("timing - mColorGroupsPanel.updateCMYKData, firstElement() =" + (System.currentTimeMillis() - startTime));

				// Make sure
				if (firstSelectedSpotData != null) {
					// We are set
					if (timing)
						startTime = System.currentTimeMillis();
					firstSelectedSpotData.setCMYK(cmyk);
					setCMYKOnServer(scgr, firstSelectedSpotData);
					mColorGroupsFrame.adjustMenuBar();
					scgr.mColorGroupGrouper.repaint(); // Just the colorgrouper should be repainted.
					if (timing)
						System.out.println("timing - mColorGroupsPanel.updateCMYKData, set to server =" + (System.currentTimeMillis() - startTime));
					}
				}
			// Nothing selected, create and paste a color
			else {
				// Create a spot data
				CBSpotData cu = new CBSpotData();
				cu.setCMYK(cmyk);
				// Add it to the vector
				Vector pasteItems = new Vector();
				pasteItems.addElement(cu);
				// If Collapsed then open
				if (scgr.getCollapsed())
					scgr.toggle();
				// Paste it at the start of the group
				actionPaste(scgr, pasteItems, 0, -1, true);
				mColorGroupsFrame.adjustMenuBar();
				// Relayout and repaint so the pasted color shows up
				doLayout();
				
				repaint();
				mColorGroupGrouper.repaint();
				} 
			}
		}
	
	public void setCMYKOnServer(ColorGroupRollie scgr, CBSpotData sd) {
		try {
			if (mSCEditorDoc != null) {
				boolean timing = true;
				long startTime = 0;
				
				// Now get the unedited version of the CBSpotData
				CBSpotData dest = new CBSpotData();
				// The name has to be the original name
				dest.setSwatchName(sd.getOldSwatchName());
				// Set the CMYK
				dest.setCMYK(sd.getCMYK());
				
				// Put into an array
				CBSpotData[] destArray = new CBSpotData[1];
				destArray[0] = dest;		
	
				// Call the SCEdit
				if (timing)
					startTime = System.currentTimeMillis();
				mSCEditorDoc.editSwatches(scgr.mNamedColor, destArray);
				if (timing)
					System.out.println("timing - mColorGroupsPanel.setCMYKOnServer, editSwatches =" + (System.currentTimeMillis() - startTime));		
				
				// We are dirty
				scgr.mIsDirty = true;
				}
			}
		catch (Exception e) {
			// On errors set the color to cyan
			short cyan[] = new short[4];
			// On failure the swatch shows as cyan 255 with the other three channels at 0, as a
			// visible error mark.
			cyan[0] = (short) 255;
			sd.setCMYK(cyan);
			System.err.println(e.getMessage());
			e.printStackTrace();
			}
		}
	
	/**
	* Returns the height of the scroll panel, so that all children will be the same size
	* @return the height of the scrollpanel
	*/
	public int getScrollPanelHeight() {
		int height = getSize().height;
		height -= mActionButtonBar.getSize().height;
		height -= kTopBarHeight;
		// This must match the 16-pixel strip subtracted in doLayout.
		height -= 16; // 16 is the bottom bar of the window
		return height;
		}

	/**
	* The ContainerIntf method
	* @return the Container from this object
	*/
	public Container getContainer() {
		return this;
		}

	/**
	* The ContainerIntf method
	* @return  default Component or null
	*/	
	public Component getDefault() {
		return null;
		}
	
	/**
	* The ContainerIntf method
	* @return  cancel Component or null
	*/	
	public Component getCancel() {
		return null;
		}

	public void paint(Graphics g) {
		super.paint(g);
		// Draw the group header selection list
		Graphics rg = g;
		Dimension cd = getSize();
		rg.setColor(StandardPalette.SP_BACKGROUND);
		rg.fillRect(0,0,cd.width,cd.height);
		
		// Get the first group
		ColorGroupRollie cgr = mColorGroupGrouper.mColorGroupRollies.isEmpty() ? null
				: (ColorGroupRollie) mColorGroupGrouper.mColorGroupRollies.firstElement();
		if (cgr != null) {
			int topLeftY = mActionButtonBar.getSize().height + 1;
			int boxWidth = cgr.getSize().width;
			int boxHeight = kTopBarHeight;
			// The box
			AWTUtils.drawEmbossedHorizontalLine(rg,new Point(0,topLeftY),new Point(boxWidth-1,topLeftY));
			AWTUtils.drawEmbossedHorizontalLine(rg,new Point(0,topLeftY + boxHeight - 1),new Point(boxWidth,topLeftY + boxHeight - 1));
			AWTUtils.drawEmbossedVerticalLine(rg,new Point(1,topLeftY),new Point(1,topLeftY + boxHeight + 1));
			AWTUtils.drawEmbossedVerticalLine(rg,new Point(boxWidth,topLeftY),new Point(boxWidth,topLeftY + boxHeight));
			// Now we have to print that stuff
			rg.setColor(Color.black);
			// Color Names
			rg.drawString(ResourceManager.getString("Color Names"),5,AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight - 5);
			// Fill in the spacers (context descriptions)
			// C
			rg.setColor(Color.black);
			// Column positions 4 to 1 hold C, M, Y and K from left to right in this header.
			rg.drawString(ResourceManager.getString("C"),cgr.getColumnPosition(4) + 2,AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight - 5);
			// M
			rg.drawString(ResourceManager.getString("M"),cgr.getColumnPosition(3) + 2,AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight - 5);
			// Y
			rg.drawString(ResourceManager.getString("Y"),cgr.getColumnPosition(2) + 2,AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight - 5);
			// K
			rg.drawString(ResourceManager.getString("K"),cgr.getColumnPosition(1) + 2,AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight - 5);
					
			int topY = AWTUtils.getBottomEdge(mActionButtonBar) + 2;
			// YES this is minus 2;
			int bottomY = AWTUtils.getBottomEdge(mActionButtonBar) + kTopBarHeight - 2;
			AWTUtils.drawEmbossedVerticalLine(rg,new Point(cgr.getColumnBackgroundPosition(4),topY),new Point(cgr.getColumnBackgroundPosition(4),bottomY));
			AWTUtils.drawEmbossedVerticalLine(rg,new Point(cgr.getColumnBackgroundPosition(3),topY),new Point(cgr.getColumnBackgroundPosition(3),bottomY));
			AWTUtils.drawEmbossedVerticalLine(rg,new Point(cgr.getColumnBackgroundPosition(2),topY),new Point(cgr.getColumnBackgroundPosition(2),bottomY));
			AWTUtils.drawEmbossedVerticalLine(rg,new Point(cgr.getColumnBackgroundPosition(1),topY),new Point(cgr.getColumnBackgroundPosition(1),bottomY));
			}
		}

	public void setDuplicateState(boolean state) {
		mIsColorDuplicate=state;
	}
	
	public boolean getDuplicateState() {
		return mIsColorDuplicate;
		}


	/*
	 * Manipulation of the NamedColor Error Dialog box
	 */
	public boolean isNamedColorErrorShowing() {
		// Only reports visibility. The dialog is created on first show and reused after that.
		return (mNameErrDlg != null && mNameErrDlg.isVisible());
		}
	public void showNameColorError()  {
		if (mNameErrDlg == null) {
			mNameErrDlg = new NameColorErrorDialog(mColorGroupsFrame, true);
			}
		mNameErrDlg.setVisible(true);
		}

    
   	public ColorGroupsFrame getParentFrame() {
   		return mColorGroupsFrame;
   		}

}
