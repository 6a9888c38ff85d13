/*
 * Receives raw RNM notifications, wraps each in a notify event and dispatches it to a
 * BridgeRNM_Wnd it owns, which queues the bytes and applies them to the session's document on its
 * timer. Until setBridgeSession is called, that timer returns early and queued events stay
 * unprocessed. Command events are only logged.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.NLBridge;
import com.brirolor.harmony_bridge.rnm.Rnm_Events;
import com.brirolor.harmony_bridge.rnm.SP_Rnm_MessageBlock;

public class BridgeRNMEventHandler implements Rnm_Events, NLBridge
{

    private BridgeRNM_Wnd m_RnmWnd = new BridgeRNM_Wnd();
    private BridgeSession m_Session = null;

    public BridgeRNM_Wnd getBridgeRNM_Wnd()
    {
        return m_RnmWnd;
    }

    public BridgeRNMEventHandler()
    {
    }

    public void setBridgeSession(BridgeSession session)
    {
        m_Session = session;
        m_RnmWnd.setBridgeSession(session);
    }
    public void OnPostRnm_Events(byte[] arg)
    {
        if (m_RnmWnd != null)
        {
            // 1000 is the notify event id handled by BridgeRNM_Wnd
            BridgeRnm_Event event = new BridgeRnm_Event(this, BridgeRnm_Event.SP_ASYNC_NOTIFY, arg);
            m_RnmWnd.dispatchEvent(event);
        }
    }

    public void OnPostCmd_Events(SP_Rnm_MessageBlock b)
    {
        System.out.println("BridgeRNMEventHandler.OnPostCmd_Events --->");

    }

    /**
     * Hands out this object itself as the Rnm_Events sink, so callers that fetch the handler reach
     * OnPostRnm_Events above.
     */
    public Rnm_Events getRnm_EventHandler()
    {
        return this;
    }

    public ThreadGroup getMainThreadGroup()
    {
        return Thread.currentThread().getThreadGroup();
    }
    public void showStatus(String message)
    {
    }
    public String getLanguageString()
    {
        return "English";
    }

}
