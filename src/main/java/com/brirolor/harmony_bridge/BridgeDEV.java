/*
 * Answers Harmony device requests against a Fiery server by way of a BridgeSession. Each request
 * method casts the handle's RQMQueryHandle to SPRQMQuery, finds the session with
 * BridgeSessionManager.findSession, and picks a device name from the session's device list by
 * position. The answer is then built from that list alone, fetched through SPRQMQuery calls that
 * take space-separated argument strings, or sent over a new FieryTCPSocket wrapped in a SetupQuery
 * that is closed afterwards. Results are int codes, 0 for success and FieryServerException codes
 * mapped through BridgeMapErrorCode, while data goes into one-slot output arrays. getId turns
 * status text into event numbers that getDeviceEventDescription names.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryQueue;
import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.netlayer.FieryTCPSocket;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.EIQueryTools;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyDeviceCallback;
import com.brirolor.harmony_core.HarmonyDeviceInfo;
import com.brirolor.harmony_core.HarmonyDeviceState;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyTrayInfo;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Keeps no per-call state of its own: device lists, the tray-alignment flag, the status list and
 * the event publisher are read from the BridgeSession found for the handle, so the methods that
 * reach a device first need that session to exist.
 */
public class BridgeDEV
{
	/**
	 * Parses one status entry with EIQueryTools.GetStatusError, stores the text it settles on in
	 * stat[0] and returns the matching event number. Because it is static and synchronized, calls
	 * from all threads take turns on the BridgeDEV class lock. Example: an entry whose err slot is
	 * " Paper jam" and whose sta slot is blank gives stat[0] = "paper jam" and id 29.
	 */
	static public synchronized int getId(String[] stat, String ne)
	{
	   	//反应STATUS或ERROR的ID
	   	int id=-1;
	   	// GetStatusError writes its two results into these one-slot arrays; the err slot becomes
	   	// the default text rdy and the sta slot becomes the override error.
	   	String[] sta=new String[1];
     	String[] err=new String[1];
        EIQueryTools.GetStatusError(sta,err,ne);
        String rdy=err[0];
        String error=sta[0];

        // The err text is trimmed and lowercased so it can match the lowercased literals below. A
        // non-blank sta text replaces it as it stands, untrimmed and in its own case, so it
        // matches only when already written in that lowercase form, such as "busy" giving 12.
        rdy=rdy.trim().toLowerCase();
 		if(null!=error && !error.trim().equals(""))
		 	rdy=error;
		// stat[0] receives the chosen text even when no event number matches, so getCurrentEvents
		// can still report it as the message.
		stat[0]=rdy;
		// event ids are the ones described in getDeviceEventDescription
 		if (rdy.equals("idle"))
			 id = 38;
        else if (rdy.equals("busy"))
			 id = 12;
        else if (rdy.equals("waiting"))
			 id = 44;
        else if (rdy.equals("printing"))
			 id = 39;
        else if (rdy.equals("scanning"))
			 id = 40;
		else if (rdy.equals("Copier is Busy".toLowerCase()))
			 id = 12;
		else if (rdy.equals("Copier is in standby mode".toLowerCase()))
			 id = 17;
		else if (rdy.equals("Service cable is disconnected".toLowerCase()))
			 id = 14;
		else if (rdy.equals("Out of Fuser oil".toLowerCase()))
			 id = 23;
		else if (rdy.equals("Copier Door is Open; Check Copier Panel".toLowerCase()))
			 id = 2;
		else if (rdy.equals("Copier is disconnected".toLowerCase()))
			 id = 14;
		else if (rdy.equals("Paper jam".toLowerCase()))
			 id = 29;
		else if (rdy.equals("Out of paper".toLowerCase()))
			 id = 20;
		else if (rdy.equals("Waste toner container is full".toLowerCase()))
			 id = 26;
		else if (rdy.equals("Out of toner".toLowerCase()))
			 id = 24;
		else if (rdy.equals("There  is no key".toLowerCase()))
			 id = 34;
		else if (rdy.equals("There is no control card".toLowerCase()))
			 id = 33;
		else if (rdy.equals("Copier needs attention; see copier control panel".toLowerCase()))
			 id = 19;
		else if (rdy.equals("Load A3 paper in tray".toLowerCase())||
				 rdy.equals("Load A4 paper in tray".toLowerCase())||
				 rdy.equals("Load 11x17 paper in tray".toLowerCase())||
				 rdy.equals("Load Letter paper".toLowerCase())||
				 rdy.equals("Load Letter-R paper".toLowerCase())||
				 rdy.equals("Load A4-R paper".toLowerCase())||
				 rdy.equals("Load B5-R paper".toLowerCase())||
				 rdy.equals("Load Legal paper".toLowerCase())||
				 rdy.equals("Load plain LTR in any tray".toLowerCase()))

			 id = 21;
		else if (rdy.equals("Check copier power and cable connection".toLowerCase()))
			 id = 1;
		else if (rdy.equals("Copier is warming up".toLowerCase()))
			 id = 18;
		else if (rdy.equals("Copier communication error; call copier technician".toLowerCase()))
			 id = 42;
		else if (rdy.equals("Set paper size, then load manual feed paper".toLowerCase()))
			 id = 32;
		else if (rdy.equals("Load manual feed paper".toLowerCase()))
			 id = 22;
		else if (rdy.equals("Remove manual feed paper, then set size".toLowerCase()))
			 id = 30;
		else if (rdy.equals("Copier is disconnected".toLowerCase()))
			 id = 14;
        else if (error != null)
    		 id = 37;
        // When no literal matches, the result is 37 if the sta slot was non-null, even blank, and
        // -1 otherwise; getDeviceEventDescription names -1 as the unknown event and 37 as the
        // unknown error.
        return id;
	}
   /**
    * get_device_event_description
    * This function returns textual description for a given event.
    */
   public int getDeviceEventDescription(HarmonyServerHandle server_handle,  int event_number,  byte[][] description, HarmonyNBTicket nbticket)
   {
	     // ret is never changed, so the method returns 0 for every number; a number without a
	     // case, such as 52 or -2, leaves description[0] as the caller passed it. The names are
	     // encoded with the platform default charset by getBytes().
	     int ret=0;

	     //STATUS
	     switch (event_number) {
		 	  case 0:
			           description[0] = "HARMONY_EVENT_DEVICE_OK".getBytes();
			       break;

	          case 1:
	        	   description[0] = "HARMONY_EVENT_DEVICE_POWER".getBytes();
				   break;

	          case 2:
	        	   description[0] = "HARMONY_EVENT_DEVICE_DOOR".getBytes();
				   break;

	          case 3:
	               description[0] = "HARMONY_EVENT_DEVICE_INPUT_TRAY_MISSING".getBytes();
					break;

	          case 4:
	               description[0] = "HARMONY_EVENT_DEVICE_INPUT_TRAY_LOW".getBytes();
					break;

	          case 5:
	               description[0] = "HARMONY_EVENT_DEVICE_INPUT_TRAY_EMPTY".getBytes();
					break;

	          case 6:
	               description[0] = "HARMONY_EVENT_DEVICE_OUTPUT_TRAY_MISSING".getBytes();
					break;

	          case 7:
	               description[0] = "HARMONY_EVENT_DEVICE_OUTPUT_TRAY_ALMOST_FULL".getBytes();
					break;

	          case 8:
	               description[0] = "HARMONY_EVENT_DEVICE_OUTPUT_TRAY_FULL".getBytes();
					break;

	          case 9:
	               description[0] = "HARMONY_EVENT_DEVICE_MARKER_SUPPLY_MISSING".getBytes();
					break;

	          case 10:
	               description[0] = "HARMONY_EVENT_DEVICE_MARKER_SUPPLY_LOW".getBytes();
					break;

	          case 11:
	               description[0] = "HARMONY_EVENT_DEVICE_MARKER_SUPPLY_EMPTY".getBytes();
					break;

	          case 12:
	               description[0] = "HARMONY_EVENT_DEVICE_BUSY".getBytes();
					break;

	          case 13:
	               description[0] = "HARMONY_EVENT_DEVICE_OFF".getBytes();
					break;

	          case 14:
	               description[0] = "HARMONY_EVENT_DEVICE_DISCONNECTED".getBytes();
					break;

	          case 15:
	               description[0] = "HARMONY_EVENT_DEVICE_OFFLINE".getBytes();
					break;

	          case 16:
	               description[0] = "HARMONY_EVENT_DEVICE_ONLINE".getBytes();
					break;

	          case 17:
	               description[0] = "HARMONY_EVENT_DEVICE_STANDBY".getBytes();
					break;

	          case 18:
	               description[0] = "HARMONY_EVENT_DEVICE_WARMUP".getBytes();
					break;

	          case 19:
	               description[0] = "HARMONY_EVENT_DEVICE_ATTENTION".getBytes();
					break;

	          case 20:
	               description[0] = "HARMONY_EVENT_DEVICE_LOAD_PAPER".getBytes();
					break;

	          case 21:
	               description[0] = "HARMONY_EVENT_DEVICE_LOAD_SPECIFIC_PAPER".getBytes();
					break;

	          case 22:
	               description[0] = "HARMONY_EVENT_DEVICE_LOAD_MANUAL_PAPER".getBytes();
					break;

	          case 23:
	               description[0] = "HARMONY_EVENT_DEVICE_FUSER_OIL".getBytes();
					break;

	          case 24:
	               description[0] = "HARMONY_EVENT_DEVICE_NO_TONER".getBytes();
					break;

	          case 25:
	               description[0] = "HARMONY_EVENT_DEVICE_LOW_TONER".getBytes();
					break;

	          case 26:
	               description[0] = "HARMONY_EVENT_DEVICE_WASTE_TONER_FULL".getBytes();
					break;

	          case 27:
	               description[0] = "HARMONY_EVENT_DEVICE_WASTE_TONER_ALMOST_FULL".getBytes();
					break;

	          case 28:
	               description[0] = "HARMONY_EVENT_DEVICE_NO_SPECIFIC_TONER".getBytes();
					break;

	          case 29:
	               description[0] = "HARMONY_EVENT_DEVICE_JAM".getBytes();
					break;

	          case 30:
	        	   description[0] = "HARMONY_EVENT_DEVICE_REMOVE_MANUAL".getBytes();
					break;

	          case 31:
	        	   description[0] = "HARMONY_EVENT_DEVICE_SERVICE_CABLE".getBytes();
					break;

	          case 32:
	               description[0] = "HARMONY_EVENT_DEVICE_SET_SIZE".getBytes();
					break;

	          case 33:
	               description[0] = "HARMONY_EVENT_DEVICE_CARD".getBytes();
					break;

	          case 34:
	    		   description[0] = "HARMONY_EVENT_DEVICE_KEY".getBytes();
					break;

	          case 35:
	        	   description[0] = "HARMONY_EVENT_DEVICE_FINISHER_ERROR".getBytes();
					break;

	          case 36:
	        	   description[0] = "HARMONY_EVENT_DEVICE_STAPLER_ERROR".getBytes();
					break;

	          case 37:
	               description[0] = "HARMONY_EVENT_DEVICE_UNKNOWN_ERROR".getBytes();
					break;

				// -1 is the value getId returns when the text matches nothing and the sta slot was
				// null.
				case -1:
	               description[0] = "HARMONY_EVENT_DEVICE_UNKNOWN_EVENT".getBytes();
					break;

	          case 38:
	               description[0] = "HARMONY_EVENT_DEVICE_IDLE".getBytes();
					break;

	          case 39:
	               description[0] = "HARMONY_EVENT_DEVICE_PRINTING".getBytes();
					break;

	          case 40:
	               description[0] = "HARMONY_EVENT_DEVICE_SCANNING".getBytes();
					break;

	          case 41:
	        	   description[0] = "HARMONY_EVENT_DEVICE_PLEASE_REBOOT".getBytes();
					break;

	          case 42:
	        	   description[0] = "HARMONY_EVENT_DEVICE_CALL_FOR_SERVICE".getBytes();
					break;

	          case 43:
	               description[0] = "HARMONY_EVENT_DEVICE_ERROR_PLEASE_RESET".getBytes();
					break;

	          case 44:
	               description[0] = "HARMONY_EVENT_DEVICE_ERROR_PLEASE_WAIT".getBytes();
					break;

	          case 45:
	        	   description[0] = "HARMONY_EVENT_DEVICE_SET_DEVELOPER_UNIT".getBytes();
					break;

	          case 46:
	        	   description[0] = "HARMONY_EVENT_DEVICE_FINISHER_FULL".getBytes();
					break;

	          case 47:
	               description[0] = "HARMONY_EVENT_DEVICE_STAPLER_JAM".getBytes();
					break;

	          case 48:
	               description[0] = "HARMONY_EVENT_DEVICE_STAPLER_EMPTY".getBytes();
					break;

	          case 49:
	               description[0] = "HARMONY_EVENT_DEVICE_HOLE_PUNCH_FULL".getBytes();
					break;

	          case 50:
	        	   description[0] = "HARMONY_EVENT_DEVICE_TIME_FOR_PERIODIC_MAINTENANCE".getBytes();
					break;

	          case 51:
	               description[0] = "HARMONY_EVENT_DEVICE_MAX".getBytes();
					break;
			 }

	      return ret;
   }

   /**
    * get_num_devices
    * This function returns the number of fiery devices connected to this fiery
    */
   public int getNumDevices(HarmonyServerHandle server_handle, int[] num_devices, HarmonyNBTicket nbticket)
   {
		int ret=0;
		// A null handle is rejected before the cast with -1; a session missing for the handle's
		// query object gives -11 and leaves num_devices[0] unchanged.
		if (null==server_handle) return -1;

		BridgeSession bs = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if(null!=bs)
			num_devices[0]=bs.getDeviceList().size();
		else
			ret=-11;

		return ret;
	}

   /**
    * get_device_name_list
    * This function is used to get the list of device names for all the devices
    * connected to this fiery.
    */
   public int getDeviceNameList(HarmonyServerHandle server_handle, byte[][][] name_list, int[] num_names, HarmonyNBTicket nbticket)
   {

	   	int ret=0;
	   	if (null==server_handle) return -1;
	   	BridgeSession bs = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if(null!=bs)
		{
			Vector list=bs.getDeviceList();
			num_names[0]=list.size();
			// The outer array is sized from the list, so an empty device list yields a zero-length
			// name array and num_names[0] = 0.
			name_list[0]=new byte[num_names[0]][];
			int i=0;
			// The enumeration walks the Vector in index order, so name i here belongs to the same
			// device that index i selects in getInfo, getMessages, pause, resume and printPage.
			for (Enumeration e = list.elements() ; e.hasMoreElements() ;i++) {
				String s=((com.brirolor.harmony_bridge.tool.SPFieryDevice)e.nextElement()).GetDeviceName();
				// Each name is turned into bytes with the platform default charset; getBytes() is
				// called once for the length and again for the copy.
				name_list[0][i]=new byte[s.getBytes().length];
				// The copy length is the byte count of the name, taken from the bytes of
				// getBytes().
				System.arraycopy(s.getBytes(),0,name_list[0][i],0,name_list[0][i].length);
		    }
		}
		else ret=-11;

		return ret;
   }

   /**
    * get_pretty_device_name_list
    * Returns the same names as getDeviceNameList.
    */
   public int getPrettyDeviceNameList(HarmonyServerHandle server_handle, byte[][][] name_list, int[] num_names, HarmonyNBTicket nbticket)
   {
	   return getDeviceNameList( server_handle,  name_list,  num_names,  nbticket);
   }



   /**
    * get_info
    * This function returns detailed information about a given printer
    */
   public int getInfo(HarmonyServerHandle server_handle, int index, HarmonyDeviceInfo[] info, HarmonyNBTicket nbticket)
   {
	   	int ret=0;
	   	// A missing handle or query object gives -12, while a null info array gives -1; the handle
	   	// checks come first.
	   	if (null==server_handle || null==server_handle.RQMQueryHandle) return -12;
	   	if (null==info) return -1;
	   	BridgeSession bs = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
		if(null!=bs)
		{
			Vector list=bs.getDeviceList();
			for(int i=0;i<list.size();i++)
			{
				// Only slot info[index] is written, so info must have room for index + 1 entries.
				// The device name fills both device_name and pretty_name, and state, event count,
				// calibration time and load are fixed values rather than read from the device.
				if (index==i)
				{
					info[i]=new HarmonyDeviceInfo();
					String tmpspc=((com.brirolor.harmony_bridge.tool.SPFieryDevice)list.elementAt(i)).GetDeviceName();
					info[i].device_index = i;
				    info[i].device_name = tmpspc.getBytes();
				    info[i].pretty_name = tmpspc.getBytes();
					info[i].state = HarmonyDeviceState.HARMONY_DEVICE_STATE_ONLINE;
					info[i].num_events=0;
					info[i].calibration_time=0;
					info[i].load=0;
				}
			}
			// Success is judged by the requested slot. An index outside the device list gives
			// -16, and so does a slot left empty.
			// When no session is found, 0 is returned and nothing is written.
			if(index<0 || index>=list.size() || null==info[index])
			 ret = -16;
		}
		return ret;
   }

   /**
    * get_messages
    * This function returns the current state of a device.
    */
    public int getMessages(HarmonyServerHandle server_handle, int index, byte[][] err_message, byte[][] stat_message, HarmonyNBTicket nbticket)
    {
    	int ret=0;
    	if (null==server_handle || null==server_handle.RQMQueryHandle) return -12;

    	SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
    	// The same query object serves both as the session key and, below, as the channel for the
    	// status request.
    	BridgeSession bs = BridgeSessionManager.findSession(rqm);
    	if(null!=bs)
		{
			Vector list=bs.getDeviceList();
			for(int i=0;i<list.size();i++)
		    {
		     	// With an index outside the device list nothing is written and ret stays 0, as it
		     	// also does when no session is found.
		     	if (index==i)
		     	{
			 		String dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)list.elementAt(i)).GetDeviceName();
			 		Vector resp=null;
			 		try{
			 		  resp=new Vector();
			 		  // GetEFIPAPStatus fills resp for the named device and returns a status code;
			 		  // any value other than 0 skips the output step below.
			 		  ret=rqm.GetEFIPAPStatus(dev,resp);
			 		  // A -1 from the status query is reported as -100. An exception is printed
			 		  // and is also reported as -100.
			 		  if(ret==-1) ret= -100; 
				    }catch (Exception e) { System.out.println("Exception: " + e.toString()); ret= -100;}

					// Outputs are written only on 0, so a failed query or a -100 leaves
					// err_message and stat_message as the caller passed them.
					if (ret==0)
					{
						// The first element of resp is the raw status text, which GetStatusError
						// splits into the state part for stat_message and the error part for
						// err_message.
						String rdy=(String)resp.elementAt(0);
						String[] sta=new String[1];
                     	String[] err=new String[1];
                        EIQueryTools.GetStatusError(sta,err,rdy);
						stat_message[0]=sta[0].getBytes();
                        err_message[0]=err[0].getBytes();
					}
		    	}
		    }
      	}
    	
    return ret;   
    }


   /**
    * pause
    * This function pauses a given printer
    */
   public int pause(HarmonyServerHandle server_handle, int index, HarmonyNBTicket nbticket)
   {
	   int ret=0;
	   if (null==server_handle) return -1;

	   // The device list can be read only through the session, so a missing session ends the call
	   // with -11 before anything else.
	   BridgeSession bs = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
	   if(null==bs)
		return -11;

	   Vector list=bs.getDeviceList();
	   // An index at or past the list end returns -1 before any connection is opened.
	   if(index>=list.size())
			return -1;
	   // The name is sent as stored, without trimming.
	   String dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)list.elementAt(index)).GetDeviceName();	 
	   try{
	   	   com.brirolor.harmony_bridge.BridgeRNMEventHandler me= bs.getBridgeRNMEventHandler();
	   	   String targetServer = server_handle.hostname;
	   	   // A new socket to the handle's hostname on the FieryQueue.kAppQ queue is opened for
	   	   // this one request and handed to a SetupQuery.
	   	   FieryTCPSocket afts = new FieryTCPSocket(me,targetServer,"dummy",FieryQueue.kAppQ);
	   	   com.brirolor.harmony_bridge.stupquery.SetupQuery subq = new com.brirolor.harmony_bridge.stupquery.SetupQuery(me,afts,"AppQ"); 
	       try{
	           // The inner catch maps a failure of SuspendPrinting itself, so execution still
	           // reaches subq.Close() and the connection is released.
	           ret=subq.SuspendPrinting(dev);
	       }catch(FieryServerException ex){
	           ret=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
	       }
	       subq.Close();
	       }catch(FieryServerException ex){
	       // The outer catch covers FieryServerException thrown outside the inner try, such as
	       // while opening the socket or building the SetupQuery, and replaces ret with the mapped
	       // code.
	       ret=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
	    }
    return ret;
   }

   /**
    * resume
    * This function resumes a given printer that was previously paused
    */
   public int resume(HarmonyServerHandle server_handle, int index, HarmonyNBTicket nbticket)
   {
       int ret=0;
	   if (null==server_handle) return -1;

	   BridgeSession bs = BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
	   if(null==bs)	return -11;

	   Vector list=bs.getDeviceList();
	   if(index>=list.size()) return -1;
	   String dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)list.elementAt(index)).GetDeviceName();	 
	   // Follows the same steps as pause, with ResumePrinting in place of SuspendPrinting and the
	   // same two-level error mapping around it.
	   try{
	   	   com.brirolor.harmony_bridge.BridgeRNMEventHandler me= bs.getBridgeRNMEventHandler();
	   	   String targetServer = server_handle.hostname;
	   	   FieryTCPSocket afts = new FieryTCPSocket(me,targetServer,"dummy",FieryQueue.kAppQ);
	   	   com.brirolor.harmony_bridge.stupquery.SetupQuery subq = new com.brirolor.harmony_bridge.stupquery.SetupQuery(me,afts,"AppQ"); 
	       try{
	           ret=subq.ResumePrinting(dev);
	       }catch(FieryServerException ex){
	           ret=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
	       }
	       subq.Close();
	    }catch(FieryServerException ex){
	       ret=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
	    }
    return ret;
   }

   /**
    * print_page
    * This function will cause a given printer to print one of its
    * information pages (configuration, test page, font list, ...).
    */
   public int printPage(HarmonyServerHandle server_handle, int index, int page, HarmonyNBTicket nbticket)
   {
       	int ret=0;
	   	if (null==server_handle) return -1;
	   	SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
	   	if (null==rqm) return -12;
	   	BridgeSession bs = BridgeSessionManager.findSession(rqm);
	   	if(null==bs) return -11;

	   	Vector list=bs.getDeviceList();
	   	if(index>=list.size())  return -1;

	   	// Unlike pause and resume, the device name is trimmed before it is sent.
	   	String dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)list.elementAt(index)).GetDeviceName().trim();
	   	try{
	   	 System.out.println("page: " + page);
	   	 // Page 4 takes its own route: PrintPCLFontList is called directly on the query object,
	   	 // without a SetupQuery, and only when IsPCLEnabled returns 0; any other value gives -100.
	   	 if (page==4)
	   	 {
	   	   if (rqm.IsPCLEnabled()==0)
	   	   {
	   	   	ret=rqm.PrintPCLFontList(dev);
	   	   }
	   	   else
	   	   	ret = -100;
	   	 }
	   	 else
	   	 {
	   	   String what = null;

		   // Page numbers map to PRINTPAGE commands: 0 configuration, 1 test page, 2 PCL test
		   // page, 3 font list, 5 color map, 6 color chart, 7 job log. Pages 8, 9, 10 and any
		   // other number leave what null, which ends in -100 below.
		   switch (page)
		   {
		     case 0:
		     what = "PRINTPAGE CONFIGURATION";
		     break;
			 case 1:
			 what = "PRINTPAGE TESTPAGE";
			 break;
			 case 3:
	   	     what = "PRINTPAGE FONTLIST";
	   	       break;
	   	   case 2:
	   	     // Page 2 is set only when IsPCLEnabled returns 0; otherwise what stays null and the
	   	     // request returns -100, the same result as page 4 without PCL.
	   	     if (rqm.IsPCLEnabled()==0)
		     what = "PRINTPAGE TESTPAGEPCL";
		     break;
			 case 6:
			 what = "PRINTPAGE COLORCHART";
			 break;
			 case 5:
	   	     what = "PRINTPAGE COLORMAP";
	   	       break;
	   	   case 8:
	   	   case 9:
		     break;
	   	   case 7:
		     what = "PRINTPAGE JOBLOG";
		     break;
	   	   case 10:
		     break;
		  default:
		  what = null;
		}
	   	   	// A command is sent over a fresh socket and SetupQuery only when one was chosen, and
	   	   	// the SetupQuery is closed whether PrintPage returned or threw.
	   	   	if (what!=null)
	   	   	{
	   	   		com.brirolor.harmony_bridge.BridgeRNMEventHandler me= bs.getBridgeRNMEventHandler();
	   	   		String targetServer = server_handle.hostname;
	   	   		FieryTCPSocket afts = new FieryTCPSocket(me,targetServer,"dummy",FieryQueue.kAppQ);
	   	   		com.brirolor.harmony_bridge.stupquery.SetupQuery subq = new com.brirolor.harmony_bridge.stupquery.SetupQuery(me,afts,"AppQ"); 
	   	       	try{
	   	       		ret=subq.PrintPage(what,dev);
	   	       	}catch(FieryServerException ex){
	   	       		ret=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
	   	       	}
	   	       	subq.Close();
	   	   	}
	   	   	else
	   	   		ret = -100;
	   	}
		}catch(FieryServerException ex){
	       // Maps FieryServerException raised outside the inner try, such as while opening the
	       // connection, to a Harmony result.
	       ret=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(ex.GetErrorCode());
	    }
    return ret;
   }

   /**
    * estimate_load.
    * Not implemented.
    */
   public int estimateLoad(HarmonyServerHandle server_handle, int index, int[] load, HarmonyNBTicket nbticket)
   {
      return API_NOT_IMPLEMENTED;
   }

   /**
    * print_alignment_page
    * This function will cause a given printer to print an alignment page
    */
   public int printAlignmentPage(HarmonyServerHandle server_handle, int index, byte[] tray_name, int side, byte[] media_name, HarmonyNBTicket nbticket)
   {
		int res = 0;
		if (null==server_handle)
		{
            return -1;
		}
		SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
		if (null==rqm)
		{
            return -12;
	   	}
   		// Only device 0 is accepted for alignment requests; any other index gives -16 before the
   		// session is looked up.
   		if( index != 0)
   		{
            return -16;
   		}

	   	BridgeSession bs = BridgeSessionManager.findSession(rqm);
		if(null==bs) return -11;
		// The session document's m_trayAlignment flag gates the feature; when it is false the
		// request ends with -100.
		if (bs.getBridgeDocument().m_trayAlignment == false)
		{
			return -100;
		}

		Vector enumerator=bs.getDeviceList();
		String dev = "";
		int loop = 0;
		// The loop keeps the name of the device whose position equals index; with an empty device
		// list dev stays empty and the request still goes out with an empty device field.
		for (loop = 0; loop < enumerator.size(); loop++)
		{
			if (index == loop)
			{
				dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)enumerator.elementAt(loop)).GetDeviceName();
			}
		}

		try {
			int tray_number = -1;
			// getTrayNumber accepts names of the form TrayN, the same form getTrayInfo writes into
			// tray_name.
			tray_number = getTrayNumber(tray_name);
			// Side must be 0 or 1; a bad tray name or side returns -1 before anything is sent.
			if (tray_number < 0 || (side < 0 | side > 1))
			{
				return -1;
			}

			// The request is one space-separated string: device, tray, media name, side. For
			// device D, tray name Tray2, media Plain and side 1 it reads "D 2 Plain 1".
			String input = dev + " " + String.valueOf(tray_number) +
				" " + new String(media_name) + " " + String.valueOf(side);
			res = rqm.PrintAlignmentPage(input);
			// Positive results from PrintAlignmentPage are folded into 0, so callers see only 0 or
			// a negative code.
			if (res > 0)
			{
				res = 0;
			}
		} catch(FieryServerException fse) {
			res=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fse.GetErrorCode());
	      }
      return res;
   }

   /**
    * get_alignment_values
    * Not implemented.
    */
   public int getAlignmentValues(HarmonyServerHandle server_handle, int index, HarmonyNBTicket nbticket)
   {
      return API_NOT_IMPLEMENTED;
   }

   /**
    * set_alignment_values
    * This function lets clients adjust the alignment settings for a given tray
    * of a given printer
    */
   public int setAlignmentValues(HarmonyServerHandle server_handle, int index, int tray, 
		int print_A, int print_B, int print_C, HarmonyNBTicket nbticket)
   {
   		int res = 0;
		// A negative tray number is rejected with -1 together with a null handle, before any
		// lookup.
		if (null==server_handle||tray<0)
		{
            return -1;
		}
		SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
		if (null==rqm)
		{
            return -12;
		}
   		if( index != 0)
   		{
            return -16;
   		}

		BridgeSession bs = BridgeSessionManager.findSession(rqm);
		if(null==bs) return -11;
		if (bs.getBridgeDocument().m_trayAlignment == false)
		{
			return -100;
		}

		Vector enumerator=bs.getDeviceList();
		String dev = "";
		int loop = 0;
		for (loop = 0; loop < enumerator.size(); loop++)
		{
			if (index == loop)
			{
				dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)enumerator.elementAt(loop)).GetDeviceName();
			}
		}

		HarmonyTrayInfo tray_info[][] = new HarmonyTrayInfo[1][];
		int counter[] = new int[1];
		// The current tray table is read first so the duplex values already stored on the server
		// can be sent back unchanged along with the new simplex values; any error from getTrayInfo
		// is returned as is.
		res = getTrayInfo(server_handle, index, tray_info,
			counter, nbticket);
		if (res != 0)
		{
			return res;
		}
		int tray_ind = -1;
		// If several entries share the tray number the last one wins; no match returns -1.
		for (int i=0; i < counter[0]; i++)
		{
			if (tray == tray_info[0][i].tray_number)
			{
				tray_ind = i;
			}
		}
		if (tray_ind < 0)
		{
			return -1;
		}

		try {
			// Example: device D, tray 1, new values 3, -2, 0 and stored duplex values 1, 1, 1 give
			// "D 1 3 -2 0 1 1 1"; unlike the page-size variants, no flag or page size is appended.
			String input = dev + " " + String.valueOf(tray) + " " +
					String.valueOf(print_A) + " " + String.valueOf(print_B) + " "
					+ String.valueOf(print_C) + " " +
					String.valueOf(tray_info[0][tray_ind].duplex_alignment_A) + " " +
					String.valueOf(tray_info[0][tray_ind].duplex_alignment_B) + " " +
					String.valueOf(tray_info[0][tray_ind].duplex_alignment_C);

			byte media_name[][] = tray_info[0][tray_ind].media_name; 
			int duplex[] = tray_info[0][tray_ind].media_duplex;
			// The loop body runs once, for loop = 0, and sends input as built above.
			for (loop = 0; loop < 1; loop++)
			{
				// the media entry is built but only the alignment values are sent
				String with_media = (media_name.length > 0) ? input + " " + String.valueOf(duplex[loop]) + " " + new String(media_name[loop]) : input;
				res = rqm.SetDupAlignmentInfo(input);
			}
		} catch(FieryServerException fse) {
				res=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fse.GetErrorCode());
		}
		return res;
   }

   /**
    * set_alignment_values_extended
    * Sets the alignment values of a tray for a page size; the duplex values
    * are set to the same values.
    */
   public int setAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, int index, int tray, 
		int print_A, int print_B, int print_C, byte[] page_size, HarmonyNBTicket nbticket)
   {
   		int res = 0;
		if (null==server_handle||tray<0)
		{
            return -1;
		}
		SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
		if (null==rqm)
		{
            return -12;
		}
   		if( index != 0)
   		{
            return -16;
   		}

		BridgeSession bs = BridgeSessionManager.findSession(rqm);
		if(null==bs) return -11;
		if (bs.getBridgeDocument().m_trayAlignment == false)
		{
			return -100;
		}

		Vector enumerator=bs.getDeviceList();
		String dev = "";
		int loop = 0;
		for (loop = 0; loop < enumerator.size(); loop++)
		{
			if (index == loop)
			{
				dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)enumerator.elementAt(loop)).GetDeviceName();
			}
		}
		try {
			// The simplex values are repeated as the duplex values. Example: device D, tray 1,
			// values 2, -1, 0 and page size A4 give "D 1 2 -1 0 2 -1 0 0 A4".
			String input = dev + " " + String.valueOf(tray) + " " +
					String.valueOf(print_A) + " " + String.valueOf(print_B) + " "
					+ String.valueOf(print_C) + " " +
					String.valueOf(print_A) + " " +
					String.valueOf(print_B) + " " +
					String.valueOf(print_C) + " ";
			// The flag field is 0 here and 1 in setDuplexAlignmentValuesWithPageSize; the field
			// layout is otherwise the same.
			input = input + "0 " + new String(page_size);
			res = rqm.SetDupAlignmentInfo(input);
		} catch(FieryServerException fse) {
				res=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fse.GetErrorCode());
		}
		return res;
   }

   /**
    * setDuplexAlignmentValuesWithPageSize
    * Sets separate simplex and duplex alignment values of a tray for a page size.
    */
   public int setDuplexAlignmentValuesWithPageSize(HarmonyServerHandle server_handle, int index, int tray, 
		int print_A, int print_B, int print_C, 
		int duplex_A, int duplex_B, int duplex_C, 
		byte[] page_size, HarmonyNBTicket nbticket)
   {
   		int res = 0;
		if (null==server_handle||tray<0)
		{
            return -1;
		}
		SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
		if (null==rqm)
		{
            return -12;
		}
   		if( index != 0)
   		{
            return -16;
   		}

		BridgeSession bs = BridgeSessionManager.findSession(rqm);
		if(null==bs) return -11;
		if (bs.getBridgeDocument().m_trayAlignment == false)
		{
			return -100;
		}

		Vector enumerator=bs.getDeviceList();
		String dev = "";
		int loop = 0;
		for (loop = 0; loop < enumerator.size(); loop++)
		{
			if (index == loop)
			{
				dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)enumerator.elementAt(loop)).GetDeviceName();
			}
		}
		try {
			// The second triple carries the separate duplex values. Example: device D, tray 2,
			// simplex 1, 1, 1, duplex 0, 0, 2 and page size Letter give "D 2 1 1 1 0 0 2 1
			// Letter".
			String input = dev + " " + String.valueOf(tray) + " " +
					String.valueOf(print_A) + " " + String.valueOf(print_B) + " "
					+ String.valueOf(print_C) + " " +
					String.valueOf(duplex_A) + " " +
					String.valueOf(duplex_B) + " " +
					String.valueOf(duplex_C) + " ";
			input = input + "1 " + new String(page_size);
			res = rqm.SetDupAlignmentInfo(input);
		} catch(FieryServerException fse) {
				res=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fse.GetErrorCode());
		}
		return res;
   }

   /**
    * Turns a tray name into its number, or -1 when it cannot. Examples: "Tray3" and " Tray3 " give
    * 3; "Tray 3", the alias form getTrayInfo writes, gives -1 because Integer.parseInt rejects the
    * leading space; "tray3" gives -1 because the prefix test is case sensitive; null gives -1.
    */
   private int getTrayNumber( byte[] input)
   {
		int tray_number = -1;
		String name = null;
		if (input != null)
		{
			name = new String(input);
		}
		if (name != null)
		{
			name = name.trim();
			if (name.startsWith("Tray") == true)
			{
				String num = name.substring(4);
				// A parse failure is swallowed and leaves -1, which both callers reject with -1.
				try {
					tray_number = Integer.parseInt(num);
				} catch (Exception e) {
				}
			}
		}
		return tray_number;
   }


   /**
    * getEvents
    * Subscribes the callback to the device events of the session.
    * Without a ticket this call never returns.
    */
   public int getEvents(HarmonyServerHandle server_handle, HarmonyDeviceCallback device_callback, HarmonyNBTicket nbticket)
   {
		int ret=0;
	   	if(null==server_handle || null== device_callback)
	   	 return -1;
	   	BridgeSession bs=BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle);
	   	if(null==bs) return -11;
	   	// The session flag is raised before the subscriber is added to the session's publisher.
	   	bs.m_doDevEvent = true;
	   	BridgePublisher pub=bs.getEventPublisher();
	   	// The subscriber wraps the caller's callback and is added to the publisher; nothing in
	   	// this method removes it again.
	   	BridgeSubscriber sub = new BridgeSubscriber(2,device_callback);
	   	pub.add(sub);
	   	if(null!=nbticket)
	   	{
	   	 	// With a ticket, the handle is stored on it, the ticket is attached to the subscriber,
	   	 	// and the call returns 0 at once.
	   	 	nbticket.server_handle=server_handle;
	   	 	sub.addTicket(nbticket);
	   	}
	   	else
	     	while(true);
	return ret;
   }

   /**
    * Writes nothing into the version arrays, so callers see whatever values they passed in.
    */
   public void query_api_version(HarmonyServerHandle server_handle, int[] major_iver, int[] minor_iver, HarmonyNBTicket nbticket)
   {

   }

   /**
    * Likewise leaves both arrays as the caller passed them.
    */
   public void client_api_version(int[] major_iver, int[] minor_iver, HarmonyNBTicket nbticket)
   {

   }

   /*
    * get_current_events
    *
    * This function retrieves the most recent events for a Harmony device,
    * one event code and message per entry of the session's status list.
    */
   public int getCurrentEvents(HarmonyServerHandle server_handle , int index, int[][] event_codes, byte[][][] event_messages, int[] count, HarmonyNBTicket nbticket)
   {
      if (null==server_handle) return -1;
      SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
      if (null==rqm) return -12;
      if( index != 0) return -16;
      BridgeSession bs = BridgeSessionManager.findSession(rqm);
      if(null==bs) return -11;
      // The status entries come from the session document's m_papStatusList; each is one raw
      // status string handed to getId.
      Vector enumerator=bs.getBridgeDocument().m_papStatusList;
      int loop=0,l=enumerator.size();
      // Outputs are sized to the list, so an empty list gives count 0, empty arrays and a return
      // of 0.
      count[0]=l;
      event_codes[0]=new int[l];
      event_messages[0]=new byte[l][];
      for(loop=0;loop<l;loop++)
      {
		String[] sta=new String[1];
        // getId both supplies the event number and leaves its chosen text in sta[0], which becomes
        // the message for the same entry, so event i and message i describe the same status
        // string.
        int idx=getId(sta,(String)enumerator.elementAt(loop));
        event_codes[0][loop]=idx;
        System.out.println("message[0]=" + sta[0]);
        event_messages[0][loop] =sta[0].getBytes();
      }
      // Once a session exists the method returns 0; entries whose text is not recognised carry -1
      // or 37 from getId instead of failing the call.
      return 0;
   }

  /*
   * get_tray_info
   *
   * This function retrieves information about the trays of the device,
   * including the media each tray holds.
   */
   public int getTrayInfo(HarmonyServerHandle server_handle, int index, HarmonyTrayInfo[][] tray_info, int[] count, HarmonyNBTicket nbticket)
   {
        int res = 0;
		if (null==server_handle)
		{
             return -1;
		}
		SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
		if (null==rqm)
		{
             return -12;
		}
   	 	if( index != 0)
		{
             return -16;
   	 	}

   		BridgeSession bs = BridgeSessionManager.findSession(rqm);
   		if(null==bs) return -11;
   		// Tray data needs the same m_trayAlignment flag as the alignment setters and gives -100
   		// when it is off.
   		if (bs.getBridgeDocument().m_trayAlignment == false)
   		{
			return -100;
   		}

   		Vector enumerator=bs.getDeviceList();
		String dev = "";
		int loop = 0;
		for (loop = 0; loop < enumerator.size(); loop++)
		{
			if (index == loop)
			{
				dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)enumerator.elementAt(loop)).GetDeviceName();
			}
		}
		try {
			Vector duplex = new Vector();
			// GetDupAlignmentInfo fills duplex with one string per tray; GetAlignmentMediaInfo is
			// asked only when that call returns 0.
			res = rqm.GetDupAlignmentInfo(dev, duplex);
			if (res == 0)
			{
				Vector media = new Vector();
				res = rqm.GetAlignmentMediaInfo(dev, media);
				// count and tray_info are written only when both queries return 0; otherwise they
				// keep the caller's values and the nonzero code is returned.
				if (res == 0)
				{
					count[0] = duplex.size();
					tray_info[0] = new HarmonyTrayInfo[count[0]];
					for (loop = 0; loop < duplex.size(); loop++)
					{
						HarmonyTrayInfo info = new HarmonyTrayInfo();
						String el = (String)duplex.elementAt(loop);
						StringTokenizer token = new StringTokenizer(el, " ");
						// A well-formed entry has eight space-separated fields: tray number,
						// alignment A, B, C, duplex alignment A, B, C and a timestamp. Example: "2
						// 1 0 -1 0 0 1 1234" gives tray 2 with simplex 1, 0, -1 and duplex 0, 0,
						// 1. An entry with another field count keeps the values HarmonyTrayInfo
						// was created with.
						if (token.countTokens() == 8)
						{
							info.tray_number = Integer.parseInt(token.nextToken());
							info.alignment_A = Integer.parseInt(token.nextToken());
							info.alignment_B = Integer.parseInt(token.nextToken());
							info.alignment_C = Integer.parseInt(token.nextToken());
							info.duplex_alignment_A = Integer.parseInt(token.nextToken());
							info.duplex_alignment_B = Integer.parseInt(token.nextToken());
							info.duplex_alignment_C = Integer.parseInt(token.nextToken());
							info.alignment_timestamp = Long.parseLong(token.nextToken());
							// Each entry carries one timestamp, so the duplex timestamp copies the
							// simplex one.
							info.duplex_alignment_timestamp = info.alignment_timestamp;
						}
						// tray_name uses the TrayN form that getTrayNumber parses, so it can be
						// passed back to the alignment print calls; tray_alias uses Tray N with a
						// space, which getTrayNumber rejects.
						info.tray_name = ("Tray" + String.valueOf(info.tray_number)).getBytes();
						info.tray_alias = ("Tray " + String.valueOf(info.tray_number)).getBytes();

						Vector media_name = new Vector();
						Vector media_alias = new Vector();
						Vector media_duplex = new Vector();

						// media info comes in triples: name, alias, list of tray locations
						for (int lp2 = 0; lp2 < media.size();)
						{
							Vector tray_locs = (Vector)media.elementAt(2 + lp2);
							for ( int lp3 = 0; lp3 < tray_locs.size(); lp3++)
							{
								String tray_loc = (String)tray_locs.elementAt(lp3);
								// A location matches when it contains the tray number's digits
								// anywhere, by substring. A D after the first character marks
								// duplex, so for tray 3 the locations "3D" and "3" give duplex 1
								// and 0.
								if (tray_loc.indexOf(String.valueOf(info.tray_number)) >= 0)
								{
									if (tray_loc.indexOf("D") > 0)
									{
										media_duplex.addElement("1");
									} else {
										media_duplex.addElement("0");
									}
									// One entry is added per matching location, so a medium listed
									// at two matching locations appears twice, each time with its
									// own duplex flag.
									media_name.addElement((String)media.elementAt(0 + lp2));
									media_alias.addElement((String)media.elementAt(1 + lp2));
								}
							}
							lp2 = lp2 + 3;
						}

						// media_name, media_alias and media_duplex are parallel arrays of
						// num_media entries; a tray with no matching media gets zero-length
						// arrays.
						info.num_media = media_name.size();
						info.media_name = new byte[info.num_media][];
						info.media_alias = new byte[info.num_media][];
						info.media_duplex = new int[info.num_media];
						for (int lp2 = 0; lp2 < media_name.size(); lp2++)
						{
							byte[] name_b = ((String)media_name.elementAt(lp2)).getBytes();
							info.media_name[lp2] = name_b;

							name_b = ((String)media_alias.elementAt(lp2)).getBytes();
							info.media_alias[lp2] = name_b;

							info.media_duplex[lp2] = Integer.parseInt((String)media_duplex.elementAt(lp2));
						}
						// Every tray is reported as duplex-capable, whatever the entries read.
						info.duplex = 1;

						tray_info[0][loop] = info;
					}
				}
			}
		} catch(FieryServerException fse) {
   			// Only FieryServerException is mapped to a Harmony result here.
   			res=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fse.GetErrorCode());
   		}
   		return res;
   }

  /*
   * print_alignment_confirmation_page
   *
   * This function will cause a given printer to print an alignment confirmation
   * page
   */
   public int printAlignmentConfirmationPage(HarmonyServerHandle server_handle, int index,
	 byte[] tray_name, int side, byte[] media_name,
	 HarmonyNBTicket nbticket)
   {
		int res = 0;
		if (null==server_handle)
		{
			return -1;
		}
		SPRQMQuery rqm=(SPRQMQuery)server_handle.RQMQueryHandle;
		if (null==rqm)
		{
			return -12;
		}
		if( index != 0)
		{
			return -16;
		}

		BridgeSession bs = BridgeSessionManager.findSession(rqm);
		if(null==bs) return -11;
		Vector enumerator=bs.getDeviceList();
		String dev = "";
		int loop = 0;
		for (loop = 0; loop < enumerator.size(); loop++)
		{
			if (index == loop)
			{
				dev=((com.brirolor.harmony_bridge.tool.SPFieryDevice)enumerator.elementAt(loop)).GetDeviceName();
			}
		}

		try {
			int tray_number = -1;
			// Uses the same tray-name parsing, side check and argument layout as
			// printAlignmentPage, but sends the string to PrintAlignConfirmPage.
			tray_number = getTrayNumber(tray_name);
			if (tray_number < 0 || (side < 0 | side > 1))
			{
				return -1;
			}

			String input = dev + " " + String.valueOf(tray_number) +
				" " + new String(media_name) + " " + String.valueOf(side);
			res = rqm.PrintAlignConfirmPage(input);
			// As with the alignment page, a positive result is reported as 0.
			if (res > 0)
			{
				res = 0;
			}
		} catch(FieryServerException fse) {
			res=BridgeMapErrorCode.mapErrorCodeToHarmonyResult(fse.GetErrorCode());
	    }
		return res;
   }

   /*
    * get_device_attributes
    * Not implemented.
    */
   public int getDeviceAttributes(HarmonyServerHandle server_handle, int index, HarmonyAttributes[] device_attributes, HarmonyNBTicket nbticket)
   {
	   // Returns API_NOT_IMPLEMENTED without reading its arguments or writing device_attributes.
	   return API_NOT_IMPLEMENTED;
   }

  /*
   * get_available_pages
   * Not implemented.
   */
   public int getAvailablePages(HarmonyServerHandle server_handle, int[][] page_array, int[] size_page_array, HarmonyNBTicket nbticket)
   {
	   return API_NOT_IMPLEMENTED;
   }

   /*
    * get_page_name
    * Not implemented.
    */
   public int getPageName(HarmonyServerHandle server_handle, int page , byte[][] page_name, HarmonyNBTicket nbticket)
   {
	   return API_NOT_IMPLEMENTED;
   }
   /**
    * -100 is also what printPage, getMessages and the alignment calls return for unsupported or
    * failed requests, so callers cannot tell a missing feature from those cases by the code alone.
    */
   private static final int API_NOT_IMPLEMENTED=-100;

}
