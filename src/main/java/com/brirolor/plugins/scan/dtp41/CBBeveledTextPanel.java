/*
 * Paints a panel with a one-pixel sunken bevel and word-wraps its text inside a 4-pixel margin,
 * filling each line until the next word would overflow.
 */
package com.brirolor.plugins.scan.dtp41;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.util.StringTokenizer;

/**
 * A sunken panel showing a text, wrapped at word breaks.
 */
public class CBBeveledTextPanel extends Panel
{
	String m_sText = "";

	public void setText(String sText)
	{
		// Null is stored as an empty string so paint can always tokenize it.
		m_sText = (sText == null) ? "" : sText;
		repaint();
	}

	public void paint(Graphics g)
	{
		Dimension tSize = getSize();
		// Shadow on the top and left edges and highlight on the bottom and right give the sunken
		// look.
		g.setColor(EFPlatformUtils.getControlShadow());
		g.drawLine(0, 0, tSize.width - 1, 0);
		g.drawLine(0, 0, 0, tSize.height - 1);
		g.setColor(EFPlatformUtils.getControlHighlight());
		g.drawLine(tSize.width - 1, 1, tSize.width - 1, tSize.height - 1);
		g.drawLine(1, tSize.height - 1, tSize.width - 1, tSize.height - 1);

		g.setColor(getForeground());
		FontMetrics tMetrics = g.getFontMetrics();
		int iLineHeight = tMetrics.getHeight();
		int iWidth = tSize.width - 8;
		int iY = 3 + tMetrics.getAscent();
		String sLine = "";
		StringTokenizer tWords = new StringTokenizer(m_sText, " ");
		while (tWords.hasMoreTokens()) {
			String sWord = tWords.nextToken();
			String sTry = (sLine.length() == 0) ? sWord : sLine + " " + sWord;
			// A word moves to a new line only when the current line is nonempty, so a single word
			// wider than the panel is drawn unbroken and overflows.
			if (sLine.length() > 0 && tMetrics.stringWidth(sTry) > iWidth) {
				g.drawString(sLine, 4, iY);
				iY += iLineHeight;
				sLine = sWord;
			}
			else
				sLine = sTry;
		}
		// The last line is drawn after the loop, even when the text is empty; lines below the
		// bottom edge are not cut off.
		g.drawString(sLine, 4, iY);
	}
}
