package com.brirolor.plugins.scan.mt;

import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBDensitometer;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.IOException;

/**
 * the MT object
 * Used by CBMTDialog for control of the midtones
 */

public class CBMT extends CBDensitometer implements Runnable
{
	protected CBMTSerialPortComm m_MTPort;		// serial port communication object
	protected CBMTDialog m_parent;				// parent object
	private boolean m_success;					// did we fail or succeed
	private boolean m_audioEnabled;				// do we do audio feedback
	private String[] locString;					// local strings
	private String[] errorString;				// error strings
	private String[] commonString;			// common error strings
	
	private Thread m_Thread;
	private String m_portName;
	private ThreadGroup m_theMainTG;
	private boolean end;


	static class MyEIMessageBox extends EIMessageBox
	{
		private final CBMT outer;
		
		public MyEIMessageBox(CBMT outer, Frame parent, String title, String text, String button1, String button2, String button3, boolean addCancel) {
			super(parent, title, text, button1, button2, button3, addCancel);
			this.outer = outer;
		}		
		public void No_ActionPerformed(ActionEvent evt)
		{
			// The "No" button shows the help text on possible causes of invalid readings; the box
			// closes only if that is dismissed with result YES.
			String message = outer.locString[25];	
			EIMessageBox hBox= new EIMessageBox(m_parent, outer.commonString[7], message,outer.commonString[0],null,null,false);
			hBox.setVisible(true);
			if ( hBox.getResult() == EIMessageBox.YES)
				exit();
		}		
	}
	
	static class ErrorDlgThread extends Thread
	{
		private final CBMT outer;
		public void run()
		{
			String message = outer.errorString[11];
			// The parent dialog is hidden while this error box is shown and made visible again
			// after it closes.
			MyEIMessageBox mBox = new MyEIMessageBox(outer, outer.m_parent.getFrame(), outer.commonString[5], message, outer.commonString[0] , outer.locString[24], null, false);
			outer.m_parent.setVisible(false);
			mBox.setVisible(true);
			outer.m_parent.setVisible(true);
		}
		
		ErrorDlgThread(CBMT outer)
		{
			this.outer = outer;
		}
	}
	
	/**
	 * Each accepted patch value is the average of this many valid clicks.
	 */
	private int m_clicks = 1;	// clicks averaged per patch
	
	// acceptance thresholds used by checkColor
	private double tresholdColorD = 0.2;
	private double tresholdHighKD = 1.5;
	private double rangeForLowKD = 0.25;
	private double rangeForHighKD = 0.5;
	private double nearPaperD = 0.15;
	private double farPaperP = 0.5;
	private double farPaperD = 0.5;
	private double nearPaperP = 0.04;
	private double densityCeiling = 4.0;
	
    public CBMT(CBMTDialog aParent, ThreadGroup theMainTG, int patchPerColor, boolean aAudioEnabled, int clicks)
    {
    	locString =  (CBMTResMgr.getLocalizedStrings(CBMTString.GROUP_STR_MTDLOG));
		errorString = (CBMTResMgr.getLocalizedStrings(CBMTString.GROUP_STR_ERR));
		commonString = (EFStringResMgr.getLocalizedStrings(0));

		m_success = false;
		
		m_audioEnabled = aAudioEnabled;
		
		m_theMainTG = theMainTG;
		
		m_parent = aParent;
    	m_clicks = clicks;
    	
    	// allocate new comm port
		m_MTPort = new CBMTSerialPortComm();

    }
	
	public void stop()
	{
	    // Unblocks the pending device read and closes the port before stopping the thread, so it
	    // is not left holding the port.
	    if ( m_Thread != null && m_Thread.isAlive() )
		{ 
			m_MTPort.endWaitingForData();
			closeConnection();
			m_Thread.stop();
		}
		m_Thread = null;
	}
	
	public void done()
	{
		end = true;
	}

    // returns success or failure of measurement read
    public boolean isSuccess()
    {
    	return m_success;
    }

    // ok - we're go
    public void onScan( String sPortName )
    {
		m_success = false;
		m_portName = sPortName;
    	
        // Daemon thread in the caller's group, so an unfinished scan does not keep the application
        // alive.
        m_Thread = new Thread( m_theMainTG , this );
        m_Thread.setDaemon( true );
        m_Thread.start(); 
   }

    public void run()
	{
		try {
			// Waits a second once if the dialog is not shown yet, so status updates have a visible
			// target.
			if ( !m_parent.isVisible() )
				Thread.sleep( 1000 );
		}
		catch( InterruptedException e ) {}
	
		// start measuring patches
		if ( openConnection( m_portName ) )
    	{
    		if (  measure() == 0 )
	    		m_success = true;
    		else
    			m_parent.updateStatus( errorString[0] );
    	}
    	else
    		m_parent.updateStatus( errorString[1] );
   		// Always runs, success or not; afterwards m_MTPort is null, so this object cannot scan
   		// again.
   		closeConnection();
	}

	
	protected boolean openConnection( String sPortName )
	{
		// open connection
		m_parent.updateStatus( locString[11] );
		return m_MTPort.openConnection( sPortName );
	}
	
	protected void closeConnection()
	{
		// close connection
		m_MTPort.closeConnection();
		// Drops the port so later calls through m_MTPort fail rather than reuse a closed
		// connection.
		m_MTPort = null;

	}
	
	// get data from midtone device in a loop. Exit while loop if user tells us to
	protected int measure()
	{
		String errorMsg = null;

		int reply = 0;		// method success/fail
		int totalClicks = 0;
		try
	    {
	    	// Drains whatever the device has buffered before the user is told to scan; a read
	    	// failure here is ignored.
	    	errorMsg = m_MTPort.RD200ReadAll();
	    }
	    catch (IOException e)
	    {}
		
		m_parent.ready2scan();
		
		// Runs until done() sets end, so a normal finish always returns 0 through reply.
		while ( !end )
		{
			double color[] = new double[3];		// read color
			color[0] = color[1] = color[2] = -1;
			double colorSum[] = new double[3];
			
			m_parent.updateLocation();
			
			try
			{
				int counter = 0;
				while ( counter < m_clicks )
				{		
					errorMsg = m_MTPort.DensGetPatch( color );	// grab a click out of the device
					totalClicks++;
					
					// A null reply means the device returned a reading in color; any other value
					// is an error text to show.
					if ( errorMsg == null )
					{
						// ok we have a color, does it the correct color?
						if ( checkColor( color, m_parent.getColorID(), m_parent.getColorPercentage() ) )
						{
							// yup
							for(int jj = 0; jj < 3; jj++)
								colorSum[jj] += color[jj];
							counter++;
						}
						else
						{
							// nope - thats an invalid click
							CBMTDialog.doBeep( true );
							String message = errorString[11];				
							m_parent.updateStatus( message, Color.red );
						}
						Thread.sleep( 10 );
					}
					else
					{
						// error - message returned in 'errorMsg'
						// update the status
						m_parent.updateStatus( errorMsg );
						
						// produce a beep
						CBMTDialog.doBeep( true );
														
						// wait a second
						Thread.sleep( 1000 );
						
						// Only invalid sample data is retried; any other device message ends the
						// whole measurement with -1.
						if ( !errorMsg.equals( errorString[3] ) )
						{
							// any error other than invalid sample data - exit with error
							return -1;
						}
						// invalid sample data - continue while loop
						m_parent.updateStatus( errorString[11], Color.red );
					}
				}
				// Divides by m_clicks, not by the clicks read, which is right only because the
				// inner loop exits solely when counter reaches m_clicks or by returning. With
				// m_clicks of 3 and sums of 0.9, 1.2 and 0.3 the result is 0.3, 0.4 and 0.1.
				for(int ii = 0; ii < 3; ii++)
					color[ii] = colorSum[ii] / m_clicks;
				
				updateData( color );
				
				if ( m_audioEnabled )					// produce a beep 
						CBMTDialog.doBeep( false );	
			}
			catch( InterruptedException e ) {}
			
			// on Mac serial (non-USB) ports, re-send "GO" and read one click every 100 clicks
			if ( totalClicks % 100 == 99 && System.getProperty("os.name").indexOf("Mac") != -1 && m_portName.indexOf("USB") == -1) {
				m_MTPort.sendDTPString("GO");
				double skippedColor[] = {-1.0, -1.0, -1.0};
				m_MTPort.DensGetPatch( skippedColor );	// grab a click out of the device
				totalClicks++;
			}
				
		} // end of loop
		
		return reply;
	}
	
	// centralize update data command
	public void updateData( double[] color )
	{
		m_parent.updateData( color );
	}
	

	// checks whether a measured color is plausible for the expected patch
	public boolean checkColor( double Color[], int color_id, double printedP )
	{
		// liaisons with the caller
		// color_id, printedP
		
		int  measHighH;
		double measRangeD;
		double measLowD;
		double measHighD = Math.max( Math.max(Color[0], Color[1]), Color[2] );
		
		measLowD = Math.min( Math.min(Color[0], Color[1]), Color[2] );
		measRangeD = measHighD - measLowD;
		
		// Picks which channel, 1 to 3, holds the maximum; the tolerance keeps float noise from
		// missing an exact match.
		if ( Math.abs( measHighD - Color[0] ) < 0.0001 )
			measHighH = 1;
		else if ( Math.abs( measHighD - Color[1] ) < 0.0001 )
			measHighH = 2;
		else
			measHighH = 3;
			
		// Any channel at or above the density ceiling of 4.0 rejects the click.
		if ( measHighD >=  densityCeiling)
			return false;
	
		if ( color_id == 4 )		// black
		{
			if ( measHighD <= tresholdColorD || 
					((measHighD < tresholdHighKD || measRangeD <= rangeForHighKD) && 
					( measHighD >= tresholdHighKD || measRangeD <= rangeForLowKD) ) )
			{	//  measure didn't fail any criterion
			}
			else
				return false;
		}
		else
		{
			// A non-black patch denser than paper must peak in the channel numbered like color_id
			// (1, 2 or 3); ties within 0.0001 go to the lower channel.
			if ( measHighD > tresholdColorD && measHighH != color_id )
			  return false;
			//  measure didn't fail criterion
		}

		//  here both B and CMY: test value against fixed criteria
		
		if ( measHighD > nearPaperD || printedP <= farPaperP )
		{	//  criterion not failed
		}
		else
			return false;

		// A reading of 0.5 or more is rejected when the patch was printed below 0.04.
		if ( measHighD < farPaperD || printedP >= nearPaperP )
		{	//  criterion not failed
		}
		else
			return false;
	
		return true;
	}

}
