/*
 * Runs a modal measuring session. The constructor picks the patch count and the sequence order
 * from the page spec's server key, then builds a palette document and palette with a status panel.
 * Last, it starts the densitometer on the chosen port. The public methods pass measurements,
 * locations and status to pDoc and statusMT. OK stays disabled until scanCompleted. The OK handler
 * takes the scan data from pDoc before stopping the device and closing, and cancel asks for
 * confirmation when measurements exist.
 */
package com.brirolor.plugins.scan.mt;

import com.brirolor.awt.EFDialog;
import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.uiservice.common.CBPrintDlgParams;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Dialog that collects patch measurements from the densitometer and shows
 * the measuring progress on a palette.
 */

public class CBMTDialog extends EFDialog 
{
			
	/**
	 * Recognised server keys: the SHRT keys give 21 patches per color, the LONG keys give 34, and
	 * the RAND keys also turn on random sequence order.
	 */
	private static final String LONGSORT = "MOUSELONGSORT";
	private static final String SHORTSORT = "MOUSESHRTSORT";
   private static final String LONGRAND = "MOUSELONGRAND";
   private static final String SHORTRAND = "MOUSESHRTRAND";
	private Frame m_parent; 
	private CBMTStatus statusMT;
	private CBMTPalette palette;
	private CBMT m_densitometer;	
	private EFDataContainer m_dataContainer;
	/**
	 * Set only by okButton_Clicked; getScanData returns null unless this happened.
	 */
	boolean		m_okClicked;
	private String m_osName = null;
	private CBPrintDlgParams    m_params = null;
	private ThreadGroup m_theMainTG = null;
	private CBScanMT m_scanMT = null;
	
	/**
	 * Static adapter that holds an explicit reference to the dialog and sends closing to
	 * MTDialog_WindowClosing.
	 */
	static class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if( object == dialog )
				dialog.MTDialog_WindowClosing(event);
		}
		
		SymWindow(CBMTDialog adaptee) {dialog = adaptee;}
		private CBMTDialog dialog;
	}
	
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if( object == okButton )
				okButton_Clicked(event);
			else if( object == cancelButton )
				cancelButton_Clicked(event);
		}
	}
	
	private String[] locString = null;
	private String[] commonString = null;
	private CBMTPaletteDoc pDoc;
	private String m_port;
	/**
	 * Stays at -1 when the server key matches none of the four constants, and is passed on that
	 * way.
	 */
	private int patchPerColor = -1;
	private int numberOfPatch;
	
	private Image m_resizeIcon;

	public CBMTDialog( Frame parent, ThreadGroup theMainTG, 
									 String title, boolean modal,
									 CBScanMT scanMT, 
									 CBPrintDlgParams aParams,
									 EFDataSpec aSpec, String aPort, boolean aAudioEnabled, 
									 int clicks)
	{
		super( parent, true );
		m_parent=parent;
		m_port=aPort;
		m_theMainTG = theMainTG;
		m_params = aParams;
		m_scanMT = scanMT;	
		
		m_osName = new String( System.getProperty( "os.name" ) );
		locString = CBMTResMgr.getLocalizedStrings(CBMTString.GROUP_STR_MTDLOG);
		commonString = EFStringResMgr.getLocalizedStrings(0);
		//{{INIT_CONTROLS
		setLayout(null);

		// Goes through the overridden setVisible; false skips the centering.
		setVisible(false);
		setSize(372,489);
		setForeground( EFPlatformUtils.getControlText() );
		setBackground( EFPlatformUtils.getControlColor() );
      okButton = new java.awt.Button();
		okButton.setLabel(locString[9]);
		okButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		okButton.setForeground( EFPlatformUtils.getControlText() );
		okButton.setBackground( EFPlatformUtils.getControlColor() );
		add(okButton);
		cancelButton = new java.awt.Button();
		cancelButton.setLabel(commonString[1]);
		cancelButton.setFont(new Font("Dialog", Font.PLAIN, 12));
		cancelButton.setForeground( EFPlatformUtils.getControlText() );
		cancelButton.setBackground( EFPlatformUtils.getControlColor() );
	//}}

		add(cancelButton);

		statusMT = new CBMTStatus();

		add(statusMT);

		String serverKey=aSpec.getServerKey();
        boolean ranSeq = false;
        if (LONGRAND.equals(serverKey) || SHORTRAND.equals(serverKey))
            ranSeq = true;

		// For example, "MOUSESHRTRAND" gives 21 patches per color with random order, and
		// "MOUSELONGSORT" gives 34 in sorted order.
		if (SHORTSORT.equals(serverKey) || SHORTRAND.equals(serverKey))
			patchPerColor = 21;	
		else if (LONGSORT.equals(serverKey) || LONGRAND.equals(serverKey))
			patchPerColor = 34;  	
		
		// 21 patches per color gives 84 patches and 34 gives 136; an unrecognised key gives -4.
		numberOfPatch = 4*patchPerColor;
		
		// A server whose name contains "STUB" is a test server
		boolean isStubSvr = false;
		// Treats the session as a stub when the server name contains "STUB" in any case; a server
		// exception leaves the flag false.
		try {
		    String svrName = m_scanMT.getServer().getServerSpec().getName();
		    if( svrName.toUpperCase().indexOf("STUB") != -1 )
		        isStubSvr = true;
		} catch( EFDataServerException e ) {}
		
		// The document and palette reference each other: the palette is built from the document,
		// and the document is then given the palette.
		pDoc = new CBMTPaletteDoc(this,patchPerColor, isStubSvr, ranSeq);
		palette = new CBMTPalette(pDoc, patchPerColor);
		pDoc.setPalette(palette);
		add(palette);
 
 		setTitle(title);
		super.setDefaultOK( okButton );
		super.setDefaultCancel( cancelButton );

	//{{REGISTER_LISTENERS
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		SymAction lSymAction = new SymAction();
		okButton.addActionListener(lSymAction);
		cancelButton.addActionListener(lSymAction);
		// Only scanCompleted enables OK, so a partial session can only be cancelled.
		okButton.setEnabled(false);
		// Created after pDoc, palette and statusMT exist, because the dialog's forwarding methods
		// dereference them once scanning starts on the port.
		m_densitometer = new CBMT(this, m_theMainTG, patchPerColor, aAudioEnabled, clicks);
		m_densitometer.onScan(aPort);

	}


	public void setVisible( boolean b )
	{
		if ( b ) {
			//Determine screen size
			Point point = getParent().getLocation();
			Dimension dim0 = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension dim1 = getParent().getSize();
			Dimension dim2 = getSize();
			// Centers over the parent: a parent at (100,50) sized 800x600 puts a 372x489 dialog at
			// (314,105).
			Point location = new Point( point.x + ( dim1.width - dim2.width ) / 2,
									   point.y + ( dim1.height - dim2.height ) / 2 );
			// Clamps into the screen so that no edge starts off-screen; a dialog larger than the
			// screen is pinned at 0.
			location.x = Math.max( 0, Math.min( location.x, dim0.width - dim2.width ) );
			location.y = Math.max( 0, Math.min( location.y, dim0.height - dim2.height ) );
			setLocation( location );
		}
		super.setVisible( b );
	}
  
  public void paint( java.awt.Graphics g )
  {
	  super.paint( g );
	  Color face = getBackground();
	  int x;
	  // y first sets the separator height above the buttons, then is reused as the bottom edge of
	  // the palette frame.
	  int y = 43 + getInsets().bottom;
	  int width = getSize().width;
	  int height = getSize().height - y;
	  // Right and bottom edges of the sunken frame drawn just outside the palette bounds set in
	  // doLayout.
	  x = width - 17;
	  y = getSize().height - 63;

	  //  Draw the horizontal lines
	  g.setColor( new Color( 72, 72, 72 ) );
	  g.drawLine( 0, height, width, height );
	  g.setColor( new Color( 0, 0, 0 ) );
	  g.drawLine( 0, height + 1, width, height + 1 );
	  g.setColor( new Color( 255, 255, 255 ) );
	  g.drawLine( 0, height + 3, width, height + 3 );
	  g.setColor( new Color( 72, 72, 72 ) );
	  // Top edge of the frame, which starts at 14..16 so that it surrounds the palette at 17,151.
	  g.drawLine( 14, 148, x, 148 );
	  g.setColor( new Color( 0, 0, 0 ) );
	  g.drawLine( 15, 149, x, 149 );
	  g.setColor( new Color( 255, 255, 255 ) );
	  g.drawLine( 16 , 150, x - 1 , 150 );		

	  // Draw vertical lines
	  g.setColor( new Color( 72, 72, 72 ) );
	  g.drawLine( 14, 148, 14, y + 1 );
	  g.setColor( new Color( 0, 0, 0 ) );
	  g.drawLine( 15, 149, 15, y );
	  g.setColor( new Color( 255, 255, 255 ) );
	  g.drawLine( 16, 150, 16, y - 1 );

	  g.setColor( new Color( 72, 72, 72 ) );
	  g.drawLine( 16, y - 1, x, y - 1 );
	  g.setColor( new Color( 0, 0, 0 ) );
	  g.drawLine( 15, y, x, y );
	  g.setColor( new Color( 255, 255, 255 ) );
	  g.drawLine( 15, y + 1, x, y + 1 );
	  
	  g.setColor( new Color( 0, 0, 0 ) );
	  g.drawLine( x, 149, x, y );
	  g.setColor( new Color( 255, 255, 255 ) );
	  g.drawLine( x + 1, 148, x + 1, y + 1 );
	}

	void MTDialog_WindowClosing(java.awt.event.WindowEvent event)
	{
		// Closing the window takes the cancel path, so measured data still gets the discard
		// confirmation.
		cancelButton_Clicked(null);
	}

	void okButton_Clicked(java.awt.event.ActionEvent event)
	{
		// The data is captured before the device is stopped and the dialog disposed.
		m_dataContainer = pDoc.getScanData(); 
		m_okClicked = true;
		if (m_densitometer != null)
			m_densitometer.stop();
		setVisible(false);
		dispose();	
	}

	void cancelButton_Clicked(java.awt.event.ActionEvent event)
	{
		// Asks for confirmation only when at least one measurement exists; otherwise cancel closes
		// at once.
		if (hasDataMeasured()) {
			String message = locString[26];
			EIMessageBox mb = new EIMessageBox( getFrame(), commonString[2], message, commonString[20], commonString[21] );
			mb.setVisible(true);
			int result = mb.getResult();
			// A result of NO means the user declined to discard the measurements, so the dialog
			// stays open.
			if( result == EIMessageBox.NO ) {
				return;
			}
		}
		// The densitometer is stopped before the dialog is hidden, whether or not data was
		// measured.
		if (m_densitometer != null)
			m_densitometer.stop();
		setVisible(false);
		dispose();	
	}
  
  public void scanCompleted()
  {
    // Shows the accept-or-cancel prompt and makes OK usable and focused.
    updateStatus(locString[27]);
	okButton.setEnabled(true);
	okButton.requestFocus();
  }
	
	public boolean isOKButtonClicked()
	{
		return m_okClicked; 
	}

    public EFDataContainer getScanData() {
	    return m_dataContainer;
	}

  /**
   * Replaces the contents of the status line with the specified message
   */
    public void updateStatus(String msgStatus)	
    {
		statusMT.updateStatus(msgStatus);
    }

    public void updateStatus(String msgStatus, Color c)	
    {
		statusMT.updateStatus(msgStatus, c);
    }
    
    public String getosName() {
	    return m_osName;
	}

	//{{DECLARE_CONTROLS
    java.awt.Button okButton;
	java.awt.Button cancelButton;
	//}}

	public void doLayout()
	{
	    Dimension dim = this.getSize();
	    // Enforces the initial 372x489 as the minimum size; buttons stay anchored to the
	    // bottom-right corner.
	    dim.width = Math.max( 372, dim.width );
	    dim.height = Math.max( 489, dim.height );
	    this.setSize( dim );

	    okButton.setBounds( dim.width - 192, dim.height - 33, 80, 23 );
	    cancelButton.setBounds( dim.width - 96, dim.height - 33, 80, 23 );
	    statusMT.setBounds( 13, 36, 256, 130 );
	    // The palette takes the area inside the frame that paint draws, 17 pixels in from each
	    // side and 63 from the bottom.
	    palette.setBounds( 17, 151, dim.width - 17 - 17, dim.height - 151 - 63 );
		super.doLayout();
	}

	public void ready2scan()
	{
	    pDoc.ready2scan();
	}	
	
	public void updateData( double[] color  )
	{
		pDoc.updateData(color);
	}

	public void updateLocation()
	{
	    // Once pDoc reports completion, the location text no longer replaces the status line.
	    if (!isComplete())
			updateStatus(pDoc.locationToString());
	}
	
	public boolean isComplete()
	{
	    return pDoc.isComplete();
	}

	public boolean hasDataMeasured()
	{
		return pDoc.hasDataMeasured();
	}

	public double convertRGB2CMYK(double[] r_rgb, int color_id)
	{
		double retval = 0;
		try {
			// A server exception is swallowed and yields 0.
			retval = m_scanMT.convertRGB2CMYK(r_rgb, color_id);
		} catch (EFDataServerException se) {
			
		}
		return retval; 
	}
	
	public java.awt.Frame getFrame()
	{
	    return m_parent;
	}	
	
	public int getColorID()
	{
		// Returns 0 while pDoc is not yet built, the same for getColorPercentage.
		int ret_val = 0;
		if (pDoc != null)
			ret_val = pDoc.getCurrentColorID();
		return ret_val;
	}	
	
	public double getColorPercentage()
	{
		double ret_val = 0;
		if (pDoc != null)
			ret_val = pDoc.getCurrentColorPercentage() ;
		return ret_val;
	}	

	public static void doBeep(boolean longBeep)
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		if( toolkit != null )
		{
			// A long beep is two quick default beeps; a short one is a single beep.
			if (longBeep) {
				toolkit.beep();
				toolkit.beep();
			} else {
				toolkit.beep();
			}
		}
	}
	

}
