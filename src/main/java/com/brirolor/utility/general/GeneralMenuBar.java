/*
 * Builds an AWT menu bar with a File menu holding an Exit item and, except on macOS, a Help menu
 * holding an About item. It also offers static helpers that create menu items labelled from
 * ResourceManager, attach or detach listeners, and enable or disable items. A
 * GeneralMenuBarHandler calls addActionListener to wire the Exit item and adjustMenuBar to install
 * mMenuBar on its frame. initGeneralMenuBar must therefore have run before either call; both
 * constructors run it.
 */
package com.brirolor.utility.general;

import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.VariousOSUtils;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class GeneralMenuBar
	{
	public MenuBar mMenuBar = null;
	public Menu mMenuFile = null;
	public MenuItem mMenuFileExit = null;
	public Menu mMenuHelp = null;
	public MenuItem mMenuHelpAbout = null;
	
	
	public GeneralMenuBar()
		{
		// 123 is passed straight to MenuShortcut as the Exit key code.
		initGeneralMenuBar("File","Exit",123,"Help","About...");
		}
	
	
	public GeneralMenuBar(String menuFile,String menuExit,int menuExitShortcut,String menuHelp,String menuAbout)
		{
		initGeneralMenuBar(menuFile,menuExit,menuExitShortcut,menuHelp,menuAbout);
		}
	
	
	public void initGeneralMenuBar(String menuFile,String menuExit,int menuExitShortcut,String menuHelp,String menuAbout)
		{
		// Add in the File Menu.
		mMenuBar = new MenuBar();
		mMenuFile = new Menu();
		mMenuFile.setLabel(menuFile);
		mMenuFileExit = new MenuItem(menuExit,new MenuShortcut(menuExitShortcut));
		mMenuFileExit.setActionCommand(menuExit);
		mMenuFile.add(mMenuFileExit);
		
		// On macOS mMenuHelp and mMenuHelpAbout stay null, so any caller using them must check for
		// null first.
		if (!VariousOSUtils.isMacOS())
			{
			// Add in the MS-Windows Help Menu.
			mMenuHelp = new Menu();
			mMenuHelp.setLabel(menuHelp);
			mMenuHelpAbout = new MenuItem(menuAbout);
			mMenuHelp.add(mMenuHelpAbout);
			}
		
		// Now put the generated menu items in the menu and put the menu in the menubar.
		mMenuBar.add(mMenuFile);
		
		// The Help menu exists only when the same check above created it, so it is added under the
		// same condition.
		if (!VariousOSUtils.isMacOS())
			{
			mMenuBar.add(mMenuHelp);
			}
		}


	/**
	 * Only the Exit item receives the listener; the About item gets none here.
	 */
	public void addActionListener(GeneralMenuBarHandler gmbh,ActionListener al)
		{
		// Add in the File Menu.
		mMenuFileExit.addActionListener(al);
		}
	
	
	public void removeActionListener(GeneralMenuBarHandler gmbh,ActionListener al)
		{
		}
	
	
	public void actionPerformed(GeneralMenuBarHandler gmbh,ActionEvent e)
		{
		}
	
	
	public void adjustMenuBar(GeneralMenuBarHandler gmbh)
		{
		// Reads the handler's public mFrame, which starts as null and is set by the handler's
		// addNotify, so that call must come first or this throws NullPointerException.
		gmbh.mFrame.setMenuBar(mMenuBar);
		}

    // Creates an item and sets its actionCommand
    // using a resource string (i.e. protocol, exit, etc)
    // Parameters:
    //    1. resource string name
    //    2. Menu to add item to. (can be null)
    public static MenuItem setStandardMenu(String menuName, Menu menu) {
        int shortcut = ResourceManager.getMenuShortcut(menuName);
        MenuItem mi = null;
        String label = ResourceManager.getString(menuName);
        // A shortcut of 0 from ResourceManager means none, so the item is then created without a
        // MenuShortcut.
        if (shortcut != 0) {
            mi = new MenuItem(ResourceManager.getString(menuName), new MenuShortcut(shortcut) );
        } else {
            mi = new MenuItem(ResourceManager.getString(menuName));
        }
        // The action command is the resource key rather than the looked-up label, so listeners can
        // compare it against the key.
        mi.setActionCommand(menuName);

        if (menu != null) {
            menu.add(mi);
        }

        return mi;
    }

    public static void listenerAction(MenuItem mi, ActionListener al, boolean addListener) {
        if (addListener) {
            mi.addActionListener(al);
        } else {
            mi.removeActionListener(al);
        }

    }

    public static void setEnabled(MenuItem mi, boolean enable) {
        // A null item is skipped without error.
        if (mi != null) {
            mi.setEnabled(enable);
        }
    }

    public static void addMenu(Vector menus, MenuBar menuBar, Menu menu) {
        // The vector is optional; when given, it records the menu so disableAll can later walk it.
        if (menus != null) {
            menus.addElement(menu);
        }

        menuBar.add(menu);
    }

    public static void disableAll(Vector menus, boolean includeMenu) {
            Menu menu = null;
            MenuItem mi = null;

            String label;

            // Separator entries, whose label is "-", are left alone; every other item is disabled,
            // and the menu itself only when includeMenu is true.
            for (int j = 0; j < menus.size(); j++) {
                menu = (Menu)menus.elementAt(j);

                for (int i = 0; i < menu.getItemCount(); i++) {
                    mi = menu.getItem(i);

                    label = mi.getLabel();

                    if (!label.equals("-")) {
                        mi.setEnabled(false);
                    }
                }

                if (includeMenu) {
                    menu.setEnabled(false);
                }
            }
    }
	}
