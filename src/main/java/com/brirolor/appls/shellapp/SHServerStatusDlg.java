/*
 * Shows a non-modal list of the document's server slots that the color manager reports as
 * connected, marking each one that is not alive. updateList rebuilds the visible rows and
 * m_servers together in the same order, so a selected row index maps straight to its server spec.
 * Showing the dialog always refreshes the list first, and Terminate hands the selected spec to the
 * document and then refreshes again.
 */
package com.brirolor.appls.shellapp;

import com.brirolor.plugins.clrmgr.CBColorMgrIntf;
import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Lists the servers the shell is logged on to with their state ("Not Responding" when the color
 * manager finds a server not alive), and terminates the session of the server chosen.
 */
public class SHServerStatusDlg extends Dialog
{
	private SHDocument m_Doc;
	private CBColorMgrIntf m_ClrMgr;
	private List m_list;
	private Button m_Terminate;
	private Button m_OK;
	/**
	 * Holds one spec per row of m_list, in row order; elementAt(i) is the server shown on row i.
	 */
	private Vector m_servers = new Vector();
	private String[] locString = null;
	private String[] commonString = null;

	public SHServerStatusDlg(Frame aFrame, SHDocument aDoc, CBColorMgrIntf aClrMgr)
	{
		super(aFrame, false);
		m_Doc = aDoc;
		m_ClrMgr = aClrMgr;
		locString = SHResMgr.getLocalizedStrings(SHString.GROUP_STR_SERVERSTATUS);
		commonString = EFStringResMgr.getLocalizedStrings(0);

		setTitle(locString[SHString.STR_SERVERSTATUS]);
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		setLayout(new BorderLayout(8, 8));

		Panel top = new Panel(new BorderLayout());
		top.add(new Label(locString[SHString.STR_SERVER_DOWN_INFO]), BorderLayout.NORTH);
		Label heading = new Label(row(locString[SHString.STR_SERVER], locString[SHString.STR_STATUS]));
		heading.setFont(new Font("Monospaced", Font.BOLD, 12));
		top.add(heading, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);

		m_list = new List(6);
		m_list.setFont(new Font("Monospaced", Font.PLAIN, 12));
		add(m_list, BorderLayout.CENTER);

		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		m_Terminate = new Button(locString[SHString.STR_TERMINATE]);
		m_OK = new Button(commonString[0]);
		buttons.add(m_Terminate);
		buttons.add(m_OK);
		add(buttons, BorderLayout.SOUTH);

		SymAction lSymAction = new SymAction();
		m_Terminate.addActionListener(lSymAction);
		m_OK.addActionListener(lSymAction);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				// Closing the window only hides the dialog without disposing it, so it can be
				// shown again.
				setVisible(false);
			}
		});
		pack();
	}

	private static String row(String aServer, String aStatus)
	{
		// Left-aligns the server name in 32 columns so that, in the monospaced font, statuses line
		// up under the heading; row("srv", "") gives "srv" followed by 30 spaces. A longer name
		// pushes its status to the right.
		return String.format("%-32s %s", aServer, aStatus);
	}

	/**
	 * Reads the logged-on servers and their state again.
	 */
	public void updateList()
	{
		m_list.removeAll();
		m_servers.removeAllElements();
		for (int ii = 0; ii < m_Doc.getNumOfServers(); ii++)
		{
			NLServerSpec spec = m_Doc.getServer(ii);
			// Empty slots hold specs without an address and are skipped, as are servers that are
			// not connected.
			if (spec == null || !spec.isValid() || !m_ClrMgr.isConnected(spec))
				continue;
			// An alive server gets an empty status.
			String sStatus = m_ClrMgr.isServerAlive(spec) ? "" : locString[SHString.STR_NOT_RESPONDING];
			m_list.add(row(spec.getName(), sStatus));
			m_servers.addElement(spec);
		}
	}

	public void setVisible(boolean b)
	{
		if (b)
			updateList();
		super.setVisible(b);
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_Terminate)
			{
				int index = m_list.getSelectedIndex();
				if (index >= 0)
					m_Doc.terminateServer((NLServerSpec) m_servers.elementAt(index));
				updateList();
			}
			else if (object == m_OK)
				setVisible(false);
		}
	}
}
