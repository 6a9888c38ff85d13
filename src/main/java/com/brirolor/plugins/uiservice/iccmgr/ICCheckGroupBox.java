/*
 * Emulates a titled group box whose title is a checkbox. doLayout pins the checkbox at x=11 at the
 * top. paint draws a shadow-coloured rectangle with a highlight line beside each edge for an
 * etched look, with its top edge passing through the checkbox's vertical middle and a break left
 * for the title. The container starts at size 0x0 with a null layout, so the caller must set its
 * bounds and place any other children.
 */
package com.brirolor.plugins.uiservice.iccmgr;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

 /**
* Extends {@link java.awt.Container}. This class provides a simulated checkbox group box
*/
public class ICCheckGroupBox extends Container {

	private Checkbox m_Check;

	public ICCheckGroupBox(Checkbox aCheck) {
		setLayout(null);
		m_Check = aCheck;
		add(m_Check);
		setSize(0,0);
	}

	public void doLayout() {
                Dimension dim = m_Check.getMinimumSize();
		// The checkbox is sized to its minimum, and paint measures the title gap from that same
		// width.
		m_Check.setBounds(11, 0, dim.width, dim.height);
		super.doLayout();
	}

	public void paint(Graphics aGraphic) {
		if (aGraphic == null)
			return;
                Dimension checkDim = m_Check.getSize();
                int titleWidth = m_Check.getMinimumSize().width;
                Dimension dim = getSize();
                // The top edge runs at half the checkbox height. For example, a 20-pixel checkbox
                // gives a top line at y=10 and a rectangle height of dim.height-11.
                Rectangle rect = new Rectangle(0, checkDim.height/2, dim.width-1, dim.height-1-checkDim.height/2);
		// draw the outline box, leaving a gap for the checkbox title
                aGraphic.setColor(EFPlatformUtils.getControlShadow());
                aGraphic.drawLine(rect.x, rect.y, rect.x+8, rect.y);
		// The gap runs from x=8 to x=11+titleWidth, matching the checkbox placed at x=11 in
		// doLayout.
		aGraphic.drawLine(rect.x+8+3+titleWidth, rect.y, rect.x+rect.width-1, rect.y);
                aGraphic.drawLine(rect.x, rect.y, rect.x, rect.y+rect.height-1);
                aGraphic.drawLine(rect.x, rect.y+rect.height-1, rect.x+rect.width-1, rect.y+rect.height-1);
                aGraphic.drawLine(rect.x+rect.width-1, rect.y+rect.height-1, rect.x+rect.width-1, rect.y);
		aGraphic.setColor(EFPlatformUtils.getControlHighlight());
                // Draw the highlight one pixel inside to provide a simple 3D edge effect
		aGraphic.drawLine(rect.x+1, rect.y+1, rect.x+8, rect.y+1);
		aGraphic.drawLine(rect.x+8+3+titleWidth, rect.y+1, rect.x+rect.width-2, rect.y+1);
		aGraphic.drawLine(rect.x+1, rect.y+1, rect.x+1, rect.y+rect.height-2);
		// The bottom and right highlights lie one pixel outside the shadow lines, at
		// rect.y+rect.height = dim.height-1 and rect.x+rect.width = dim.width-1, the last row and
		// column.
		aGraphic.drawLine(rect.x, rect.y+rect.height, rect.x+rect.width, rect.y+rect.height);
		aGraphic.drawLine(rect.x+rect.width, rect.y+rect.height, rect.x+rect.width, rect.y);
	}
	
	public void setTitle(String aTitle) {
		m_Check.setLabel(aTitle);
	}
}
