package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.plugins.uiservice.common.ICFile;
import com.brirolor.util.compmgr.EFPlugInException;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * ICMainFrame implements all of the layout panes in the ICC Manager.
 */

public class ICMainFrame extends Frame
{
    /**
     * Height of the bottom pane; the bottom client inset and the separator lines drawn in paint
     * are derived from it.
     */
    private int 	m_bottomHeight = 54;
    /**
     * The bottom inset is the bottom pane height plus 11, so the upper panes stop clear of it: 54
     * + 11 = 65.
     */
    private Insets 	m_clientInsets = new Insets(18, 10, m_bottomHeight+11, 8);
	private int 	m_centerWidth = 20;
  
    //-- Layout Panes
    private ICLocalFilePane m_localPane;
    private ICServerPane 	m_serverPane;
    private ICButtonPane 	m_buttonPane;
    private ICBottomPane 	m_bottomPane;
    private Image 			m_resizeIcon;
    
    boolean 	m_firstTime = true;

    private ICDocument m_doc;
    private String[]	locString = null;
    private boolean m_isIconified = false;
    
	/**
	 * Panes are created and added in a fixed order and then filled from the currently selected
	 * file.
	 */
	public ICMainFrame(ICDocument aDoc)
    {
	    locString = ICICCMgrResMgr.getLocalizedStrings(7);

        // Set the app document
        m_doc = aDoc;

        // Set container to null layout-
        setLayout(null);
        setVisible(false);

        // Set default size
		Rectangle rect = m_doc.getWindowBounds();
		// A saved window size wins over the default; the saved location is applied only when the
		// frame is first shown.
		if( rect != null )
			this.setSize(rect.width, rect.height);
		else
        	this.setSize(820, 518);

        // Set default colors
        setForeground(EFPlatformUtils.getControlText());
        setBackground(EFPlatformUtils.getControlColor());
        setTitle(locString[2]);
        
        SymWindow aSymWindow = new SymWindow(this);
        addWindowListener(aSymWindow);

        setIconImage(getToolkit().getImage(
        			"com/brirolor/plugins/uiservice/iccmgr/images/iccmgr.jpg"
        	));
      	
      	try {
			String srvName = m_doc.getServerNameDispString();
			setTitle(locString[2]+":"+srvName);
      		} catch (EFDataServerException e) {
			// no op
			}
		m_resizeIcon = getToolkit().getImage("com/brirolor/plugins/uiservice/iccmgr/images/resize.jpg");
		
		m_buttonPane = new ICButtonPane(m_doc);
        add(m_buttonPane);

		// Create panes in top-down order
        m_localPane = new ICLocalFilePane(m_doc);
        add(m_localPane);

        m_serverPane = new ICServerPane(m_doc);
        add(m_serverPane);
        

        m_bottomPane = new ICBottomPane(m_doc, this);
        add(m_bottomPane);


		// Update all pane views
		updateAllViews();
    }

	public void setVisible(boolean b)
    {
		// Positioning happens only on the first show, so later shows keep wherever the user moved
		// the frame.
		if ( b & m_firstTime ) {
			// Make sure dialog is in view
			Rectangle rect = m_doc.getWindowBounds();
			if (rect == null) {
				// Position the forms at screen's center if no inited rect.
				Dimension dim1 = Toolkit.getDefaultToolkit().getScreenSize();
				Dimension dim2 = getSize();
				// Centers the frame, e.g. a 1280x1024 screen and an 820x518 frame give (230, 253).
				this.setLocation((dim1.width-dim2.width)/2, (dim1.height-dim2.height)/2);
			}else{
				// Use the saved location, if any.
				setLocation(rect.x, rect.y);
			}
			m_firstTime = false;
		}
        super.setVisible(b);
    }

	/**
 	* Perform actions when user clicks the window close box.
 	*/
	public void ICMainFrame_WindowClose()
	{
		try {
			m_doc.closing();
		} catch (EFPlugInException e) {
			// Errors when closing the App can be ignored completely
		}
	}
	
 	/**
 	* When container is resized layout its subcomponent properly.
 	*/
	public void doLayout()
	{
		// resize tables corresponding to the middle resize bar
		Insets srvTblIns = m_serverPane.getTableIns();
		Dimension dim = getSize();
	    // The frame is held to at least 675x424; a smaller size is pushed back through setSize
	    // before the panes are placed.
	    dim.width = Math.max(675, dim.width);
        dim.height = Math.max(424, dim.height);
        setSize(dim);

		// The width left after both side insets and the center gap is split about 41/59 between
		// local and server panes, e.g. 820 - 10 - 8 - 20 = 782, giving 322 local and 459 server
		// after truncation.
		int LocalFileWidth = Math.max(0,(int)(((double)(dim.width 
	                    	   - m_clientInsets.left
                               - m_clientInsets.right 
                               - m_centerWidth)*.4119205298013)));
		int LocalFileHeight = 
            Math.max(dim.height 
            		   - getInsets().top
            		   - m_clientInsets.top
            		   - m_clientInsets.bottom, 0);

        m_localPane.setBounds(m_clientInsets.left,
                           	  getInsets().top + m_clientInsets.top,
                           	  LocalFileWidth,
                           	  LocalFileHeight);


                           	  
		int ServerFileWidth = Math.max(0,(int)(((double)(dim.width 
	                    	   - m_clientInsets.left
                               - m_clientInsets.right 
                               - m_centerWidth)*.5880794701987)));
		int ServerFileHeight = 
            Math.max(dim.height 
            		   - getInsets().top 
            		   - m_clientInsets.top
            		   - m_clientInsets.bottom, 0);
        m_serverPane.setBounds(m_clientInsets.left+LocalFileWidth+m_centerWidth,
                           	  getInsets().top + m_clientInsets.top,
                           	  ServerFileWidth,
                           	  ServerFileHeight);

        // The button pane starts 8 pixels inside the local pane and spans the center gap into the
        // server table's left inset, vertically matching the server table.
        m_buttonPane.setBounds(m_clientInsets.left +LocalFileWidth - 8,
                           	  getInsets().top + m_clientInsets.top + srvTblIns.top,
                           	  8+m_centerWidth+srvTblIns.left+1,
                           	  LocalFileHeight - srvTblIns.top- srvTblIns.bottom + 3);

        // The bottom pane always takes the full width and the last m_bottomHeight pixels of the
        // frame.
        m_bottomPane.setBounds(0, dim.height - m_bottomHeight, dim.width, m_bottomHeight);

        super.doLayout();
 	}


	/**
	 * Draw the 3D border line between the bottom pane and other panes
	 */
	public void paint(Graphics g)
	{
		super.paint(g);
		
		Color bkColor = getBackground();
	
		int w = getSize().width;
		// The separator lines sit just above the bottom pane, one pixel above its top edge.
		int h = getSize().height - m_bottomHeight - 1;

		g.setColor(bkColor.darker());
	    g.drawLine(0, h, w, h);
		
		g.setColor(bkColor.darker().darker());        
	    g.drawLine(0, h+1, w, h+1);
	    
		g.setColor(bkColor.brighter());               
	    g.drawLine(0, h+3, w, h+3);

	    // Draw resize image onto bottom right corner for Windows platform only.
	    String osName = System.getProperty( "os.name");
	 	// The resize grip is drawn only when the OS name contains "Window".
	 	if(osName.indexOf("Window")!=-1)
	 	{
			Dimension dim  = getSize();
			Insets    ins  = getInsets();

		    g.drawImage(m_resizeIcon, 
		    			dim.width-12-ins.bottom, 
		    			dim.height-11-ins.right, 
		    			this);
	 	}
	}

	/**
	 * Update all views referencing the full file list.
	 */
	public void updateAllViews(ICFile aFile)
	{
		// Every pane receives the same file, which may be null when nothing is selected.
		m_localPane.setFile(aFile);
		m_serverPane.setFile(aFile);
		m_bottomPane.setFile(aFile);
		m_buttonPane.setFile(aFile);
			
	}

	/**
	 * Update all views referencing the full file list with the selected file.
	 */
	public void updateAllViews()
	{
		updateAllViews(getSelectedFile());
	}

	/**
	 * Get the currently selected file in the local or server pane.
	 */
	public ICFile getSelectedFile()
	{
		ICFile file=null;
		// A selection in the local pane takes precedence over one in the server pane.
		if ((file = m_localPane.getSelectedFile()) == null)
			file = m_serverPane.getSelectedFile();
		return file;
		
	}

	public void exitCleanup(){
		// Bounds are not saved while iconified, so the last normal window bounds are kept.
		if(!m_isIconified){
			m_doc.setWindowBounds(getBounds());
		}
		m_localPane.saveTableSettings();
		m_serverPane.saveTableSettings();
	}

	public ICServerPane getServerPane(){
		return m_serverPane;
	}
	
	/**
	 * Handles window closing and tracks the iconified state of the frame.
	 */
	class SymWindow extends WindowAdapter
	{
	  	private final ICMainFrame frame;

	  	SymWindow(ICMainFrame frame) {
	    	this.frame = frame;
	  	}

	  	public void windowClosing(WindowEvent event) {
	    	Object object = event.getSource();
	    	// Only closing events from this frame trigger the close handling.
	    	if (object == frame)
	      		frame.ICMainFrame_WindowClose();
	  	}

		public void windowDeiconified(WindowEvent e)
        {
            m_isIconified = false;
        }

		public void windowIconified(WindowEvent e)
        {
            m_isIconified = true;
        }
    };
}
