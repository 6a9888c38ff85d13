/*
 * Works against the "$$Stub" server directly through CBFlamingoSvr and an "ICCM" channel, checking
 * how the source and simulation profile models keep default profiles and title associations. Each
 * test builds its model on that server and channel, and the files made by file() refer to profiles
 * by server key. The last test subscribes to event class 1060 and commits the group property to
 * see the changed default reach the server.
 */
package com.brirolor.plugins.uiservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBICCProfileSpec;
import com.brirolor.plugins.server.CBICCSettingPart;
import com.brirolor.plugins.server.CBRevertableProperty;
import com.brirolor.plugins.server.flamingo.CBFlamingoSvr;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Default profiles and driver associations of the profile groups, as the stub server keeps
 * them (RGB source: %ICC0001 default, $$Title001=%ICC0001, $$Title002=NONE (may only be none),
 * $$Title003=%ICC0002; simulation: %ICC0004 the CMYK default).
 */
public class ICGroupPropertiesTest
{
	private CBFlamingoSvr m_server = new CBFlamingoSvr();
	private EFChannelIntf m_channel;

	@Before
	public void setUp() throws Exception
	{
		m_server.connect(new NLServerSpec("$$Stub", "$$Stub"), new NLUserSpec("admin", 3, ""));
		// Each test gets its own connection and channel, closed again in tearDown.
		m_channel = m_server.openChannel("ICCM");
	}

	@After
	public void tearDown() throws Exception
	{
		m_server.disconnect();
	}

	/**
	 * Uses the key as both name and server key, with class 603 and an empty setting part.
	 */
	private static ICServerFile file(String aKey)
	{
		return new ICSourceFile(new CBICCProfileSpec(aKey, 603, aKey, null), new CBICCSettingPart());
	}

	@Test
	public void associationMovesToTheNewProfile() throws Exception
	{
		ICSrcProfModel model = new ICSrcProfModel(null, m_server, m_channel,
			new EFDataSpec("Source", 601, "RGBSOURCE", null));
		ICServerFile first = file("%ICC0001");
		ICServerFile second = file("%ICC0002");

		Vector titles = model.getAssocSet();
		assertEquals(2, titles.size());
		assertFalse(titles.contains("$$Title002"));
		// $$Title001 already belongs to %ICC0001, so it conflicts only for the second file.
		assertTrue(model.isConflict("$$Title001", second));
		assertFalse(model.isConflict("$$Title001", first));

		// Moving $$Title001 to the second profile takes it from the first; a null title clears it
		// again.
		model.setAssocTitle(second, "$$Title001");
		assertEquals("$$Title001", model.getAssocTitle(second));
		assertNull(model.getAssocTitle(first));
		model.setAssocTitle(second, null);
		assertNull(model.getAssocTitle(second));
	}

	@Test
	public void sourceDefaultIsOneProfile() throws Exception
	{
		ICSrcProfModel model = new ICSrcProfModel(null, m_server, m_channel,
			new EFDataSpec("Source", 601, "RGBSOURCE", null));
		assertTrue(model.canSetDefault());
		// %ICC0001 holds value 1; setting 1 on %ICC0002 drops the first to 0 and makes %ICC0002
		// the group's default.
		assertEquals(1, model.getDefaultValue(file("%ICC0001")));
		model.setDefaultValue(1, file("%ICC0002"));
		assertEquals(0, model.getDefaultValue(file("%ICC0001")));
		assertEquals("%ICC0002", model.getGroupProperty().getDefaultProfile().getServerKey());
	}

	@Test
	public void simulationDefaultsForRgbCmykOrBoth() throws Exception
	{
		ICSimuProfModel model = new ICSimuProfModel(null, m_server, m_channel,
			new EFDataSpec("Simulation", 601, "SIMULATION", null));
		ICServerFile first = file("%ICC0003");
		ICServerFile second = file("%ICC0004");
		// %ICC0004 starts with value 3.
		assertEquals(3, model.getDefaultValue(second));

		// Value 4 on the first profile takes the default from the second, which drops to 0.
		model.setDefaultValue(4, first);
		assertEquals(4, model.getDefaultValue(first));
		assertEquals(0, model.getDefaultValue(second));

		// With value 2, the first profile keeps its value, and the group's slot 0 becomes NONE.
		model.setDefaultValue(2, first);
		assertEquals(2, model.getDefaultValue(first));
		assertEquals(CBICCProfileSpec.NONE, model.getGroupProperty().getDefaultProfile(0));
	}

	@Test
	public void commitSendsTheChangedDefault() throws Exception
	{
		// The subscriber collects the data of each event of class 1060 the server sends.
		final Vector events = new Vector();
		m_server.add(new EFSubscriberIntf() {
			public void update(EFEvent tEvent) { events.addElement(tEvent.getEventData()); }
		}, new EFEvent(1060));
		ICSrcProfModel model = new ICSrcProfModel(null, m_server, m_channel,
			new EFDataSpec("Source", 601, "RGBSOURCE", null));
		// One commit before any change and one after setting %ICC0002; the first event to arrive
		// must carry the new default.
		model.getGroupProperty().commit();
		model.setDefaultValue(1, file("%ICC0002"));
		model.getGroupProperty().commit();
		// Polls every 50 ms for up to 600 rounds, 30 seconds in all, and stops at the first event.
		for (int i = 0; i < 600 && events.isEmpty(); i++)
			Thread.sleep(50);
		assertEquals(1, events.size());
		CBRevertableProperty prop = (CBRevertableProperty)events.firstElement();
		// The event data is a CBRevertableProperty keyed P_SETS_DFRGSC, whose value is the new
		// default's data spec.
		assertEquals("P_SETS_DFRGSC", prop.getConstKey());
		assertEquals("%ICC0002", ((EFDataSpec)prop.getValue()).getServerKey());
	}
}
