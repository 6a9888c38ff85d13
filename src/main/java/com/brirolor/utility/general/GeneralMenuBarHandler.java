/*
 * Per-frame window listener that ties a Frame to its GeneralMenuBarIntf and GeneralMenuBar.
 * addNotify stores these on every call, but only on its first call does it grow the frame by its
 * insets, shift each child component by the same insets, wire the Exit item and register itself
 * for window events. Activating the window records its owner as the front one in static state and
 * asks it to adjust its menu bar. Closing the window reports to the static window manager, which
 * must be set through setGeneralWindowManagerHandler beforehand.
 */
package com.brirolor.utility.general;

import com.brirolor.utility.VariousOSUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class GeneralMenuBarHandler implements WindowListener
	{
	private static GeneralWindowManagerIntf mGeneralWindowManagerIntf = null;
	public  Frame mFrame = null;
	private GeneralMenuBarIntf mGeneralMenuBarIntf = null;
	private ActionListener mActionListener = null;
	private GeneralMenuBar mGeneralMenuBar = null;
	private Insets mInsets = new Insets(0,0,0,0);
	private boolean mAddNotifyRunOnce = false;
	private boolean mQuitOnWindowClose = false;
	public  boolean mHasMenuBarOnWindows = false;
	private static Frame mLastCreatedFrame = null;
	private static GeneralMenuBarIntf mFrontGeneralMenuBarIntf;
	
	  
	public GeneralMenuBarHandler()
		{
		super();
		}
	
	
	static public void setGeneralWindowManagerHandler(GeneralWindowManagerIntf gwmi)
		{
		mGeneralWindowManagerIntf = gwmi;
		}
	
	
	public void addNotify(Frame frame,GeneralMenuBarIntf gmbi,ActionListener al,
															GeneralMenuBar gmb,boolean quitOnWindowClose,
																			boolean menuBarOnWindowsOS,boolean funnyTopInset)
		{
		mFrame = frame;
		mGeneralMenuBarIntf = gmbi;
		// Static, so whichever handler was added or activated most recently decides the front
		// owner for all handlers.
		mFrontGeneralMenuBarIntf = mGeneralMenuBarIntf;
		mActionListener = al;
		mGeneralMenuBar = gmb;
		mQuitOnWindowClose = quitOnWindowClose;
		mHasMenuBarOnWindows = menuBarOnWindowsOS;

		// The fields above refresh on every call, but layout and listener setup happen once, so a
		// repeat call neither shifts components twice nor adds duplicate listeners.
		if (mAddNotifyRunOnce)
			{
			return;
			}

		mAddNotifyRunOnce = true;

		// keep track of the last-created frame
		mLastCreatedFrame = mFrame;

		// Reposition all of the components in the frame.
		Dimension d = mFrame.getSize();
		mInsets = frame.getInsets();
		if (!VariousOSUtils.isMacOS() && funnyTopInset && mHasMenuBarOnWindows)
			{
			// Example: a top inset of 22 becomes 41, so components move down 41 pixels and the
			// frame grows 41 pixels taller.
			mInsets.top += 19;	// Because we have the MenuBar in with the Insets.
			}
		// The current size is treated as client area; e.g. 300x200 with left 4, right 4, top 41
		// and bottom 4 becomes 308x245.
		mFrame.setSize(mInsets.left + mInsets.right + d.width,mInsets.top + mInsets.bottom + d.height);

		Component[] components = mFrame.getComponents();
		for (int ii = 0; ii < components.length; ii++)
			{
			Point p = components[ii].getLocation();
			p.translate(mInsets.left,mInsets.top);
			components[ii].setLocation(p);
			}

		// Add an Action Listener to the Exit menu item.
		gmb.addActionListener(this,al);

		// for catching Window Closing events
		mFrame.addWindowListener(this);
		}
	
	
	public synchronized void removeNotify(Frame frame,ActionListener al,WindowListener wl,
											GeneralMenuBar gmb,boolean runAlready,boolean menuBarOnWindowsOS,boolean useMSVMHack)
		{
		// Listeners are detached only when runAlready is true; note it removes the given wl, not
		// this handler.
		if (runAlready)
			{
			// Remove the Action Listener from the Exit menu item.
			gmb.removeActionListener(this,al);

			// remove the given WindowListener
			mFrame.removeWindowListener(wl);
			}
		}
 

	public void windowOpened(WindowEvent e)
		{
		}
	
	
	public void windowClosing(WindowEvent e)
		{
		// Passes false and true to the manager; throws NullPointerException if no manager was ever
		// set.
		mGeneralWindowManagerIntf.closeWindowNotifier(mFrame,false,true);
		}
	
	
	public void windowClosed(WindowEvent e)
		{
		}
	
	
	public void windowIconified(WindowEvent e)
		{
		}
	
	
	public void windowDeiconified(WindowEvent e)
		{
		}
	
	
	public void windowActivated(WindowEvent e)
		{
		// Set up the menubar each time a window is activated.
		mFrontGeneralMenuBarIntf = mGeneralMenuBarIntf;
		mGeneralMenuBarIntf.adjustMenuBar();
		}
	
	
	public void windowDeactivated(WindowEvent e)
		{
		}

	
	public Insets getInsets()
		{
		return mInsets;
		}

	
	public static Frame getLastCreatedFrame ()
		{
		return mLastCreatedFrame;
		}


	public Dimension getDefaultWindowSize ()
		{
		// A new Dimension is returned on each call, so callers may change it.
		return new Dimension(100,20);
		}
	
	
	public static GeneralMenuBarIntf getFrontGeneralMenuBarIntf ()
		{
		return mFrontGeneralMenuBarIntf;
		}
	}
