package com.brirolor.plugins.scan.dtp41;

import com.brirolor.awt.EFGroupBox;
import com.brirolor.awt.EFNewlineWrapLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyVetoException;

// CBNamedTextPanel
// This class provides a label with a title property

public class CBNamedTextPanel extends java.awt.Panel					 
{
	// Constructor
	public CBNamedTextPanel(String tTitle)
	{
		// Uses absolute positioning, and doLayout places the children by hand.
		setLayout(null);

		m_tGroupBox = new EFGroupBox(tTitle);
		add(m_tGroupBox);

		m_tLabel = new EFNewlineWrapLabel();
		add(m_tLabel);

	}

	/**
	 * Fills the panel with the group box and insets the label inside its frame. For example, a
	 * 326x146 panel with zero insets gives a label of 302x121 at (12, 22).
	 */
	public void doLayout()
	{
		// get the size of the entire Panel
		Dimension tSize = getSize();
	    
		// Get the margins so we can calculate the area we have to work in	
		Insets tInsets = super.getInsets();

		// just make the GroupBox as big as the Panel minus margins
		int nLeft = tInsets.left;
		int nTop  = tInsets.top;
		int nWidth = tSize.width - tInsets.left - tInsets.right;
		int nHeight = tSize.height - tInsets.top - tInsets.bottom;
		m_tGroupBox.setBounds(nLeft, nTop, nWidth, nHeight);

		// now lower the label by the amount the groupbox's title bar
		// and keep its width and height off the margins
		nLeft += 12;
		// Offsets of 22 from the top and 3 from the bottom clear the group box title and its lower
		// border, while 12 pixels are left on each side.
		nTop += 22;
		nWidth -= 24;
		nHeight -= 25;

		// position the label
		m_tLabel.setBounds(nLeft, nTop, nWidth, nHeight);

		// Called last; with a null layout the base class leaves the bounds set above unchanged.
		super.doLayout();
	}

	public void setText(String sText)
	{
		// A vetoed text change is ignored, and the label keeps its previous text.
		try {
			m_tLabel.setText(sText);
		} catch (PropertyVetoException e) 
		{ }
	}

	private EFGroupBox m_tGroupBox;
	private EFNewlineWrapLabel m_tLabel;

}
