/*
 * Runs a ColorCal scan through a server channel and blocks the calling thread until the server
 * reports that scan's end. doAction sends the scan command and waits on this object's monitor.
 * update gets the scan events this object registered for in the constructor, filters them through
 * processScanInfo, and calls notifyAll on an OK, error or cancelled status. A WatchDog timer is
 * restarted on every matching event and shows a stall message when events stop. exitCleanup stops
 * the timer and drops the server registration.
 */
package com.brirolor.plugins.scan.colorcal;

import com.brirolor.awt.EFCancelableAction;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.awt.Frame;

/**
 * Runs a ColorCal scan with the given <code>CBScanOptions</code>
 * and tracks its progress through scan info events.
 */

public class CBColorCalAction
   extends EFCancelableAction
   implements EFSubscriberIntf
{
   /**
    * Stall timer: each reset() replaces any running thread with a fresh one, so the timeout event
    * only fires after a full period with no reset.
    */
   class
   WatchDog
      implements Runnable
   {
      private EFSubscriberIntf m_subscriber;
      private long             m_timeout;
      private Thread           m_thread;

      public
      WatchDog( EFSubscriberIntf aSubscriber, long aTimeout )
      {
         m_subscriber = aSubscriber;
         m_timeout    = aTimeout;
      }

      /**
       * Synchronized on the WatchDog rather than the action; the replaced thread is only
       * interrupted, so it may still finish an event it is already delivering.
       */
      synchronized public void
      reset()
      {
         stop();

         m_thread = new Thread( this );
         m_thread.setDaemon( true );
         m_thread.start();
      }

      synchronized public void
      stop()
      {
         if (m_thread != null)
         {
            m_thread.interrupt();
            m_thread = null;
         }
      }

      public void
      run()
      {
         // Loops: once stalled, the timeout event repeats every period until stop() interrupts
         // the thread.
         for (;;)
         {
            try
            {
               Thread.sleep( m_timeout );
            }
            catch( InterruptedException tExcept )
            {
               return;
            }

            // progress display event (3000) with timeout action (310)
            EFEvent tEvent =
               new EFEvent( CBServerDefs.EVENT_CLASS_INTERNAL,
                            CBServerDefs.EVENT_ACTION_TIMEOUT );

            // Runs on the timer thread and blocks until it gets the action's lock; an interrupt
            // arriving during this call leaves the flag set, so the next sleep throws at once and
            // the loop ends.
            m_subscriber.update( tEvent );
         }
      }
   }

   /**
    * Milliseconds that cancelAction waits for the final scan event: 1000 * 5 = 5000 ms.
    */
   public static final long CANCEL_TIMEOUT  = 1000 * 5;

   private Frame            m_frame;
   private EFServerIntf     m_server;
   private EFChannelIntf    m_channel;
   private CBScanOptions    m_scanOption;
   /**
    * Null until doAction's scan command returns; afterwards it holds the latest scan info with the
    * matching handle.
    */
   private CBScanInfo       m_scanInfo;
   private EFDataServerException m_Exception = null;
   private WatchDog         m_watchdog;

   // localized strings
   private String[] commonString = null;
   protected String[] locString = null;

   public
   CBColorCalAction( Frame           aFrame,
                     EFServerIntf    aServer,
                     EFChannelIntf   aChannel,
                     CBScanOptions   aOption )
      throws EFPublisherException
   {
      m_frame      = aFrame;
      m_server     = aServer;
      m_channel    = aChannel;
      m_scanOption = aOption;

      //! \warning This leads to a reference loop so cleanup must be done
      //! \warning cleanly.
      m_server.add( this, new EFEvent( CBServerDefs.EVENT_CLASS_SCAN ) );

      // The scan timeout is passed straight to Thread.sleep, so it is taken in milliseconds.
      m_watchdog  = new WatchDog( this, aOption.getScanTimeout() );

      // get the common localized strings
      commonString = EFStringResMgr.getLocalizedStrings( 0 );
      // load the ColorCal specific strings
      locString = CBColorCalResMgr.getLocalizedStrings( CBColorCalString.GROUP_STR_COLORCAL_DLOG );

   }

   public EFDataServerException
   getException()
   {
      return m_Exception;
   }

   public CBScanInfo
   getScanInfo()
   {
      return m_scanInfo;
   }

   /**
    * Runs under this object's lock, like doAction and cancelAction. Their wait() releases that
    * lock, so events can reach this method while they block, and notifyAll() wakes them both.
    */
   synchronized
   public void
   update( EFEvent tEvent )
   {
      int nEvtClass = tEvent.getEventClass();

      if (nEvtClass == CBServerDefs.EVENT_CLASS_SCAN)
      {
         Object tEvtData = tEvent.getEventData();

         if (!( tEvtData instanceof CBScanInfo ))
         {
            return;
         }

         if (processScanInfo( (CBScanInfo)tEvtData ))
         {
            notifyAll();
         }
      }
      else if (nEvtClass == CBServerDefs.EVENT_CLASS_INTERNAL)
      {
         int nActionID = tEvent.getEventAction();

         if (nActionID == CBServerDefs.EVENT_ACTION_TIMEOUT)
         {
            // Sets a height of 60 for the stall text at index 11; progress messages set elsewhere
            // leave the height unchanged.
            this.setMessageHeight(60);
            this.setMessage( locString[11] );
         }
      }
   }

   private boolean
   processScanInfo( CBScanInfo aInfo )
   {
      // Drops events that arrive before doCommand has returned the scan info, and events for other
      // scan handles; false keeps the waiter blocked.
      if ((m_scanInfo == null) ||
          (m_scanInfo.getScanHandle() != aInfo.getScanHandle()))
      {
         return false;
      }

      m_scanInfo = aInfo;
      m_watchdog.reset();

      int nScanStatus = m_scanInfo.getScanStatus();

      // An OK status leaves the current message in place; every other status, unknown ones
      // included, is shown through getStatusString.
      if (nScanStatus != CBServerDefs.EVENT_SCANSTATUS_OK)
      {
         setMessage( getStatusString( nScanStatus ));
      }

      // failed, uninitialized or canceled ends the wait
      if ((nScanStatus == CBServerDefs.EVENT_SCANSTATUS_ERROR) ||
          (nScanStatus == CBServerDefs.EVENT_SCANSTATUS_OK)  ||
          (nScanStatus == CBServerDefs.EVENT_SCANSTATUS_CANCELLED) )
      {
         // True makes update call notifyAll, waking doAction or cancelAction; waiting or
         // in-process statuses return false and keep them blocked.
         return true;
      }

      return false;
   }

   /**
    * Starts the scan and waits for its final scan info event.
    */
   synchronized
   public void
   doAction()
      throws Exception
   {
      // Started before the scan command, so a command that hangs also produces the stall message.
      m_watchdog.reset();
      this.setMessage( locString[10] );

      // The lock is held across this call, so an update for the new scan waits until wait()
      // releases it; by then m_scanInfo holds the handle to match.
      m_scanInfo = (CBScanInfo)m_channel.doCommand( "CMScan", m_scanOption );

      // Wait for the scan info event.
      wait();

      m_watchdog.stop();
   }


   /**
    * Implementation of <code>EFCancelableAction</code> action method.
    */
   synchronized
   public boolean
   cancelAction()
      throws Exception
   {
      // Cancels the scan named by m_scanInfo; the server's reply arrives as a scan event that
      // update matches against the same handle.
      m_watchdog.reset();
      this.setMessage( getStatusString( CBServerDefs.EVENT_SCANSTATUS_CANCELLING ));

      m_channel.doCommand( "CMScanCancel", m_scanInfo );

      // Wait for the scan info event.
      wait( CANCEL_TIMEOUT );

      // Returns true whether the cancelled status arrived or the 5000 ms wait simply ran out.
      m_watchdog.stop();
      return true;
   }


   /**
    * An EFDataServerException is stored as is; anything else is wrapped with code 11006 and its
    * toString text, for getException.
    */
   public void
   onException( boolean aIsActionException, Exception aExcept )
   {
      if (aExcept instanceof EFDataServerException)
      {
         m_Exception = (EFDataServerException)aExcept;
      }
      else
      {
         m_Exception = new EFDataServerException( this, 11006,
                                                  null, aExcept.toString() );
      }
   }


   /**
    * Always stops the timer; the server registration from the constructor is removed for every
    * command code except 1.
    */
   public void
   exitCleanup( int aCmdCode )
   {
      m_watchdog.stop();

      if (aCmdCode != 1)
      {
         m_server.remove( this );
      }
   }

   /**
    * Any status outside the listed cases falls back to entry 26 of the common strings.
    */
   private String
   getStatusString( int aStatusCode )
   {
      String tResult = commonString[26];
      switch (aStatusCode)
      {
         case (CBServerDefs.EVENT_SCANSTATUS_WAITING):
            tResult = locString[5];	// "Waiting..."
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_IN_PROCESS):
            tResult = locString[2];	// "Scan job submitted..."
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_ACAL_PROCESSING):
            tResult = locString[3];	// "ColorCal processing..."
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_SAVING_ACAL_DATA):
            tResult = locString[4];	// "Saving ColorCal data..."
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_ERROR):
            tResult = commonString[5];
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_CANCELLING):
            tResult = locString[7];	// "Cancelling..."
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_CANCELLED):
            tResult = locString[6];	// "Canceled"
            break;
         case (CBServerDefs.EVENT_SCANSTATUS_OK):
            tResult = commonString[0];
            break;
         default:
            tResult = commonString[26];
            break;
      }
      return tResult;
   }
}
