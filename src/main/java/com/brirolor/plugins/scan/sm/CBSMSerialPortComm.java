package com.brirolor.plugins.scan.sm;

import com.brirolor.plugins.scan.SerialioHelper;

import unnamed.SpectralMouse_API;

/**
 * Wraps the native SpectralMouse API; all calls on the shared static smIO are synchronized on it.
 */
public class CBSMSerialPortComm
{

    protected byte[] m_scanBuf;

    private String[] errorString = null;

    /**
     * Static and shared by all instances, so a later constructor replaces the handle for everyone.
     */
    static SpectralMouse_API smIO=null;
    static int selectedIlluminant = 2;
    private  boolean bStop =false;

    public static final int   BATTERY_OK            =  0;
    boolean duringConnection;
    int battCond;
    private  int batteryStatus = BATTERY_OK;
     public static final int   LOW_BATTERY           = -1;
    public static final int   DEAD_BATTERY          = -2;

    int measurementID;

    /**
     * Return error code from last operation
     */

    protected int m_errorCode;

    public CBSMSerialPortComm()
    {
        //attempt to load the library
        errorString = CBSMResMgr.getLocalizedStrings(CBSMString.GROUP_STR_ERR);
        // If the native library fails to load, smIO stays as before, possibly null, and
        // openConnection and closeConnection then report failure.
        m_errorCode = 0;
        try
        {
            smIO= new SpectralMouse_API();
        }
        catch( UnsatisfiedLinkError e)
        {
            //library could not be loaded
            System.out.println("load libray error");
        }
    }


public boolean openConnection(String devName)
{
    System.out.println("connect to:" +devName);
    if (smIO == null)
        return false;
    bStop = false;
    String[] ports = SerialioHelper.getSortedPortList();
    int index = 0;

    for ( int ii = 0; ii <ports.length; ii++)
    {
        if (devName.equals(ports[ii]))
        {
            // Port numbers passed to the instrument start at 1; 0 is passed when devName is not in
            // the sorted list.
            index = ii + 1;//seem the index start from 1
            break;
        }
    }

    int openResult ;
    synchronized (smIO)
	{
		    openResult = smIO.openSpectralMouse(index);
	}

    System.out.println("openResult is" +openResult);

    // Records the condition right after opening, and duringConnection forces
    // updateBatteryCondition to publish a status even if unchanged.
    battCond = smIO.SpectralMouseStatus.batteryCondition;
    duringConnection = true;
    updateBatteryCondition();
    duringConnection = false;

    // Only a positive result counts as connected.
    if (openResult > 0)
        return true;
    return false;
}


public boolean closeConnection()
{
    boolean closeResult;
    if (smIO == null)
        return false;
    synchronized (smIO)
	{
		    closeResult = smIO.closeSpectralMouse();
	}
    return closeResult;
}

public void clearUntetheredData()
{
    SpectralMouse_API.clearSamples();
}


//returns null if no error, or a description of the error
public String getPatchData(double[] color,String dataType)
{
    // Buffer of 46 values: indices 0 to 2 are read as Lab, 12 to 14 as densities.
    double [] sampleData = new double[46];
    Thread.currentThread();
    boolean getResult = false;
   try
   {
            	//	poll until sample data available from instrument
      do
            	{
                	// yield, may be slow serial I/O
               // sleep between polls so the comm channel is not locked continuously
           	Thread.sleep(500);
           	// Lock taken per poll, not around the loop, so closeConnection can run between polls.
           	synchronized(smIO)
             {
                 if (!bStop)//user click stop
                 {
                     getResult = smIO.getMeasurement(selectedIlluminant,sampleData);
                     updateBatteryCondition();
                 }
                 else
                 {
                         // Returns "close" on stop detected inside the loop, but null when stop
                         // ends the loop afterwards; callers must handle both.
                         return "close";
                 }
               }/*synchronized*/

             }/*do*/
            while(!getResult && !bStop);
          // A stop marks the result with -1 in all three channels.
          if (bStop)
          {
              //user want to stop
              color[2] = -1.00;
              color[1]= -1.00;
              color[0]= -1.00;
              return null;
          }
          if("INSTR_GEN_DENS_T".equals(dataType))
          {
             //get densities
              color[0]= sampleData[12];
              color[1]= sampleData[13];
              color[2]= sampleData[14];
          }
          else
          {
              //get Lab values
              color[0]= sampleData[0];
              color[1]= sampleData[1];
              color[2]= sampleData[2];
          }

    }/*try*/
    catch (InterruptedException e)
    {
        // Interruption during sleep is reported as an error string; the interrupt flag is not
        // restored.
        return "error";
    }

    return null;
}

public void stopReading()
{
    // Reset when the next connection is opened.
    bStop =true;
}


public int getBatteryStatus() {
		return batteryStatus;
}

public void setBatteryStatus(int code) {
		batteryStatus = code;
}

public void updateBatteryCondition() {
		int newBattCond = smIO.SpectralMouseStatus.batteryCondition;
		// Status changes only when the instrument value changes, except during connection where it
		// is always set.
		if (newBattCond != battCond || duringConnection) {
			int status;
			// instrument battery condition: 1 = low, 2 = bad
			switch (newBattCond) {
			case 1:
				status = LOW_BATTERY;
				break;
			case 2:
				status = DEAD_BATTERY;
				break;
			default:
				status = BATTERY_OK;
				break;
			}
			setBatteryStatus(status);
			battCond = newBattCond;
		}
}


}
