/*
 * Draws an image at a panel's left edge and a checkbox to its right. getInsets reserves m_distance
 * pixels on the left, which BorderLayout honours, so the checkbox in CENTER starts after that gap.
 * paint draws the image inside the gap, vertically centred. Title, state, enabled and visibility
 * calls are forwarded to the wrapped checkbox.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;

/**
* Extends {@link java.awt.Panel}. This class implements a simple image checkbox
* with title.
*/
public class ICCheckBox extends Panel {
	private Image m_img;
	private Checkbox m_check;
	/**
	 * Width in pixels of the left gap. A new value takes effect at the next layout.
	 */
	private int m_distance = 14;
	
	/**
	* Simplest image checkbox. Just give it a title and an image.
	*/
	public ICCheckBox(String aTitle, Image aImg) {
		this(new Checkbox(aTitle), aImg);
	}

	/**
	* use this constructor when a checkbox group is wanted
	*/
	public ICCheckBox(Checkbox aBox, Image aImg) {
		m_img = aImg;
		setLayout(new BorderLayout());
		m_check = aBox;
		add(m_check, BorderLayout.CENTER);
	}
	
	public void setImageCheckboxDistance(int aDistance) {
		m_distance = aDistance;
	}
	
	public Insets getInsets() {
		return new Insets(0, m_distance, 0, 0);
	}
	
	public void paint(Graphics g) {
		if ((g == null) || (m_img == null))
			return;
		Dimension dim = getSize();
		// Centres the image vertically: a 20-pixel panel with a 16-pixel image gives y = 2.
		// Passing this panel as observer repaints it once a lazily loaded image arrives.
		int y = (dim.height-m_img.getHeight(this))/2;
		g.drawImage(m_img, 0, y, this);
	}
	
	public void setTitle(String aTitle) {
		m_check.setLabel(aTitle);
	}
	
	public void setImage(Image aImg) {
		m_img = aImg;
		repaint();
	}
	
	public void setState(boolean aState) {
		m_check.setState(aState);
	}

	public boolean getState() {
		return m_check.getState();
	}
	
	public void setEnabled(  boolean   aBool  ) {
		m_check.setEnabled(aBool);
		super.setEnabled(aBool);
	} 
		
	public boolean isEnabled( )  {
		// Reports the checkbox's enabled flag, not the panel's.
		return m_check.isEnabled();
	} 

        public void setVisible(  boolean   aBool  ) {
              m_check.setVisible(aBool);
		super.setVisible(aBool);
	} 
		

}
