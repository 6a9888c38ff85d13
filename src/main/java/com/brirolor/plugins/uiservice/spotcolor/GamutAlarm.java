package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.utility.awt.StandardPalette;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Warning sign beside the right pinwheel; it blinks while the panel reports the center patch out
 * of gamut (getGamutOn) and is blank otherwise.
 */
public class GamutAlarm extends Canvas implements Runnable
{
	public static final Dimension kSize = new Dimension(24, 24);
	static final int kBlinkMillis = 500;

	PrimarySpotPanel mPrimarySpotPanel;
	boolean mBlinkOn = true;
	Thread mThread;

	public GamutAlarm(PrimarySpotPanel primarySpotPanel)
	{
		mPrimarySpotPanel = primarySpotPanel;
		setSize(kSize);
		setBackground(Color.white);
	}

	/**
	 * Starts the blinking; the thread ends by itself once the alarm has left the screen.
	 */
	public void start()
	{
		// Only one blink thread runs at a time. run() clears mThread at its end, so start() can
		// begin a new one later.
		if (mThread == null)
		{
			mThread = new Thread(this, "GamutAlarm");
			// As a daemon, the thread never keeps the JVM alive.
			mThread.setDaemon(true);
			mThread.start();
		}
	}

	public void run()
	{
		boolean wasShown = false;
		while (true)
		{
			try
			{
				Thread.sleep(kBlinkMillis);
			}
			catch (InterruptedException e)
			{
				break;
			}
			// Before the alarm is first displayed the thread keeps waiting. It ends only after
			// being shown and then removed, so calling start() before adding the alarm is fine.
			if (isDisplayable())
				wasShown = true;
			else if (wasShown)
				break;
			// The phase toggles even while no warning is shown; a repaint is needed only while it
			// is.
			mBlinkOn = !mBlinkOn;
			if (mPrimarySpotPanel.getGamutOn())
				repaint();
		}
		mThread = null;
	}

	/**
	 * Skips the background clear that update() would do, because paint() fills the background
	 * itself.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		if (!mPrimarySpotPanel.getGamutOn())
			return;

		// a triangle with an exclamation mark
		int[] xs = { d.width / 2, d.width - 1, 0 };
		int[] ys = { 0, d.height - 1, d.height - 1 };
		g.setColor(mBlinkOn ? Color.red : StandardPalette.SP_BACKGROUND);
		g.fillPolygon(xs, ys, 3);
		g.setColor(Color.black);
		g.drawPolygon(xs, ys, 3);
		g.setColor(mBlinkOn ? Color.white : Color.black);
		// At 24x24 the bar covers y 8 to 15 and the dot y 18 to 20, both 3 px wide around x = 12.
		g.fillRect(d.width / 2 - 1, d.height / 3, 3, d.height / 3);
		g.fillRect(d.width / 2 - 1, d.height - 6, 3, 3);
	}
}
