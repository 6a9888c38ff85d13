/*
 * Titled pane that positions one given component by hand, with no layout manager.
 */
package com.brirolor.plugins.uiservice.calib;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

public class CBCalibFromFile extends CBSTDPane {
    private Component m_comp;

    public CBCalibFromFile(String aTitle, Component aComp) {
	super(aTitle);
	setLayout(null);
	m_comp = aComp;
	add(m_comp);
    }

    public void doLayout() {
	Dimension dim = getSize();
	Insets ins = super.getInsets();
	int w = dim.width - ins.left - ins.right;
	// Example: height 60 with insets of 10 top and 5 bottom gives y 21, which centres the 23-pixel
	// box.
	m_comp.setBounds(ins.left + 12, (dim.height + ins.top - ins.bottom - 23) / 2, 120, 23);
	super.doLayout();
    }
}
