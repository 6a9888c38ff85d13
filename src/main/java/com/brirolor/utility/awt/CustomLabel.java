package com.brirolor.utility.awt;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;

/**
 * A label that widens to fit its text when the text or the font changes.
 */
public class CustomLabel extends Label
{
	private static final int kMarginWidth = 6;
	private static final int kMarginHeight = 4;

	/**
	 * When false, fitText does nothing and the label keeps the size it is given.
	 */
	private boolean mAutoSize;

	public CustomLabel()
	{
		this("", true);
	}

	/**
	 * @param text the text
	 * @param autoSize true to grow the label to fit its text
	 */
	public CustomLabel(String text, boolean autoSize)
	{
		super(text);
		mAutoSize = autoSize;
		fitText();
	}

	public void setText(String text)
	{
		super.setText(text);
		fitText();
	}

	public void setFont(Font f)
	{
		super.setFont(f);
		fitText();
	}

	public Dimension getPreferredSize()
	{
		Dimension pref = getTextSize();
		Dimension size = getSize();
		// The preferred size is never smaller than the current size.
		return new Dimension(Math.max(pref.width, size.width), Math.max(pref.height, size.height));
	}

	private void fitText()
	{
		if (!mAutoSize)
			return;
		Dimension size = getSize();
		Dimension pref = getTextSize();
		// Grows in width only; the height is set only while the label has none.
		int height = (size.height == 0) ? pref.height : size.height;
		// The label never shrinks. Example: at 0 x 0, text 40 wide in a font 16 high gives 40 + 12
		// = 52 wide and 16 + 4 = 20 high.
		if (pref.width > size.width || height != size.height)
			setSize(Math.max(pref.width, size.width), height);
	}

	private Dimension getTextSize()
	{
		Font font = getFont();
		FontMetrics fm = getFontMetrics((font != null) ? font : new Font("Dialog", Font.PLAIN, 12));
		String text = getText();
		int width = ((text == null) ? 0 : fm.stringWidth(text)) + 2 * kMarginWidth;
		return new Dimension(width, fm.getHeight() + kMarginHeight);
	}
}
