package com.brirolor.plugins.uiservice.glbset;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Header strip showing the default-settings message above a grey rule.
 */
public class GLTopPane extends JPanel{
	private String [] locString = null;

	public GLTopPane()	{
	    // Fetched once here, so the language loaded before this pane is built is the one it keeps.
	    locString = GLResMgr.getLocalizedStrings(GLString.GROUP_STR_MAINFRAME);
		setLayout(null);
	}

	public void paintComponent( Graphics g ) {
		super.paintComponent( g );

		g.setColor(new Color(0, 0, 0));
		// Throws NullPointerException when painting if the lookup above returned null.
		g.drawString(locString[GLString.STR_MAINFRAME_DEFAULTMESSAGE], 15, 25);
		g.setColor(new Color(128, 128, 128));
		
		// The rule has a fixed end at x 785 and does not follow the panel width.
		g.drawLine(5, 35, 785, 35);
		

	}

	//implements the getMinimumSize() method to return a size
	//that's reasonable for the container
	public Dimension getMinimumSize() {
	return new Dimension(10,40);
	}
	        
	//implements the getPreferredSize() method to return a size
	//that's reasonable for the container
	public Dimension getPreferredSize() {
		// Height 40 leaves room for the text baseline at 25 and the rule at 35.
		int sH = 40;
		int sW = 10;
		return new Dimension(sW, sH);
	}

}
