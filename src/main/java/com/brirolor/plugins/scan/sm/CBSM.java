package com.brirolor.plugins.scan.sm;

import com.brirolor.awt.EIMessageBox;
import com.brirolor.plugins.scan.CBDensitometer;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 *  Class CBSM is the base class for the CoolBlue scanning subsystem.  It
 * 	runs in its own thread.
 */

public class CBSM extends CBDensitometer implements Runnable
{
	//the is the port object
	protected CBSMSerialPortComm m_SMPort;
	// Main Dialog
	protected   CBSMDialog       m_parent;
	/**
	 * Set only by run() after measure() returns 0; cleared again by each onScan(), so it reflects
	 * the latest scan only.
	 */
	private   boolean            m_success;

	private boolean 		     m_audioEnabled = false;

	/**
	 * Message box whose No button opens a second box with locString[25]; choosing its button with
	 * result YES closes the first box.
	 */
	static class  MyEIMessageBox extends EIMessageBox{
		private final CBSM owner;

		public MyEIMessageBox(final CBSM owner, Frame parent, String title, String message, String yes,
				String no, String cancel, boolean beep)
		{
			super(parent, title, message, yes, no, cancel, beep);
			this.owner = owner;
		}

		public void No_ActionPerformed(ActionEvent event)
		{
			String message = owner.locString[25];
			// The second box shows only commonString[0] as its button, so a result of 1 means that
			// button was pressed.
			EIMessageBox hBox = new EIMessageBox(m_parent, owner.commonString[7], message, owner.commonString[0], null, null, false);
			hBox.setVisible(true);
			if (hBox.getResult() == EIMessageBox.YES) {
				exit();
			}
		}
	}

	private String [] locString = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_SMDLOG);
	private String [] errorString = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_ERR);
	private String [] commonString = EFStringResMgr.getLocalizedStrings(0);
	private Thread m_Thread;
	private String m_portName;
	private ThreadGroup m_theMainTG;
	/**
	 * Set by done() and read by the scanning thread; once true, measure() leaves its loop after
	 * the current patch finishes.
	 */
	private boolean end;
	private int m_clicks = 1;

	/**
	 * These limits are not read by the base checkColor(), which accepts every reading.
	 */
	private double tresholdColorD = 0.2;
	private double tresholdHighKD = 0.5;
	private double rangeForLowKD = 0.08;
	private double rangeForHighKD = 0.15;
	private double nearPaperD = 0.15;
	private double farPaperP = 0.5;
	private double farPaperD = 0.5;
	private double nearPaperP = 0.04;
	private double densityCeiling = 4.0;

	//Constructor of CBSM
	//arguement 1 specifies the parent dialog
	//arguement 2 specifies the thread group for the scanning thread
	//arguement 4 specifies whether audio feedback is enabled
	//arguement 5 specifies the number of clicks averaged per patch
	public CBSM(CBSMDialog aParent, ThreadGroup theMainTG, int patchPerColor, boolean aAudioEnabled, int clicks)
	{
		super();
		m_success = false;
		m_audioEnabled = aAudioEnabled;
		m_theMainTG = theMainTG;
		m_parent = aParent;
		m_clicks = clicks;
		m_SMPort = new CBSMSerialPortComm();

	}

	/**
	 * Stops reading on the port and then sets the end flag, but only while the scanning thread is
	 * alive.
	 */
	public void stop()
	{
		if(m_Thread != null && m_Thread.isAlive()){
			m_SMPort.stopReading();
			done();
		}
	}

	public void done()
	{
		end = true;
	}

	public boolean isSuccess()
	{
		return m_success;
	}

	/**
	 * onScan - Start a thread that will return data to the parent.
	 * arguement 1 specifies the port to scan
	 */
	public void onScan(String sPortName)
	{
		m_success = false;

		m_portName = sPortName;
		// The thread runs in the group passed to the constructor and is a daemon, so an unfinished
		// scan does not keep the JVM running.
		m_Thread = new Thread(m_theMainTG, this);
		m_Thread.setDaemon(true);
		m_Thread.start();
	}

	/**
	 * run - Open the port, measure until stopped, then close the port.
	 */
	public void run()
	{
		try {
			// Gives the dialog up to one second to appear before the port is opened and status
			// messages are sent to it.
			if(m_parent.isVisible() == false)
			{
				Thread.sleep(1000);
			}
		} catch (java.lang.InterruptedException ie) {}

		if(openConnection(m_portName))
		{
			if(measure() == 0)
			{
				m_success = true;
			}
			else
			{
				m_parent.updateStatus(errorString[0]);
			}
		}
		else
		{
			m_parent.updateStatus(errorString[1]);
		}

		// Runs on every path, including a failed open; afterwards m_SMPort is null, so this object
		// cannot scan a second time.
		closeConnection();
	}

	/**
	 *  openConnection - Open up the serial port.
	 */
	protected boolean openConnection(String asPortName)
	{
		boolean bOK = false;

		m_parent.updateStatus(locString[11]);

		bOK = m_SMPort.openConnection(asPortName);
		// Runs even when the open failed, so a battery warning can appear before the port error
		// message.
		checkBattery();

		return bOK;
	}

	//check the battery status
	private boolean batteryWarned = false;
	private void checkBattery()
    {
		int batteryStatus = m_SMPort.getBatteryStatus();
		// 0 = ok, -1 = low, -2 = dead
		if (batteryStatus != 0 && ! batteryWarned )
			{
				CBSMDialog.doBeep(true);
				String msg = null;
				if(batteryStatus == -1)
				{
					msg = errorString[13];
					batteryWarned = true;
				}
				else if(batteryStatus == -2)
				{
					msg = errorString[2];
				}

				// Any other nonzero status leaves msg null, and that null is passed on as the
				// status text.
				m_parent.updateStatus(msg,Color.red);
				//and wait for message to be read/acknowledged
				delayMills(2000);

			}
    }

	private void delayMills(int mills)
	{
		 try {
		 	  Thread.sleep(mills);
		 } catch (java.lang.Exception e)
		 {}
	}

	/**
	 * Closes the port and releases it.
	 */
	protected void closeConnection()
	{
		m_SMPort.closeConnection();
		m_SMPort = null;
	}

	/**
	 *  measure - reads patches until stopped, averaging the configured
	 * 			number of clicks per patch and passing the result to the parent.
	 * 	Returns 0 when stopped normally, -1 on a device error.
	 */
	protected int measure()
	{
		int reply = 0, counter;
		String errorMsg = null;
		double []color, colorSum;

		//Clear the port before reading.
		m_SMPort.clearUntetheredData();

		//We just started process the data...let the parent know that it's ready.
		m_parent.ready2scan();

		// Each pass measures one patch: m_clicks accepted readings are summed and then averaged.
		while (!end)
		{
			//Start with a color value of -1.
			color = new double [] {-1, -1, -1};
			colorSum = new double [] {0, 0, 0};
			m_parent.updateLocation();

			//Stop processing if the user stops the scan.
			try
			{
				counter = 0;
				//Process # of clicks to get the average
				while(counter < m_clicks)
				{
					// A non-null reply is an error message from the device; the scan ends with -1
					// and the partial sum is dropped.
					errorMsg = m_SMPort.getPatchData(color, "INSTR_GEN_DENS_T");
					checkBattery();
					if(errorMsg != null)
					{
						m_parent.updateStatus(errorMsg);
						CBSMDialog.doBeep(true);
						//and wait for message to be read/acknowledged
						Thread.sleep(1000);
						return -1;/*exit*/
					}
					else if(checkColor(color, m_parent.getColorID(), m_parent.getColorPercentage()))
					{
						int jj;

						//sum the values for averaging
						for(jj = 0;jj < 3; jj++)
						{
							colorSum[jj] += color[jj];
						}

						counter++;

					} else {
						CBSMDialog.doBeep(true);
						String message = errorString[11];
						m_parent.updateStatus(message, Color.red);
					}
					Thread.sleep(10);
				}

				for(int ii = 0; ii < 3; ii++)
				{
					// The divisor is m_clicks, the same number of readings that were summed, e.g.
					// 1.2 + 1.4 + 1.3 with 3 clicks gives 1.3.
					color[ii] = colorSum[ii]/m_clicks;
				}

				updateData(color);
				if (m_audioEnabled)
				{
					CBSMDialog.doBeep(false);
				}
			}
			catch(InterruptedException ie)
			{
			}
		}

		return reply;
	}

	/**
	 *	updateData - updates our parent with live data
	 *	arguement 1 is the color data array
	 */
	public void updateData(double [] color)
	{
		m_parent.updateData(color);
	}

	 /**
	 * Validates a measured color; a rejected reading is measured again.
	 * This implementation accepts every reading.
	 */
	public boolean checkColor(double [] color, int color_id, double printedP)
	{
		return true;

	}

}
