package com.brirolor.plugins.scan.dtp32;

import com.brirolor.awt.EFGroupBox;
import com.brirolor.awt.EFNewlineWrapLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.beans.PropertyVetoException;

/**
 * Status box of the DTP32 dialog: the current message, and one box per strip (cyan, magenta,
 * yellow, black) that is filled once its strip is read; the strip being read is outlined.
 */
public class CBDTP32Status extends Panel {
	private static final Color[] STRIP_COLORS = { Color.cyan, Color.magenta, Color.yellow, Color.black };

	private EFGroupBox         m_groupBox;
	private EFNewlineWrapLabel m_textLabel;
	String                     m_sStatus = "";
	/** strips below this index are read; -1 until a scan begins */
	int                        m_iStrip = -1;

	public CBDTP32Status() {
		// Null layout: doLayout places the children by hand.
		setLayout(null);

		String[] locString = CBDTP32ResMgr.getLocalizedStrings(CBDTP32String.GROUP_STR_DTP32);
		m_groupBox = new EFGroupBox(locString[16]);
		add(m_groupBox);

		m_textLabel = new EFNewlineWrapLabel();
		m_textLabel.setBackground(Color.white);
		add(m_textLabel);
	}

	public void doLayout() {
		Dimension tDim = getSize();

		m_groupBox.setBounds(0, 0, tDim.width, tDim.height);
		// room for the group box caption above and the strip boxes below
		m_textLabel.setBounds(8, 18, tDim.width - 16, tDim.height - 18 - 30);
		super.doLayout();
	}

	public void updateStatus(String sMessage) {
		m_sStatus = sMessage;
		// A veto on setText is ignored; m_sStatus keeps the message either way.
		try {
			m_textLabel.setText(sMessage);
		} catch (PropertyVetoException e) {
		}
	}

	/**
	 * Marks the strips before iStripIndex read and iStripIndex as the one being read.
	 */
	public void updateProgress(int iStripIndex) {
		m_iStrip = iStripIndex;
		repaint();
	}

	public void paint(Graphics g) {
		super.paint(g);

		Dimension tDim = getSize();
		int iBox = 16;
		// 16 px boxes with 8 px gaps along the bottom edge, inside the 30 px that doLayout leaves
		// free below the label.
		int y = tDim.height - 8 - iBox;
		for (int ii = 0; ii < STRIP_COLORS.length; ii++) {
			int x = 8 + ii * (iBox + 8);
			// Strips before m_iStrip are filled; at 4 all four are filled, and at -1 none is
			// filled or outlined in red.
			if (ii < m_iStrip) {
				g.setColor(STRIP_COLORS[ii]);
				g.fillRect(x, y, iBox, iBox);
			}
			g.setColor(ii == m_iStrip ? Color.red : Color.gray);
			g.drawRect(x, y, iBox, iBox);
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(260, 140);
	}
}
