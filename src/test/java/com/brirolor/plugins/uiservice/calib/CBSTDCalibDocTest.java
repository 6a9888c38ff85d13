/*
 * Opens the calibrator's document on the "$$Stub" server through a CBColorMgr session and
 * exercises viewing, applying and removing a calibration. setUp connects the session before the
 * document is built on it, and tearDown cleans up the document before disconnecting. The field
 * helper reads private state by reflection, so the test can inspect the color editor that the view
 * opens.
 */
package com.brirolor.plugins.uiservice.calib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.clrmgr.CBSession;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.plugins.uiservice.clredit.CEColorEditor;
import com.brirolor.plugins.uiservice.clredit.CEDoc;
import com.brirolor.plugins.uiservice.common.ICSetGrpPanel;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Frame;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display. The calibrator's document on the "$$Stub" server, as CBSTDCalib opens it
 * through the session, with the calibration set the frame's set-group panel picks.
 */
public class CBSTDCalibDocTest
{
	/**
	 * An empty closing lets the color manager initialize with this container.
	 */
	static class Container extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private CBSession m_session;
	private CBSTDCalibDoc m_doc;
	private Frame m_frame = new Frame();

	@Before
	public void setUp() throws Exception
	{
		CBColorMgr mgr = new CBColorMgr();
		mgr.initialize(new Container(), null, null);
		m_session = new CBSession(mgr);
		m_session.connect(new NLServerSpec("$$Stub", "$$Stub"), new NLUserSpec("admin", 3, ""));
		m_doc = new CBSTDCalibDoc(null, m_session, m_session);
	}

	@After
	public void tearDown() throws Exception
	{
		m_doc.exitCleanup(0);
		m_session.disconnect(0);
		m_frame.dispose();
	}

	/**
	 * getDeclaredField only finds fields declared on the object's runtime class itself, not
	 * inherited ones; setAccessible lets a private one be read.
	 */
	private static Object field(Object aObj, String aName) throws Exception
	{
		Field f = aObj.getClass().getDeclaredField(aName);
		f.setAccessible(true);
		return f.get(aObj);
	}

	@Test
	public void viewsMeasurementsAsGraphThenAppliesAndRestores() throws Exception
	{
		CBSettingGroupComboSpec combo = new ICSetGrpPanel(m_frame, m_doc.getSettingsGroups()).getSettings();
		CBMeasInfoDataPart info = m_doc.getMeasInfoDataPart(combo);
		assertNotNull(info);

		// View measurements, graph: the color editor shows them against the target
		m_doc.doViewMeasData(m_frame, combo, 1);
		// The view keeps its editor in the document's private m_ClrEditor, and the editor keeps
		// its document in m_doc.
		CEColorEditor editor = (CEColorEditor) field(m_doc, "m_ClrEditor");
		CEDoc ceDoc = (CEDoc) field(editor, "m_doc");
		assertEquals(2, ceDoc.getCurveSpec().getID());
		// One spline set is shown for each set per repeat recorded in the measurement info.
		assertEquals(info.getNumSetsPerRepeat(), ceDoc.getSplineData().size());

		// After a successful apply, nothing is left to apply; removeCalib then reports success.
		assertTrue(m_doc.apply(combo));
		assertFalse(m_doc.isNeedApply());
		assertTrue(m_doc.removeCalib(combo));
	}
}
