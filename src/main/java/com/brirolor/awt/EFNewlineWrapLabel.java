package com.brirolor.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.awt.WrappingLabel;

/**
 * A wrapping label that also starts a new line at each newline of its text. Lines wider than
 * the label are broken between words.
 */
public class EFNewlineWrapLabel extends WrappingLabel
{
	/**
	 * Kept here because paint does its own alignment instead of the superclass's.
	 */
	private int m_align;

	public EFNewlineWrapLabel()
	{
		this("", Label.LEFT);
	}

	public EFNewlineWrapLabel(String aText)
	{
		this(aText, Label.LEFT);
	}

	/**
	 * @param aAlign Label.LEFT, Label.CENTER or Label.RIGHT
	 */
	public EFNewlineWrapLabel(String aText, int aAlign)
	{
		super(aText, aAlign);
		m_align = aAlign;
	}

	/**
	 * The number of lines the text takes at the label's present width and font.
	 */
	public int getNumberOfLines()
	{
		return getLines(getFontMetrics(getLabelFont()), getSize().width).size();
	}

	public void paint(Graphics g)
	{
		g.setFont(getLabelFont());
		FontMetrics fm = g.getFontMetrics();
		Dimension d = getSize();
		Vector lines = getLines(fm, d.width);
		g.setColor(getForeground());
		int y = fm.getAscent();
		for (int i = 0; i < lines.size(); i++, y += fm.getHeight())
		{
			String line = (String) lines.elementAt(i);
			int x = 0;
			// A line wider than the label gets a negative x when centred or right-aligned, so its
			// left end is cut off.
			if (m_align == Label.CENTER)
				x = (d.width - fm.stringWidth(line)) / 2;
			else if (m_align == Label.RIGHT)
				x = d.width - fm.stringWidth(line);
			g.drawString(line, x, y);
		}
	}

	public Dimension getPreferredSize()
	{
		FontMetrics fm = getFontMetrics(getLabelFont());
		int width = getSize().width;
		// A label not yet sized asks for the width of its widest line, so nothing wraps.
		if (width <= 0)
		{
			// Unwrapped: as wide as the widest line.
			Vector lines = getLines(fm, Integer.MAX_VALUE);
			for (int i = 0; i < lines.size(); i++)
				width = Math.max(width, fm.stringWidth((String) lines.elementAt(i)));
		}
		// The height is the line count times the font height, so an empty text gives height 0.
		return new Dimension(width, getLines(fm, width).size() * fm.getHeight());
	}

	private Font getLabelFont()
	{
		Font font = getFont();
		// getFont can be null while the label has no parent; a plain 12-point Dialog font is used
		// then.
		return (font != null) ? font : new Font("Dialog", Font.PLAIN, 12);
	}

	/**
	 * Splits the text at newlines, then breaks each part between words to fit aWidth. A word
	 * wider than aWidth stands on a line of its own. An empty part gives an empty line.
	 */
	private Vector getLines(FontMetrics fm, int aWidth)
	{
		Vector lines = new Vector();
		String text = getText();
		if (text == null || text.length() == 0)
			return lines;
		// Newlines come back as tokens, because the tokenizer would otherwise skip the empty parts
		// between them.
		StringTokenizer parts = new StringTokenizer(text, "\n", true);
		// Starting as if after a newline makes a leading newline give an empty first line. E.g.
		// "a\n\nb" gives "a", "", "b"; a trailing newline adds no line.
		boolean lastWasNewline = true;
		while (parts.hasMoreTokens())
		{
			String part = parts.nextToken();
			if (part.equals("\n"))
			{
				if (lastWasNewline)
					lines.addElement("");
				lastWasNewline = true;
				continue;
			}
			lastWasNewline = false;
			// Runs of spaces count as one, and a part holding only spaces gives one empty line.
			StringTokenizer words = new StringTokenizer(part, " ");
			String line = "";
			while (words.hasMoreTokens())
			{
				String word = words.nextToken();
				String candidate = (line.length() == 0) ? word : line + " " + word;
				// The first word of a line is always taken, however wide it is, so the loop always
				// moves on.
				if (line.length() > 0 && fm.stringWidth(candidate) > aWidth)
				{
					lines.addElement(line);
					line = word;
				}
				else
					line = candidate;
			}
			lines.addElement(line);
		}
		return lines;
	}
}
