package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.plugins.uiservice.spotcolor.command.RevertColors;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;
import com.brirolor.utility.general.GeneralMenuBar;
import com.brirolor.utility.general.GeneralMenuBarHandler;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/*
 * The GeneralMenuBar allows the programmer to have one main menubar for each frame
 */

public class FidoGeneralMenuBar extends GeneralMenuBar
{
	// There is one representation of the menu bar. 
	// The private variables keep track of what menu items there are
	// and also some local info that affects behavior,
	// like whether instrument was started
	private Vector mMenus;

	public MenuBar mMenuBar;

	// File menu
	public Menu mMenuFile;
	public MenuItem mMenuFileClose;

	public MenuItem mMenuFileApplyChanges;
	public MenuItem mMenuFileUpload;
	public MenuItem mMenuFileDownload;
	public MenuItem mMenuFileRevert;
	public MenuItem mMenuFileRevertColors;
	public MenuItem mMenuFilePrint;
	public MenuItem mMenuFilePageSetup;
	public MenuItem mMenuFileSelectOutputProfile;
	public MenuItem mMenuFileExit;

	// Edit menu
	public Menu mMenuEdit;
	public MenuItem mMenuEditUndo;
	public MenuItem mMenuEditCut;
	public MenuItem mMenuEditCopy;
	public MenuItem mMenuEditPaste;
	public MenuItem mMenuEditClear;
	public MenuItem mMenuEditNewColor;
	public MenuItem mMenuEditNewGroup;
	public MenuItem mMenuEditOpenColorCategory;
	public MenuItem mMenuEditCloseColorCategory;
	public MenuItem mMenuEditCloseAllColorCategory;
	public MenuItem mMenuEditMoveColorItemUp;
	public MenuItem mMenuEditMoveColorItemDown;
	public MenuItem mMenuEditFind;
	public MenuItem mMenuEditFindAgain;
	public MenuItem mMenuEditColorSearch;
	public MenuItem mMenuEditPreferences;
 
    // instrument menu
    public Menu mMenuInstrument;
    public MenuItem mMenuInstrumentStart;
    public MenuItem mMenuInstrumentStop;
    
	public boolean mInstrumentStarted = false;
	
	/**
	 * Builds every menu and item up front so listeners can be attached to each item later.
	 */
	public FidoGeneralMenuBar()
	{
		initFidoGeneralMenuBar();
	}
	
	/*
	 * Initialize the menu bar and add all the menu bar items so that
	 * action listeners can be attached later.
	 */
	public void initFidoGeneralMenuBar()
	{
		// mMenus collects each top-level menu as it is added; adjustMenuBar hands this list to
		// disableAll.
		mMenus = new Vector();
		
		mMenuBar = new MenuBar();
		mMenuFile = new Menu();
		mMenuFile.setLabel(ResourceManager.getString("File"));
		// Every File item is created here, with separators grouping them; item order in the menu
		// follows the order of these calls.
		mMenuFileSelectOutputProfile = setStandardMenu("Select Output Profile...", mMenuFile);
		mMenuFileUpload = setStandardMenu("Upload", mMenuFile);		
		mMenuFileDownload = setStandardMenu("Download", mMenuFile);
		mMenuFile.addSeparator();
		mMenuFileApplyChanges = setStandardMenu("Save", mMenuFile);

		mMenuFile.addSeparator();
		mMenuFileRevert = setStandardMenu("Revert Group", mMenuFile);
		mMenuFileRevertColors = new RevertColors("Revert Factory Color");
		mMenuFile.add(mMenuFileRevertColors);
		mMenuFile.addSeparator();
		mMenuFilePrint = setStandardMenu("Print", mMenuFile);
		mMenuFile.addSeparator();
		mMenuFileClose = setStandardMenu("Close", mMenuFile);

		mMenuEdit = new Menu();
		mMenuEdit.setLabel(ResourceManager.getString("Edit"));
		mMenuEditCut = setStandardMenu("Cut", mMenuEdit);
		mMenuEditCopy = setStandardMenu("Copy", mMenuEdit);
		mMenuEditPaste= setStandardMenu("Paste", mMenuEdit);
		mMenuEditClear= setStandardMenu("Clear", mMenuEdit);
		mMenuEditClear.setActionCommand("Delete"); // the command ColorGroupsPanel handles
		mMenuEdit.addSeparator();
		mMenuEditNewColor = setStandardMenu("New Color...", mMenuEdit);
		mMenuEditNewGroup = setStandardMenu("New Group...", mMenuEdit);
		mMenuEditOpenColorCategory = setStandardMenu("Open Color Group", mMenuEdit);
		mMenuEditOpenColorCategory.setActionCommand("Open Group");
		mMenuEditCloseColorCategory = setStandardMenu("Close Color Group", mMenuEdit);
		mMenuEditCloseColorCategory.setActionCommand("Close Group");
		mMenuEditCloseAllColorCategory =  setStandardMenu("Close All", mMenuEdit);
		mMenuEdit.addSeparator();	
		mMenuEditFind = setStandardMenu("Find...", mMenuEdit);
		mMenuEditFindAgain = setStandardMenu("Find Again", mMenuEdit);
		mMenuEdit.addSeparator();	
		mMenuEditColorSearch = setStandardMenu("Color Search...", mMenuEdit);
		mMenuEdit.addSeparator();	
		mMenuEditPreferences = setStandardMenu("Preferences...", mMenuEdit);

		mMenuInstrument = new Menu();
		mMenuInstrument.setLabel(ResourceManager.getString("Instrument"));
		mMenuInstrumentStart = setStandardMenu("Start...", mMenuInstrument);
		mMenuInstrumentStop = setStandardMenu("Stop", mMenuInstrument);

		// Menus appear on the bar in the order they are added: File, Edit, Instrument.
		addMenu(mMenus, mMenuBar, mMenuFile);
		addMenu(mMenus, mMenuBar, mMenuEdit);
		addMenu(mMenus, mMenuBar, mMenuInstrument);
		
		// The Help menu goes on the bar only when not running on macOS.
		if (! ResourceManager.isMacOS())
		{	
			addMenu(mMenus, mMenuBar, mMenuHelp);
		}
	}
	

	/*
	 * Add or remove the action listener on every item of the menus
	 */
	public void listenerAction(GeneralMenuBarHandler gmbh, ActionListener al, boolean addListener)
	{
		// Visits every item of each menu and adds or removes the listener, so one call covers the
		// whole bar.
		MenuItem mi = null;
		
		for (int i = 0; i < mMenuFile.getItemCount(); i++)
		{
			mi = mMenuFile.getItem(i);
			listenerAction(mi, al, addListener);
		}
		
		for (int i = 0; i < mMenuEdit.getItemCount(); i++)
		{
			mi = mMenuEdit.getItem(i);
			listenerAction(mi, al, addListener);
		}
		
		// Instrument and Help are null-checked because they may be missing; File and Edit are
		// always created by initFidoGeneralMenuBar.
		if (mMenuInstrument != null)
		{
			for (int i = 0; i < mMenuInstrument.getItemCount(); i++)
			{
				mi = mMenuInstrument.getItem(i);
				listenerAction(mi, al, addListener);
			}
		}

		if (mMenuHelp != null)
		{
			for (int i = 0; i < mMenuHelp.getItemCount(); i++)
			{
				mi = mMenuHelp.getItem(i);
				listenerAction(mi, al, addListener);
			}
		}
	}


	/*
	 * Attach the action listener to all menu items
	 */
	public void addActionListener(GeneralMenuBarHandler gmbh, ActionListener al)
	{
		listenerAction(gmbh, al, true);
	}

	/*
	 * Remove the action listener from all menu items
	 */
	public void removeActionListener(GeneralMenuBarHandler gmbh, ActionListener al)
	{
		listenerAction(gmbh, al, false);
	}

	/*
	 * Enable/disable menu items according to what's in the frame
	 * calling this function should have only called frame.addNotify() first
	 */
	public void adjustMenuBar(GeneralMenuBarHandler pgmbh)
	{
		// Installs the bar on the frame, then resets item states, but only on macOS or when the
		// handler asks for a menu bar on Windows.
		System.out.println( "adjustMenuBar called" );
		// A null handler means the frame has not yet registered itself, so nothing is installed.
		if (pgmbh == null)
		{
			System.out.println("*** error *** you forgot to add an addNotify() to your GeneralMenuBarIntf frame");
			return;
		}
		
		if (VariousOSUtils.isMacOS() || pgmbh.mHasMenuBarOnWindows)
		{
			pgmbh.mFrame.setMenuBar(mMenuBar);
			
			// we first disable everything in sight; then we will enable what we need to
			disableAll(mMenus, false);
			
			mMenuFile.setEnabled(true);
            mMenuFileDownload.setEnabled(true);
            mMenuFileSelectOutputProfile.setEnabled(true);
			mMenuFileClose.setEnabled(true);
			mMenuEdit.setEnabled(true);
			mMenuEditCloseAllColorCategory.setEnabled(true);
			mMenuEditFind.setEnabled(true);
			mMenuEditFindAgain.setEnabled(true);
			mMenuEditPreferences.setEnabled(true);
			mMenuInstrument.setEnabled(true);

			// Start and Stop are always opposite, so only one of them is enabled at a time, driven
			// by mInstrumentStarted.
			mMenuInstrumentStart.setEnabled(! mInstrumentStarted);
			mMenuInstrumentStop.setEnabled(mInstrumentStarted);
		}
	}

	/*
	 * Perform menu bar commands (like close, preferences, instrument start/stop) here
	 * pgmbh (normally your view) contains what you need to take that action
	 */
	public void actionPerformed(GeneralMenuBarHandler pgmbh, ActionEvent e)
	{
		Object object = e.getSource();
		int plFrameType = 0;
		boolean altAction = (e.getModifiers() & ActionEvent.ALT_MASK) > 0;
		
		// Each check compares the event source by identity against the item fields, so only items
		// created by this bar match.
		if (object == mMenuFileClose)
		{
			Fido.mFido.closeWindowNotifier(pgmbh.mFrame, false, false);
		}

		if (object == mMenuFileExit)
		{
			Fido.mFido.closeWindowNotifier(pgmbh.mFrame, true, true);
		}
		
		if (object == mMenuEditPreferences)
		{
			Fido.showPreferences(pgmbh.mFrame);
		}
		
		if (object == mMenuInstrumentStart)
		{
			// Start assumes the handler's frame is a ColorGroupsFrame; any other frame type fails
			// the cast.
			ColorGroupsFrame colorGroupsFrame = (ColorGroupsFrame)pgmbh.mFrame;
			// The frame is registered for CMYK data before the dialog opens, even when the user
			// then cancels it.
			colorGroupsFrame.mColorGroupsPanel.mSCEditorDoc.addCMYKDataListener(colorGroupsFrame);
			SCPortChooserDlg dlg = new SCPortChooserDlg(colorGroupsFrame, ResourceManager.getString("Choose Instrument"), ResourceManager.getString("OK"), ResourceManager.getString("Cancel"));
			dlg.setVisible(true);
			// The instrument is started on its own thread only after OK, so the event thread is
			// not blocked while it starts.
			if( dlg.isOKPressed() )
			{
				// start the instrument on a separate thread
				new FidoGeneralMenuBarClosure(colorGroupsFrame, dlg, this).start();
			}
		}

		if (object == mMenuInstrumentStop)
		{
			// stop the instrument
			ColorGroupsFrame colorGroupsFrame = (ColorGroupsFrame)pgmbh.mFrame;
			// The flag and the Start/Stop states change only when stop() reports success;
			// otherwise Stop stays enabled.
			if(colorGroupsFrame.mColorGroupsPanel.mSCEditorDoc.stop() == true)
			{
				mInstrumentStarted = false;
				mMenuInstrumentStart.setEnabled(true);
				mMenuInstrumentStop.setEnabled(false);
			}
		}
		else if (! ResourceManager.isMacOS() && (object == mMenuHelpAbout))
        {
            Object o = null;
        }
	}
}
