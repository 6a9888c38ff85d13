package com.brirolor.appls.shellapp;

import com.brirolor.awt.EIPictureButton;
import com.brirolor.util.compmgr.EFPlugInSpec;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Font;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

/**
 * The services of the current server, one picture button each with the icons and description of
 * its plug-in spec, followed by the programs that run without a server (the profiler). A service
 * button opens the service; a program button starts the program.
 */
public class SHServicesPanel extends Panel
{
	/**
	 * Width of the place of one button.
	 */
	public static final int CELL_WIDTH = 98;
	private static final int BUTTON_SIZE = 70;

	private SHDocument m_Doc;
	private Vector m_buttons = new Vector();
	private int m_numServices = 0;

	public SHServicesPanel(SHDocument aDoc)
	{
		m_Doc = aDoc;
		// There is no layout manager: addButton sets every bound itself.
		setLayout(null);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		setFont(new Font("SansSerif", Font.PLAIN, 11));
		UpdateServices();
	}

	/**
	 * Builds the buttons again from the document's services.
	 */
	public void UpdateServices()
	{
		removeAll();
		m_buttons.removeAllElements();
		SymAction lSymAction = new SymAction();

		// The count is kept so SymAction can tell service buttons from program buttons until the
		// next rebuild.
		m_numServices = m_Doc.getNumOfServices();
		for (int ii = 0; ii < m_numServices; ii++)
		{
			EFPlugInSpec spec = m_Doc.getService(ii);
			Vector icons = spec.getIcons();
			Image up = (icons != null && icons.size() > 0) ? (Image) icons.elementAt(0) : null;
			// Without a second icon the button looks the same when pressed. Without any icon both
			// of its images are null.
			Image down = (icons != null && icons.size() > 1) ? (Image) icons.elementAt(1) : up;
			addButton(ii, up, down, spec.getDescription(), lSymAction);
		}

		// Program buttons follow the services, so m_buttons entries from index m_numServices on
		// are programs.
		int iNumApps = m_Doc.getNumOfNonServerApps();
		if (iNumApps > 0)
		{
			Image[][] icons = m_Doc.getNonServerAppIcons();
			String[] descs = m_Doc.getNonServerAppsDescs();
			for (int jj = 0; jj < iNumApps; jj++)
				addButton(m_numServices + jj, icons[jj][0], icons[jj][1], descs[jj], lSymAction);
		}
		validate();
		repaint();
	}

	private void addButton(int aPos, Image aUp, Image aDown, String aDesc, ActionListener aListener)
	{
		int x = aPos * CELL_WIDTH;
		EIPictureButton button = new EIPictureButton(aUp, aDown, "", BUTTON_SIZE, BUTTON_SIZE);
		// The button is centred in its cell: cell 2 starts at x 196 and its button at 210. The
		// label goes below it at y 78.
		button.setBounds(x + (CELL_WIDTH - BUTTON_SIZE) / 2, 4, BUTTON_SIZE, BUTTON_SIZE);
		button.addActionListener(aListener);
		add(button);
		m_buttons.addElement(button);

		Label label = new Label(aDesc, Label.CENTER);
		label.setBounds(x, BUTTON_SIZE + 8, CELL_WIDTH, 20);
		add(label);
	}

	/**
	 * Starts the program of a non-server button with its parameters and environment.
	 */
	void runNonServerApp(int aIndex)
	{
		try
		{
			Runtime.getRuntime().exec(m_Doc.getNonServerAppsParam()[aIndex], m_Doc.getNonServerAppsEnv()[aIndex]);
		}
		catch (IOException e)
		{
			// A program that fails to start only prints the stack trace.
			e.printStackTrace();
		}
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			int index = m_buttons.indexOf(event.getSource());
			// Events from a button of an earlier rebuild are ignored.
			if (index < 0)
				return;
			if (index < m_numServices)
				m_Doc.onClickedService(index);
			else
				runNonServerApp(index - m_numServices);
		}
	}
}
