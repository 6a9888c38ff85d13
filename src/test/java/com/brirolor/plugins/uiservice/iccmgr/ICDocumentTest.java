/*
 * Tests ICDocument operations against the stub server through a CBSession: deleting, downloading,
 * editing, and the button pane's upload state. The model reflects a server change only after the
 * server's event arrives, so the delete and download tests poll the group's model with
 * waitForFiles before asserting. setUp builds a colour manager, session, ICCManager and document
 * over one container. tearDown cleans up the document, disconnects, and then disposes every open
 * window, including the editor the edit test opens.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.uiservice.clredit.CEMainFrame;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.plugins.uiservice.common.ICSimulationFile;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The profile manager's document against the in-process stub server: the server tells of
 * each change with an event, which updates the group's model.
 */
public class ICDocumentTest
{
	@Rule
	public TemporaryFolder m_tTemp = new TemporaryFolder();

	static class Ctnr extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private CBSession m_session;
	private ICDocument m_doc;

	@Before
	public void setUp() throws Exception
	{
		CBColorMgr tMgr = new CBColorMgr();
		Ctnr tCtnr = new Ctnr();
		tMgr.initialize(tCtnr, null, null);
		m_session = new CBSession(tMgr);
		m_session.connect(new NLServerSpec("$$Stub", "$$Stub"), new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, ""));
		ICCManager tParent = new ICCManager();
		tParent.initialize(tCtnr, m_session, null);
		m_doc = new ICDocument(tParent, tCtnr, m_session, null);
	}

	@After
	public void tearDown() throws Exception
	{
		m_doc.exitCleanup(0);
		m_session.disconnect(0);
		Window[] tWindows = Window.getWindows();
		for (int i = 0; i < tWindows.length; i++)
			tWindows[i].dispose();
	}

	/**
	 * Polls every 50 ms, up to 600 times (about 30 seconds), until the model holds aNum files; on
	 * timeout it returns quietly and leaves the caller's assertion to fail.
	 */
	private void waitForFiles(ICServerProfModel aModel, int aNum) throws InterruptedException
	{
		for (int i = 0; i < 600 && aModel.getNumFiles() != aNum; i++)
			Thread.sleep(50);
	}

	@Test
	public void deleteRemovesTheProfileFromItsGroup() throws Exception
	{
		// Deleting file 0 of group 2 should leave the former file 1 at index 0, compared by data
		// spec.
		ICServerProfModel tOutput = m_doc.getServerModel(2);
		ICServerFile tSecond = (ICServerFile)tOutput.getFile(1);
		m_doc.deleteServerFile(2, 0);
		waitForFiles(tOutput, 1);
		assertEquals(1, tOutput.getNumFiles());
		assertEquals(tSecond.getDataSpec(), ((ICServerFile)tOutput.getFile(0)).getDataSpec());
	}

	@Test
	public void downloadAddsTheLocalProfileToTheGroup() throws Exception
	{
		File tDir = m_tTemp.newFolder("icc");
		ICLocalFileTest.writeFile(tDir, "sim.icc", ICLocalFileTest.makeProfile("prtr", "CMYK", "Sim", "", false));
		ICServerProfModel tSimulation = m_doc.getServerModel(1);
		// For group 1 the returned file is an ICSimulationFile, and the group's count reaches
		// three once the server's event is handled.
		ICServerFile tFile = m_doc.downloadFile(new ICLocalFile(tDir, "sim.icc"), 1);
		assertTrue(tFile instanceof ICSimulationFile);
		waitForFiles(tSimulation, 3);
		assertEquals(3, tSimulation.getNumFiles());
	}

	/** Needs a display. */
	@Test
	public void editOpensTheColorEditorOnTheProfile() throws Exception
	{
		// Editing output file 0 should show a CEMainFrame whose title ends with that profile's
		// description; if none shows, tEditor stays null and the assertion throws.
		m_doc.editServerFile(2, 0);
		Frame tEditor = null;
		Window[] tWindows = Window.getWindows();
		for (int i = 0; i < tWindows.length; i++)
			if (tWindows[i].isShowing() && tWindows[i] instanceof CEMainFrame)
				tEditor = (Frame)tWindows[i];
		assertTrue(tEditor.getTitle().endsWith("$$Output Profile #1"));
	}

	/** the stub lets the output group's profiles be uploaded */
	@Test
	public void aProfileOfAnUploadableGroupCanBeUploaded() throws Exception
	{
		ICButtonPane tButtons = new ICButtonPane(m_doc);
		tButtons.setFile(m_doc.getServerModel(2).getFile(0));
		// a ">>" and a "<<" button a group
		assertTrue(tButtons.getComponent(2 * 2 + 1).isEnabled());
	}
}
