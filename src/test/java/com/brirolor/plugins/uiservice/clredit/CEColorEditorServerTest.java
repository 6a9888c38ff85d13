/*
 * Opens the Color Editor on an output profile of a locally started PrintServer, edits a curve and
 * saves it under a new description, then reopens that profile and reads the edit back. open uses
 * the ICC manager's model only to find the profile and build a CECurveSpec, then activates the
 * editor with it and reaches the editor's private CEDoc by reflection. setUp starts the server
 * before connecting the session to it, and tearDown stops it in a finally block.
 */
package com.brirolor.plugins.uiservice.clredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.uiservice.common.CECurveSpec;
import com.brirolor.plugins.uiservice.common.ICCPrintServer;
import com.brirolor.plugins.uiservice.common.ICDefModel;
import com.brirolor.plugins.uiservice.common.ICModel;
import com.brirolor.plugins.uiservice.common.ICServerFile;
import com.brirolor.plugins.uiservice.common.ICServerProfModel;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;
import com.brirolor.util.spline.CBFPoint;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import printserver.PrintServer;

/**
 * Needs a display. The Color Editor on an output profile of the print server stand-in (port
 * 8021), opened as the ICC manager's Edit opens it: an edited curve saved under a new name
 * makes a new profile, which is listed and reopens with the edit.
 */
public class CEColorEditorServerTest
{
	/**
	 * An empty closing lets the color manager initialize with this container.
	 */
	static class Container extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private PrintServer m_server;
	private CBSession m_session;

	@Before
	public void setUp() throws Exception
	{
		m_server = new PrintServer(Arrays.asList("print"), "", new File("/usr/share/color/icc/ghostscript"));
		m_server.start();
		CBColorMgr mgr = new CBColorMgr();
		mgr.initialize(new Container(), null, null);
		m_session = new CBSession(mgr);
		m_session.connect(new NLServerSpec("127.0.0.1", "print"), new NLUserSpec("admin", 3, ""));
	}

	@After
	public void tearDown() throws Exception
	{
		try {
			m_session.disconnect(0);
		} finally {
			// Stopping in finally keeps the server from outliving a failed disconnect.
			m_server.stop();
		}
	}

	/** the editor's document on the output profile of that description */
	private CEDoc open(CEColorEditor aEditor, String aDesc) throws Exception
	{
		// The ICC manager is built on the session only to look up the "OUTPUT" group and its
		// files.
		ICCPrintServer icc = new ICCPrintServer(m_session, null, "EDIT");
		ICServerProfModel model = icc.getServerModel(icc.getGroupIndex(new EFDataSpec("", -1, "OUTPUT", null)), false);
		ICServerFile file = null;
		// Every file is checked and the last match kept, so a null description picks the last
		// listed file, and duplicate descriptions resolve to the last one.
		for (int i = 0; i < ((ICModel) model).getNumFiles(); i++)
			if (aDesc == null || ((ICServerFile) ((ICModel) model).getFile(i)).getDescription().equals(aDesc))
				file = (ICServerFile) ((ICModel) model).getFile(i);
		// Fails with the description as message when no file matched.
		assertNotNull(aDesc, file);
		Vector params = new Vector();
		// One CECurveSpec, of type 1, pairs the group's data spec with the file's and is the
		// editor's only activation parameter.
		params.addElement(new CECurveSpec(1, ((ICDefModel) model).getDataSpec(), file.getDataSpec()));
		// The manager is cleaned up before the editor starts; only the two data specs are carried
		// over.
		icc.exitCleanup(0);

		// The editor is initialized with the session before it is activated with the parameters.
		aEditor.initialize(m_session, m_session, null);
		aEditor.activate(true, params);
		// m_doc is private to CEColorEditor, so it is read by reflection from that class.
		Field f = CEColorEditor.class.getDeclaredField("m_doc");
		f.setAccessible(true);
		return (CEDoc) f.get(aEditor);
	}

	@Test
	public void curveSavedUnderNewNameReopensWithTheEdit() throws Exception
	{
		CEColorEditor editor = new CEColorEditor();
		CEDoc doc = open(editor, null);
		CEPublisherSplineSet set = doc.getSplineData();
		// Index 1 is the spline the test later reads back as magenta.
		set.setCurSplIdx(1);
		set.setCurCtlPt(set.addCtlPoint(new CBFPoint(0.5, 0.6)));
		// The edit is saved under "Edited output", the description the reopen searches for.
		doc.getCEData().createSplineData("Edited output", true);
		// The first editor is terminated before the second one opens the profile.
		editor.terminate(0);

		CEColorEditor reopened = new CEColorEditor();
		CEDoc doc2 = open(reopened, "Edited output");
		CBCustSplineDataPart cspl = (CBCustSplineDataPart) doc2.getCEData().getDataContainer().findDataPart("CSPL");
		CBServerSpline magenta = cspl.getSplineSetAt(0).getSplineAt(1);
		// Three points, with the added one at index 1 keeping its y of 0.6.
		assertEquals(3, magenta.getNumPoints());
		assertEquals(0.6, magenta.getPointAt(1).getValueY(), 1e-6);
		reopened.terminate(0);
	}
}
