/*
 * Exercises the spot colour editor window through its menus. It covers opening with a chosen
 * output profile, switching the profile by menu and by keys, starting instruments that cannot be
 * reached, preferences, downloading a file that is no profile, and closing. Setup connects a
 * colour manager as admin, activates the SPOT service on a side thread and answers the output
 * profile chooser from the test thread, then takes the single frame from Fido's static frame list.
 * Menu actions run on side threads because they block on dialogs; the test thread waits for each
 * dialog, answers it on the event thread, then joins with a 30 s limit. A canceller thread hides
 * file dialogs until a test that needs one stops it.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBSpotData;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;
import com.brirolor.utility.awt.QualityAlert;

import java.awt.Button;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display. Opens the spot colour editor ("SPOT") on the in-process stub server through
 * the colour manager, as a click on its service does, and uses its File menu. The stub server
 * asks for each profile it hands out with a file dialog; the tests cancel those, and the stub has
 * no spot colour groups, so the window opens empty.
 */
public class SCEditorTest
{
	static class Container extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private CBColorMgr m_tMgr;
	private NLServerSpec m_tServer = new NLServerSpec("$$Stub", "$$Stub");
	private ColorGroupsFrame m_tFrame;

	/** Closes every file dialog the stub server opens while the editor waits for a profile. */
	private Thread m_tCanceller = new Thread()
	{
		// Every 100 ms it hides each showing FileDialog, so a profile request from the stub ends
		// with no file picked.
		public void run()
		{
			// It ends when interrupted, whether the interrupt comes between passes or during the
			// sleep; tearDown interrupts it, and so does any test that answers a file dialog
			// itself.
			while (!isInterrupted())
			{
				Window[] tWindows = Window.getWindows();
				for (int i = 0; i < tWindows.length; i++)
					if (tWindows[i] instanceof FileDialog && tWindows[i].isShowing())
						tWindows[i].setVisible(false);
				try { sleep(100); }
				catch (InterruptedException e) { return; }
			}
		}
	};

	@Before
	public void setUp() throws Exception
	{
		// Started before activation because the stub asks for profiles with file dialogs while the
		// editor opens; as a daemon it cannot keep the JVM running.
		m_tCanceller.setDaemon(true);
		m_tCanceller.start();
		m_tMgr = new CBColorMgr();
		m_tMgr.initialize(new Container(), null, null);
		m_tMgr.connect(m_tServer, new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, ""));

		Vector tServices = m_tMgr.listServices(m_tServer);
		EFPlugInSpec tSpec = null;
		// Finds the service whose PKSN property is "SPOT"; if several match, the last one wins.
		for (int i = 0; i < tServices.size(); i++)
			if ("SPOT".equals(((EFPlugInSpec)tServices.elementAt(i)).getProperty("PKSN")))
				tSpec = (EFPlugInSpec)tServices.elementAt(i);
		assertNotNull(tSpec);

		final EFPlugInSpec tSpot = tSpec;
		// activateService does not return until the output profile chooser is answered, so it runs
		// aside while this thread answers it; a failure is rethrown unchecked and ends only that
		// thread.
		Thread tClick = runAside(new Runnable()
		{
			public void run()
			{
				try { m_tMgr.activateService(m_tServer, tSpot, true, null); }
				catch (Exception e) { throw new RuntimeException(e); }
			}
		});
		// Row 0 gives "$$Output Profile #1", which the first test expects in the title.
		chooseOutputProfile(0);
		tClick.join(30000);
		// Exactly one frame must exist after activation, so a frame left by an earlier test would
		// fail here.
		assertEquals(1, Fido.mColorGroupsFrames.size());
		m_tFrame = (ColorGroupsFrame)Fido.mColorGroupsFrames.elementAt(0);
	}

	@After
	public void tearDown() throws Exception
	{
		m_tCanceller.interrupt();
		// Every frame is disposed before the disconnect, including any the test did not close.
		for (int i = 0; i < Fido.mColorGroupsFrames.size(); i++)
			((Window)Fido.mColorGroupsFrames.elementAt(i)).dispose();
		m_tMgr.disconnect(m_tServer, 0);
	}

	/**
	 * A plain, non-daemon thread; each caller joins it with a time limit.
	 */
	private static Thread runAside(Runnable tJob)
	{
		Thread t = new Thread(tJob);
		t.start();
		return t;
	}

	/** Waits for the output profile chooser and picks the profile of the given row. */
	private static void chooseOutputProfile(final int iRow) throws Exception
	{
		// waitFor returns null after about 20 s with no chooser, which fails here.
		OutputProfileFrame tChooser = (OutputProfileFrame)waitFor(OutputProfileFrame.class);
		assertNotNull(tChooser);
		Field f = OutputProfileFrame.class.getDeclaredField("mProfileChoice");
		f.setAccessible(true);
		final Choice tChoice = (Choice)f.get(tChooser);
		final OutputProfileFrame tDialog = tChooser;
		// Selection and click run on the event thread; invokeAndWait returns only after both are
		// done.
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				tChoice.select(iRow);
				// The left button takes the selected row, as the profile switch tests show.
				tDialog.mLeftButton.doClick();
			}
		});
	}

	/** Sends a menu item's action as a click on it does. */
	private static Thread choose(final MenuItem tItem)
	{
		return runAside(new Runnable()
		{
			public void run()
			{
				// The action is dispatched on a side thread, so the caller stays free to answer
				// any dialog the item opens.
				tItem.dispatchEvent(new ActionEvent(tItem, ActionEvent.ACTION_PERFORMED, tItem.getActionCommand()));
			}
		});
	}

	/** Waits for a showing window of the given class. */
	private static Window waitFor(Class tClass) throws InterruptedException
	{
		// Up to 400 passes of 50 ms, about 20 s; it returns the first showing window of the class,
		// or null if none appears.
		for (int i = 0; i < 400; i++)
		{
			Window[] tWindows = Window.getWindows();
			for (int j = 0; j < tWindows.length; j++)
				if (tClass.isInstance(tWindows[j]) && tWindows[j].isShowing())
					return tWindows[j];
			Thread.sleep(50);
		}
		return null;
	}

	/** Answers the next file dialog with the given file. */
	private static void pickFile(final File tFile) throws Exception
	{
		final FileDialog tDialog = (FileDialog)waitFor(FileDialog.class);
		assertNotNull(tDialog);
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Directory and name are set before the dialog is hidden, so the waiting code
				// reads back that file.
				tDialog.setDirectory(tFile.getParent());
				tDialog.setFile(tFile.getName());
				tDialog.setVisible(false);
			}
		});
	}

	@Test
	public void opensOnStubServerWithTheChosenOutputProfile() throws Exception
	{
		assertTrue(m_tFrame.isShowing());
		assertTrue(m_tFrame.getTitle().endsWith("$$Output Profile #1"));
		assertEquals("$$Output Profile #1", m_tFrame.mColorGroupsPanel.mCurrentOutputProfile);
		assertEquals(0, m_tFrame.mColorGroupsPanel.mColorGroupGrouper.mColorGroupRollies.size());
	}

	@Test
	public void selectOutputProfileSwitchesTheProfile() throws Exception
	{
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		Thread tMenu = choose(tMenus.mMenuFileSelectOutputProfile);
		// Row 1 switches to "$$Output Profile #2".
		chooseOutputProfile(1);
		tMenu.join(30000);

		assertEquals("$$Output Profile #2", m_tFrame.mColorGroupsPanel.mCurrentOutputProfile);
		assertTrue(m_tFrame.getTitle().endsWith("$$Output Profile #2"));
	}

	/** Sends a key release of the given key to the chooser's key handler, row iRow chosen. */
	private static void pressInOutputProfileChooser(final int iRow, final int iKey) throws Exception
	{
		final OutputProfileFrame tChooser = (OutputProfileFrame)waitFor(OutputProfileFrame.class);
		assertNotNull(tChooser);
		Field f = OutputProfileFrame.class.getDeclaredField("mProfileChoice");
		f.setAccessible(true);
		final Choice tChoice = (Choice)f.get(tChooser);
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				tChoice.select(iRow);
				// A new key handler is built on the chooser and called directly, so the test does
				// not depend on keyboard focus.
				new OutputProfileFrame.Key(tChooser).keyReleased(new KeyEvent(tChoice,
					KeyEvent.KEY_RELEASED, 0, 0, iKey, KeyEvent.CHAR_UNDEFINED));
			}
		});
	}

	@Test
	public void escapeInOutputProfileChooserCancelsAndEnterTakesTheProfile() throws Exception
	{
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		Thread tMenu = choose(tMenus.mMenuFileSelectOutputProfile);
		// Escape must leave "$$Output Profile #1" even with row 1 selected.
		pressInOutputProfileChooser(1, KeyEvent.VK_ESCAPE);
		tMenu.join(30000);
		assertEquals("$$Output Profile #1", m_tFrame.mColorGroupsPanel.mCurrentOutputProfile);

		tMenu = choose(tMenus.mMenuFileSelectOutputProfile);
		// Enter must take the selected row 1.
		pressInOutputProfileChooser(1, KeyEvent.VK_ENTER);
		tMenu.join(30000);
		assertEquals("$$Output Profile #2", m_tFrame.mColorGroupsPanel.mCurrentOutputProfile);
	}

	@Test
	public void densitometerWithoutSerialPortIsNotFound() throws Exception
	{
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		Thread tMenu = choose(tMenus.mMenuInstrumentStart);
		final SCPortChooserDlg tDlg = (SCPortChooserDlg)waitFor(SCPortChooserDlg.class);
		assertNotNull(tDlg);
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				tDlg.deviceChoice.select("EFI Densitometer 100");
				// a port that was listed and is gone: jSerialComm cannot open it
				tDlg.portChoice.add("/dev/ttyNOPORT");
				tDlg.portChoice.select("/dev/ttyNOPORT");
				// The OK handler is called directly on the event thread, and the menu thread then
				// proceeds to start the instrument.
				tDlg.mOK_ActionPerformed(null);
			}
		});
		tMenu.join(30000);

		// The failure is reported in a QualityAlert; hiding it keeps it from staying open into the
		// next test.
		QualityAlert tAlert = (QualityAlert)waitFor(QualityAlert.class);
		assertNotNull(tAlert);
		tAlert.setVisible(false);
		// The start flag stays false and the menu item stays enabled, so the start can be tried
		// again.
		assertFalse(tMenus.mInstrumentStarted);
		assertTrue(tMenus.mMenuInstrumentStart.isEnabled());
	}

	@Test
	public void spectralMouseThatDoesNotAnswerIsNotStarted() throws Exception
	{
		// the instrument chooser leaves this model out, so the editor is asked as the chooser would
		assertFalse(m_tFrame.mColorGroupsPanel.mSCEditorDoc.start("EFI Old Spectrometer 1000", "COM1"));
	}

	@Test
	public void enterInPreferencesKeepsTheMonitorProfile() throws Exception
	{
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		Thread tMenu = choose(tMenus.mMenuEditPreferences);
		final PreferencesDialog tDlg = (PreferencesDialog)waitFor(PreferencesDialog.class);
		assertNotNull(tDlg);
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// An Enter release on the checkbox must close the dialog and leave the monitor
				// profile preference unchanged.
				tDlg.mICCProfileAssistCheckbox.dispatchEvent(new KeyEvent(tDlg.mICCProfileAssistCheckbox,
					KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			}
		});
		tMenu.join(30000);

		assertFalse(tDlg.isShowing());
		// The preference must still equal Fido's static monitor profile.
		assertEquals(Fido.mMonitorProfile, m_tFrame.mColorGroupsPanel.mSCEditorDoc.getPref("kSCMonitorProfile"));
	}

	@Test
	public void rejectedMonitorProfileKeepsMonitorCompensation() throws Exception
	{
		File tFile = File.createTempFile("monitor", ".icc");
		tFile.deleteOnExit();
		FileOutputStream tOut = new FileOutputStream(tFile);
		tOut.write("no profile".getBytes());
		tOut.close();

		// The flag is set to false first, so the check below shows that the rejected profile left
		// it false.
		CBSpotData.setPoorMan(false);
		// The canceller is stopped so that pickFile can answer the monitor browse dialog.
		m_tCanceller.interrupt();
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		Thread tMenu = choose(tMenus.mMenuEditPreferences);
		final PreferencesDialog tDlg = (PreferencesDialog)waitFor(PreferencesDialog.class);
		assertNotNull(tDlg);
		Field f = PreferencesDialog.class.getDeclaredField("mMonitorButton");
		f.setAccessible(true);
		final Button tBrowse = (Button)f.get(tDlg);
		// The browse button blocks in its file dialog and then in the alert, so it is clicked from
		// a side thread.
		Thread tClick = runAside(new Runnable()
		{
			public void run()
			{
				tBrowse.dispatchEvent(new ActionEvent(tBrowse, ActionEvent.ACTION_PERFORMED, tBrowse.getActionCommand()));
			}
		});
		pickFile(tFile);
		// The file holds no profile, so an alert follows; it is closed with a window-closing
		// event, as its close box would send.
		final QualityAlert tAlert = (QualityAlert)waitFor(QualityAlert.class);
		assertNotNull(tAlert);
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				tAlert.dispatchEvent(new WindowEvent(tAlert, WindowEvent.WINDOW_CLOSING));
			}
		});
		tClick.join(30000);

		// Rejecting the profile must keep monitor compensation on, so the flag stays false.
		assertFalse(CBSpotData.getPoorMan());
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// Escape closes the preferences dialog, which lets the menu thread end.
				tDlg.mICCProfileAssistCheckbox.dispatchEvent(new KeyEvent(tDlg.mICCProfileAssistCheckbox,
					KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
			}
		});
		tMenu.join(30000);
	}

	@Test
	public void downloadRefusesAFileThatIsNoProfile() throws Exception
	{
		File tFile = File.createTempFile("spots", ".icc");
		tFile.deleteOnExit();
		FileOutputStream tOut = new FileOutputStream(tFile);
		tOut.write("no profile".getBytes());
		tOut.close();

		// The canceller is stopped so that pickFile can answer the download dialog.
		m_tCanceller.interrupt();
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		Thread tMenu = choose(tMenus.mMenuFileDownload);
		pickFile(tFile);
		final QualityAlert tAlert = (QualityAlert)waitFor(QualityAlert.class);
		assertNotNull(tAlert);
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				tAlert.dispatchEvent(new WindowEvent(tAlert, WindowEvent.WINDOW_CLOSING));
			}
		});
		tMenu.join(30000);

		// After the alert closes, the menu thread has ended and no colour group was added.
		assertFalse(tMenu.isAlive());
		assertEquals(0, m_tFrame.mColorGroupsPanel.mColorGroupGrouper.mColorGroupRollies.size());
	}

	@Test
	public void closeEndsTheWindow() throws Exception
	{
		FidoGeneralMenuBar tMenus = (FidoGeneralMenuBar)m_tFrame.mGeneralMenuBar;
		// Close opens no dialog, so its side thread is joined right away.
		choose(tMenus.mMenuFileClose).join(30000);

		// The frame is no longer displayable, and it has been removed from Fido's static frame
		// list.
		assertFalse(m_tFrame.isDisplayable());
		assertEquals(0, Fido.mColorGroupsFrames.size());
	}
}
