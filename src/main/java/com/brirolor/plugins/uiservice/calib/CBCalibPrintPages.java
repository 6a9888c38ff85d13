/*
 * Titled pane that places two components side by side itself, with no layout manager, each centred
 * vertically in the inset area.
 */
package com.brirolor.plugins.uiservice.calib;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

public class CBCalibPrintPages extends CBSTDPane
{
  private Component m_comp1, m_comp2;

  public CBCalibPrintPages(String aTitle, Component aComp1, Component aComp2)
  {
      super( aTitle );
      setLayout( null );
      m_comp1 = aComp1;
      m_comp2 = aComp2;
      add(m_comp1);
      add(m_comp2);
  }

  public void doLayout()
  {
    Dimension  dim = getSize();
    Insets     ins = super.getInsets();
    int        w   = dim.width - ins.left - ins.right;

    // The first component keeps its own minimum height and is 174 wide, so it ends at left+186,
    // leaving a 10-pixel gap before the second at left+196.
    int choiceH = m_comp1.getMinimumSize().height;
    m_comp1.setBounds(ins.left + 12,      (dim.height + ins.top - ins.bottom - choiceH) / 2, 174, choiceH);		
    m_comp2.setBounds(ins.left + 196,     (dim.height + ins.top - ins.bottom - 23) / 2, 80, 23);
    super.doLayout();
  }

}
