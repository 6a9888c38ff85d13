package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.utility.ResourceManager;
import com.brirolor.utility.awt.Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

/**
 * The lower part of the color search panel: it holds the controls the PrimarySpotPanel adds, puts
 * the buttons and help line at its bottom, and paints the color directions legend.
 */
public class PrimarySpotPanelBottom extends Panel
{
	/**
	 * The legend's position and size are in the coordinates of this panel.
	 */
	static final int kLegendX = 130;
	static final int kLegendY = 20;
	static final Dimension kLegendSize = new Dimension(230, 85);
	static final int kMargin = 10;

	PrimarySpotPanel mPrimarySpotPanel;
	Image mLegendImage;

	public PrimarySpotPanelBottom(PrimarySpotPanel primarySpotPanel)
	{
		mPrimarySpotPanel = primarySpotPanel;
	}

	/**
	 * Draws the legend for the selected color direction (lightness or saturation) into an image.
	 */
	public void setLegendImage()
	{
		// Index 1 means lightness; any other index draws the saturation legend.
		boolean lightness = (mPrimarySpotPanel.mColorDirections.getSelectedIndex() == 1);
		Image img = createImage(kLegendSize.width, kLegendSize.height);
		if (img == null)
		{
			// no peer yet: paint builds it later
			mLegendImage = null;
			return;
		}
		Graphics g = img.getGraphics();
		g.setColor(getBackground());
		g.fillRect(0, 0, kLegendSize.width, kLegendSize.height);
		g.setColor(Color.black);
		g.setFont(new Font(Constants.mPreferredFontFamily, Constants.mPreferredFontStyleBold, Constants.mFontSize10));
		g.drawString(ResourceManager.getString("Color Directions Legend"), 0, 12);
		g.setFont(new Font(Constants.mPreferredFontFamily, Font.PLAIN, Constants.mFontSize10));
		g.drawString(ResourceManager.getString(lightness ? "Lightness" : "Saturation"), 0, 28);

		// seven steps of a sample hue, from the lowest to the highest variation
		int steps = 7;
		// (230 - 2) / 7 = 32 px per step, so the seven steps take 224 px.
		int w = (kLegendSize.width - 2) / steps;
		for (int i = 0; i < steps; i++)
		{
			// f runs from 0 to 1 in sixths. Lightness lowers the brightness from 1.0 to 0.2, while
			// saturation raises it from 0 to 1 at a brightness of 0.9.
			float f = (float) i / (steps - 1);
			Color c = lightness ? Color.getHSBColor(0.6f, 0.8f, 1.0f - 0.8f * f)
								: Color.getHSBColor(0.6f, f, 0.9f);
			g.setColor(c);
			// Each swatch is w - 2 = 30 px wide, which leaves a 2-px gap.
			g.fillRect(i * w, 36, w - 2, 30);
			g.setColor(Color.black);
			// Frames the middle step (i = 3) at x = 95, one pixel outside its swatch.
			if (i == steps / 2)
				g.drawRect(i * w - 1, 35, w, 31);
		}
		g.drawString("-", 0, 80);
		// The "+" sits at 7 * 32 - 8 = 216, near the right end of the last swatch.
		g.drawString("+", steps * w - 8, 80);
		g.dispose();
		mLegendImage = img;
		// Repaints only the legend area.
		repaint(kLegendX, kLegendY, kLegendSize.width, kLegendSize.height);
	}

	/**
	 * Puts Cancel, Print Pattern and OK in a row at the bottom right and the help line left of them.
	 */
	public void doLayout()
	{
		Dimension d = getSize();
		PrimarySpotPanel p = mPrimarySpotPanel;
		// Buttons are placed right to left: OK, then Print Pattern, then Cancel. An absent button
		// leaves no gap. The buttons' sizes must be set before layout.
		int y = d.height - Constants.kPreferredButtonSizeMedium.height - kMargin;
		int x = d.width - kMargin;
		if (p.mOKButton != null)
		{
			x -= p.mOKButton.getSize().width;
			p.mOKButton.setLocation(x, y);
			x -= kMargin;
		}
		if (p.mPrintPatternButton != null)
		{
			x -= p.mPrintPatternButton.getSize().width;
			p.mPrintPatternButton.setLocation(x, y);
			x -= kMargin;
		}
		if (p.mCancelButton != null)
		{
			x -= p.mCancelButton.getSize().width;
			p.mCancelButton.setLocation(x, y);
		}
		if (p.mHelpPanel != null)
		{
			// The help panel keeps its height, spans the width inside the margins and sits 4 px
			// above the buttons.
			p.mHelpPanel.setBounds(kMargin, y - p.mHelpPanel.getSize().height - 4,
					d.width - 2 * kMargin, p.mHelpPanel.getSize().height);
		}
	}

	public void addNotify()
	{
		super.addNotify();
		// Once the peer exists, createImage works, so a legend skipped earlier is built here.
		if (mLegendImage == null && mPrimarySpotPanel.mColorDirectionCBG != null)
			setLegendImage();
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		if (mLegendImage != null)
			g.drawImage(mLegendImage, kLegendX, kLegendY, this);
	}
}
