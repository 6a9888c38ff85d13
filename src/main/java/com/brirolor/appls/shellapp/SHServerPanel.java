package com.brirolor.appls.shellapp;

import com.brirolor.plugins.network.NLServerSpec;
import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The row of server slots at the top of the main window, one tab a slot, showing the server and
 * device of each; the current slot is drawn raised. A click on a tab selects that slot, connecting
 * it first when it is empty (to the server and user that the command line names for it, if any).
 */
public class SHServerPanel extends Panel
{
	private SHDocument m_Doc;
	private String[] m_labels;
	private int m_curIdx = -1;

	public SHServerPanel(SHDocument aDoc)
	{
		m_Doc = aDoc;
		// The tab count is taken once, here.
		m_labels = new String[aDoc.getNumOfServers()];
		setFont(new Font("SansSerif", Font.PLAIN, 11));
		setBackground(EFPlatformUtils.getControlColor());
		setForeground(EFPlatformUtils.getControlText());
		addMouseListener(new SymMouse());
		UpdateServerLabels();
	}

	/**
	 * Reads the slots' servers and the current slot from the document again.
	 */
	public void UpdateServerLabels()
	{
		for (int ii = 0; ii < m_labels.length; ii++)
		{
			NLServerSpec spec = m_Doc.getServer(ii);
			if (spec != null && spec.isValid())
			{
				String sDevice = spec.getDevice();
				m_labels[ii] = (sDevice == null || sDevice.length() == 0) ? spec.getName() : spec.getName() + " - " + sDevice;
			}
			else
				m_labels[ii] = "";
		}
		// With -1, no tab is marked as current.
		m_curIdx = m_Doc.getCurServerIdx();
		repaint();
	}

	/**
	 * The slot under an x position of the panel.
	 */
	int getSlotAt(int x)
	{
		// With width 400 and four slots, x 250 falls in slot 2. The max guards against a zero
		// width before layout. The clamp maps an x at or past either edge to the end tab.
		int slot = x * m_labels.length / Math.max(1, getSize().width);
		return Math.min(Math.max(slot, 0), m_labels.length - 1);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		// Pixels left over by the division stay unpainted at the right: width 402 gives four
		// 100-pixel tabs.
		int w = d.width / m_labels.length;
		FontMetrics fm = g.getFontMetrics();
		for (int ii = 0; ii < m_labels.length; ii++)
		{
			int x = ii * w;
			boolean bCurrent = (ii == m_curIdx);
			g.setColor(bCurrent ? EFPlatformUtils.getControlHighlight() : getBackground());
			g.fillRect(x + 1, 1, w - 3, d.height - 3);
			g.setColor(bCurrent ? EFPlatformUtils.getControlShadow() : EFPlatformUtils.getControlHighlight());
			g.draw3DRect(x + 1, 1, w - 3, d.height - 3, !bCurrent);

			// the label is cut to the tab
			String sLabel = m_labels[ii];
			// Characters are dropped from the end until the label fits with 4 pixels on each side.
			// The label may end up empty.
			while (sLabel.length() > 0 && fm.stringWidth(sLabel) > w - 8)
				sLabel = sLabel.substring(0, sLabel.length() - 1);
			g.setColor(isEnabled() ? getForeground() : Color.gray);
			// This baseline centres the full height of the text in the tab.
			g.drawString(sLabel, x + (w - fm.stringWidth(sLabel)) / 2, (d.height - fm.getHeight()) / 2 + fm.getAscent());
		}
	}

	class SymMouse extends MouseAdapter
	{
		public void mouseClicked(MouseEvent event)
		{
			// A disabled panel ignores clicks, and paint greys its labels.
			if (isEnabled())
				m_Doc.onClickedServer(getSlotAt(event.getX()), m_Doc.getArguments());
		}
	}
}
