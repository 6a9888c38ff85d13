/*
 * Provides a color API whose answers come from stub data held by CBFlamStubMgr, from a little
 * in-memory state or from fixed values, rather than from a live device. Most query methods hand
 * their key straight to a static CBFlamStubMgr lookup, many save, apply and spot-color methods
 * return null or do nothing, and property and ICC profile changes post events through the notify
 * API. Scans are simulated: scanPage queues a StubScanRequest, and the StubScanManager daemon
 * thread steps the active request through its states on a two-second tick, posting one status
 * event per tick. openService must run before scanPage, because it creates that manager. The
 * myData field links saveMeasAsDataname and restoreMeasData to what loadMeasFromDataname later
 * returns.
 */
package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi_color.s_color_convert;
import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.plugins.server.CBMTCnvrSpec;
import com.brirolor.plugins.server.CBMTDataPart;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.util.misc.EFException;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Each CBFlamColorAPIStub owns at most one scan manager at a time, in m_tStubScanMgr, and one last
 * saved or restored measurement dataset, in myData; all other state lives in CBFlamStubMgr.
 */
public class CBFlamColorAPIStub extends CBFlamColorAPIBase
{
   //-- Private data fields:
   private  CBFlamingoData myData = null;
    
   /**
    * Used only by getICCGlobalSettings; every other stub lookup in this class calls static
    * CBFlamStubMgr methods instead.
    */
   private CBFlamStubMgr m_tStubMgr;
   /**
    * Connection parameters recorded by openService; nothing else in this class reads them.
    */
   private String m_sDevice;
   private String m_sService;
   private String m_sUser;
   private String m_sPassword;
   private String m_sUserLevel;
   private String m_sLocale;
   
   /**
    * Stays null until openService runs, so scanPage needs openService first, while scanCancel and
    * closeService check for null before using it.
    */
   private StubScanManager m_tStubScanMgr;
   
   //-- Debug constants:
   private static final String DEBUG_CLASS      = "CBFlamColorAPIStub";
   private static final boolean DBGMSG_ENABLED  = false;
   private static final boolean EVENTS_ENABLED  = true;
   
   /**
    * Pairs a scan handle with its current state. The state numbers are the StubScanManager STATE_
    * values, written by the manager as the request moves from the queue to the active slot.
    */
   public class StubScanRequest
   {
      /**
       * Handle given out by newStubScanHandle and returned to the client by scanPage; cancelScan
       * matches on it.
       */
      int m_iScanHandle;
      int m_iScanState;
      
      public StubScanRequest(int iHandle)
      {
         m_iScanHandle = iHandle;
         // -1 means the request has not been queued yet; postScanRequest overwrites it with
         // STATE_PENDING.
         m_iScanState  = -1;
      }
      public int getScanHandle() { return(m_iScanHandle); }
      public int getScanState()  { return(m_iScanState);  }
      
      public void setScanState(int iScanState)
      {
         m_iScanState = iScanState; 
      }
   }//-- end inner-class StubScanRequest
   
   /**
    * Background daemon thread that runs at most one scan at a time. Requests are queued first-in
    * first-out by postScanRequest, moved into the active slot by run, reported through
    * postScanEvent and advanced by updateActiveScanState until they reach the terminate state.
    */
   public static class StubScanManager extends Thread
   {
      private final CBFlamColorAPIStub m_tColorAPI;
      /**
       * Created lazily by the first postScanRequest; while it is null the run loop does nothing on
       * each tick.
       */
      private Vector m_tPendingRequests;
      /**
       * The one request being reported; null when no scan is running, which lets run take the next
       * queued request.
       */
      private StubScanRequest m_tActiveScan;
      private CBFlamNotifyAPIStub m_tNotifyAPI;
      /**
       * Starts at 1 and grows by one per handle, so the handles given out are 1, 2, 3 and so on.
       */
      private int m_iNextScanHandle;
      
      //-- Scan state constants...
      public final int STATE_PENDING;
      public final int STATE_WAITING;
      public final int STATE_INPROCESS;
      public final int STATE_PROCESSING;
      public final int STATE_SAVING;
      public final int STATE_FINISHED;
      public final int STATE_CANCELLING;
      public final int STATE_CANCELLED;
      public final int STATE_TERMINATE;
      
      public StubScanManager(CBFlamColorAPIStub tColorAPI, CBFlamNotifyAPIStub tNotifyAPI)
      { 
         //-- Save the owning color API:
         m_tColorAPI = tColorAPI;
         
         //-- Initialize the scan state constants:
         STATE_PENDING     = 0;
         // These values must stay equal to the literal case labels in sendActiveScanEvent and
         // updateActiveScanState, which switch on the raw numbers 1 to 8, not on these constants.
         STATE_WAITING     = 1;
         STATE_INPROCESS   = 2;
         STATE_PROCESSING  = 3;
         STATE_SAVING      = 4;
         STATE_FINISHED    = 5;
         STATE_CANCELLING  = 6;
         STATE_CANCELLED   = 7;
         STATE_TERMINATE   = 8;
         
         // The notify API through which postScanEvent hands every scan status event to the client
         // side.
         m_tNotifyAPI      = tNotifyAPI;
         m_tPendingRequests = null;
         m_iNextScanHandle = 1;
         
         // Being a daemon, the thread keeps the JVM from exiting only until every non-daemon
         // thread has finished.
         setDaemon(true);
         // The thread starts polling as soon as the manager is built; every field has been set by
         // this point, so the first tick sees a fully set-up manager.
         start();
      }
      
      /**
       * Appends to the end of the queue, so requests start in posting order; a null request is
       * dropped silently. Being synchronized, it never runs at the same time as cancelScan.
       */
      public synchronized void postScanRequest(StubScanRequest tRequest)
      {
         if (tRequest == null) return;
         
         //-- If this is the first request, create the vector:
         if (m_tPendingRequests == null)
            m_tPendingRequests = new Vector();
            
         //-- Add this request to the queue...
         tRequest.setScanState(STATE_PENDING);
         // The request sits at STATE_PENDING (0) until getNextQueuedRequest moves it to WAITING.
         m_tPendingRequests.addElement(tRequest);
      }
      
      /**
       * A scan that is already active is not removed; it is marked CANCELLING, and the next ticks
       * post the cancelling (-27) and cancelled (-28) events before it is cleared. A scan that is
       * still queued is simply taken out of the queue, with no event. An unknown handle changes
       * nothing.
       */
      public synchronized void cancelScan(int iScanHandle)
      {
         //-- First check for an active scan...
         if ((m_tActiveScan != null) &&
             (m_tActiveScan.getScanHandle() == iScanHandle))
         {
            // The run loop reads this state on its next tick and reports the cancellation from
            // there.
            m_tActiveScan.setScanState(STATE_CANCELLING); 
            
            //-- The loop will take care of canceling the scan...
            return;
         }
         
         //-- Nothing has been queued yet:
         if (m_tPendingRequests == null) return;
         
         //-- Request is not active, so parse the pending scans looking for this
         //-- request:
         Enumeration tEnum = m_tPendingRequests.elements();
         while (tEnum.hasMoreElements())
         {
            StubScanRequest tRequest = (StubScanRequest)tEnum.nextElement();
            // The handle is compared against every queued entry, so any entry carrying that handle
            // is removed.
            if (tRequest.getScanHandle() == iScanHandle)
               m_tPendingRequests.removeElement(tRequest);
         }
      }
      
      /**
       * Post-increment returns the current value and then raises it: the first call returns 1 and
       * leaves 2 for the next call.
       */
      private int newStubScanHandle()
      {
         return(m_iNextScanHandle++);  
      }
      
      /**
       * Each pass sleeps two seconds and then does at most one thing for the active scan: post one
       * event and advance one state. A scan that is not cancelled therefore takes five ticks
       * (about ten seconds): WAITING posts -20, INPROCESS -21, PROCESSING -22, SAVING -23 and
       * FINISHED 0, after which the active slot is cleared.
       */
      public void run()
      {
         //-- This is the interval between scan events, for scan updates to the
         //-- client GUI...
         final int EVENT_INTERVAL_SECS = 2; 
         
         // There is no exit condition; the loop ends only when closeService stops the thread or
         // the JVM exits.
         while (true)
         {
            // An interrupt only shortens the sleep; the loop carries on with the tick as usual.
            try 
               { Thread.sleep(EVENT_INTERVAL_SECS * 1000); }
            catch (InterruptedException e)
               { /* Ignore */ }
            
            //-- If there's nothing in the queue, iterate:
            if (m_tPendingRequests == null) continue;
            
            //-- If there's no scan currently active, get the next request
            //-- from the queue:
            if (m_tActiveScan == null)
               m_tActiveScan = getNextQueuedRequest();
               
            //-- Send the active scan any updates of its current state:
            if ((m_tActiveScan != null) && sendActiveScanEvent())
               updateActiveScanState();
         }
      }
      
      /**
       * Removes and returns the head of the queue, marking it WAITING so that the first event it
       * produces is -20. Returns null when the queue is missing or empty.
       */
      private StubScanRequest getNextQueuedRequest()
      {
         StubScanRequest tRequest = null;
         
         if ((m_tPendingRequests != null) &&
             (m_tPendingRequests.size() > 0))
         {
            tRequest = (StubScanRequest)m_tPendingRequests.firstElement();
            if (tRequest != null)
            {
               m_tPendingRequests.removeElementAt(0);
               tRequest.setScanState(STATE_WAITING); 
            }
         }
         return(tRequest);
      }
      
      /**
       * Maps the state of the active scan to the status code that is posted. States outside 1 to 7
       * map to -1, which posts nothing but still returns true, so updateActiveScanState then
       * reaches its -1 branch.
       */
      private boolean sendActiveScanEvent()
      {
         int iEvtStatus;
         
         // States 1 to 7 map to -20, -21, -22, -23, 0, -27 and -28; FINISHED is the only one that
         // reports 0.
         switch (m_tActiveScan.getScanState())
         {
            case 1:  /* waiting */     iEvtStatus = -20;     break;
            case 2:  /* in process */  iEvtStatus = -21;     break;
            case 3:  /* processing */  iEvtStatus = -22;     break;
            case 4:  /* saving */      iEvtStatus = -23;     break;
            case 5:  /* finished */    iEvtStatus = 0;       break;
            case 6:  /* cancelling */  iEvtStatus = -27;     break;
            case 7:  /* cancelled */   iEvtStatus = -28;     break;
            default:                   iEvtStatus = -1;      break;
         }
         
         //-- If a scan is really active, then send it an update event:
         if (iEvtStatus != -1)
         {
            // The error code is always 0 and the message null here, so each scan event carries
            // only the status and the handle.
            try
            {
               //-- Post the scan event to the flamingo color API, where it is 
               //-- buffered and sent to the client:
               postScanEvent(iEvtStatus, m_tActiveScan.getScanHandle(), 
                             0, null, 0);
            }
            catch (CBFlamingoAPIException e)
            {
               //-- Assume something went wrong with this request, so 
               //-- cancel the scan and return:
               cancelScan(m_tActiveScan.getScanHandle());
               // cancelScan has just set CANCELLING on the active scan; returning false keeps run
               // from advancing it past that state in the same tick.
               return(false);  
            }
         }
         // Reached both after a successful post and when no event was needed.
         return(true); 
      }
      
      /**
       * Moves the active scan one step along WAITING, INPROCESS, PROCESSING, SAVING, FINISHED,
       * then TERMINATE, or along CANCELLING, CANCELLED, then TERMINATE. For example, a scan
       * cancelled while PROCESSING posts -27 on the next tick and becomes CANCELLED, then posts
       * -28 and is cleared.
       */
      private void updateActiveScanState()
      {
         int iNextState;
         
         switch (m_tActiveScan.getScanState())
         {
            case 1:  /* waiting */     iNextState = STATE_INPROCESS;     break;
            case 2:  /* in process */  iNextState = STATE_PROCESSING;    break;
            case 3:  /* processing */  iNextState = STATE_SAVING;        break;
            case 4:  /* saving */      iNextState = STATE_FINISHED;      break;
            case 5:  /* finished */    iNextState = STATE_TERMINATE;     break;
            case 6:  /* cancelling */  iNextState = STATE_CANCELLED;     break;
            case 7:  /* cancelled */   iNextState = STATE_TERMINATE;     break;
            default:                   iNextState = -1;                  break;
         }
         
         //-- Handle the state change...
         switch (iNextState)
         {
            // Both FINISHED and CANCELLED lead here once their last event has been posted;
            // clearing the slot lets the next tick start the next queued request.
            case 8:  /* terminate */
               //-- No more states, so just set it to null...
               m_tActiveScan = null;
               break;
            
            // Reached for a state outside 1 to 7; marking the scan CANCELLING sends it down the
            // normal cancel path on the next ticks.
            case -1:
               //-- If an error occurs, cancel the request:
               cancelScan(m_tActiveScan.getScanHandle());
               break;
            
            default:
               //-- Simply advance to the next state:
               m_tActiveScan.setScanState(iNextState);
               break;
         }
      }
      
      /**
       * Builds the event as a Vector of "NAME=value" strings. For example, status -21 on handle 3
       * gives "COLORSTATUSCODE=-21" and "SCANHANDLE=3". When the error code is nonzero it also
       * adds "ACALERRORCODE=" and "MESSAGE=" entries. The Vector is then passed to the notify API
       * together with the requested delay.
       */
      private void postScanEvent(int    iScanStatus,
                                 int    iScanHandle,
                                 int    iScanErrCode,
                                 String sMessage,   
                                 int    iDelay)
                          throws CBFlamingoAPIException
      {
         final String DEBUG_METHOD = "postScanEvent";
         
         Vector tParams = new Vector();
         
         String sScanStatus = new StringBuffer("COLORSTATUSCODE=").append(
                                            iScanStatus).toString();
         tParams.addElement(sScanStatus);
         
         String sScanHandle = new StringBuffer("SCANHANDLE=").append(
                                                iScanHandle).toString();
         tParams.addElement(sScanHandle);
         
         // StringBuffer.append writes a null String as "null", so a nonzero code with a null
         // message produces "MESSAGE=null".
         if (iScanErrCode != 0)
         {
            String sScanErrCode = new StringBuffer("ACALERRORCODE=").append(
                                                    iScanErrCode).toString();
            tParams.addElement(sScanErrCode);
            
            String sScanMessage = new StringBuffer("MESSAGE=").append(
                                                    sMessage).toString();
            tParams.addElement(sScanMessage);
         }
         
         //-- Scan event, scan status info:
         m_tNotifyAPI.postEvent(65544, 7, tParams, iDelay); 
      }
      
      /**
       * The body is empty, so every dbgMsg call inside the scan manager has no effect.
       */
      private void dbgMsg(String sMsg, String sMethod)
      {
      }
   }//-- end inner-class StubScanManager
   
   
   /***************************************************************************
    * Implementations for inteface methods
    ***************************************************************************/ 
   public CBFlamColorAPIStub(CBFlamLocaleAPIIntf  tLocaleAPI,
                             CBFlamNotifyAPIIntf  tNotifyAPI)
   {
      // The base class keeps the locale and notify APIs; getNotifyAPI later returns the notify
      // API, which this class casts to CBFlamNotifyAPIStub whenever it posts an event.
      super(tLocaleAPI, tNotifyAPI);
      m_tStubMgr = new CBFlamStubMgr(); 
   }
   
   /**
    * Returns the constant 10, whatever the connection state.
    */
   public long getHandle()
   {
      return(10); 
   }
   
   /**
    * Records the connection parameters, then creates a scan manager whose thread starts at once.
    * The notify API given to the constructor must be a CBFlamNotifyAPIStub, or the cast here
    * throws ClassCastException. Each call creates and starts a new manager thread and points
    * m_tStubScanMgr at it.
    */
   public synchronized void openService(HarmonyServerHandle tServerHandle, String sDevice, String sService, String sLocale, String sUserLevel, String sUser, String sPassword)
                    throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "openService";
      
      m_sDevice     = sDevice;
      m_sService    = sService;
      m_sLocale     = sLocale;
      m_sUser       = sUser;
      m_sPassword   = sPassword; 
      m_sUserLevel  = sUserLevel;
      
      m_tStubScanMgr = new StubScanManager(this, (CBFlamNotifyAPIStub)getNotifyAPI());
   }
   
   /**
    * Stops the manager thread if openService created one. The field keeps its reference
    * afterwards, so scanCancel still reaches the stopped manager.
    */
   public synchronized void closeService() throws CBFlamingoAPIException
   {
      if (m_tStubScanMgr != null)
         m_tStubScanMgr.stop();
   }
   
   /**
    * Returns whatever CBFlamStubMgr supplies, as do the other one-line getters below that delegate
    * to it.
    */
   public Vector getDeviceAttributes() throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubDeviceAttributes());
   }
   

   /**
    * Builds a new list on each call holding two fixed settings, each with the value "YES".
    */
   public Vector getCalibGlobalSettings() throws CBFlamingoAPIException {
	   Vector result = new Vector();

	   result.addElement( new CBFlamingoKey( "SYSTEM.ARCH.APP.FCAL.RESTOREALL", "YES") );
	   result.addElement( new CBFlamingoKey( "SYSTEM.ARCH.APP.FCAL.EXPERTMODE", "YES") );
	   
	   return(result);
   }

   public Vector getPaperSizes() throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubPaperSizes());
   }
   
   public Vector getPaperTrays() throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubPaperTrays());
   }
   
   public Vector getPageOrientations() throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubPageOrientations());
   }
   
   /**
    * The first element of tOpts must be the instrument key as a String; every element after it is
    * copied into the option list. An empty tOpts makes nextElement throw NoSuchElementException,
    * and a non-String first element throws ClassCastException.
    */
   public Vector getInstrumentPrintOptions(Vector tOpts)
                 throws CBFlamingoAPIException
   {
      //-- Get the mandatory instrument key param:
      Enumeration tEnum = tOpts.elements();
      String sInstrKey = (String)tEnum.nextElement();
      
      //-- Get the optional list of other parameters:
      Vector tPrintOpts = new Vector();
      while (tEnum.hasMoreElements())
         tPrintOpts.addElement(tEnum.nextElement());
      
      return(CBFlamStubMgr.getInstrPrintOpts(sInstrKey, tPrintOpts));
   }
   
   /**
    * The stub has no DPI data and returns null.
    */
   public Vector getInstrumentScanDPIs(CBFlamingoKey tInstr)
    		throws CBFlamingoAPIException
   {
	   return (null);
   }
   
   /**
    * Copies the stub method keys one by one into a new Vector, so the caller gets its own list;
    * the key objects themselves are shared, not copied.
    */
   public Vector getMeasurementMethodList() throws CBFlamingoAPIException
   {
      Vector tList = new Vector();
      Vector tStubMethods = CBFlamStubMgr.getStubMeasMethodKeys(false);
      Enumeration tEnum = tStubMethods.elements();
      while (tEnum.hasMoreElements())
      {
         CBFlamingoKey tKey = (CBFlamingoKey)tEnum.nextElement();
         tList.addElement(tKey);
      }
      return(tList);
   }
   
   /**
    * The first stub key counts as the default; returns null when the stub list is null or empty.
    */
   public CBFlamingoKey getDefaultMeasMethod() throws CBFlamingoAPIException
   {
      Vector tKeys = CBFlamStubMgr.getStubMeasMethodKeys(false);
      if ((tKeys == null) || (tKeys.size() < 1))
         return(null);
      return((CBFlamingoKey)tKeys.firstElement());
   }
   
   /**
    * The loop stops after getNumStubSettingsGroups() entries or at the first null key, whichever
    * comes first.
    */
   public Vector getSettingsGroupList() throws CBFlamingoAPIException
   {
      Vector tList = new Vector();
      
      //-- Loop through stub entries until getStubSettingsGroupKey() returns null...
      for (int ii = 0; ii < CBFlamStubMgr.getNumStubSettingsGroups(); ii++)
      {
         CBFlamingoKey tKey = CBFlamStubMgr.getStubSettingsGroupKey(ii);
         if (tKey == null)
            break;
         tList.addElement(tKey);
      }
      return(tList);
   }
   
   /**
    * Index 0 is the default, matching the first entry of getSettingsGroupList.
    */
   public CBFlamingoKey getDefaultSettingsGroup() throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubSettingsGroupKey(0));
   }
   
   public void doProfileLock(CBFlamingoKey tProfileKey, Vector tLoadOpts)
                   throws CBFlamingoAPIException
   {
       /* Stub - Nothing to do. */
   }

   /**
    * Returns a new empty Vector on each call, so callers get an empty list rather than null.
    */
   public Vector loadMeasSettings(CBFlamingoKey tMeasName)
                 throws CBFlamingoAPIException
   {
      //-- For now, just return an empty vector.
      return(new Vector());    
   }
   
   /**
    * Nothing is stored; null is returned in place of a new key.
    */
   public CBFlamingoKey saveMeasSettings(CBFlamingoKey tMeasName,
                                         Vector        tSaveOpts,
                                         Vector        tSaveData)
                        throws CBFlamingoAPIException
   {
      return(null);  
   }
   
   public CBFlamingoKey getMeasDataname(Vector tSettingsGroupKeys)
                        throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubMeasDatasetName(tSettingsGroupKeys));
   }
   
   public Vector getDatanameSettingGroups(CBFlamingoKey tDatanameKey)
                 throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getDatanameSettingGroups(tDatanameKey));
   }
   
   /**
    * Returns a two-element list: the dataset's datetime first, then its username, each turned into
    * a String with new String(...).
    */
   public Vector getMeasInfo(CBFlamingoKey tSettingsGroupKey)
                 throws CBFlamingoAPIException
   {
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubMeasDataset(tSettingsGroupKey);
      Vector tInfo = new Vector();
      
      s_color_dataset tColorData = tDataset.getData();
      String sProp = new String(tColorData.datetime);
      tInfo.addElement(sProp);
      sProp = new String(tColorData.username);
      tInfo.addElement(sProp);

      return(tInfo);
   }
   
   /**
    * throwAPIException always throws, so the return line is reached only with a dataset that was
    * found; a missing dataset raises error 21003.
    */
   public CBFlamingoData loadMeasData(CBFlamingoKey tSettingsGroupKey,
                                      Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubMeasDataset(tSettingsGroupKey);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadMeasData");
      return(tDataset);  
   }
   
   public CBFlamingoKey saveMeasData(CBFlamingoKey tMeasName,
                                     Vector        tSaveOpts,
                                     Vector        tData)
                        throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   /**
    * The stub lookup runs first and throws 21003 when it fails, even if myData is set. When the
    * lookup succeeds, any dataset in myData (set by saveMeasAsDataname or restoreMeasData) is
    * returned in place of the one just found, whatever key was asked for.
    */
   public CBFlamingoData loadMeasFromDataname(CBFlamingoKey tDatanameKey)
                         throws CBFlamingoAPIException
   {
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubMeasFromDataname(tDatanameKey);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadMeasData");
      
      if (myData != null){
    	  return myData;
      }
      
      return(tDataset); 
   }
   
   /**
    * Wraps the supplied data in a new CBFlamingoData and keeps it in myData, replacing any earlier
    * one, so later loadMeasFromDataname calls return it. No key is created, so null is returned.
    */
   public CBFlamingoKey saveMeasAsDataname(CBFlamingoKey tDatanameKey,
                                           Vector        tData)
                        throws CBFlamingoAPIException
   {
	   CBFlamingoData tFlamData = new CBFlamingoData(tDatanameKey, tData);
	   myData = tFlamData;
       return(null); 
   }
   
   public void revertMeasData(CBFlamingoKey tMeasNameKey)
               throws CBFlamingoAPIException
   {
       /* Stub - Nothing to do. */ 
   }
   
   public void revertCustomData(CBFlamingoKey tKey1,
                                CBFlamingoKey tKey2,
                                int idClass)
               throws CBFlamingoAPIException
   {
       /* Stub - Nothing to do. */ 
   }
   
   public void applyMeasData(CBFlamingoKey tMeasNameKey)
               throws CBFlamingoAPIException
   {
       /* Stub - Nothing to do. */ 
   }
   
   public void applyCustomData(CBFlamingoKey tKey1,
                               CBFlamingoKey tKey2,
                               int idClass)
               throws CBFlamingoAPIException
   {
       /* Stub - Nothing to do. */ 
   }
   
   /**
    * Sets myData to the lookup result. A failed lookup leaves myData null, which makes
    * loadMeasFromDataname fall back to its own lookup.
    */
   public void restoreMeasData(CBFlamingoKey tMeasNameKey)
               throws CBFlamingoAPIException
   {
      //-- Look up the dataset by name and keep it as the current data:
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubMeasFromDataname(tMeasNameKey); 
      myData = tDataset;
   }
   
   /**
    * The page name is "Page_" followed by the instrument key, so a key of "INSTR1" gives
    * "Page_INSTR1"; the other arguments are not read.
    */
   public String printMeasPage(CBFlamingoKey tInstrKey,
                               String        sPageType,
                               CBFlamingoKey tDatanameKey,
                               Vector        tPPDOpts,
                               Vector        tPrintOpts)
                 throws CBFlamingoAPIException
   {
      //-- For now, just return an arbitrary page name:
      return(new StringBuffer("Page_").append(tInstrKey.getKey()).toString()); 
   }
   
   /**
    * Always builds stub dataset number 0, whatever instrument is given. A null result raises error
    * 21007; otherwise the dataset is returned in Vector form.
    */
   public Vector scanMeasurements(CBFlamingoKey tInstrument)
                 throws CBFlamingoAPIException
   {
      //-- Build a stub measurement dataset and return it as a vector:
      CBFlamStubDataset tDataset = CBFlamStubMgr.makeStubMeasDataset(0); 
      if (tDataset == null)
         throwAPIException(21007, null, "", "scanMeasurements");
      return(tDataset.toVector());  
   }
   
   /**
    * Looks the target dataset up by output profile key, raising 21003 when none exists.
    */
   public CBFlamingoData loadTargData(CBFlamingoKey tICCOutProfileKey,
                                      Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubTargDataset(tICCOutProfileKey);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadTargData");
      return(tDataset);  
   }
   
   public CBFlamingoKey saveTargData(CBFlamingoKey tICCOutProfileKey,
                                     Vector        tSaveOpts,
                                     Vector        tData)
                          throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   /**
    * The simulation loads share one lookup and pass a dataset type: 6 for GLOB (with no output
    * profile key), 5 for FAST, 3 for BETR and 4 for DEFG. Each raises 21003 when nothing is found.
    */
   public CBFlamingoData loadSimGLOBData(CBFlamingoKey tICCSimProfileKey,
                                         Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      //-- 6: GLOB dataset
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubSimDataset(tICCSimProfileKey,
                                               6, null);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadSimGLOBData");
      return(tDataset);  
   }
   
   public CBFlamingoKey saveSimGLOBData(CBFlamingoKey tICCSimProfileKey,
                                        Vector        tSaveOpts,
                                        Vector        tData)
                        throws CBFlamingoAPIException
   {
      return(null);  
   }
   
   /**
    * FAST, BETR and DEFG look up a dataset by both the simulation profile and the output profile.
    */
   public CBFlamingoData loadSimFASTData(CBFlamingoKey tICCSimProfileKey,
                                         CBFlamingoKey tICCOutProfileKey,
                                         Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      //-- 5: FAST dataset
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubSimDataset(tICCSimProfileKey,
                                               5, tICCOutProfileKey);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadSimFASTData");
      return(tDataset);  
   }
   
   public CBFlamingoKey saveSimFASTData(CBFlamingoKey tICCSimProfileKey,
                                        CBFlamingoKey tICCOutProfileKey,
                                        Vector        tSaveOpts,
                                        Vector        tData)
                        throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   public CBFlamingoData loadSimBETRData(CBFlamingoKey tICCSimProfileKey,
                                         CBFlamingoKey tICCOutProfileKey,
                                         Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      //-- 3: BETR dataset
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubSimDataset(tICCSimProfileKey,
                                               3, tICCOutProfileKey);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadSimBETRData");
      return(tDataset);  
   }
   
   public CBFlamingoKey saveSimBETRData(CBFlamingoKey tICCSimProfileKey,
                                        CBFlamingoKey tICCOutProfileKey,
                                        Vector        tSaveOpts,
                                        Vector        tData)
                        throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   /**
    * The stub has no S4X4 data and returns null without raising an error.
    */
   public CBFlamingoData loadSimS4X4Data(CBFlamingoKey tICCSimProfileKey,
                                         CBFlamingoKey tICCOutProfileKey,
                                         Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   public CBFlamingoKey saveSimS4X4Data(CBFlamingoKey tICCSimProfileKey,
                                        CBFlamingoKey tICCOutProfileKey,
                                        Vector        tSaveOpts,
                                        Vector        tData)
                        throws CBFlamingoAPIException
   {
      return(null);  
   }
   
   public CBFlamingoData loadSimDEFGData(CBFlamingoKey tICCSimProfileKey,
                                         CBFlamingoKey tICCOutProfileKey,
                                         Vector        tLoadOpts)
                         throws CBFlamingoAPIException
   {
      //-- 4: DEFG dataset
      CBFlamStubDataset tDataset = CBFlamStubMgr.findStubSimDataset(tICCSimProfileKey,
                                               4, tICCOutProfileKey);
      if (tDataset == null)
         throwAPIException(21003, null, "", "loadSimDEFGData");
      return(tDataset);  
   }
   
   public CBFlamingoKey saveSimDEFGData(CBFlamingoKey tICCSimProfileKey,
                                        CBFlamingoKey tICCOutProfileKey,
                                        Vector        tSaveOpts,
                                        Vector        tData)
                        throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   /**
    * Copies the stub comparison page keys into a new Vector in the same way as
    * getMeasurementMethodList.
    */
   public Vector getComparisonPageList() throws CBFlamingoAPIException
   {
      Vector tList = new Vector();
      Vector tStubCompPages = CBFlamStubMgr.getStubCompPageKeys();
      Enumeration tEnum = tStubCompPages.elements();
      while (tEnum.hasMoreElements())
      {
         CBFlamingoKey tKey = (CBFlamingoKey)tEnum.nextElement();
         tList.addElement(tKey);
      }
      return(tList);
   }
   
   /**
    * Builds the name from the page key, so "COMP1" gives "Page_COMP1"; the option vectors are not
    * read.
    */
   public String printComparisonPage(CBFlamingoKey tPage,
                                     Vector        tPPDOpts,
                                     Vector        tPrintOpts,
                                     Vector        tProfileOpts)
                 throws CBFlamingoAPIException
   {
      //-- For now, just return an arbitrary page name:
      return(new StringBuffer("Page_").append(tPage.getKey()).toString()); 
   }
   
   /**
    * Copies the stub user page keys into a new Vector, as the comparison page list does.
    */
   public Vector getUserPageList() throws CBFlamingoAPIException
   {
      Vector tList = new Vector();
      Vector tStubCompPages = CBFlamStubMgr.getStubUserPageKeys();
      Enumeration tEnum = tStubCompPages.elements();
      while (tEnum.hasMoreElements())
      {
         CBFlamingoKey tKey = (CBFlamingoKey)tEnum.nextElement();
         tList.addElement(tKey);
      }
      return(tList);
   }
   
   public String printUserPage(CBFlamingoKey tPage,
                               Vector        tPPDOpts,
                               Vector        tPrintOpts,
                               Vector        tProfileOpts)
                 throws CBFlamingoAPIException
   {
      //-- For now, just return an arbitrary page name:
      return(new StringBuffer("Page_").append(tPage.getKey()).toString()); 
   }
   
   /**
    * None of the arguments is read; every call simply queues a new simulated scan. The caller gets
    * back [0, handle, 0, ""] straight away, and the status events come later from the manager
    * thread. The first scan after openService gets handle 1.
    */
   public Vector scanPage(CBFlamingoKey tInstr,
                          String        sInstrDPI,
                          String        sPageType,
                          CBFlamingoKey tDatanameKey,
                          Vector        tPrintOpts,
                          Vector        tDSPrintOpts,
                          Vector        tPPDOpts,
                          boolean       isMeasurementPage)
                 throws CBFlamingoAPIException
   {
      //-- Add the scan request to the queue for event-by-event processing:
      int iScanHandle = m_tStubScanMgr.newStubScanHandle();
      StubScanRequest tRequest = new StubScanRequest(iScanHandle);
      m_tStubScanMgr.postScanRequest(tRequest);  
      
      //-- Return a vector with the following:
      //-- Param  1:  0
      //-- Param  2:  scan handle:
      //-- Param  3:  scan error code:
      //-- Param  4:  scan message:
      Vector tResults = new Vector();
      // Param 1 is always 0 here, and params 3 and 4 are always 0 and the empty string, since
      // queueing cannot fail.
      tResults.addElement(new Integer(0));
      tResults.addElement(new Integer(iScanHandle)); 
      tResults.addElement(new Integer(0)); 
      tResults.addElement(new String("")); 
      return(tResults); 
   }
   
   /**
    * The stub reports scan progress only through events, so a status query returns null.
    */
   public Vector scanStatus(int iScanHandle) throws CBFlamingoAPIException
   {
      return(null); 
   }
   
   /**
    * Does nothing before openService; otherwise either marks the active scan CANCELLING or drops
    * the request from the queue.
    */
   public void scanCancel(int iScanHandle) throws CBFlamingoAPIException
   {
      if (m_tStubScanMgr != null)
         m_tStubScanMgr.cancelScan(iScanHandle);
   }
   
   public Vector getICCGlobalSettings() throws CBFlamingoAPIException
   {
      // The only call that goes through the m_tStubMgr instance rather than a static CBFlamStubMgr
      // method.
      return(m_tStubMgr.getICCGlobalSettings()); 
   }
   
   public void setICCGlobalSettings(Vector tDataList) throws CBFlamingoAPIException
   {
       /* Stub - Nothing to do. */ 
   }
   
   public Vector getICCProfileGroupProperties(CBFlamingoKey tGroup)
                    throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubICCProfileGroupProperties(tGroup)); 
   }
   
   /**
    * Stores the properties in the stub manager, where getICCProfileGroupProperties can later read
    * them.
    */
   public void setICCProfileGroupProperties(CBFlamingoKey tGroup,
                                            Vector        tPropertyList)
               throws CBFlamingoAPIException
   {
       //-- In the stub, store the properties for the specified group.
       CBFlamStubMgr.setStubICCProfileGroupProperties(tGroup, tPropertyList);
   }
   
   public Vector getDefaultICCProfile(CBFlamingoKey tGroup)
                    throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getDefaultICCProfile(tGroup));
   }
   
   /**
    * Stores the list through the same call as setICCProfileGroupProperties and always returns the
    * constant 2.
    */
   public int setDefaultICCProfile(CBFlamingoKey tGroup,
                                   Vector        tPropertyList)
              throws CBFlamingoAPIException
   {
       //-- In the stub, store the properties for the specified group.
       CBFlamStubMgr.setStubICCProfileGroupProperties(tGroup, tPropertyList);
       return(2);
   }
   
   /**
    * Collects the stub ICC group keys and removes the "ICC." prefix from the four known ones, so
    * "ICC.OUTPUT" becomes "OUTPUT"; any other key is left unchanged. saveICCProfile and
    * createICCProfile add the prefix back, so these short keys can be passed straight to them.
    */
   public Vector getICCProfileGroupList() throws CBFlamingoAPIException {
	   //-- Loop through stub entries until getStubICCGroupKey() returns null...
	      Vector tList = new Vector();
	      for (int ii = 0; ii < CBFlamStubMgr.getNumStubICCGroups(); ii++){
	         CBFlamingoKey tKey = CBFlamStubMgr.getStubICCGroupKey(ii);
	         if (tKey == null)
	            break;
		 
	         String groupKey = tKey.getKey();
	         String newKey = groupKey;

	         //-- Strip the "ICC." prefix from the known group keys:
	         if( groupKey.equals("ICC.RGBSOURCE") == true )
	           newKey = "RGBSOURCE";
	         else if( groupKey.equals("ICC.SIMULATION") == true )
	           newKey = "SIMULATION";
	         else if( groupKey.equals("ICC.OUTPUT") == true )
	           newKey = "OUTPUT";
	         else if( groupKey.equals("ICC.ALL") == true )
	           newKey = "ALL";
	         
	         // setKey changes the key object returned by the stub manager in place, not a copy.
	         tKey.setKey(newKey);
	         
	         tList.addElement(tKey);
	      }
	      return(tList);
   }
   
   public Vector getICCProfileList(CBFlamingoKey tProfileGroup)
                 throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubICCProfileList(tProfileGroup)); 
   }
   
   /**
    * Profile settings are looked up by profile alone; the group argument is not read.
    */
   public Vector getICCProfileSettings(CBFlamingoKey tProfile, 
                                       CBFlamingoKey tGroup)
                 throws CBFlamingoAPIException
   {
      return(CBFlamStubMgr.getStubICCProfileSettings(tProfile));
   }
   
   public void setICCProfileSetting(CBFlamingoKey tProfile, 
                                    CBFlamingoKey tGroup,
                                    Vector        tSettings)
               throws CBFlamingoAPIException
   {
       CBFlamStubMgr.setStubICCProfileSettings(tProfile, tSettings);
   }
   
   /**
    * Returns the same data as getICCProfileSettings, so the header and the settings share one
    * store.
    */
   public Vector getICCProfileHeaderInfo(CBFlamingoKey tProfile, 
                                         CBFlamingoKey tGroup)
                 throws CBFlamingoAPIException
   {
	   return CBFlamStubMgr.getStubICCProfileSettings(tProfile);
   }
   
   /**
    * Writes through the same setter as setICCProfileSetting, so a header update replaces the
    * profile settings.
    */
   public void setICCProfileHeaderInfo(CBFlamingoKey tProfile,
                                       CBFlamingoKey tGroup,
                                       Vector        tHeaderInfo)
               throws CBFlamingoAPIException
   {
	   CBFlamStubMgr.setStubICCProfileSettings(tProfile, tHeaderInfo);   
   }
   
   /**
    * Ignores tProfile and asks the user to pick a file in an AWT FileDialog, so it needs a
    * display. show() blocks until the dialog closes. The result holds a single byte[] with the
    * file contents. It is empty when the dialog is cancelled or the read throws an IOException,
    * which is swallowed.
    */
   public Vector loadICCProfile(CBFlamingoKey tProfile)
                 throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "loadICCProfile";
      
      Vector tList = new Vector();
      Frame tFrame = new Frame();
      FileDialog tDialog = new FileDialog(tFrame, "Open ICC Profile");
      tDialog.show();
      String sFile = tDialog.getFile();
      // getFile returns null when the dialog is cancelled, and the empty list is then returned.
      if (sFile != null)
      {
         //-- File was selected:
         sFile = new StringBuffer(String.valueOf(tDialog.getDirectory())).append(tDialog.getFile()).toString();
         
         //-- Read the file into the vector: 
         FileInputStream tInStream = null;
         try
         {
            tInStream = new FileInputStream(sFile);
            // The buffer is sized by available(), and a single read call fills it.
            int count = tInStream.available();
            byte buf[] = new byte[count];
            tInStream.read(buf);
            tInStream.close();
            tList.addElement(buf); //-- Raw byte array
         }
         catch (IOException e)
         {
            dbgMsg("Error loading profile: file=\"" + sFile + "\"", DEBUG_METHOD);
         }
      }
      
      return(tList); 
   }
   
   /**
    * The group key comes in short form and is widened here: a group key "OUTPUT" becomes
    * "ICC.OUTPUT" before the profile is stored. A profile-added event (action 1) is posted only
    * when the stub manager returns a profile key.
    */
   public CBFlamingoKey saveICCProfile(CBFlamingoKey tGroup,
                                       String        sDesc,
                                       String        sOriginalName,
                                       Vector        tProfileData)
                        throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "saveICCProfile";
      
      //-- Like createICCProfile, but this function stores the supplied
      //-- profile data itself.
      
      //-- Prepend the group string with "ICC.":
      String sFullGroupKey = new StringBuffer("ICC.").append(tGroup.getKey()).toString();
      CBFlamingoKey tFullGroupKey = new CBFlamingoKey(sFullGroupKey, tGroup.getValue());
      
      //-- Now save a new ICC profile in the group:
      dbgMsg("Saving: group=\"" + tFullGroupKey.getKey() + "\"; desc=\"" + sDesc + "\"", DEBUG_METHOD);
      CBFlamingoKey tProfile = CBFlamStubMgr.saveICCProfile(tFullGroupKey, true, tProfileData);
      dbgMsg("New profile ID=\"" + (tProfile != null ? tProfile.getKey() : "<null>"), DEBUG_METHOD);
      //-- 1: profile added
      postProfileEvent(sFullGroupKey, tProfile, 1);
      return(tProfile);
   }
   
   /**
    * Same steps as saveICCProfile, except that null is passed as the profile data, so the new
    * profile is created without data.
    */
   public CBFlamingoKey createICCProfile(CBFlamingoKey tGroup,
                                         String        sDesc,
                                         String        sOriginalName,
                                         CBFlamingoKey tOriginalProfile)
                 throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "createICCProfile";
      
      //-- Prepend the group string with "ICC.":
      String sFullGroupKey = new StringBuffer("ICC.").append(tGroup.getKey()).toString();
      CBFlamingoKey tFullGroupKey = new CBFlamingoKey(sFullGroupKey, tGroup.getValue());
      
      //-- That all being done, now create a new ICC profile with the specified description:
      dbgMsg("Creating: group=\"" + tFullGroupKey.getKey() + "\"; desc=\"" + sDesc + "\"", DEBUG_METHOD);
      CBFlamingoKey tProfile = CBFlamStubMgr.saveICCProfile(tFullGroupKey, true, null);
      dbgMsg("New profile ID=\"" + (tProfile != null ? tProfile.getKey() : "<null>"), DEBUG_METHOD);
      //-- 1: profile added
      postProfileEvent(sFullGroupKey, tProfile, 1);
      return(tProfile);
   }
   
   /**
    * The stub manager returns the group the profile was removed from, and that group's key goes
    * into the profile-deleted event (action 2).
    */
   public void deleteICCProfile(CBFlamingoKey tProfile)
               throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "deleteICCProfile";
      
      CBFlamingoKey tGroupKey = CBFlamStubMgr.deleteICCProfile(tProfile);
      //-- 2: profile deleted
      postProfileEvent(tGroupKey.getKey(), tProfile, 2);
   }
   
   /**
    * Like deleteICCProfile, this takes the group key from the stub manager and then posts a
    * profile-renamed event (action 3).
    */
   public void renameICCProfile(CBFlamingoKey tProfile,
                                String        sNewDesc)
               throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "renameICCProfile";
      
      CBFlamingoKey tGroupKey = CBFlamStubMgr.renameICCProfile(tProfile, sNewDesc);
      //-- 3: profile renamed
      postProfileEvent(tGroupKey.getKey(), tProfile, 3);
   }
   
   /**
    * A key with no stub value raises error 21208 instead of returning null.
    */
   public String getProperty(String sKey)
                 throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "getProperty";
	  String sValue = CBFlamStubMgr.getStubPropValue(sKey);
	  
	  if( sValue == null )
	      throwInvalidClassException(null, "", "getProperty");

	  return(sValue);
   }

   /**
    * getList and getProperties do the same lookup and both raise 21208 when the key is unknown.
    */
   public Vector getList(String sKey)
                 throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "getList";
	  Vector tValues = CBFlamStubMgr.getStubPropValues(sKey);
	  if( tValues == null )
	      throwInvalidClassException(null, "", "getList");
      
      return(tValues);
   }

   public Vector getProperties(String sKey)
                 throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "getProperties";
     
      Vector tValues = CBFlamStubMgr.getStubPropValues(sKey);
	  if( tValues == null )
	      throwInvalidClassException(null, "", "getProperties");
      
      return(tValues);
   }
   
   /**
    * Nothing is stored; the call only posts a property event carrying "key=value", so key "A.B"
    * with value "YES" posts "A.B=YES". When either argument is null it returns at once and posts
    * no event.
    */
   public void setProperty(String sKey, String sProperty)
               throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "setProperty";
      
      if( (sKey == null) || (sProperty == null) ){
    	 return;
      }
      
      //-- Post an event to indicate that color settings have been changed:
      String sEvtProp = new StringBuffer(sKey).append("=").append(sProperty).toString();
	  dbgMsg("Posting COLOR_EVENT_PROPERTY (COLR_FNM_CHANGED); sEvtProp=\"" + sEvtProp + "\"", DEBUG_METHOD);
	  
	  Vector tParams = new Vector();
	  tParams.addElement(sEvtProp);
      
	  CBFlamNotifyAPIStub tNotifyAPI = (CBFlamNotifyAPIStub)getNotifyAPI();
      //-- Property event, color settings changed:
      tNotifyAPI.postEvent(65543, 6, tParams, 0);
   }
   
   /**
    * Always raises error 21223, whatever the arguments.
    */
   public void setProperties(String sKey, Vector tSettings)
               throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "setProperties";
      throwUnsupportedCallException(null, "", "setProperties");
   }

   /**
    * True only when the stub manager has an entry for the key; unlike getProperty, it never raises
    * an error.
    */
   public boolean isValidProperty(String sKey)
                 throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "getProperties";
     
      String[] tEntry = CBFlamStubMgr.findStubPropEntry(sKey);
      return(tEntry != null);
   }
   
   /**
    * Posts one ICC profile event whose single parameter is "group=profile", for example
    * "ICC.OUTPUT=P7", with iAction as the event subtype (1 added, 2 deleted, 3 renamed). No event
    * is posted when tProfile is null.
    */
   private void postProfileEvent(String sFullGroupKey,
                                 CBFlamingoKey tProfile,
                                 int iAction)
         throws CBFlamingoAPIException
   {
      final String DEBUG_METHOD = "postProfileEvent";
      
      //-- Post an event relative to the profile action:
      if (tProfile != null)
      {
         Vector tParams = new Vector();
         String sFullProfileID = new StringBuffer(String.valueOf(sFullGroupKey)).append("=").append(
                                         tProfile.getKey()).toString();
         tParams.addElement(sFullProfileID);
         
         CBFlamNotifyAPIStub tNotifyAPI = (CBFlamNotifyAPIStub)getNotifyAPI();
         //-- ICC profile event:
         tNotifyAPI.postEvent(65542, iAction, tParams, 0);
      }
   }
   
   /**
    * Wrapper that fixes the error code at 21223 for calls the stub does not support.
    */
   private void throwUnsupportedCallException(EFException tNext, 
                                              String sMsg, 
                                              String sMethod)
                throws CBFlamingoAPIException
   {
      //-- 21223: unsupported call
      throwAPIException(21223, tNext, sMsg, sMethod);
   }
   
   /**
    * Wrapper that fixes the error code at 21208, used when a property key is unknown.
    */
   private void throwInvalidClassException(EFException tNext, 
                                           String sMsg, 
                                           String sMethod)
                throws CBFlamingoAPIException
   {
      //-- 21208: invalid class code
      throwAPIException(21208, tNext, sMsg, sMethod);
   }
   
   /**
    * Always throws, so code after a call to it runs only when the call was not made. The exception
    * carries this API object, the code, the chained exception and the message.
    */
   private void throwAPIException(int iErrCode,
                                  EFException tNext,
                                  String sMsg,
                                  String sMethod)
                throws CBFlamingoAPIException
   {
      dbgMsg("throwAPIException: sMsg=\"" + sMsg + "\"", sMethod);
      throw new CBFlamingoAPIException(this, iErrCode, tNext, sMsg);
   }
   
   /**
    * The body is empty, so every dbgMsg call in the outer class has no effect.
    */
   private void dbgMsg(String sMsg, String sMethod)
   {
   }

	/**
	 * Nothing is converted or stored; null is returned.
	 */
	public CBFlamingoKey setMTData(CBFlamingoKey tKey, Vector tlist,
			CBMTCnvrSpec spec) throws CBFlamingoAPIException {
		return null;
	}

      /**
       * Picks one channel from the input by color ID: 1 reads data[0], 2 and 4 read data[1], 3
       * reads data[2], and any other ID leaves -1. It returns a single float[3] of {value, 0, 0}.
       * For example, ID 3 with data {10, 20, 30} gives {30, 0, 0}. spec is not read.
       */
      public Vector getMTData(CBMTDataPart part, CBMTCnvrSpec spec)
      	throws CBFlamingoAPIException
      {
         float v = -1;
         Vector vec = new Vector();
         s_color_convert inData = part.getData();
         switch( part.getColorID() )
            {
               case 1:
                  v = inData.data[0];
                  break;
               case 2:
                  v = inData.data[1];
                  break;
               case 3:
                  v = inData.data[2];
                  break;
               case 4:
                  v = inData.data[1];
                  break;
            }
         // The last two entries are always zero, whatever the input.
         float val[] = new float[3];
         val[0] = v;
         val[1] = 0.0f;
         val[2] = 0.0f;
         vec.addElement(val);
         return(vec);
      }

   public void spotColorSetOutputProfile(CBFlamingoKey tICCOutProfileKey) 
      throws CBFlamingoAPIException
    {}
  
   /**
    * Always reports the table as closed, whatever key is given.
    */
   public boolean isSpotTableOpened(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {
        return false;
    }
  
   public void openSpotTable(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {}
  
   /**
    * No table is created; null is returned.
    */
   public CBFlamingoKey createSpotTable(CBFlamingoKey tDescriptionKey)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
  
   public void closeSpotTable(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {}
  
   /**
    * Like the other spot-color getters below, this returns null, so callers must expect null
    * rather than an empty list.
    */
   public Vector getAllColorSwatches(CBFlamingoKey tNameColorKey,
                                     boolean fixUnsigned)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
   public Vector getSubsetPatchVariation(CBFlamingoKey tNameColorKey,
                                         CBSpotData data,
                                         int level,
                                         int printStyle)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
   public void setPrefix(CBFlamingoKey tNameColorKey,
                         String prf)
      throws CBFlamingoAPIException
    {}
  
  
   public void setSuffix(CBFlamingoKey tNameColorKey,
                         String suf)
      throws CBFlamingoAPIException
    {}
  
   public Vector getPrefices(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
  
   public Vector getSuffices(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
   /**
    * Always reports zero colors.
    */
   public int getColorCount(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {
        return 0;
    }
  
   public void deleteSwatches(CBFlamingoKey tNameColorKey,
                              CBSpotData[] tData)
      throws CBFlamingoAPIException
    {}
	
   public Vector getSpotTablePriorityList()
      throws CBFlamingoAPIException
    {
	return null;
    }

   public void setSpotTablePriority(String[] pList)
      throws CBFlamingoAPIException
    {}

   /**
    * No conversion is done; both conversion directions return null.
    */
   public Vector Lab_to_CMYK(int[][] tData)
    throws CBFlamingoAPIException
   {
        return null;
   }

   public Vector CMYK_to_Lab(short[][] tData)
    throws CBFlamingoAPIException
   {
        return null;
   }

   public void revertColorTable(CBFlamingoKey tNameColorKey,
                                int method)
      throws CBFlamingoAPIException
    {}


   public Vector getSwatches(CBFlamingoKey tNameColorKey,
                             CBSpotData[] tData)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
   public void addNewSwatch(CBFlamingoKey tNameColorKey,
                            String tName,
                            int[] Lab,
                            short[] cmyk)
      throws CBFlamingoAPIException
    {}

   public void addNewSwatchesAt(CBFlamingoKey tNameColorKey,
                                String[] tName,
                                int[][] tLab,
                                short[][] tCmyk,
                                int numberOfSwatches,
                                int index)
      throws CBFlamingoAPIException
    {}
  
   public void editSwatches(CBFlamingoKey tNameColorKey,
                            CBSpotData[] tData)
      throws CBFlamingoAPIException
    {}
  
   public void revertSwatches(CBFlamingoKey tNameColorKey,
                              CBSpotData[] tData,
                              int method)
      throws CBFlamingoAPIException
    {}
  
   public void renameSwatches(CBFlamingoKey tNameColorKey,
                              CBSpotData[] tData,
                              String[] tNames)
      throws CBFlamingoAPIException
    {}
  
   public void reorderSwatches(CBFlamingoKey tNameColorKey,
                               String[] tNames)
      throws CBFlamingoAPIException
    {}
  
   public void saveSpotTableState(CBFlamingoKey tNameColorKey)
      throws CBFlamingoAPIException
    {}
  
   public void printSpotTable(CBFlamingoKey tNameColorKey,
                              boolean printAll,
                              String[] ppd,
                              boolean withTints,
                              String[] names,
                              String sPageName)
      throws CBFlamingoAPIException
    {}
  
   public void printVariations(CBFlamingoKey tNameColorKey,
                               CBSpotData data,
                               String[] ppd,
                               int gradation_level,
                               int printStyle,
                               String sPageName)
      throws CBFlamingoAPIException
    {}
  
   public Vector getSCPaperSizes(CBFlamingoKey tPageNameKey)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
   public Vector getSCPaperTrays(CBFlamingoKey tPageNameKey)
      throws CBFlamingoAPIException
    {
        return null;
    }
  
   public void renameNamedColor(CBFlamingoKey tNameColorKey,
                                String sDescription)
      throws CBFlamingoAPIException
    {}
  
   /**
    * Never reports a description conflict.
    */
   public boolean isNamedColorDescConflicted(CBFlamingoKey tDescription)
      throws CBFlamingoAPIException
    {
        return false;
    }

   /**
    * Reports true for every device and property key.
    */
   public boolean getProoferPaperSimuState(String device, String propKey)
    {
	return true;
    }

   public void setProoferPaperSimuState(String device,  boolean state)
    {}

   /**
    * Returns a new one-entry list holding the fixed name "any profile" for every device.
    */
   public Vector getProofProfileList(String device)
    {
	Vector list = new Vector();
	list.addElement("any profile");
	return list;
    }

   /**
    * Returns the same fixed name that getProofProfileList lists, whatever device or type is asked
    * for.
    */
   public String getProofProfile(String device, String type)
    {
	return "any profile";
    }

   /**
    * Nothing is stored, so getProofProfile keeps returning the fixed name.
    */
   public void setProofProfile(String device, String type, String profile)
    {}

}
