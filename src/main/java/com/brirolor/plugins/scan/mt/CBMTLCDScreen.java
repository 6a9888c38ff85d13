package com.brirolor.plugins.scan.mt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

// The LCD-like status screen of the ED-100 dialog: one line per "\n" of the message.
public class CBMTLCDScreen extends Canvas
{
    private static final Color LCD_COLOR = new Color(80, 200, 164);

    String[]         m_lines = new String[0];
    private Color    m_textColor = Color.black;

    public CBMTLCDScreen()
    {
        setBackground(LCD_COLOR);
    }

    public void updateStatus(String msgStatus)
    {
        updateStatus(msgStatus, Color.black);
    }

    /**
     * Shows msgStatus in colour c; lines that do not fit the screen's height are left out.
     */
    public void updateStatus(String msgStatus, Color c)
    {
        // A null message clears the screen. StringTokenizer skips empty tokens, so blank lines
        // ("a\n\nb") collapse into none.
        StringTokenizer stk = new StringTokenizer((msgStatus == null) ? "" : msgStatus, "\n");
        String[] lines = new String[stk.countTokens()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = stk.nextToken();
        // The array is replaced rather than changed in place, so paint sees either the old lines
        // or the new ones.
        m_lines = lines;
        m_textColor = c;
        repaint();
    }

    public void paint(Graphics g)
    {
        Dimension dim = getSize();
        g.setColor(Color.black);
        // The rectangle is one pixel smaller than the canvas, so its right and bottom edges stay
        // visible.
        g.drawRect(0, 0, dim.width - 1, dim.height - 1);
        g.setColor(m_textColor);
        FontMetrics fm = g.getFontMetrics();
        // The first baseline sits 2 pixels below the top edge plus the font ascent.
        int y = 2 + fm.getAscent();
        // Stops at the first baseline that would fall within 2 pixels of the bottom edge.
        for (int i = 0; i < m_lines.length && y <= dim.height - 2; i++)
        {
            g.drawString(m_lines[i], 5, y);
            y += fm.getHeight();
        }
    }
}
