package com.brirolor.awt;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * Turns images by a quarter.
 */
public class EFImageRotater
{
	/**
	 * Turns the image a quarter turn counter-clockwise, so text drawn left to right in it reads
	 * from bottom to top. The result is aHeight wide and aWidth high.
	 *
	 * @param aImage the image; fully drawn, e.g. an offscreen image
	 * @param aWidth its width
	 * @param aHeight its height
	 */
	public static Image rotate90Degree(Image aImage, int aWidth, int aHeight)
	{
		int[] src = new int[aWidth * aHeight];
		PixelGrabber grabber = new PixelGrabber(aImage, 0, 0, aWidth, aHeight, src, 0, aWidth);
		try
		{
			grabber.grabPixels();
		}
		catch (InterruptedException e)
		{
			// When interrupted, the image comes back unturned, still aWidth wide and aHeight high.
			return aImage;
		}

		// E.g. aWidth 3, aHeight 2: source (0, 0) lands at index (3 - 1 - 0) * 2 + 0 = 4, the
		// first pixel of the result's last row.
		int[] dst = new int[aWidth * aHeight];
		// Source pixel (x, y) goes to (y, aWidth - 1 - x) of the aHeight-wide result.
		for (int y = 0; y < aHeight; y++)
			for (int x = 0; x < aWidth; x++)
				dst[(aWidth - 1 - x) * aHeight + y] = src[y * aWidth + x];

		// The scan width is aHeight, because each row of the turned image holds aHeight pixels.
		return Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(aHeight, aWidth, dst, 0, aHeight));
	}
}
