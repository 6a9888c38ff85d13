/*
 * Stand-in for the outside library's numeric spinner
 * (symantec.itools.awt.util.spinner.NumericSpinner), which no registry serves. Written for this
 * project from its callers: a small AWT component that shows a whole number between a minimum and
 * a maximum, with up and down arrows on its right edge. Clicking an arrow, the Up/Down keys or
 * typing a digit change the number; it stays within the bounds.
 */
package symantec.itools.awt.util.spinner;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

public class NumericSpinner extends Canvas
{
	private static final int ARROW_WIDTH = 10;

	protected int min = 0;
	protected int max = 10;
	protected int current = 0;

	public NumericSpinner()
	{
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				requestFocus();
				Dimension d = getSize();
				if (e.getX() >= d.width - ARROW_WIDTH)
					setCurrent(e.getY() < d.height / 2 ? current + 1 : current - 1);
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_UP)
					setCurrent(current + 1);
				else if (e.getKeyCode() == KeyEvent.VK_DOWN)
					setCurrent(current - 1);
			}

			public void keyTyped(KeyEvent e)
			{
				if (Character.isDigit(e.getKeyChar()))
					setCurrent(Character.digit(e.getKeyChar(), 10));
			}
		});
	}

	public void setMin(int aMin) throws PropertyVetoException
	{
		min = aMin;
		setCurrent(current);
	}

	public void setMax(int aMax) throws PropertyVetoException
	{
		max = aMax;
		setCurrent(current);
	}

	/**
	 * The number shown, as text.
	 */
	public String getCurrentText()
	{
		return Integer.toString(current);
	}

	private void setCurrent(int aValue)
	{
		int value = Math.max(min, Math.min(max, aValue));
		if (value != current)
		{
			current = value;
			repaint();
		}
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Color back = getBackground() != null ? getBackground() : SystemColor.text;
		g.setColor(back);
		g.fillRect(0, 0, d.width, d.height);
		Font f = getFont();
		if (f != null)
		{
			g.setFont(f);
			FontMetrics fm = g.getFontMetrics();
			g.setColor(getForeground() != null ? getForeground() : SystemColor.textText);
			g.drawString(getCurrentText(), 3, (d.height - fm.getHeight()) / 2 + fm.getAscent());
		}
		int ax = d.width - ARROW_WIDTH;
		int half = d.height / 2;
		g.setColor(SystemColor.control);
		g.fillRect(ax, 0, ARROW_WIDTH, d.height);
		g.setColor(Color.gray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		g.drawLine(ax, 0, ax, d.height);
		g.drawLine(ax, half, d.width, half);
		g.setColor(SystemColor.controlText);
		int cx = ax + ARROW_WIDTH / 2;
		g.fillPolygon(new int[] { cx - 3, cx + 3, cx }, new int[] { half - 3, half - 3, half - 7 }, 3);
		g.fillPolygon(new int[] { cx - 3, cx + 3, cx }, new int[] { half + 3, half + 3, half + 7 }, 3);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(40, 20);
	}
}
