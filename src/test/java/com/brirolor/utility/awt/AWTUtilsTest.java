/*
 * Checks that loadImage returns a loaded image for a classpath resource and an image of width 1,
 * not null, for a missing one.
 */
package com.brirolor.utility.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Image;

import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb).
 */
public class AWTUtilsTest
{
	@Test
	public void loadImageWaitsForAClassPathImageAndNeverReturnsNull()
	{
		Canvas comp = new Canvas();

		Image about = AWTUtils.loadImage("com/brirolor/appls/shellapp/images/aboutsplash.jpg", comp);
		// A width above 1 shows that the real picture was loaded and not the one-pixel fallback.
		assertTrue(about.getWidth(comp) > 1);

		Image missing = AWTUtils.loadImage("com/brirolor/no/such/image.jpg", comp);
		assertEquals(1, missing.getWidth(comp));
	}
}
