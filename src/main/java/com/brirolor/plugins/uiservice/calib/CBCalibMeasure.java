/*
 * Places two given components by hand in one row inside a CBSTDPane; the null layout keeps a
 * layout manager from replacing the fixed bounds set in doLayout.
 */
package com.brirolor.plugins.uiservice.calib;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

/**
 *
 * Standard panel holding two components side by side,
 * vertically centered inside the panel's insets
 * 
 */

public class CBCalibMeasure extends CBSTDPane {
	private Component m_comp1;
	private Component m_comp2;
	
    public CBCalibMeasure(String aTitle, Component aComp1, Component aComp2) {
    	super(aTitle);
    	setLayout(null);
    	m_comp1 = aComp1;
    	m_comp2 = aComp2;
		add(m_comp1);
		add(m_comp2);
	}

	public void doLayout() {

		Dimension size = getSize();
		Insets myBorder = super.getInsets();
		int pw = size.width-myBorder.left-myBorder.right;			
		
		// Each 23-pixel row is centred between the top and bottom insets: height 60, top 20 and
		// bottom 4 give (60+20-4-23)/2 = 26.
		m_comp1.setBounds(myBorder.left + 12, (size.height+myBorder.top-myBorder.bottom-23)/2, 80, 23);
		m_comp2.setBounds(myBorder.left + 114, (size.height+myBorder.top-myBorder.bottom-23)/2, 120, 23);
		super.doLayout();
	}
}
