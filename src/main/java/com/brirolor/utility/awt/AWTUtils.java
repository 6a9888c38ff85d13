package com.brirolor.utility.awt;

import com.brirolor.utility.general.GeneralBehaviorIntf;
import com.brirolor.utility.general.GeneralKey;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

/**
 * Helpers for AWT user interfaces: image loading, key handling and drawing.
 */
public class AWTUtils
{
	public static final Color MID_BLUE = new Color(42, 63, 170);

	/**
	 * Loads an image and waits until it is loaded. The path is looked up on the class path
	 * first, then in the working directory; when neither holds it, or it does not load, a blank
	 * 1 x 1 image comes back, never null.
	 *
	 * @param path e.g. "com/brirolor/appls/shellapp/images/calib.jpg"
	 * @param comp the component the image is loaded for
	 */
	public static Image loadImage(String path, Component comp)
	{
		Image image = null;
		// ClassLoader.getResource takes the path without a leading slash; with one the class path
		// lookup fails.
		URL url = AWTUtils.class.getClassLoader().getResource(path);
		if (url != null)
			image = Toolkit.getDefaultToolkit().createImage(url);
		else if (new File(path).isFile())
			image = Toolkit.getDefaultToolkit().createImage(path);

		if (image != null)
		{
			MediaTracker tracker = new MediaTracker(comp);
			tracker.addImage(image, 0);
			try
			{
				// Blocks the calling thread until the image is loaded. An interrupt only stops the
				// wait.
				tracker.waitForID(0);
			}
			catch (InterruptedException e)
			{
			}
			if (tracker.isErrorID(0))
				image = null;
		}
		if (image == null)
		{
			System.err.println("AWTUtils: image not found: " + path);
			// A blank transparent image, so callers can draw it without a null check.
			image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		}
		return image;
	}

	/**
	 * A key listener that hands key releases to KeyReleased for this behaviour.
	 */
	public static GeneralKey getKeyInstance(GeneralBehaviorIntf gbi)
	{
		return new GeneralKey(gbi);
	}

	/**
	 * Adds the key listener to the container and to all components within it, at any depth.
	 */
	public static void addListenersRecursive(Container container, GeneralBehaviorIntf gbi, GeneralKey key)
	{
		// Removing first keeps the listener from being added twice when this is called again.
		container.removeKeyListener(key);
		container.addKeyListener(key);
		Component[] comps = container.getComponents();
		for (int i = 0; i < comps.length; i++)
		{
			// Containers get the listener at the top of the recursive call.
			if (comps[i] instanceof Container)
				addListenersRecursive((Container) comps[i], gbi, key);
			else
			{
				comps[i].removeKeyListener(key);
				comps[i].addKeyListener(key);
			}
		}
	}

	/**
	 * Enter presses the behaviour's default component and Escape its cancel component; any
	 * other key, or Enter or Escape without such a component, goes to its keyReleased.
	 */
	public static void KeyReleased(GeneralBehaviorIntf gbi, KeyEvent event)
	{
		Component target = null;
		int key = event.getKeyCode();
		if (key == KeyEvent.VK_ENTER)
			target = gbi.getDefault();
		else if (key == KeyEvent.VK_ESCAPE)
			target = gbi.getCancel();

		// A disabled or hidden target does not act; the key goes to keyReleased instead.
		if (target != null && target.isEnabled() && target.isVisible())
		{
			// Consumed so that the key is not handled a second time.
			event.consume();
			// Components other than Button get a null action command.
			String command = (target instanceof Button) ? ((Button) target).getActionCommand() : null;
			target.dispatchEvent(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, command));
		}
		else
			gbi.keyReleased(event);
	}

	/**
	 * The y just below the component.
	 */
	public static int getBottomEdge(Component comp)
	{
		// getLocation is relative to the parent, so the result is in the parent's coordinates.
		return comp.getLocation().y + comp.getSize().height;
	}

	/**
	 * The width of the label's text in the label's font.
	 */
	public static int getStringWidth(Label label)
	{
		Font font = label.getFont();
		// Falls back to plain 12-point Dialog when the label has no font.
		FontMetrics fm = label.getFontMetrics((font != null) ? font : new Font("Dialog", Font.PLAIN, 12));
		String text = label.getText();
		return (text == null) ? 0 : fm.stringWidth(text);
	}

	/**
	 * A dark line with a light line below it.
	 */
	public static void drawEmbossedHorizontalLine(Graphics g, Point from, Point to)
	{
		// The old colour is restored at the end, so the caller's Graphics colour is unchanged.
		Color old = g.getColor();
		g.setColor(Color.gray);
		g.drawLine(from.x, from.y, to.x, to.y);
		g.setColor(Color.white);
		// The light line runs one pixel below the dark one.
		g.drawLine(from.x, from.y + 1, to.x, to.y + 1);
		g.setColor(old);
	}

	/**
	 * A dark line with a light line to its right.
	 */
	public static void drawEmbossedVerticalLine(Graphics g, Point from, Point to)
	{
		Color old = g.getColor();
		g.setColor(Color.gray);
		g.drawLine(from.x, from.y, to.x, to.y);
		g.setColor(Color.white);
		// The light line runs one pixel to the right of the dark one.
		g.drawLine(from.x + 1, from.y, to.x + 1, to.y);
		g.setColor(old);
	}
}
