/*
 * Tests the profile manager frame, ICMainFrame, which open() brings up by activating the service
 * whose PKSN is ICCM, whose name must be ICMI, on a colour manager connected to the stub server.
 * The first test walks the frame's components to find the three server profile tables and the
 * local file table. It checks cells and file fields the stub supplies, then how the local table
 * lists a temporary folder. The second test selects the last row, removes that file from its model
 * and refreshes the views, as a server delete does. tearDown disposes every ICMainFrame, showing
 * or not, before disconnecting.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.uiservice.common.ICDefModel;
import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Vector;

import jclass.table3.JCCellRange;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs a display. Opens the profile manager ("ICMI") on the in-process stub server through the
 * colour manager, as a click on its service does.
 */
public class ICCManagerTest
{
	@Rule
	public TemporaryFolder m_tTemp = new TemporaryFolder();

	static class Ctnr extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private CBColorMgr m_tMgr;
	private NLServerSpec m_tServer = new NLServerSpec("$$Stub", "$$Stub");

	@Before
	public void setUp() throws Exception
	{
		m_tMgr = new CBColorMgr();
		m_tMgr.initialize(new Ctnr(), null, null);
		m_tMgr.connect(m_tServer, new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, ""));
	}

	@After
	public void tearDown() throws Exception
	{
		Window[] tWindows = Window.getWindows();
		for (int i = 0; i < tWindows.length; i++)
			if (tWindows[i] instanceof ICMainFrame)
				tWindows[i].dispose();
		m_tMgr.disconnect(m_tServer, 0);
	}

	/**
	 * Returns the first showing ICMainFrame after activation, or null if none shows, so callers
	 * must check the result.
	 */
	private ICMainFrame open() throws Exception
	{
		Vector tServices = m_tMgr.listServices(m_tServer);
		EFPlugInSpec tSpec = null;
		for (int i = 0; i < tServices.size(); i++)
			if ("ICCM".equals(((EFPlugInSpec)tServices.elementAt(i)).getProperty("PKSN")))
				tSpec = (EFPlugInSpec)tServices.elementAt(i);
		assertNotNull(tSpec);
		assertEquals("ICMI", tSpec.getName());
		m_tMgr.activateService(m_tServer, tSpec, true, null);
		Window[] tWindows = Window.getWindows();
		for (int i = 0; i < tWindows.length; i++)
			if (tWindows[i] instanceof ICMainFrame && tWindows[i].isShowing())
				return (ICMainFrame)tWindows[i];
		return null;
	}

	/**
	 * Collects every component under aCtnr that is an instance of aClass, depth first; it still
	 * descends into a match that is a container, so tables nested inside a match are found too.
	 */
	static void findTables(Container aCtnr, Class aClass, Vector aResult)
	{
		Component[] tComps = aCtnr.getComponents();
		for (int i = 0; i < tComps.length; i++)
		{
			if (aClass.isInstance(tComps[i]))
				aResult.addElement(tComps[i]);
			if (tComps[i] instanceof Container)
				findTables((Container)tComps[i], aClass, aResult);
		}
	}

	@Test
	public void opensOnStubServerAndListsServerAndLocalProfiles() throws Exception
	{
		ICMainFrame tFrame = open();
		assertNotNull(tFrame);

		Vector tTables = new Vector();
		findTables(tFrame, ICServerProfTable.class, tTables);
		// Three server tables in the order found: index 0 is read as the source group and index 2
		// as the output group.
		assertEquals(3, tTables.size());
		ICModel tSource = (ICModel)((ICServerProfTable)tTables.elementAt(0)).getDataSource();
		assertEquals(2, tSource.getNumFiles());
		// In these tables column 3 holds the description and column 4 a title; the output table's
		// title is read at column 5.
		assertEquals("$$Source Profile #1", tSource.getTableDataItem(0, 3));
		// the default profile of the group shows the default icon, the other none
		assertNotNull(tSource.getTableDataItem(0, 1));
		assertNull(tSource.getTableDataItem(1, 1));
		assertEquals("$$Title001", tSource.getTableDataItem(0, 4));
		ICModel tOutput = (ICModel)((ICServerProfTable)tTables.elementAt(2)).getDataSource();
		assertEquals("$$Output Profile #2", ((ICServerFile)tOutput.getFile(1)).getDescription());
		assertEquals("CopyRight 3", ((ICServerFile)tOutput.getFile(1)).getCopyright());
		assertEquals("$$Title003", tOutput.getTableDataItem(1, 5));

		// The folder holds one profile and one text file, and the local model is expected to list
		// only the profile.
		File tDir = m_tTemp.newFolder("icc");
		ICLocalFileTest.writeFile(tDir, "press.icc",
			ICLocalFileTest.makeProfile("prtr", "CMYK", "Press", "", false));
		ICLocalFileTest.writeFile(tDir, "notes.txt", "no profile".getBytes());
		tTables.removeAllElements();
		findTables(tFrame, ICLocalFileTable.class, tTables);
		ICLocalFileModel tLocal = (ICLocalFileModel)((ICLocalFileTable)tTables.elementAt(0)).getDataSource();
		tLocal.setPath(tDir.getPath());
		assertEquals(1, tLocal.getNumFiles());
		assertEquals("Press", tLocal.getTableDataItem(0, 0));
		// Mode 1 shows the file name in column 0, where mode 0 showed the profile description.
		tLocal.setMode(1);
		assertEquals("press.icc", tLocal.getTableDataItem(0, 0));
	}

	@Test
	public void deletingTheSelectedLastProfileClearsTheSelection() throws Exception
	{
		ICMainFrame tFrame = open();
		Vector tTables = new Vector();
		findTables(tFrame, ICServerProfTable.class, tTables);
		ICServerProfTable tTable = (ICServerProfTable)tTables.elementAt(0);
		ICDefModel tModel = (ICDefModel)tTable.getDataSource();
		int iLast = tModel.getNumFiles() - 1;
		// Selects the whole last row, from column 0 to Integer.MAX_VALUE.
		tTable.setSelectedCells(new JCCellRange(iLast, 0, iLast, Integer.MAX_VALUE));
		assertNotNull(tFrame.getSelectedFile());
		// as the server's delete event does: the file leaves the model, then the views are updated
		tModel.removeFile(iLast);
		tFrame.updateAllViews();
		// Once the views are updated, the frame reports no selected file and the table keeps no
		// selected ranges, since the selected row is gone.
		assertNull(tFrame.getSelectedFile());
		assertEquals(0, tTable.getSelectedCells().size());
	}
}
