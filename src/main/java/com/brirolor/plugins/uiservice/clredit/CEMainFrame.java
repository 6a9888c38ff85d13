/*
 * Builds and runs the main AWT window of a curve editor that works on a CEDoc. The constructor
 * sizes the window from the document's saved bounds, or from a square-ish default, and then fills
 * it with a tabbed panel holding the CECurvilinear view and a bottom button pane. updateAllViews
 * and updateData send work to the curve view first and then always refresh the button pane. Close
 * requests go through SymWindow to Frame1_WindowClosing, which hands them to the document unless
 * they are suppressed, and myDispose disposes the frame later on a background thread.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CEMainFrame extends Frame
{
    private CETabbedPanel    m_ContentPane;
    private CEBottomPane  m_BottomPane;
    private CEDoc            m_doc;
    private boolean            m_firstTime =    true;
    /**
     * When true, Frame1_WindowClosing returns at once, so closing the window has no effect. It is
     * set through setIgnoreCloseEvent.
     */
    private boolean            m_ignoreColseEvent = false;
    private CECurvilinear     m_curve    ;
    private String[]         m_tabLabels = new String[1];
    
    private String      []      commonString    = null;
    private String      []      locString       = null;   

    /**
     * Kept current by SymWindow on iconify and deiconify events and read through isIconified.
     */
    private boolean m_isIconified = false;

    boolean fComponentsAdjusted = false;
    
    public CEMainFrame(CEDoc aDoc)
    {
        super();
        commonString    = EFStringResMgr.getLocalizedStrings(0);
        locString       = CEResMgr.getLocalizedStrings(8);
        
        m_tabLabels[0] = locString[0];


        m_doc    = aDoc;

        setLayout(new BorderLayout(0,0));

     // Only the saved width and height are used here. The saved location is applied on first show
     // in setVisible.
     Rectangle r = m_doc.getWindowBounds();
        if (r != null)
        {
            setSize(new Dimension(r.width,r.height));
        }
        else
        {
            // With zero insets, fitSize gets diff = -11, so width = max(min(500, 488 + 11), 396) =
            // 499 and height = 499 - 11 = 488.
            Dimension mySize = new Dimension(500, 488);
            setSize(fitSize(mySize));
        }

        this.setBackground(EFPlatformUtils.getControlColor());
        this.setForeground(EFPlatformUtils.getControlText());
        setTitle(locString[1]);
        
        Image    ico    = getImage("images/clredit.jpg");
        setIconImage(ico);

        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);

        // Create the tabbed panel
        m_ContentPane    = new CETabbedPanel();

        // Put the tabs in it
        m_ContentPane.addItem(m_tabLabels[0], m_curve = new CECurvilinear(m_doc));

        // Every further tab gets a plain centered label
        for (int ii = 1; ii < m_tabLabels.length; ii++)
        {
            Label    lbl;
            lbl = new Label (m_tabLabels[ii], Label.CENTER);
            lbl.setForeground(Color.white);
            m_ContentPane.addItem(m_tabLabels[ii], lbl);
        }

        m_ContentPane.choose(m_tabLabels[0]);

        add("Center", m_ContentPane);

        // Add the button panel
        m_BottomPane = new CEBottomPane(this);

        add("South", m_BottomPane);

        // Called only after the pane is created, because the button pane is built with a reference
        // to this frame.
        m_BottomPane.disableUnusedButtons();
    }
    
    public void setVisible(boolean b)
    {
        // Positioning happens only on the first show. Later hide and show cycles keep wherever the
        // user moved the window.
        if (b & m_firstTime)
        {
            Rectangle r = m_doc.getWindowBounds();
            if (r == null)
            {
                Dimension screensize   = Toolkit.getDefaultToolkit().getScreenSize();
                Dimension thissize = this.getSize();
                // Centers the window on the screen using integer division. For example, a
                // 1920x1080 screen and a 499x488 window give a location of (710, 296).
                this.setLocation( (screensize.width  - thissize.width ) /2,
                                (screensize.height - thissize.height)/2 );
            }
            else
            {
                setLocation(r.x,r.y);
            }
            m_firstTime=false;
        }
        super.setVisible(b);
    }

    public boolean isIconified()
    {
        return m_isIconified;
    }

    public void setIgnoreCloseEvent(boolean aBool)
    {
        m_ignoreColseEvent=aBool;
    }

    static class SymWindow extends WindowAdapter
    {

        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
           
            // Forwards only close events whose source is the frame this listener was built for.
            if (object == frame)
                frame.Frame1_WindowClosing(event);
        }

        public void windowDeiconified(WindowEvent e)
        {
            frame.m_isIconified = false;
        }

        public void windowIconified(WindowEvent e)
        {
            frame.m_isIconified = true;
        }

        SymWindow(CEMainFrame frame)
        {
            this.frame = frame;
        }

        private final CEMainFrame frame;
    }

    void Frame1_WindowClosing(WindowEvent event)
    {
        if (m_ignoreColseEvent)
            return;
        
        // An EFPlugInException from the document's closing is caught and ignored. The frame itself
        // is not disposed here.
        try
        {
            m_doc.closing();
        }
        catch (EFPlugInException ex)
        {
        }
    }

    public CEDoc getDocument()
    {
        return m_doc;
    }

    public Image getImage(String aStr)
    {
        Image    toReturn;

        toReturn = Toolkit.getDefaultToolkit().getImage(
                    "com/brirolor/plugins/uiservice/clredit/" + aStr);
        return toReturn;
    }

    public void updateAllViews() throws EFDataServerException, EFPlugInException
    {
        // The finally block refreshes the bottom pane even if the curve update throws.
        m_BottomPane.disableUnusedButtons();
        try
        {
            m_curve.updateAllViews();
            updateTitle(null);
        }
        finally
        {
           m_BottomPane.updateData();
        }
    }

    /**
     * With spec ID 1, the separator commonString[38] plus either aFile or the selected profile's
     * description is appended to the base title. With ID 2, the title is replaced by locString[2].
     * With any other ID, or a null spec, the base title stays.
     */
    public void updateTitle(String aFile)
    {
        String title    = locString[1];

        CECurveSpec    spec    = m_doc.getCurveSpec();
        
        if (spec != null)
        {
            if (spec.getID() == 1)
            {
                if (aFile != null) { // advanced way
                    title    += commonString[38] + aFile;
                }
                else { // simple way
                    try
                    {
                        CBICCSettingPart  pPart = m_doc.getSelectedProfileSettings();
                        // If the profile lookup throws, or returns null, the base title is used
                        // unchanged.
                        if (pPart != null) {
                            title += commonString[38] + pPart.getDescription();
                        }
                    }
                    catch (EFDataServerException ex)
                    {
                    }
                }
            }
            else if (spec.getID() == 2)
            {
                title    = locString[2];
            }
        }

        setTitle(title);        
    }
    
    public boolean updateData(boolean bSave) throws EFDataServerException
    {
        boolean fDirty;

        m_BottomPane.disableUnusedButtons();
        try
        {
            // The dirty flag comes from the curve view. It is returned only if no exception is
            // thrown, while the pane refresh runs either way.
            fDirty = m_curve.updateData(bSave);
        }
        finally
        {
            m_BottomPane.updateData();
        }
        return fDirty;
    }

    public void doLayout()
    {
        Dimension    dim;

        dim    = getSize();
        // Every layout pass forces the fitted shape. Fitting a size that is already fitted gives
        // it back unchanged, since w = min(w, (w + diff) - diff), so repeated layouts do not keep
        // resizing the window.
        setSize(fitSize(dim));
        super.doLayout();
    }

    static class DisposeThread extends Thread
    {

        public void run() 
        {
            try 
            {
                 // Waits one second before disposing. An interrupt only cuts the wait short,
                 // because dispose runs in finally.
                 Thread.sleep(1000);
            } 
            catch (InterruptedException e) 
            { 
            }
            finally
            {
                frame.dispose();
            }
        }
        DisposeThread(CEMainFrame frame)
        {
         this.frame = frame;
        }
        private final CEMainFrame frame;
    }
    
    public void myDispose()
    {
        // Dispose of the frame after a short delay on a daemon thread
        DisposeThread th = new DisposeThread(this);
        // Marked as a daemon so the pending dispose does not keep the JVM alive.
        th.setDaemon(true);
        th.start();
    }
    private Dimension fitSize(Dimension aDim)
    {
        Dimension toRet        = new Dimension();

        // keep the content area roughly square, allowing for the insets
        int diff        = getInsets().top + getInsets().bottom -
                        getInsets().left - getInsets().right - 11;
        // Width is capped so that the height never exceeds the requested height, and it is never
        // below 396.
        toRet.width        = Math.max(Math.min(aDim.width, aDim.height - diff), 396);
        toRet.height     = toRet.width + diff;
        return toRet;
    }
}
