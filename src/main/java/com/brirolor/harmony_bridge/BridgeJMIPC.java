package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
 * Job manager interface. None of the calls are supported; each returns -100.
 */
public class BridgeJMIPC {
    /**
     * Not supported, always returns an error code of -100.
     */	
	public int ripBegin(HarmonyServerHandle serverhandle,byte[] raster_data,long size, long raster_type, HarmonyNBTicket ticket)
	{
		// Every job manager call in this class returns -100 without touching its arguments.
		return -100;
	}    	

    /**
     * Not supported, always returns an error code of -100.
     */	
	public int pageProcessed(HarmonyServerHandle serverhandle,byte[] raster_data,long size,
							  long raster_type, int serial_number, long page_width, HarmonyNBTicket ticket)
	{
		return -100;
	}  			

    /**
     * Not supported, always returns an error code of -100.
     */	
	public int ripTimerHold(HarmonyServerHandle serverhandle,byte[] raster_data, long size,long serial_number, HarmonyNBTicket ticket)
	{
		return -100;
	}  	

    /**
     * Not supported, always returns an error code of -100.
     */		
	public int ripTimerResume(HarmonyServerHandle serverhandle,byte[] raster_data, long size, long serial_number, HarmonyNBTicket ticket)
	{
		return -100;
	}  	

    /**
     * Not supported, always returns an error code of -100.
     */		
	public int ripEnd(HarmonyServerHandle serverhandle,byte[] raster_data, long size, long serial_number, HarmonyNBTicket ticket)
	{
		return -100;
	}  
	
    /**
     * Not supported, always returns an error code of -100.
     */		
	public int processNext(HarmonyServerHandle serverhandle, long serial_number, long status, HarmonyNBTicket ticket)
	{
		return -100;
	}  	  

    /**
     * Not supported, always returns an error code of -100.
     */	  
	public int reportUserName(HarmonyServerHandle serverhandle,byte[] raster_data, long size, long serial_number, byte[] username, HarmonyNBTicket ticket)
	{
		return -100;
	}  		  

    /**
     * Not supported, always returns an error code of -100.
     */
	public int reportDocumentName(HarmonyServerHandle serverhandle,byte[] raster_data, long size, long serial_number, byte[] doc_name, HarmonyNBTicket ticket)
	{
		return -100;
	}

    /**
     * Not supported, always returns an error code of -100.
     */
	public int getRipID(HarmonyServerHandle servhand, long[] rip_id, HarmonyNBTicket ticket)
	{
		return -100;
	}

    /**
     * Not supported, always returns an error code of -100.
     */
	public int setRemoteServer(HarmonyServerHandle servhand,
							byte[] remotepath,
							HarmonyNBTicket ticket)
	{
		return -100;
	}

    /**
     * Does nothing.
     */
	public void query_api_version(HarmonyServerHandle servhand, int max_major_revision[],
								int max_minor_revision[], HarmonyNBTicket ticket)
	{
		
	}

    /**
     * Does nothing.
     */		
	public void client_api_version(int max_major_revision[], int max_minor_revision[], HarmonyNBTicket ticket)
	{
		
	}

    /**
     * Not supported, always returns an error code of -100.
     */	
	public int serverIsReady(HarmonyServerHandle servhand, HarmonyNBTicket ticket)
	{
		return -100;
	}

    /**
     * Not supported, always returns an error code of -100.
     */	
	public int useDedicatedThread(HarmonyServerHandle servhand, HarmonyNBTicket ticket)
	{
		return -100;
	}						
}
