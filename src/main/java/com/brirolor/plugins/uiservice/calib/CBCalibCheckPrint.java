/*
 * Lays out a titled pane that shows a calibration-set component, a setting-group panel under it,
 * and a panel of header/content label rows. The pane has no layout manager, so doLayout places
 * each of the three children by hand from the current size and insets. The six label components
 * are paired into rows once, in the constructor, so whether the first row exists is fixed at that
 * point.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.plugins.uiservice.common.ICSetGrpPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

//*************************************************************
// 
// FILE NAME:   CBCalibCheckPrint
//
// FUNCTION:	This class defines a panel that shows the calibration
//	            set, the setting group and label rows for check print.
//
//*************************************************************

public class CBCalibCheckPrint extends CBSTDPane
{

   private Component m_calibSet;
   private ICSetGrpPanel m_setgrp;
   private Component m_lbl1;
   private Component m_lbl2;
   private Component m_lbl3;
   private Component m_lbl4;
   private Component m_lbl5;
   private Component m_lbl6;
   private Panel mStaticInfoPanel;

   // Create a new CHECK PRINT divider with panel set appropriately.
    public CBCalibCheckPrint(String aTitle, 
        Component aCalibSet, ICSetGrpPanel aSetGrp, 
        Component aLbl1, Component aLbl2, 
        Component aLbl3, Component aLbl4,
        Component aLbl5, Component aLbl6)
    {
        super(aTitle);
        
		// With a null layout, children get no size until doLayout calls setBounds; a layout
		// manager here would override those bounds.
		setLayout( null );		   
                
        m_calibSet = aCalibSet;
        add (m_calibSet);
        
        m_setgrp = aSetGrp;
        add(m_setgrp);
        
        m_lbl1 = aLbl1;
        m_lbl2 = aLbl2;
        m_lbl3 = aLbl3;
        m_lbl4 = aLbl4;
        m_lbl5 = aLbl5;
        m_lbl6 = aLbl6;
        
        // The label fields must be assigned before this call, because createStaticInfoPanel reads
        // them.
        mStaticInfoPanel = createStaticInfoPanel();
        add (mStaticInfoPanel);
    }
    
    
    private Panel createStaticInfoPanel()
    {
        Panel p = new Panel();
        p.setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // RELATIVE stacks each added row below the previous one in column 0.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weighty = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
                
        // The first row is added only if either label is visible now; later visibility changes do
        // not add or remove it.
        if (m_lbl1.isVisible() || m_lbl2.isVisible())
        {
            p.add(createRow(m_lbl1, m_lbl2), gbc);
        }
        
        p.add(createRow(m_lbl3, m_lbl4), gbc);
        p.add(createRow(m_lbl5, m_lbl6), gbc);
        
        return p;
    }
    
    
    private Panel createRow (Component header, Component content)
    {
        Panel p = new Panel();
        p.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        p.add(header, gbc);
        gbc.gridx++;
        // The 2-pixel left inset separates content from header, and weightx gives the spare width
        // to the content.
        gbc.insets = new Insets(0, 2, 0, 0);
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        p.add(content, gbc);
        return p;
    }


    // lay out the children of this panel based on its current size
	public void doLayout()
    {
    	Dimension dim = getSize();
    	Insets ins = super.getInsets();
    	
        int w = dim.width - ins.left - ins.right;
        int h = dim.height - ins.top - ins.bottom;
        
        // Calibration set component
        m_calibSet.setBounds(ins.left + 11, ins.top + 4, w - 22, h - 7);

        // setting group, at most 81 pixels high
        int ySetGrp = Math.min (81, m_setgrp.getMinRows() * 26);
        // Height is 26 pixels per minimum row, clamped to 81: 2 rows give 52, while 4 rows would
        // give 104 and become 81.
        m_setgrp.setBounds (
            ins.left + 19, ins.top + 23, w - 38, ySetGrp);

        int yPos = ins.top + 23 + ySetGrp;
            
        // Height is 60 when m_lbl1 is visible, or 35 when it is not, which leaves room for one
        // fewer row.
        mStaticInfoPanel.setBounds(
            ins.left + 19, yPos, w - 39,
            (m_lbl1.isVisible() ? 60 : 35));
        
        super.doLayout();
    }
    
}
