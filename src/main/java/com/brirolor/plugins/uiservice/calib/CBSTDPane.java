/*
 * Paints a titled frame panel: a 22-px blue header with the text in white bold type at the left,
 * then beveled lines and a sunken border around the body. getInsets reserves the header and border
 * rows, so child components are laid out below the title and inside the edges.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class CBSTDPane extends Panel {

    private String Text = "";

    private Color brightBlue,
                  midBlue,
                  darkBlue,
                  dark,
                  bright;
    private Font  font;

    public CBSTDPane(String aText) {
        super();
        this.brightBlue = new Color(85,95,170);
        this.midBlue = new Color (42,63,170);
        this.darkBlue = new Color(0,0,128);
        this.dark   = EFPlatformUtils.getControlShadow();
        this.bright = EFPlatformUtils.getControlHighlight();
        this.font = new Font("Dialog",Font.BOLD,12);
        this.Text = aText;
    }

    public void paint(Graphics g) {
        super.paint(g);
        Dimension dim = getSize();

        g.setColor(midBlue);
        g.fillRect(0,0,dim.width-1,22);

        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(Color.white);
        // Centers the baseline in the 22-px header. For example, font height 15 and ascent 12 give
        // a baseline at 3 + 12 = 15.
        g.drawString(Text,7,(22-fm.getHeight())/2+fm.getAscent());
        g.setColor(brightBlue);

        g.drawLine(0,0,dim.width-1,0);
        g.drawLine(0,1,dim.width-1,1);
        g.drawLine(0,0,0,22);
        g.setColor(darkBlue);
        g.drawLine(dim.width-1,1,dim.width-1,21);
        g.drawLine(1,20,dim.width,20);
        g.drawLine(0,21,dim.width,21);

        // The dark, darker and bright lines below row 22 form a sunken edge around the body area.
        g.setColor(dark);
        g.drawLine(dim.width-1,22,dim.width-1,dim.height);
        g.setColor(dark.darker());
        g.drawLine(0,22,dim.width,22);

        g.setColor(bright);
        g.drawLine(0,23,dim.width,23);
        g.drawLine(0,23,0,dim.height);
        g.setColor(dark);

        g.drawLine(1,dim.height-2,dim.width,dim.height-2);
        g.setColor(dark.darker());
        g.drawLine(0,dim.height-1,dim.width,dim.height-1);
    }

    /**
     * Keeps children clear of the painted rows: 24 at the top for the header and its edge, and 2
     * at the bottom for the last two lines.
     */
    public Insets getInsets() { return new Insets(24,1,2,1); }
}
