/*
 * Stand-in for the outside library's wrapping label (symantec.itools.awt.WrappingLabel), which no
 * registry serves. Written for this project from its callers: an AWT component that paints its
 * text broken into lines at word boundaries (and at newlines) to fit its width, aligned left,
 * centred or right like java.awt.Label.
 */
package symantec.itools.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.beans.PropertyVetoException;
import java.util.Vector;

public class WrappingLabel extends Canvas
{
	protected String text;
	protected int align;

	public WrappingLabel()
	{
		this("", Label.LEFT);
	}

	public WrappingLabel(String aText)
	{
		this(aText, Label.LEFT);
	}

	/**
	 * @param anAlign Label.LEFT, Label.CENTER or Label.RIGHT
	 */
	public WrappingLabel(String aText, int anAlign)
	{
		text = (aText != null) ? aText : "";
		align = anAlign;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String aText) throws PropertyVetoException
	{
		text = (aText != null) ? aText : "";
		repaint();
	}

	/**
	 * Breaks the text into the lines painted for the given width.
	 */
	protected String[] breakLines(FontMetrics fm, int width)
	{
		Vector lines = new Vector();
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++)
		{
			String[] words = paragraphs[p].split(" ");
			String line = "";
			for (int i = 0; i < words.length; i++)
			{
				String candidate = (line.length() == 0) ? words[i] : line + " " + words[i];
				if (line.length() > 0 && fm.stringWidth(candidate) > width)
				{
					lines.addElement(line);
					line = words[i];
				}
				else
					line = candidate;
			}
			lines.addElement(line);
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public void paint(Graphics g)
	{
		Font f = getFont();
		if (f == null)
			return;
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		Dimension d = getSize();
		String[] lines = breakLines(fm, d.width);
		g.setColor(getForeground());
		int y = fm.getAscent();
		for (int i = 0; i < lines.length && y - fm.getAscent() < d.height; i++, y += fm.getHeight())
		{
			int w = fm.stringWidth(lines[i]);
			int x = 0;
			if (align == Label.CENTER)
				x = (d.width - w) / 2;
			else if (align == Label.RIGHT)
				x = d.width - w;
			g.drawString(lines[i], x, y);
		}
	}

	public Dimension getPreferredSize()
	{
		Font f = getFont();
		if (f == null)
			return new Dimension(100, 15);
		FontMetrics fm = getFontMetrics(f);
		int width = getSize().width > 0 ? getSize().width : 100;
		return new Dimension(width, breakLines(fm, width).length * fm.getHeight());
	}
}
