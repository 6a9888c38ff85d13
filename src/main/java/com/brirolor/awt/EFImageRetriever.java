package com.brirolor.awt;

import com.brirolor.utility.awt.AWTUtils;

import java.awt.Canvas;
import java.awt.Image;

/**
 * Loads images by name from one folder of the class path, waiting until each is loaded.
 */
public class EFImageRetriever
{
	private String m_basePath;
	/**
	 * Only serves as the image observer for loading; it is never shown.
	 */
	private Canvas m_observer = new Canvas();

	/**
	 * @param aBasePath the folder, e.g. "com/brirolor/appls/shellapp/images"
	 */
	public EFImageRetriever(String aBasePath)
	{
		m_basePath = aBasePath;
	}

	/**
	 * Returns the loaded image aName of the folder; never null.
	 */
	public Image getImage(String aName)
	{
		// One slash is added only when missing, so "a/b" and "a/b/" both give "a/b/x.gif" for
		// "x.gif".
		String path = m_basePath.endsWith("/") ? m_basePath + aName : m_basePath + "/" + aName;
		return AWTUtils.loadImage(path, m_observer);
	}
}
