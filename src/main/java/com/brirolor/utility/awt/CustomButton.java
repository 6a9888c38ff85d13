package com.brirolor.utility.awt;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * A button that sizes itself to its label until it is given a size.
 */
public class CustomButton extends Button
{
	/**
	 * Example: a label 60 pixels wide gives a button 60 + 2 * 20 = 100 pixels wide.
	 */
	private static final int kMarginWidth = 20;
	private static final int kMinHeight = 23;

	/**
	 * True once the button has been given a size from outside.
	 */
	private boolean mSizedByUser;

	public CustomButton()
	{
		this("");
	}

	public CustomButton(String label)
	{
		super(label);
		fitLabel(false);
	}

	/**
	 * Sets the label; a button not given a size takes the size of its label.
	 */
	public void setLabel(String label)
	{
		super.setLabel(label);
		fitLabel(false);
	}

	/**
	 * Sets the label; with grow true a button given a size also widens when the label needs it.
	 */
	public void setLabel(String label, boolean grow)
	{
		super.setLabel(label);
		fitLabel(grow);
	}

	public void setFont(Font f)
	{
		super.setFont(f);
		fitLabel(false);
	}

	public void setBounds(int x, int y, int width, int height)
	{
		// Only a change of size marks the button as sized from outside, so a move alone keeps it
		// fitting its label. fitLabel calls super.setBounds, so sizing itself never sets the flag.
		if (width != getWidth() || height != getHeight())
			mSizedByUser = true;
		super.setBounds(x, y, width, height);
	}

	public Dimension getPreferredSize()
	{
		Dimension pref = getLabelSize();
		Dimension size = getSize();
		// The preferred size is never smaller than the current size.
		return new Dimension(Math.max(pref.width, size.width), Math.max(pref.height, size.height));
	}

	private void fitLabel(boolean grow)
	{
		Dimension pref = getLabelSize();
		if (!mSizedByUser)
			super.setBounds(getX(), getY(), pref.width, pref.height);
		else if (grow && pref.width > getWidth())
			super.setBounds(getX(), getY(), pref.width, getHeight());
	}

	private Dimension getLabelSize()
	{
		Font font = getFont();
		// Without a font of its own, the label is measured in 12-point plain Dialog.
		FontMetrics fm = getFontMetrics((font != null) ? font : new Font("Dialog", Font.PLAIN, 12));
		String label = getLabel();
		int width = ((label == null) ? 0 : fm.stringWidth(label)) + 2 * kMarginWidth;
		// Example: a font 12 pixels high gives 12 + 8 = 20, raised to the minimum of 23.
		return new Dimension(width, Math.max(kMinHeight, fm.getHeight() + 8));
	}
}
