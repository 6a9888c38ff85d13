package com.brirolor.plugins.uiservice.spotcolor;

import Serialio.SerialPortLocal;

import com.brirolor.awt.EFOKCancelDlg;
import com.brirolor.util.misc.EFMouseMeasDevice;
import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.CustomLabel;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * This dialog allows the selection of a measuring device and a port.
 */
public class SCPortChooserDlg extends EFOKCancelDlg
{
	private String mDevice;
	private String mPort;
	private String[] mComPortList;
	private Frame mParentFrame;
	/**
	 * Localized once when the class loads; the same text is added to and removed from portChoice,
	 * so it must stay unique among port names.
	 */
	public static String AUTO_PORT = ResourceManager.getString("Auto");

/**
 * Constructor
 * @param aParent The parent frame
 * @param aTitle The dialog title
 * @param aOK The OK button label
 * @param aCancel The Cancel button label
 */
	public SCPortChooserDlg(Frame aParent, String aTitle,  String aOK, String aCancel)
	{
		super(aParent, aOK, aCancel);
		
		mParentFrame = aParent;
		// we don't use the Layout Mgr so size explicitly
		setSize(300,180);
		setVisible(false);
		add(deviceChoice);
		add(deviceLabel);
		add(portChoice);
		add(portLabel);

		deviceLabel.setText(ResourceManager.getString("Instrument") + ":");
		deviceLabel.setLocation(30, 30);

		int x = deviceLabel.getLocation().x + deviceLabel.getSize().width + 2;
		int y = 30;
		// The right margin mirrors the label's left offset of 30; for example, a label 60 wide
		// gives x 92 and width 178.
		deviceChoice.setBounds(x, y, 300 - x - deviceLabel.getLocation().x, 20);
		deviceChoice.addItemListener(new DeviceListener());

		portLabel.setText(ResourceManager.getString("Port") + ":");
		portLabel.setLocation(30, 70 );

		x = portLabel.getLocation().x + portLabel.getSize().width + 2;
		y = portLabel.getLocation().y;
		// The port choice is aligned with and sized like the device choice, so the x computed
		// above is not used.
		portChoice.setBounds(deviceChoice.getLocation().x, y, deviceChoice.getSize().width, 20);
		
		setTitle(aTitle);  

		initData();
	}

/**
 * Load the port names and device choices, leaving out EFI Old Spectrometer 1000,
 * then load the saved settings.
 */	
	public void initData()
	{
		String [] ports = getPortNames();
		for(int ii = 0; ii < ports.length; ii++)
		{
			portChoice.add(ports[ii]);
		}
		String [] devices = EFMouseMeasDevice.getDevices();
		for(int ii = 0; ii < devices.length; ii++)
		{
			// This model is left out of the list, yet saved settings may still name it.
			if(!devices[ii].equals("EFI Old Spectrometer 1000"))
			{
				deviceChoice.add(devices[ii]);
			}
		}
	 loadSettings();
	 	
	}	// initData

/**
 * Load up saved settings
 */	
	public void loadSettings()
	{
		// load settings from last app setting
		Vector portChooserPrefs = (Vector) (((ColorGroupsFrame)mParentFrame).mColorGroupsPanel.mSCEditorDoc.getPref("kSCPortChooserDlg"));
		if (portChooserPrefs != null)
		{
			// device choice
			String device = (String)portChooserPrefs.elementAt(0);
			if (device != null)
			{
				deviceChoice.select(device);
				if(device.equals("EFI Old Spectrometer 1000"))
				{
					// Where the saved device takes the automatic port, AUTO_PORT is added so the
					// saved port selection below can find it.
					portChoice.insert(AUTO_PORT, 0);
				}
				else if(device.equals("EFI Spectrometer ES-1000"))
				{
					portChoice.add(AUTO_PORT);
				}
			}
			// port choice
			String port = (String)portChooserPrefs.elementAt(1);
			if (port != null)
			{
				portChoice.select(port);
			}
		}
		// The ES-1000 always uses the automatic port, overriding any saved port, and port
		// selection is locked.
		if(deviceChoice.getSelectedItem().equals("EFI Spectrometer ES-1000"))
		{
			portChoice.select(AUTO_PORT);
			portChoice.setEnabled(false);
		}
	 }

/**
 * Get results from this custom dialog.
 */	
	public boolean updateData(boolean bSaveAndValidate)
	{
		if(bSaveAndValidate)
		{
			System.out.println("update data");
			mDevice = deviceChoice.getSelectedItem();
			mPort = portChoice.getSelectedItem();
			System.out.println(mDevice + "   " + mPort);
			
			// remember the selections between sessions
			Vector portChooserPrefs = new Vector();
			portChooserPrefs.addElement(mDevice);
			portChooserPrefs.addElement(mPort);
			((ColorGroupsFrame)mParentFrame).mColorGroupsPanel.mSCEditorDoc.setPref("kSCPortChooserDlg", portChooserPrefs);
		}
		// The return value simply echoes the flag; nothing is validated.
		return bSaveAndValidate;
	}
	
	/**
	 * Return the ports available for the device connections.
	 * @return A String[] containing all the port names
	 */
	private String[] getPortNames()
	{
		String[] names = null;
		try
		{
			names = SerialPortLocal.getPortList();
		}
		catch (Throwable tError)
		{
		}
		 // If the serial library fails or reports no ports, fixed names are offered so the port
		 // list is never empty.
		 if (names == null || names.length == 0)
		{
			String os = new String(System.getProperty("os.name"));
			if (os.indexOf("Mac OS") != -1)
			{
				names = new String[2];
				names[0] = ResourceManager.getString("Printer Port");
				names[1] = ResourceManager.getString("Modem Port");
			}
			else
			{
				names = new String[4];
				names[0] = "COM1";
				names[1] = "COM2";
				names[2] = "COM3";
				names[3] = "COM4";
			}
		}	// none found, fall back to default names
		return names;
	}


/**
 * Return the selected device from the dialog's deviceChoice choice.
 */
	public String getSelectedDevice()
	{
			return mDevice;
	}

/**
 * Return the selected port from the dialog's portChoice choice.
 */
	public String getSelectedPort()
	{
			return mPort;
	}

/**
 * Test harness
 */                                         
	public static void main(String[] args)
	{
		Frame frame = new Frame();
		frame.setSize(new Dimension(300, 300));
		frame.setLocation(100, 100);
		frame.setVisible(true);

		SCPortChooserDlg dlg = new SCPortChooserDlg(frame, "", "OK", "Cancel");
		dlg.setVisible(true);
		if(dlg.isOKPressed())
		{
			System.out.println(dlg.getSelectedDevice());
			System.out.println(dlg.getSelectedPort());
		}
	}
	
	/**
	 * Keeps AUTO_PORT in the list only for devices that support it and avoids adding it twice.
	 */
	class DeviceListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			String device = deviceChoice.getSelectedItem();
			if(device.equals("EFI Densitometer 100") && containsAutoPort())
			{
				portChoice.remove(AUTO_PORT);
			}
			else if(device.equals("EFI Spectrometer ES-1000") || device.equals("EFI Old Spectrometer 1000"))
			{
				if(!containsAutoPort())
				{
					portChoice.insert(AUTO_PORT, 0);
				}
				// The automatic port is selected by name, since it may sit at the front or the end.
				portChoice.select(AUTO_PORT);			
			}
			// the port cannot be chosen for the ES-1000
			portChoice.setEnabled(!device.equals("EFI Spectrometer ES-1000"));
		}

	}

	private boolean containsAutoPort()
	{
		for(int i = 0; i < portChoice.getItemCount(); i++)
		{
			if(portChoice.getItem(i).equals(AUTO_PORT))
			{
				return true;
			}
		}
		return false;
	}
	
	Choice deviceChoice = new Choice();
	Choice portChoice = new Choice();

	CustomLabel deviceLabel = new CustomLabel();
	CustomLabel portLabel = new CustomLabel();
}
