/*
 * Tests the settings frame that the CSET service opens. setUp initialises a colour manager and
 * connects it to the stub server as admin. It then activates the service whose PKSN property is
 * CSET, picks the showing GLFrame from the open windows, and reaches its rendering-style combo box
 * and button pane by reflection. Each test subscribes a Settings collector to the document's
 * server interface and drives the Swing controls inside EventQueue.invokeAndWait so the clicks run
 * on the event thread. It then checks which settings were announced and whether the frame was
 * disposed.
 */
package com.brirolor.plugins.uiservice.glbset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirolor.plugins.clrmgr.CBColorMgr;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFServerProperty;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.notify.EFEvent;
import com.brirolor.util.notify.EFSubscriberIntf;
import com.brirolor.util.security.NLUserSpec;

import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display. Opens Color Setup ("CSET") on the in-process stub server through the colour
 * manager, as a click on its service does, and works its rendering style and buttons.
 */
public class GLSettingsTest
{
	static class Container extends EFSimpleContainer
	{
		public void closing(EFPlugInIntf tPlugIn) {}
	}

	private CBColorMgr m_tMgr;
	private NLServerSpec m_tServer = new NLServerSpec("$$Stub", "$$Stub");
	private GLFrame m_tFrame;
	private JComboBox m_tStyle;
	private GLBottomPane m_tButtons;

	/**
	 * Reads a field declared on the object's own runtime class; getDeclaredField does not search
	 * superclasses, so the name must be declared by that exact class.
	 */
	private static Object field(Object tObj, String sName) throws Exception
	{
		Field f = tObj.getClass().getDeclaredField(sName);
		f.setAccessible(true);
		return f.get(tObj);
	}

	@Before
	public void setUp() throws Exception
	{
		m_tMgr = new CBColorMgr();
		m_tMgr.initialize(new Container(), null, null);
		m_tMgr.connect(m_tServer, new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, ""));
		Vector tServices = m_tMgr.listServices(m_tServer);
		EFPlugInSpec tSpec = null;
		// If several services carry PKSN CSET, the last one listed is used.
		for (int i = 0; i < tServices.size(); i++)
			if ("CSET".equals(((EFPlugInSpec)tServices.elementAt(i)).getProperty("PKSN")))
				tSpec = (EFPlugInSpec)tServices.elementAt(i);
		assertNotNull(tSpec);
		m_tMgr.activateService(m_tServer, tSpec, true, null);

		Window[] tWindows = Window.getWindows();
		for (int i = 0; i < tWindows.length; i++)
			if (tWindows[i] instanceof GLFrame && tWindows[i].isShowing())
				m_tFrame = (GLFrame)tWindows[i];
		assertNotNull(m_tFrame);
		// RenderStyle is a field of the frame's m_CMYKPanel, so two reflective reads are needed.
		m_tStyle = (JComboBox)field(field(m_tFrame, "m_CMYKPanel"), "RenderStyle");
		m_tButtons = (GLBottomPane)field(m_tFrame, "bot_panel");
	}

	@After
	public void tearDown() throws Exception
	{
		if (m_tFrame.isDisplayable())
			m_tFrame.dispose();
		m_tMgr.disconnect(m_tServer, 0);
	}

	/** The stub server keeps no settings; it announces each one set as a property event. */
	static class Settings implements EFSubscriberIntf
	{
		Vector m_tSet = new Vector();

		/**
		 * Records each event as "constKey=value" and wakes any thread blocked in waitFor.
		 */
		public synchronized void update(EFEvent tEvent)
		{
			EFServerProperty tProp = (EFServerProperty)tEvent.getEventData();
			m_tSet.addElement(tProp.getConstKey() + "=" + tProp.getValue());
			notifyAll();
		}

		/**
		 * Waits up to 200 times 100 ms, about 20 seconds, and returns whether the setting was
		 * seen; wait releases the monitor so update can add to the list meanwhile.
		 */
		synchronized boolean waitFor(String sSetting) throws InterruptedException
		{
			for (int i = 0; i < 200 && !m_tSet.contains(sSetting); i++)
				wait(100);
			return m_tSet.contains(sSetting);
		}
	}

	@Test
	public void okSavesTheChosenRenderingStyle() throws Exception
	{
		Settings tSettings = new Settings();
		((GLDoc)field(m_tFrame, "m_doc")).getServerIntf().add(tSettings, new EFEvent(1060));
		// SATURATION is the style the frame shows on opening against the stub server.
		assertEquals("SATURATION", m_tStyle.getSelectedItem());

		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				m_tStyle.setSelectedItem("PERCEPTUAL");
				m_tButtons.ok.doClick();
			}
		});
		// The message argument prints everything recorded, so a timed-out wait shows what did
		// arrive.
		assertTrue(tSettings.m_tSet.toString(), tSettings.waitFor("P_SETS_DEFCRD=PERCEPTUAL"));
		// OK also closes the frame, leaving it no longer displayable.
		assertFalse(m_tFrame.isDisplayable());
	}

	@Test
	public void factoryShowsFactoryValuesAndCancelSavesNothing() throws Exception
	{
		Settings tSettings = new Settings();
		((GLDoc)field(m_tFrame, "m_doc")).getServerIntf().add(tSettings, new EFEvent(1060));
		// Apply starts disabled while nothing has changed.
		assertFalse(m_tButtons.apply.isEnabled());
		// Array slots let the event-thread runnable hand values back to the test thread.
		final Object[] tShown = new Object[2];
		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				m_tButtons.factory.doClick();
				tShown[0] = m_tStyle.getSelectedItem();
				tShown[1] = Boolean.valueOf(m_tButtons.apply.isEnabled());
			}
		});
		// Factory puts the style to RELATIVE and, being a change, enables Apply.
		assertEquals("RELATIVE", tShown[0]);
		assertEquals(Boolean.TRUE, tShown[1]);

		EventQueue.invokeAndWait(new Runnable()
		{
			public void run()
			{
				m_tButtons.cancel.doClick();
			}
		});
		assertFalse(m_tFrame.isDisplayable());
		// Gives any late property event half a second to arrive before checking that cancel
		// announced none.
		Thread.sleep(500);
		assertTrue(tSettings.m_tSet.isEmpty());
	}
}
