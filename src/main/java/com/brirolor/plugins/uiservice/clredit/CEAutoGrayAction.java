/*
 * Runs one scan as a cancelable action whose result is known only through server events. The
 * constructor subscribes to scan events and sets up a watchdog with the scan timeout. doAction
 * sends the scan command, keeps the returned scan info (its handle marks which events belong to
 * this scan) and then waits on the object's monitor. update wakes it with notifyAll once a
 * matching event carries a final status. Each matching event restarts the watchdog; if no event
 * arrives within the timeout, only the status message changes. Afterwards the caller reads
 * getException and getScanInfo, while exitCleanup stops the watchdog and unsubscribes.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.awt.EFCancelableAction;
import com.brirolor.plugins.server.CBScanInfo;
import com.brirolor.plugins.server.CBScanOptions;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFServerIntf;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFPublisherException;
import com.brirolor.util.notify.EFSubscriberIntf;

import java.awt.Frame;

/**
 * Does the auto gray scanning operation
 *
 * @see com.brirolor.plugins.uiservice.clredit.CEAutoGray
 *
 */

public class CEAutoGrayAction
    extends EFCancelableAction
    implements EFSubscriberIntf{

    /**
     * Milliseconds that cancelAction waits for a final status before it returns anyway.
     */
    public final static long CANCEL_TIMEOUT = 5000;

    // Watchdog for auto gray scan operation
    class WatchDog implements Runnable
    {
        private EFSubscriberIntf    m_subscriber;
        private long                m_timeout;
        private Thread              m_thread;

        /**
        * Constructor
        */
        public WatchDog(EFSubscriberIntf aSubscriber, long aTimeout)
        {
            m_subscriber = aSubscriber;
            m_timeout = aTimeout;
        }


        /**
         * Restarting the thread restarts the countdown. The thread is a daemon, so a running
         * watchdog does not keep the JVM alive.
         */
        public synchronized void reset()
        {
            stop();

            // Create new thread
            m_thread = new Thread(this);
            m_thread.setDaemon(true);
            m_thread.start();
        }


        /**
         * Clearing the field makes repeated stop calls harmless and lets reset always start a
         * fresh thread.
         */
        public synchronized void stop()
        {
             // Stop thread
            if (m_thread != null)
            {
                // run() ends on the interrupt.
                m_thread.interrupt();
                m_thread = null;
            }
        }


        /**
        * Runnable method.
        * After watchdog period of silence
        * the "Time out" event is sent to subscriber
        */
       public void run()
        {
            // Watchdog loop
            for (;;)
            {
                // Waiting for watchdog period
                try
                {
                    // The loop sends a timeout event every m_timeout ms of silence until it is
                    // interrupted, not just once.
                    Thread.sleep(m_timeout);
                }
                catch (InterruptedException e)
                {
                    return;
                }

                // Send "Time out" event
                EFEvent evt = new EFEvent(CBServerDefs.EVENT_CLASS_INTERNAL,
                                           CBServerDefs.EVENT_ACTION_TIMEOUT);
                m_subscriber.update(evt);
            }
        }
    }

    private Frame m_frame;
    private EFServerIntf m_server;
    private EFChannelIntf m_channel;
    private CBScanOptions m_scanOption;
    private CBScanInfo m_scanInfo;

    /**
     * Set only by onException; stays null when the action completes normally.
     */
    private EFDataServerException m_Exception = null;


    private WatchDog            m_watchdog;

    private String [] commonString = null;
    private String [] locString = null;

    /**
     * Constructor.
     */
    public CEAutoGrayAction(Frame aFrame, EFServerIntf aServer, EFChannelIntf aChannel, CBScanOptions aOption)
        throws EFPublisherException {
        m_frame = aFrame;
        m_server = aServer;
        m_channel = aChannel;
        m_scanOption = aOption;

        // This subscription is what feeds update; exitCleanup removes it unless the command code
        // is 1.
        m_server.add(this, new EFEvent(CBServerDefs.EVENT_CLASS_SCAN));
        // The timeout comes from the scan options, which CEAutoGray sets in milliseconds from
        // getScanTimeout.
        m_watchdog = new WatchDog(this, aOption.getScanTimeout());

        commonString = EFStringResMgr.getLocalizedStrings (0);
        locString = CEResMgr.getLocalizedStrings (15);

    }


    public EFDataServerException getException() {
        return m_Exception;
    }


    public CBScanInfo getScanInfo() {
        return m_scanInfo;
    }

    /**
     * Handles scan info events and the watchdog "Time out" event.
     */
    public synchronized void update(EFEvent tEvent) {
        int evtClass = tEvent.getEventClass();

        switch (evtClass)
        {
            case CBServerDefs.EVENT_CLASS_SCAN:
                Object obj = tEvent.getEventData();
                // Scan-class events that do not carry a CBScanInfo are ignored.
                if (!(obj instanceof CBScanInfo)) {
                    return;
                }

                if (processScanInfo((CBScanInfo)obj)) {
                    // Wakes the threads waiting in doAction and cancelAction once the scan reaches
                    // a final status.
                    notifyAll();
                }
                break;

            // "Time out" event from watchdog
            case CBServerDefs.EVENT_CLASS_INTERNAL:
                int evtAction = tEvent.getEventAction();
                // A timeout only shows a message; the waiting doAction keeps waiting for a final
                // status.
                if (evtAction == CBServerDefs.EVENT_ACTION_TIMEOUT) {
                    setMessage (locString[11]);
                }
                break;
        }
    }

    /**
    * Return true if action is complete
    * @return true if action is complete
    */
    private boolean processScanInfo(CBScanInfo aInfo) {
        // Events for another scan handle, or arriving before doAction has stored the info, are
        // dropped. Because update is synchronized, an event arriving while doCommand runs blocks
        // until wait() releases the monitor, and by then m_scanInfo holds the handle it is
        // compared against.
        if (m_scanInfo == null || m_scanInfo.getScanHandle() != aInfo.getScanHandle()) {
            return false;
        }

        m_scanInfo = aInfo;
        // Each matching event restarts the watchdog, so the timeout measures silence between
        // events rather than the total scan time.
        m_watchdog.reset ();

        int status = m_scanInfo.getScanStatus();
        // OK is final and needs no progress text; every other status is shown through
        // getStatusString.
        if (status != CBServerDefs.EVENT_SCANSTATUS_OK){
            setMessage (getStatusString(status));
        }
        // Check completion
        return (status == CBServerDefs.EVENT_SCANSTATUS_ERROR ||
                status == CBServerDefs.EVENT_SCANSTATUS_OK ||
                status == CBServerDefs.EVENT_SCANSTATUS_CANCELLED);
    }

    /**
     * Start Scan operation.
     */
    public synchronized void doAction() throws Exception {
        // Reset watchdog timer
        m_watchdog.reset();

        setMessage (locString[10]);

        // The returned info carries the scan handle that processScanInfo matches against later
        // events.
        m_scanInfo = (CBScanInfo)m_channel.doCommand("CMScan", m_scanOption);
        // wait() releases the monitor so update can run; it returns after update calls notifyAll
        // on a final status.
        wait();
        m_watchdog.stop (); // stop watch dog
    }

    /**
      * Cancel Current Scan Operation.
      */
    public synchronized boolean cancelAction() throws Exception {

        // The watchdog runs during cancelling too, so a silent server still produces a timeout
        // message.
        m_watchdog.reset();

        setMessage (getStatusString (CBServerDefs.EVENT_SCANSTATUS_CANCELLING));

        m_channel.doCommand ("CMScanCancel", m_scanInfo);
        // Waits at most CANCEL_TIMEOUT and reports success either way, whether or not a cancelled
        // status arrived.
        wait (CANCEL_TIMEOUT);

        m_watchdog.stop ();
        return true;
    }


    /**
    * Stores the exception, wrapping it if it is not an EFDataServerException.
    */

    public void onException (boolean isDoAction, Exception e)
    {
        // Set exception
        if (e instanceof EFDataServerException)
        {
            // Non-server exceptions are wrapped, so getException always yields an
            // EFDataServerException or null.
            m_Exception = (EFDataServerException)e;
        } else {
            m_Exception = new EFDataServerException(this, EFGlobalErrors.E_DATASRV_COMMAND_FAILED,
                                                 null, e.toString());
        }
    }


    /**
    * Stops the watchdog and unsubscribes from the server
    * unless the command code is 1.
    */
    public void exitCleanup(int aCmdCode) {
        // Stop watchdog
        m_watchdog.stop ();
        // With command code 1 the subscription is kept; any other code removes it.
        if(aCmdCode != 1)
            m_server.remove(this);
    }


    private String getStatusString(int aStatusCode){
        // commonString[26] is the text for any status not listed below.
        String statusStr = commonString[26];
        switch(aStatusCode){
            case CBServerDefs.EVENT_SCANSTATUS_ERROR:
                statusStr = commonString[5] ;
                break;
            case CBServerDefs.EVENT_SCANSTATUS_OK:
                statusStr = commonString[0] ;
                break;
            case CBServerDefs.EVENT_SCANSTATUS_WAITING:
                statusStr = locString[5];
                break;
            case CBServerDefs.EVENT_SCANSTATUS_IN_PROCESS:
                statusStr = locString[2];
                break;
            case CBServerDefs.EVENT_SCANSTATUS_ACAL_PROCESSING:
                statusStr = locString[3];
                break;
            case CBServerDefs.EVENT_SCANSTATUS_SAVING_ACAL_DATA:
                statusStr = locString[4];
                break;
            case CBServerDefs.EVENT_SCANSTATUS_CANCELLING:
                statusStr = locString[7];
                break;
            case CBServerDefs.EVENT_SCANSTATUS_CANCELLED:
                statusStr = locString[6];
                break;

            default:
                statusStr = commonString[26] ;
        }
        return statusStr;
    }


}
