package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Provides feedback and requests input from/to the LCD.
 */
public class BridgeLCD
{

    /**
     * Not implemented.
     */
    public int scanPage(HarmonySessionHandle sessionHandle,
                        byte[][] raster_data,  // out: scanned data
                        HarmonyNBTicket ticket)
    {
        // Every LCD call in this class returns -100 and leaves its output arrays unset.
        return -100;
	}

    /**
     * Not implemented.
     */
    public int getData(HarmonyServerHandle servhand,
                     byte[][] data,           // out: copied ram of the LCD
                     int[] size,               // out: size of ram copied
                     HarmonyNBTicket ticket)
	{
        return -100;
	}
	
	/**
    *  Does nothing.
    */
    public void query_api_version(HarmonyServerHandle handle, int[] max_major_revision, int [] max_minor_revision, HarmonyNBTicket ticket)
	{
	}

    /*
    *  Does nothing.
    */
   	public void client_api_version(int[] max_major_revision, int [] max_minor_revision, HarmonyNBTicket ticket)
	{
	}
	
	/**
    * Not implemented.
    */
	public int getDimensions(HarmonyServerHandle servhand,
                         int[] cx,
						 int[] cy,
                         HarmonyNBTicket ticket)
	{
        return -100;
	}
}
