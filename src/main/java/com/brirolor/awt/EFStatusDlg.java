package com.brirolor.awt;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Calendar;

/**
 * Put up an Action message dialog. It will do the action in a thread,
 * and close itself if the action successfully finished or the cancel is successful
 */
public class EFStatusDlg extends EFMsgDlg
{
  private EFCancelableActionIntf m_Action;

  private Thread m_actionThread;
  private Thread m_cancelThread;

  private boolean m_atScreenCenter;

  /**
   * Runs the action off the event thread; doAction exceptions go to onException with true, then
   * mDone is set in every case so the close thread can finish.
   */
  static class DoThread extends Thread {
    private final EFStatusDlg outer;

    DoThread(EFStatusDlg ownerDialog) {
      outer = ownerDialog;
      // Daemon, so a hung action never keeps the JVM alive.
      setDaemon ( true );
    }

    public void run() {
      Calendar.getInstance().getTime().getTime();
      if (outer.m_Action != null) {
        try {
          outer.m_Action.doAction();
        } catch (Exception e) {
          outer.m_Action.onException(true, e);
        }
      }
      outer.mDone = true;
    }
  }


  /**
   * Runs cancelAction off the event thread; the dialog closes through the superclass cancel only
   * when cancelAction returns true or there is no action.
   */
  static class CancelThread extends Thread {
    private final EFStatusDlg outer;

    CancelThread(EFStatusDlg ownerDialog) {
      outer = ownerDialog;
      setDaemon ( true );
    }

    public void run() {
      boolean success = true;
      if (outer.m_Action != null) {
        try {
          success = outer.m_Action.cancelAction();
        } catch (Exception e) {
          // An exception leaves success true, so the dialog still closes after onException(false,
          // e).
          outer.m_Action.onException(false, e);
        }
      }
      if (success)
        outer.callSupermCancel_ActionPerformed(null);
    }
  }

  /**
   * Polls every 100 ms until the action is done and the dialog is visible, then closes it through
   * mOK_ActionPerformed. Waiting for visibility keeps a quick action from closing the dialog
   * before it is shown.
   */
  static class CloseDlgThread extends Thread {
    private final EFStatusDlg outer;

    public void run() {
      while (!outer.mDone || !outer.isVisible()) {
        // A dialog disposed by a cancel is never shown again, so the wait ends with it.
        if (!outer.isDisplayable())
          return;
        try {
          sleep(100);
        } catch (Exception e) {
        }
      }
      // force mOK_ActionPerformed
      outer.mOK_ActionPerformed(null);
    }

    CloseDlgThread(EFStatusDlg ownerDialog) {
      outer = ownerDialog;
      setDaemon ( true );
    }
  }

  private boolean mDone = false;

  public EFStatusDlg(Frame aParent, EFCancelableActionIntf aAction, String aTitle, String aCancel) {
    super (aParent, aTitle, null, aCancel);

    m_Action = aAction;

    if (m_Action instanceof EFCancelableAction)
      ((EFCancelableAction)m_Action).setStatusDlg(this);

    addNotify ();
    m_atScreenCenter = false;
  }

  public void setAtScreenCenter(boolean aBool) { m_atScreenCenter = aBool; }

  public void startAction() {
    // Only one action thread and its close thread run at a time; calling again while the action
    // runs just shows the dialog.
    if (m_actionThread == null || !m_actionThread.isAlive()) {
      m_actionThread = new DoThread (this);
      m_actionThread.start();

      CloseDlgThread ct = new CloseDlgThread (this);
      ct.start();
    }
    if (m_atScreenCenter)
      setVisibleAtScreenCenter();
    else
      setVisible (true);
  }

  public void cancelAction() {
    if (m_actionThread != null && m_actionThread.isAlive()) {
      // Thread.stop is unsupported from Java 20 on; there the action runs on until its
      // cancelAction ends it, and the cancel thread still starts below.
      try {
        m_actionThread.stop();
      } catch (UnsupportedOperationException e) {
      }
    }
    if (m_cancelThread == null || !m_cancelThread.isAlive()) {
      m_cancelThread = new CancelThread(this);
      m_cancelThread.start();
    }
  }

  /**
   * The Cancel button cancels the action rather than closing straight away; closing happens in
   * CancelThread.
   */
  public void mCancel_ActionPerformed(ActionEvent event) {
    cancelAction();
  }

  /**
   * Lets CancelThread reach the superclass close behavior, bypassing the override above.
   */
  private void callSupermCancel_ActionPerformed(ActionEvent event) {
    super.mCancel_ActionPerformed(event);
  }

}
