/*
 * Paints a fixed 100 by 80 panel with a white axis and yellow scale ticks and, once a ColorPair
 * has been supplied through setColorantLevels, one filled bar per toner whose height follows that
 * pair's cmyk values, with a formatted level printed under each bar. The constructor runs
 * initialize, which sets the size, the shared number format, the fonts and mScaleWidth that paint
 * later reads. Until mColorPair is set, paint draws only the scale; after that, each paint reads
 * the stored pair again.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.utility.awt.Constants;
import com.brirolor.utility.awt.StandardPalette;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.text.DecimalFormat;
import java.text.NumberFormat;

// Draws a bar per toner showing the colorant levels of the current color pair
public class ColorantLevels
    extends Panel
{
    /**
     * Whole panel size passed to setSize in initialize; the drawing itself is laid out from the
     * other dimensions.
     */
    private final Dimension kSize = new Dimension(100,80);
    /**
     * Offset of the scale's top-left corner; at 0,0 the vertical axis lies on the panel's left
     * edge.
     */
    private final Dimension kTopLeftOrigin = new Dimension(0,0);
    /**
     * Width is the length of each yellow tick and is counted twice in mScaleWidth; height is the
     * axis length, so the baseline sits at y = 60.
     */
    private final Dimension kLeftScaleDimension = new Dimension(3,60);
    /**
     * Size of one bar at full level; not final because initialize narrows the width to 15 when
     * there are six toners.
     */
    private Dimension mFullTonerDimension = new Dimension(20, 60);

    private int kTonerSpacing = 1;
    /**
     * Baseline length set in initialize: with four toners it is 3 + 4*1 + 4*20 + 3 = 90 pixels.
     */
    private int mScaleWidth;
    /**
     * Number of bars painted and of cmyk entries read, so each ColorPair's cmyk array needs at
     * least this many elements; the index picks the bar colour: cyan, magenta, yellow, black, then
     * green and blue.
     */
    private int mToners = 4;

    public PrimarySpotPanel mPrimarySpotPanel;
    public ColorPair mColorPair;

    /**
     * Static, so it is created and given its pattern once and then shared by every instance.
     */
    private static DecimalFormat mDecimalFormat;

    private Font mFont;
    private Font mDebugFont;
    
    public ColorantLevels(PrimarySpotPanel PrimarySpotPanel)
    {
        mPrimarySpotPanel = PrimarySpotPanel;
        initialize();
        setVisible(true);
    }

    public void initialize()
    {
        setLayout(null);
        setSize(kSize);
        setBackground(StandardPalette.SP_BACKGROUND);

        if (mDecimalFormat == null)
        {
            NumberFormat nf = NumberFormat.getInstance();
            // The pattern is applied only when the locale's format is a DecimalFormat; ###.# shows
            // at most one fraction digit, so 12.34 prints as 12.3.
            if (nf instanceof DecimalFormat)
            {
                mDecimalFormat = (DecimalFormat)nf;
               mDecimalFormat. applyPattern( "###.#" );
            }
        }

        mFont = new Font (Constants.mPreferredFontFamily, Constants.mPreferredFontStyleForButtons, Constants.mFontSize11);
        mDebugFont = new Font (Constants.mPreferredFontFamily,Constants.mPreferredFontStyleForButtons,8);

        // Narrower bars when there are 6 toners, otherwise the fonts and graphics are too close
        if (mToners == 6)
            mFullTonerDimension.width = 15;

            mScaleWidth = kLeftScaleDimension.width + mToners * kTonerSpacing + mToners * (mFullTonerDimension.width) + kLeftScaleDimension.width;
    }

/////////////////////////////////////////////////////////////////////////////////////
////
////    Methods for notification of new instances
/////////////////////////////////////////////////////////////////////////////////////
    
        public void addNotify() {
            super.addNotify();
        }
        
        public void removeNotify() {
            super.removeNotify();
        }
    
/////////////////////////////////////////////////////////////////////////////////////
////
////    Methods that manipulate the colorant levels
/////////////////////////////////////////////////////////////////////////////////////

    public void setColorantLevels( ColorPair colorPair)
    {
        // Only stores the reference and does not repaint, so the new levels appear on the next
        // paint.
        mColorPair = colorPair;
    }

    public void paint(Graphics g)
    {
        getSize();

        boolean useBuffer = false;

        Graphics rg = g;

        // Tick positions at a quarter, a half and three quarters of the 60-pixel axis, which round
        // to y = 15, 30 and 45.
        int fortyfourpercent = (int) (kTopLeftOrigin.height + Math.round(kLeftScaleDimension.height * .25));
        int eightypercent = (int) (kTopLeftOrigin.height + Math.round(kLeftScaleDimension.height * .5));
        int ninetysixpercent = (int) (kTopLeftOrigin.height + Math.round(kLeftScaleDimension.height * .75));

            rg.setColor(Color.white);
            // White vertical axis from y = 0 to 60 at the left edge, then the baseline along y =
            // 60 out to mScaleWidth.
            rg.drawLine(kTopLeftOrigin.width, kTopLeftOrigin.height, kTopLeftOrigin.width, kTopLeftOrigin.height + kLeftScaleDimension.height);
            rg.drawLine(kTopLeftOrigin.width, kTopLeftOrigin.height + kLeftScaleDimension.height, kTopLeftOrigin.width + mScaleWidth, kTopLeftOrigin.height + kLeftScaleDimension.height);

            rg.setColor(Color.yellow);
            rg.drawLine(kTopLeftOrigin.width, kTopLeftOrigin.height, kTopLeftOrigin.width + kLeftScaleDimension.width, kTopLeftOrigin.height);
            rg.drawLine(kTopLeftOrigin.width, fortyfourpercent, kTopLeftOrigin.width + kLeftScaleDimension.width, fortyfourpercent);
            rg.drawLine(kTopLeftOrigin.width, eightypercent, kTopLeftOrigin.width + kLeftScaleDimension.width, eightypercent);
            rg.drawLine(kTopLeftOrigin.width, ninetysixpercent, kTopLeftOrigin.width + kLeftScaleDimension.width, ninetysixpercent);
            // This 11-point font supplies only the family and style; each label below is drawn in
            // a 9-point copy of it.
            rg.setFont(mFont);

            if (mColorPair != null)
            {
                // The first bar starts past the 3-pixel ticks, one spacing and one more pixel, at
                // x = 5; yPen is the baseline, and bars grow upward from it.
                int xPen = kTopLeftOrigin.width + kLeftScaleDimension.width + kTonerSpacing + 1;
                int yPen = kTopLeftOrigin.height + kLeftScaleDimension.height;
                for (int i = 0; i < mToners; i++)
                {
                    Color tonerColor = Color.white;

                    if (i == 0)
                    {
                        tonerColor = Color.cyan;
                    }
                    else if (i == 1)
                    {
                        tonerColor = Color.magenta;
                    }
                    else if (i == 2)
                    {
                        tonerColor = Color.yellow;
                    }
                    else if (i == 3)
                    {
                        tonerColor = Color.black;
                    }
                    else if (i == 4)
                    {
                        tonerColor = Color.green;
                    }
                    else if (i == 5)
                    {
                        tonerColor = Color.blue;
                    }


                    // The bar height is the colorant's fraction of 255 times mFullTonerDimension.height
                    int heightOfFill = (int)((float)mColorPair.cmyk[i]/255.0
                        * mFullTonerDimension.height);

                    rg.setColor(tonerColor);

                    // Example: a cmyk value of 128 gives 128/255*60 = 30.1, truncated to 30, so
                    // the fill covers y = 30 to 60; 0 gives an empty rectangle and 255 gives the
                    // full 60 pixels.
                    rg.fillRect(xPen, yPen - heightOfFill, mFullTonerDimension.width, heightOfFill);

                    // Print the percentages
                    String tonerPercent = mDecimalFormat.format(mColorPair.getColorantAsFloat(i));
                    Font f = rg.getFont();
                    f = new Font(f.getName(), f.getStyle(), 9);
                    rg.setFont(f);
                    FontMetrics fm = rg.getFontMetrics(f);
                    // For example, a 14-pixel label over a 20-pixel bar is centred by starting (20
                    // - 14) / 2 = 3 pixels in.
                    int twidth = fm.stringWidth(tonerPercent);

                    // Text narrower than the bar is centred below it, wider text starts at the bar's left edge
                    if (mFullTonerDimension.width > twidth)
                    {
                        // 11 is really the height of the font plus a disguard for clipping
                        rg.drawString(tonerPercent, xPen + (mFullTonerDimension.width - twidth) / 2, yPen + 11);
                    }
                    else
						{
                        // A label as wide as the bar or wider starts one pixel in and can run past
                        // the bar's right edge.
                        rg.drawString(tonerPercent, xPen + 1, yPen + 11);
						}
                    
                    // Advance by one bar plus the spacing, 21 pixels, so four bars start at x = 5,
                    // 26, 47 and 68 and the last ends at 88, inside the 90-pixel baseline.
                    xPen += mFullTonerDimension.width + kTonerSpacing;
                }
            }

    }
    
}
