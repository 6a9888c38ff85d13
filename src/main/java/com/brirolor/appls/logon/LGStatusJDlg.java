/*
 * Shows a status dialog while an EFCancelableActionIntf runs on a daemon thread, then closes the
 * dialog once the action ends. startAction starts DoThread, which runs doAction and sets mDone,
 * together with CloseDlgThread, which polls every 100 ms until mDone is set and the dialog is
 * visible, then calls okButtonClicked and dispose. Cancel interrupts the action thread and runs
 * cancelAction on CancelThread. A CardLayout switches between a "Status" card with a message and a
 * "Devices" card with a combo box; OK is visible only while the device list shows.
 */
package com.brirolor.appls.logon;

import com.brirolor.awt.EFCancelableActionIntf;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LGStatusJDlg extends com.brirolor.utility.swing.EFOKCancelJDialog 
{
	/**
	 * Runs as a daemon thread, so an action that is still running does not keep the JVM alive.
	 */
	static class DoThread extends Thread 
	{
		private final LGStatusJDlg dialog;

		DoThread(LGStatusJDlg dialog) 
		{
			this.dialog = dialog;
			setDaemon(true);
		}

		public void run() 
		{
			Calendar.getInstance().getTime().getTime();
			if (dialog.m_Action != null) 
			{
				try 
				{
					dialog.m_Action.doAction();
				} 
				catch (Exception e) 
				{
					dialog.m_Action.onException(true, e);
				}
			}
			// Set even when doAction throws, because the exception goes to onException(true, e)
			// first, so CloseDlgThread still closes the dialog.
			dialog.mDone = true;
		}
	}

	/**
	 * Exceptions from cancelAction reach onException with false, which tells them apart from
	 * doAction failures.
	 */
	static class CancelThread extends Thread 
	{
		private final LGStatusJDlg dialog;

		CancelThread(LGStatusJDlg dialog)
		{
			this.dialog = dialog;
			setDaemon(true);
		}

		public void run() 
		{
			boolean success = true;
			if (dialog.m_Action != null) 
			{
				try 
				{
					success = dialog.m_Action.cancelAction();
				} 
				catch (Exception e) 
				{
					dialog.m_Action.onException(false, e);
				}
			}
		}
	}

	static class CloseDlgThread extends Thread 
	{
		private final LGStatusJDlg dialog;

		CloseDlgThread(LGStatusJDlg dialog) 
		{
			this.dialog = dialog;
			setDaemon(true);
		}

		public void run() 
		{
			// wait until job completes and the dialog is shown
			while (!dialog.mDone || !dialog.isVisible()) 
			{
				// A cancelled dialog is disposed and never shown again, so the wait ends with it.
				if (dialog.isUserClickedOn(kCancelButton))
					return;
				try 
				{
					Thread.sleep(100); // wait 100 ms between checks to see if done
				}
				catch (Exception e) {}
			}
			// okButtonClicked restores the Status card and hides OK before the dialog is disposed.
			dialog.okButtonClicked();
			dialog.dispose();
		}
	}

	/**
	 * startAction checks isAlive on this thread, so a call made while an action runs starts
	 * nothing new.
	 */
	private Thread m_actionThread;
	private Thread m_cancelThread;
	private EFCancelableActionIntf m_Action;
	/**
	 * Written by DoThread and polled by CloseDlgThread.
	 */
	private boolean mDone = false;
	private JComboBox mDeviceChoice;
	private String mChosenDevice;
	private JLabel mMessageLabel;
	private CardLayout mCardLayout;
	/**
	 * Shared by all instances for the "OK" and "Choose Device" strings.
	 */
	private static com.brirolor.resources.EFIResourceManager mResMgr =
		com.brirolor.resources.EFIResDispatcher.getResourceManager("com.brirolor.resources.common.EFCommonStrings");

	/**
	 * OK starts hidden because only showDeviceOptions needs it.
	 */
	public LGStatusJDlg(Frame parent, EFCancelableActionIntf aAction, String aTitle, String aCancel) 
	{
		super(parent, mResMgr.getString("OK"), aCancel, aTitle);
		this.m_Action = aAction;
		addNotify();
		initUserPanel();
		setSize(250,150);
		mOK.setVisible(false);
	}

	public void setMessage (String msg) 
	{
		mMessageLabel.setText(msg);
	}

	/**
	 * The card names here must match those passed to mCardLayout.show. "Status" is added first, so
	 * CardLayout shows it first.
	 */
	private void initUserPanel() 
	{
		mCardLayout = new CardLayout();
		mUserPanel.setLayout (mCardLayout);

		JPanel p = new JPanel();
		p.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
		p.setLayout (new BorderLayout());
		mMessageLabel = new JLabel ("", JLabel.CENTER);
		p.add (mMessageLabel, BorderLayout.CENTER);
		mUserPanel.add (p, "Status");

		p = new JPanel();
		p.setBorder (BorderFactory.createEmptyBorder (10, 10, 10, 10));
		p.setLayout (new BoxLayout (p, BoxLayout.Y_AXIS));
		p.add (Box.createGlue());
		JLabel l = new JLabel (mResMgr.getString("Choose Device"));
		p.add (l);
		p.add (Box.createRigidArea(new Dimension (0,3)));
		mDeviceChoice = new JComboBox();
		mDeviceChoice.setAlignmentX (Component.LEFT_ALIGNMENT);
		p.add (mDeviceChoice);
		p.add (Box.createGlue());
		mUserPanel.add (p, "Devices");

		com.brirolor.utility.swing.EFSwingUtils.setDefaultBackground (mUserPanel);      
   	}

	/**
	 * Returns null while the combo box is empty.
	 */
	public String getChosenDevice() 
	{
		return (String)mDeviceChoice.getSelectedItem();
	}

	/**
	 * Names are appended without clearing the box, so a second call adds them again.
	 */
	public void showDeviceOptions (String deviceNames []) 
	{
		mOK.setVisible(true);
		for (int i = 0; i < deviceNames.length; i++)
		{
			mDeviceChoice.addItem (deviceNames[i]);
		}
		mCardLayout.show (mUserPanel, "Devices");
	}
 
	public void okButtonClicked() 
	{
		super.okButtonClicked();
		mOK.setVisible(false);
		mCardLayout.show (mUserPanel, "Status");
	}

	/**
	 * Any source other than OK, Cancel included, hides and disposes the dialog; OK leaves it open.
	 * The source is cast to JButton.
	 */
	public void actionPerformed (ActionEvent e) 
	{
		JButton source = (JButton)e.getSource();
		if (source == mOK) 
			okButtonClicked();
		else if (source == mCancel) 
			cancelButtonClicked();

		if (source != mOK) 
		{
			setVisible(false);
			dispose();
		}
	}

	/**
	 * Each call that starts an action also starts its own CloseDlgThread.
	 */
	public void startAction()
	{
		if (m_actionThread == null || !m_actionThread.isAlive()) 
		{
			m_actionThread = new DoThread(this);
			m_actionThread.start();
			CloseDlgThread ct = new CloseDlgThread(this);
			ct.start();
		}
	}

	public void cancelAction() 
	{
		// We cancel by interrupting the thread
		if (m_actionThread != null && m_actionThread.isAlive()) 
		{
			// Thread.interrupt asks the action thread to end; the action itself decides when.
			m_actionThread.interrupt();
		}

		// run cancelAction code
		if (m_cancelThread == null || !m_cancelThread.isAlive()) 
		{
			// A cancelAction still running blocks a new one, so repeated Cancel clicks never run
			// it concurrently.
			m_cancelThread = new CancelThread(this);
			m_cancelThread.start();
		}
	}

	public void mCancel_ActionPerformed(ActionEvent event) 
	{		
		cancelAction();
	}
}
