package com.brirolor.plugins.scan;

import com.brirolor.plugins.clrmgr.CBComponentMgr;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBPrintOptions;
import com.brirolor.plugins.server.flamingo.CBFlamingoSvr;
import com.brirolor.plugins.uiservice.common.CBPrintOptionsDlg;
import com.brirolor.util.compmgr.EFComponentMgrException;
import com.brirolor.util.compmgr.EFPlugInIntf;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.datasrv.EFChannelIntf;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFSimpleContainer;
import com.brirolor.util.misc.EFStringResMgr;
import com.brirolor.util.security.NLUserSpec;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * What the Calibrator gives a scan plug-in, against the in-process "$$Stub" server: the FCAL
 * channel, a container that loads plug-ins through CBComponentMgr, the measurement set of the
 * stub's first data name and measure options built as CBSTDCalibDoc builds them. Needs a display.
 */
public class ScanTestSupport
{
	/**
	 * This is the server key getMeasData asks for, and tests check that measured data keeps it.
	 */
	public static final String DATA_NAME = "DATANAME.MEAS.%DNM0001";
	/** a serial port name that names no port of the machine */
	public static final String NO_PORT = "/dev/ttyNOPORT";

	public final CBFlamingoSvr m_server = new CBFlamingoSvr();
	public final EFChannelIntf m_channel;
	public final Frame m_frame = new Frame();
	public final EFSimpleContainer m_container;
	/** the stub's data sets are shared by the whole VM: close() saves this copy back */
	private final EFDataContainer m_original;

	public ScanTestSupport() throws Exception
	{
		final CBComponentMgr tMgr = new CBComponentMgr(Locale.ENGLISH);
		final NLUserSpec tUser = new NLUserSpec("admin", NLUserSpec.ACCESS_ADMIN, "");
		// Preferences live only in this table, one table per support object.
		final Hashtable tPrefs = new Hashtable();
		m_container = new EFSimpleContainer() {
			public void closing(EFPlugInIntf tPlugIn) {}
			public Frame getFrame() { return m_frame; }
			public NLUserSpec getUserSpec() { return tUser; }
			public Object getPref(String sig) { return tPrefs.get(sig); }
			public void setPref(String sig, Object obj) { tPrefs.put(sig, obj); }
			public EFPlugInIntf loadPlugIn(EFPlugInSpec tFilter) throws EFComponentMgrException
			{ return tMgr.loadPlugIn(tFilter); }
		};
		// The connect must come before openChannel.
		m_server.connect(new NLServerSpec("$$Stub", "$$Stub"), tUser);
		m_channel = m_server.openChannel("FCAL");
		// Read after the channel opens and before any test writes, so that close() can restore it.
		m_original = getMeasData();
	}

	/** Loads the scan plug-in of a measurement method as CBSTDCalibDoc does, and initializes it. */
	public CBScanIntf loadScanPlugIn(String sMethodKey) throws Exception
	{
		// Matches any plug-in of type SCAN whose PKMM property is the method key.
		EFPlugInSpec tFilter = new EFPlugInSpec("*", "SCAN");
		tFilter.addProperty("PKMM", sMethodKey);
		CBScanIntf tPlugIn = (CBScanIntf)m_container.loadPlugIn(tFilter);
		// DKIT is added to the loaded spec before initialize, which runs last.
		tPlugIn.getSpec().addProperty("DKIT", sMethodKey);
		tPlugIn.initialize(m_container, m_server, m_channel);
		return tPlugIn;
	}

	public EFDataContainer getMeasData() throws Exception
	{
		return m_channel.getData(new EFDataSpec("????", 300, DATA_NAME, null));
	}

	/** The measure options of CBSTDCalibDoc.constructMeasPagePrintOptions. */
	public CBPrintOptions measOptions(String sMethodKey, EFDataContainer tMeasData)
	{
		CBPrintOptions tOption = new CBPrintOptions(1);
		tOption.setDataSpec(new EFDataSpec("????", 301, sMethodKey, null));
		// The dataset options are the MSIN attributes of the measured data.
		tOption.setDatasetOptions(((CBMeasInfoDataPart)tMeasData.findDataPart("MSIN")).getAttributes());
		Vector tSpecialOpts = new Vector();
		// Special option 0 is the spec of the measured data.
		tSpecialOpts.addElement(tMeasData.getDataSpec());
		tOption.setSpecialOptions(tSpecialOpts);
		return tOption;
	}

	/** Takes the default page and paper in the print options dialog, if it shows. */
	public static void acceptPrintOptions()
	{
		// Returns at once and the press comes later from its own thread, so call this before the
		// call that opens the dialog.
		pressWhenShown(CBPrintOptionsDlg.class, EFStringResMgr.getLocalizedStrings(0)[0]);
	}

	/**
	 * Presses the button labelled sLabel of the first window of class tDlgClass that shows
	 * within 30 s, as a user would.
	 */
	public static void pressWhenShown(final Class tDlgClass, final String sLabel)
	{
		pressWhenShown(tDlgClass, sLabel, null);
	}

	/**
	 * The same, but first picks the port sPort in the window's port list, adding it there as the
	 * name of a port that was listed and is gone by the press (null picks none).
	 */
	public static void pressWhenShown(final Class tDlgClass, final String sLabel, final String sPort)
	{
		Thread tPresser = new Thread() {
			public void run()
			{
				// 300 rounds of 100 ms make the 30 s, and if no window matches by then nothing is
				// pressed.
				for (int ii = 0; ii < 300; ii++)
				{
					Window[] tWindows = Window.getWindows();
					for (int jj = 0; jj < tWindows.length; jj++)
						if (tWindows[jj].isShowing() && tDlgClass.isInstance(tWindows[jj])
							&& (sPort == null || choosePort(tWindows[jj], sPort))
							&& press(tWindows[jj], sLabel))
							return;
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
				}
			}
		};
		// Daemon, so a presser still waiting never keeps the VM from exiting.
		tPresser.setDaemon(true);
		tPresser.start();
	}

	/** Finds the list of the serial ports by its first port, adds sPort to it and selects it. */
	private static boolean choosePort(Container tParent, String sPort)
	{
		String sFirst = SerialioHelper.getSortedPortList()[0];
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			// A Choice is picked by name; a List is picked by index, since add puts the new item
			// last.
			if (tChildren[ii] instanceof Choice && ((Choice)tChildren[ii]).getItemCount() > 0
				&& ((Choice)tChildren[ii]).getItem(0).equals(sFirst))
			{
				((Choice)tChildren[ii]).add(sPort);
				((Choice)tChildren[ii]).select(sPort);
				return true;
			}
			if (tChildren[ii] instanceof List && ((List)tChildren[ii]).getItemCount() > 0
				&& ((List)tChildren[ii]).getItem(0).equals(sFirst))
			{
				((List)tChildren[ii]).add(sPort);
				((List)tChildren[ii]).select(((List)tChildren[ii]).getItemCount() - 1);
				return true;
			}
			// Searches nested containers depth first, and the first matching list wins.
			if (tChildren[ii] instanceof Container && choosePort((Container)tChildren[ii], sPort))
				return true;
		}
		return false;
	}

	private static boolean press(Container tParent, String sLabel)
	{
		Component[] tChildren = tParent.getComponents();
		for (int ii = 0; ii < tChildren.length; ii++)
		{
			// A disabled button is passed over, so press returns false and the poll tries again.
			if (tChildren[ii] instanceof Button && sLabel.equals(((Button)tChildren[ii]).getLabel())
				&& tChildren[ii].isEnabled())
			{
				tChildren[ii].dispatchEvent(new ActionEvent(tChildren[ii], ActionEvent.ACTION_PERFORMED, sLabel));
				return true;
			}
			if (tChildren[ii] instanceof Container && press((Container)tChildren[ii], sLabel))
				return true;
		}
		return false;
	}

	public void close() throws Exception
	{
		// Written back before the disconnect, while the channel is still open.
		m_channel.setData(m_original);
		// Disconnects only a server still connected, so close() also works after a test has
		// disconnected.
		if (m_server.isConnected())
			m_server.disconnect();
		m_frame.dispose();
	}
}
