package com.brirolor.appls.shellapp;

import com.brirolor.appls.logon.LGDoc;
import com.brirolor.appls.logon.LGException;
import com.brirolor.appls.logon.LGLogonPanel;
import com.brirolor.awt.EFErrorDlg;
import com.brirolor.awt.EFWaitCursor;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.awt.EIPictureButton;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.resources.EFIResDispatcher;
import com.brirolor.resources.EFIResourceManager;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.misc.EFAboutHandlerIntf;
import com.brirolor.util.misc.EFErrorMgr;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFQuitHandlerIntf;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.security.NLUserSpec;
import com.brirolor.utility.CoreOS.DebugWindow;
import com.brirolor.utility.awt.AWTUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;

import javax.swing.UIManager;

public class SHMainFrame
    extends Frame
{
    public static EFIResourceManager mCommonResMgr =
        EFIResDispatcher.getResourceManager(
            "com.brirolor.resources.common.EFCommonStrings");

    public static SHMainFrame mFrame;
    private SHDocument m_Doc;
    private SHServerPanel m_ServerPanel;
    private SHServicesPanel m_CBServicesPanel;
    private Image m_backImg;
    private EIPictureButton m_fieryButton;
    private SHAboutBox m_aboutBox;
    private int m_iWidth = 628;
    private SHKeyButton m_keyButton;
    private String[] commonString = null;
    private String[] locString = null;
    private String[] errorString = null;
    
        /**
         * Construct the frame
         */

    public SHMainFrame(String[] args)
    {
        locString = SHResMgr.getLocalizedStrings(SHString.GROUP_STR_SHMAINFRAME);
        commonString = EFStringResMgr.getLocalizedStrings(0);
        errorString = EFStringResMgr.getLocalizedStrings(1);
        
        // The string tables are loaded before SHDocument is built so the error dialogs in the
        // catch blocks have text, then loaded again after it, because only the built document's
        // setup guarantees the right localized tables.
        try 
        {
            m_Doc = new SHDocument(this,args);
            locString = SHResMgr.getLocalizedStrings(SHString.GROUP_STR_SHMAINFRAME);
            commonString = EFStringResMgr.getLocalizedStrings(0);
            errorString = EFStringResMgr.getLocalizedStrings(1);
            
        }
        catch (EFPlugInException e)
        {
            // Title from common string 5 and message from error string 42; the dialog shows
            // modally, then the process exits with status 0 before any frame layout is done.
            EFErrorDlg dlg = new EFErrorDlg(this,
                    commonString[5],
                    errorString[42],
                    EFErrorMgr.format(e));
            dlg.setVisible(true);
            System.exit(0);
        }
        catch (EFComponentMgrException e)
        {
            EFErrorDlg dlg = new EFErrorDlg(this,
                    commonString[5],
                    errorString[43],
                    EFErrorMgr.format(e));
            dlg.setVisible(true);
            System.exit(0);
        }
        
        // use absolute positioning
        setLayout(null);
        
        // set this frame to invisible initially
        setVisible(false);

        // apply our background color (common to all systems)
        setBackground(EFPlatformUtils.getControlColor());
        setForeground(EFPlatformUtils.getControlText());

        // apply Title
        setTitle(locString[SHString.STR_TITLE]);

        // make our frame non-resizable
        setResizable(false);

        // register all event handlers with our frame
        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);

        // apply our icon image
        Image imgCalib = getImage("com/brirolor/appls/shellapp/images/calib.jpg");
        setIconImage(imgCalib);

    	// determine the number of nonServerApps, so we know how the
		// dialog looks
		int iNumOfNonServerApps = m_Doc.getNumOfNonServerApps();
		// Each non-server app widens the frame by 100 pixels, e.g. two apps give 628 + 200 = 828;
		// with two or more apps no background image is loaded and paint draws nothing behind the
		// panels.
		if (iNumOfNonServerApps > 0)
		{
			m_iWidth += (100 * iNumOfNonServerApps);
			if (iNumOfNonServerApps == 1)
				m_backImg = getImage("com/brirolor/appls/shellapp/images/islandLONG1.jpg");
		}
		else
		    m_backImg = getImage("com/brirolor/appls/shellapp/images/island.jpg");

        // apply our appropriate size
        setSize(m_iWidth, 170);

         // Create the Server Panel
        m_ServerPanel = new SHServerPanel(m_Doc);
        // Positions are relative to the insets here; addNotify shifts every child once more by the
        // real insets after the peer exists.
        m_ServerPanel.setBounds(getInsets().left + 19, getInsets().top, 549, 25);
        m_ServerPanel.setEnabled(false);
        add(m_ServerPanel);

		// init the ServicesPanel
		m_CBServicesPanel = new SHServicesPanel(m_Doc);
		// The services panel grows by 98 pixels per non-server app, two fewer than the frame, so
		// it keeps inside the widened frame.
		m_CBServicesPanel.setBounds(getInsets().left + 80, getInsets().top + 34 + 4, 520 + (iNumOfNonServerApps * 98), 109);
		add(m_CBServicesPanel);

        int imWidth = 39, imHeight = 39;

        // load the images that compose our picture button
        Image imUp = getImage("com/brirolor/appls/shellapp/images/fierybutton_u.jpg");
        Image imDown = getImage("com/brirolor/appls/shellapp/images/fierybutton_d.jpg");

        // create the picture button
        m_fieryButton = new EIPictureButton(imUp, imDown, "", imWidth, imHeight);
        m_fieryButton.setBounds(getInsets().left + 33, getInsets().top + 45, imWidth, imHeight);
        m_fieryButton.setEnabled(false);
        add(m_fieryButton);

        // create our key button
        Image empty = getImage("com/brirolor/appls/shellapp/images/keyhole.jpg");
        Image admin = getImage("com/brirolor/appls/shellapp/images/keyhole_admin.jpg");
        Image oper = getImage("com/brirolor/appls/shellapp/images/keyhole_oper.jpg");
        Image guest = getImage("com/brirolor/appls/shellapp/images/keyhole_guest.jpg");
        m_keyButton = new SHKeyButton(empty, admin, oper, guest);
        m_keyButton.setBounds(getInsets().left + 29, getInsets().top + 94, 47, 47);
        add(m_keyButton);

        // register all event handlers with the pictureButton
        SymAction lSymAction = new SymAction();
        m_keyButton.addActionListener(lSymAction);
        m_fieryButton.addActionListener(lSymAction);

        // register system event handlers for quit and about events
        SHQuitHandler tQuitHdlr = new SHQuitHandler();
        EFPlatformUtils.registerQuitHandler(tQuitHdlr);
        SHAboutHandler tAboutHdlr = new SHAboutHandler();
        EFPlatformUtils.registerAboutHandler(tAboutHdlr);
    }

    public SHMainFrame()
    {
        this(null);
    }

    private boolean m_firstTime =true;

    /**
     * Show or hide the component depending on the boolean flag b.
     * @param b  if true, show the component; otherwise, hide the component.
     */
    public void setVisible(boolean b)
    {
        // The location is reset on every show, so the frame always reappears at 50,50 rather than
        // where the user left it.
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
        if (b)
        {
            // The first show triggers the connection to server 0; the panel and about button stay
            // disabled until that attempt returns.
            if (m_firstTime)
            {
                m_firstTime=false;
                boolean result = m_Doc.onClickedServer(0, m_Doc.getArguments());
                // A failed connection only ends the program when arguments were given; without
                // arguments the frame stays up for manual selection.
                if (!result && m_Doc.getArguments().hasArguments())
                {
                    try
                    {
                        // The finally block makes the process exit with -1 even if closing the
                        // document or disposing the frame throws.
                        super.setVisible(false);
                        m_Doc.close();
                        this.dispose();
                    }
                    finally
                    {
                        System.exit(-1);
                    }
                }
                m_ServerPanel.setEnabled(true);
                m_fieryButton.setEnabled(true);
            }
        }
    }

    /**
     * Update the component's displayable area.
     * @param g The graphics context for this update.
     */
    public void update(Graphics g)
    {
        // Skipping the default clear avoids flicker, since the background image covers the area
        // before the children paint.
        paint(g);   // don't clear area, just paint!
    }

    /**
     * Paint this component.
     * @param g the specified graphics
     */
    public void paint(Graphics g)
    {
        if (m_backImg != null)
        {
            g.drawImage(m_backImg, getInsets().left, getInsets().top, this);
        }
        super.paint(g);
    }

    /*
     * toFront with return code int type using setState()
     */
    public static int toFront(String[] args)
    {
        // Returns 0 whether or not a frame exists and even if restoring the state fails.
        System.out.println("toFront() is called");
        // restore the frame from iconified state via reflection, then show it
        if (mFrame != null)
        {
        	Frame f = mFrame;
			try 
			{
				// setState is looked up reflectively with an int parameter; any failure, including
				// a missing method, is printed and the frame is still shown.
				Class[] paramTypes = new Class[1];
				paramTypes[0] = Integer.TYPE;
				
				Class cls = f.getClass();
				Method method = cls.getMethod("setState", paramTypes);
				method.invoke(f, new Object[] 
				{ new Integer(0) });
			} 
			catch (Throwable t) 
			{
				System.out.println(t.getMessage());
				t.printStackTrace();
			}
            mFrame.show();
        }
        return (0);
    }

    /**
     * Main method
     * @param args command line arguments
     */
    public static void main(String[] args)
    {
        // The windows are AWT 1.1 style, lightweight containers over heavyweight controls: Java's
        // heavyweight/lightweight mixing would cut those controls out.
        System.setProperty("sun.awt.disableMixing", "true");

        try
        {
            // use the system Look And Feel
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

		DebugWindow.startDebugWindow(false, true);

		// keep only the arguments starting with '-'
        Vector v = new Vector();
		// Only arguments beginning with "-" reach the document; all others are dropped, so an
		// empty array is passed when none qualify.
		for (int i = 0; i < args.length; i++)
		    if (args[i].startsWith("-"))
		        v.addElement(args[i]);
		String[] actualArgs = new String[v.size()];
		for (int i = 0; i < actualArgs.length; i++)
		    actualArgs[i] = (String)v.elementAt(i);

		// Create this frame
		mFrame = new SHMainFrame(actualArgs);

		// create a new thread for this frame to be shown on
		Thread t = new Thread()
		{
			public void run()
			{
				// show the app
				mFrame.setVisible(true);
			}
		};
		t.start();
    }

    /**
     * Override addNotify. Calculate the real size
     * based on the desired size and the insets.
     * This will enable us to do our layout based on the component's real size.
     * The adjustment is done only once.
     */
    public void addNotify()
    {
        // get the desired size
        Dimension d = getSize();
        // getSize is read before super.addNotify, since the insets only become known once the peer
        // exists.
        super.addNotify();  // calculate the insets
        // Guards against growing the frame and shifting children a second time if the peer is
        // recreated.
        if (fComponentsAdjusted)
            return;
        // adjust the size which includes the insets
        setSize(getInsets().left 
        + getInsets().right + d.width,
                getInsets().top + getInsets().bottom + d.height);
        // adjust the location of components by the insets
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            components[i].setLocation(p);
        }
        // finished re-adjusting all components for insets
        fComponentsAdjusted = true;
    }
    // flag indicating whether the components have already been adjusted for insets
    boolean fComponentsAdjusted = false;

    public void Frame1_WindowDeiconified(WindowEvent event)
    {
		// restore the fixed frame size and relayout
		setSize(m_iWidth, 170);
		// doLayout re-adds the insets to the fixed 170-pixel height and m_iWidth, so the frame
		// returns to its exact size.
		doLayout();
    }

    public void Frame1_WindowClosing(WindowEvent event)
    {
		// The wait cursor is restored in finally even if closing the document throws; if close
		// returns false the window stays open.
		EFWaitCursor cur = new EFWaitCursor(this);
		try
		{
	        if (m_Doc.close())
	        {
				setVisible(false);
				dispose();
				System.exit(0);
			}
		}
		finally
		{
	        cur.restore();
		}
    }

     class SymWindow
        extends WindowAdapter
    {
        private final SHMainFrame frame;

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            // Events from other windows are ignored; only this frame's own events are forwarded.
            if (object == frame)
                frame.Frame1_WindowClosing(event);
        }

        public void windowDeiconified(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == frame)
                frame.Frame1_WindowDeiconified(event);
        }

        SymWindow(SHMainFrame frame)
        {
            this.frame = frame;
        }
    }

    public NLUserSpec showLogonDialog(NLServerSpec aServerSpec,
            NLUserSpec aUserSpec)
    {
        try
        {
            // The last argument false opens the panel in logon mode; showLogoutDialog passes true.
            LGDoc doc = new LGDoc(this, m_Doc, aServerSpec, aUserSpec, false);
            LGLogonPanel logon = new LGLogonPanel(doc);
            logon.setVisible(true);
			doc.close();  // cleanup
            // A result of 1 means the user confirmed; any other result, or an LGException, yields
            // null with no message.
            if (logon.getResult() == 1)
                return logon.getUserSpec();
            else
                return null;
        }
        catch (UnknownHostException e)
        {
            // Unknown host and other I/O errors show the same message, error string 37 followed by
            // the server name, centred on screen.
            MessageBox( commonString[5],
                        errorString[37] + "\n" + aServerSpec.getName(),
                        true);
            return null;
        }
        catch (IOException e)
        {
			MessageBox( commonString[5],
                        errorString[37] + "\n" + aServerSpec.getName(),
                        true);
            return null;
        }
        catch (LGException e)
        {
            return null;
        }
    }

    public boolean showLogoutDialog(NLServerSpec aServerSpec)
    {
        try
        {
            LGDoc doc = new LGDoc(this, m_Doc, aServerSpec, null, true);
            LGLogonPanel logon = new LGLogonPanel(doc);
			NLUserSpec spec = m_Doc.getUser(m_Doc.getCurServerIdx());
			// The current access level is only preset when the stored user is present and valid.
			if (spec != null && spec.isValid())
			{
				logon.setAccessLevel(spec.getAccessLevel());
			}
            logon.setVisible(true);
            doc.close();
            return logon.getResult() == 1;
        }
        catch (UnknownHostException e)
        {
			MessageBox( commonString[5],
                        errorString[37] + "\n" + aServerSpec.getName(),
                        true);
			return false;
        }
        catch (IOException e)
        {
			MessageBox( commonString[5],
                        errorString[37] + "\n" + aServerSpec.getName(),
                        true);
            return false;
        }
        catch (LGException e)
        {
            return false;
        }
    }
    
    /**
     *  Update the GUI based on information we have now pulled in via the slots' serverinfo
     *    Note: This method implies that the current server class has been set
     *
     */
    public void UpdateAllViews()
    {
        // update the key button to our server's current user name (which may be unassigned)
        m_ServerPanel.UpdateServerLabels();
        NLUserSpec spec = m_Doc.getUser(m_Doc.getCurServerIdx());
        // A level of -1 puts the key button in its no-user state when there is no valid user.
        if (spec != null && spec.isValid())
            m_keyButton.setLevel(spec.getAccessLevel());
        else
            m_keyButton.setLevel(-1);
        m_CBServicesPanel.UpdateServices();
    }

	/**
	 *	Loads the image resource with the given path.
	 */
    public Image getImage(String aStr)
    {
        return AWTUtils.loadImage(aStr, this);
    }

    public void m_fieryButton_ActionPerformed(ActionEvent event)
    {
        // show the about panel
        if (m_aboutBox == null)
            m_aboutBox = new SHAboutBox(this);
        m_aboutBox.setVisible(true);
    }

    /**
     *  notifies the doc when the key button has been pressed, so that
     *  the appropriate logon/logoff action may be taken
     */
    public void m_keyButton_ActionPerformed(ActionEvent event)
    {
        m_Doc.LogonKeyPressed();
    }

    /**
     * Invoke the layout manager.
     * Override this to handle desired size management better.
     */
    public void doLayout()
    {
        // The size is forced on every layout pass, so setSize calls from elsewhere are overridden
        // by insets plus m_iWidth by 170.
        setSize(getInsets().left + getInsets().right + m_iWidth, getInsets().top + getInsets().bottom + 170);
        super.doLayout();
    }

    /**
     *  pops a message box dialog with the given caption and message text
     */    
    public void MessageBox(String aCaption, String aMsg, boolean bScreenCenter)
    {
        // Common string 0 supplies the label of the box's single button.
        EIMessageBox box = new EIMessageBox(this, aCaption, aMsg, commonString[0]);
        if (bScreenCenter)
            box.setVisibleAtScreenCenter();
        else
            box.setVisible(true);
    }
    
  class SymAction
    implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if (object == m_fieryButton)
        m_fieryButton_ActionPerformed(event);
      // Both checks run independently; a source matching neither button is ignored.
      if (object == m_keyButton)
        m_keyButton_ActionPerformed(event);
    }
  }
  
    class TimeLimitedSystemEventHandler
    {
        // define max allowable time (in milliseconds), between some system event
        // AND the point where this listener is called, so that out-of-date messages
        // received when an app fails to immediately respond can be ignored
        private final long MAX_TIME_LAG = 250;

        public boolean checkTimeLimit(long iTimeStamp)
        {
            long iCurTimeStamp = (new Date()).getTime();
            // An event stamped more than 250 ms ago is dropped, e.g. a stamp of 1000 checked at
            // 1300 returns false; a stamp in the future always passes.
            return (iCurTimeStamp - iTimeStamp) <= MAX_TIME_LAG;
        }
    }

   /**
    * Quit handler for SHMainFrame
    */
    class SHQuitHandler extends TimeLimitedSystemEventHandler implements EFQuitHandlerIntf
    {
        /**
        * Quit handler called by system software
        * @param iTimeStamp time quit command was intercepted from system message queue, in milliseconds elapsed
        * since January 1, 1970, 00:00:00 GMT (ie, System.currentTimeMillis()
        */
        public void doQuit(long iTimeStamp)
        {
            if (checkTimeLimit(iTimeStamp))
            {
                // Passes a null event, so Frame1_WindowClosing must not read its argument.
                SHMainFrame.this.Frame1_WindowClosing(null);
            }
        }
    }

   /**
    * About handler for SHMainFrame
    */
    class SHAboutHandler extends TimeLimitedSystemEventHandler implements EFAboutHandlerIntf
    {
        /**
        * About handler called by system software
        * @param iTimeStamp time about command was intercepted from system message queue, in milliseconds elapsed
        * since January 1, 1970, 00:00:00 GMT (ie, System.currentTimeMillis()
        */
        public void doAbout(long iTimeStamp)
        {
            if (checkTimeLimit(iTimeStamp))
            {
               SHMainFrame.this.m_fieryButton_ActionPerformed(null);
            }
        }
    }

}
