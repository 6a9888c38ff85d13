package com.brirolor.utility.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;

/**
 * Class <code>com.brirolor.utility.HelpPanel</code> supports setting and painting a
 * single line of help text.
 */

public class HelpPanel extends Panel
{
    /**
    * <code>mFont</code> is the font used for the panel.
    */
    private Font mFont;

    /**
     * <code>mText</code> is the text painted in the panel.
     */
    private String mText;

    /**
     * <code>mEnclosingPanel</code> is the display below us.
     */
    private Panel mEnclosingPanel;

    /**
     * The initial dimension of the Help Panel. 
     */
    public static final Dimension kHelpPanelDimension  = new Dimension(100, 15);

    /**
     * <code>HelpPanel</code> constructor comment.
     */
    public HelpPanel(Panel enclosingPanel)
    {
        super();
        mEnclosingPanel = enclosingPanel;
        // Runs after the enclosing panel is stored, so it can be used during setup.
        initComponents();
    }

    /**
     * Method <code>initComponents</code> sets up size, layout, background and font.
     */
    public void initComponents()
    {
        setSize(kHelpPanelDimension);
        // With no layout manager, nothing is laid out inside the panel; text is painted directly.
        setLayout(null);
        setBackground(StandardPalette.SP_BACKGROUND);
        mFont = new Font(Constants.mPreferredFontFamily,
                       Constants.mPreferredFontStyleBold,
                       Constants.mFontSize10);
      
    }
    

	public void doLayout()
	{
		super.doLayout();
	}   

    /**
     * Repaint the text when it has changed.
     */
    public void setText(String s)
    {
        // Only repaint when the string is in fact new.
        if ((mText == null) || (!mText.equals(s)))
        {
            // Setting null after a text clears it and repaints, but repeated nulls do not repaint.
            mText = s;
            repaint();
        }
    }

    public void paint(Graphics g)
    {
        if (mText != null)
        {
            g.setColor(Color.black);
            // The text is drawn at x 5 and baseline y 10, which fits the 15 pixel height of
            // kHelpPanelDimension; longer text is clipped, not wrapped.
            g.drawString(mText, 5, 10);
        }
    }
}
