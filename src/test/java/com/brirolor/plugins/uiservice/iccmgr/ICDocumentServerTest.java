/*
 * Runs ICDocument against a PrintServer that setUp starts with one queue, print, and a profile
 * folder, connected through a CBSession as admin. tearDown disconnects and stops the server even
 * if disconnecting throws. Each open() builds a fresh ICCManager and ICDocument over the shared
 * session and container, so a second document sees only what the server kept. The first test
 * downloads a generated profile to group 0, reopens, finds it by description, and uploads it to
 * compare bytes and server keys. The second test expects a server exception for a profile whose
 * description group 0 already lists.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import printserver.PrintServer;

/**
 * The profile manager's document on the print server stand-in (port 8021), which starts with the
 * ICC profiles of libgs-common's folder: a local profile downloaded to a group is listed under
 * its description and uploads back byte for byte; a description the group has is refused.
 */
public class ICDocumentServerTest
{
	static final File ICC_FOLDER = new File("/usr/share/color/icc/ghostscript");

	@Rule
	public TemporaryFolder m_tTemp = new TemporaryFolder();

	static class Ctnr extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private PrintServer m_server;
	private CBSession m_session;
	private Ctnr m_ctnr = new Ctnr();

	@Before
	public void setUp() throws Exception
	{
		m_server = new PrintServer(Arrays.asList("print"), "", ICC_FOLDER);
		m_server.start();
		CBColorMgr tMgr = new CBColorMgr();
		tMgr.initialize(m_ctnr, null, null);
		m_session = new CBSession(tMgr);
		m_session.connect(new NLServerSpec("127.0.0.1", "print"), new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, ""));
	}

	@After
	public void tearDown() throws Exception
	{
		try {
			m_session.disconnect(0);
		} finally {
			m_server.stop();
		}
	}

	/**
	 * Each call makes a new manager and document; the tests call exitCleanup on every document
	 * they open.
	 */
	private ICDocument open() throws Exception
	{
		ICCManager tParent = new ICCManager();
		tParent.initialize(m_ctnr, m_session, null);
		return new ICDocument(tParent, m_ctnr, m_session, null);
	}

	/**
	 * Linear search of the model's files by description; returns the first match, or null when
	 * none has it.
	 */
	private static ICServerFile findByDescription(ICServerProfModel aModel, String aDesc)
	{
		for (int i = 0; i < ((ICModel) aModel).getNumFiles(); i++)
			if (((ICServerFile) ((ICModel) aModel).getFile(i)).getDescription().equals(aDesc))
				return (ICServerFile) ((ICModel) aModel).getFile(i);
		return null;
	}

	@Test
	public void downloadedProfileIsListedAndUploadsTheSameBytes() throws Exception
	{
		File tDir = m_tTemp.newFolder("icc");
		byte[] tBytes = ICLocalFileTest.makeProfile("mntr", "RGB ", "Local RGB", "", false);
		ICLocalFileTest.writeFile(tDir, "local.icc", tBytes);
		ICDocument tDoc = open();
		ICServerFile tFile = tDoc.downloadFile(new ICLocalFile(tDir, "local.icc"), 0);
		tDoc.exitCleanup(0);

		// The profile is looked up in a freshly opened document, so it is found only if the server
		// listed it.
		ICDocument tReopened = open();
		ICServerFile tListed = findByDescription(tReopened.getServerModel(0), "Local RGB");
		File tUploaded = new File(tDir, "uploaded.icc");
		// uploadFile reports success with true and writes the profile into tUploaded, whose bytes
		// must equal the generated ones exactly.
		assertTrue(tReopened.uploadFile(tListed, 0, tUploaded));
		assertArrayEquals(tBytes, Files.readAllBytes(tUploaded.toPath()));
		// Equal server keys show the listed entry is the one the download created.
		assertEquals(tFile.getDataSpec().getServerKey(), tListed.getDataSpec().getServerKey());
		tReopened.exitCleanup(0);
	}

	@Test
	public void descriptionTheGroupHasIsRefused() throws Exception
	{
		ICDocument tDoc = open();
		// Group 0 must already list at least one profile; its description is reused for the new
		// file.
		String sTaken = ((ICServerFile) ((ICModel) tDoc.getServerModel(0)).getFile(0)).getDescription();
		File tDir = m_tTemp.newFolder("icc");
		ICLocalFileTest.writeFile(tDir, "same.icc", ICLocalFileTest.makeProfile("mntr", "RGB ", sTaken, "", false));
		try {
			tDoc.downloadFile(new ICLocalFile(tDir, "same.icc"), 0);
			fail("a second profile named " + sTaken);
		} catch (EFDataServerException e) {
			// The refusal arrives as the exception chained next under the one thrown, carrying
			// error code 21212.
			assertEquals(21212, e.getNextException().getErrorCode());
		} finally {
			tDoc.exitCleanup(0);
		}
	}
}
