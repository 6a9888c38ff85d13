/*
 * Titled pane that sizes and places its single component itself, with no layout manager.
 */
package com.brirolor.plugins.uiservice.calib;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

public class CBCalibPrint extends CBSTDPane
{
  private Component m_comp;

  public CBCalibPrint(String aTitle, Component aComp)
  {
      super( aTitle );
      setLayout( null );
      m_comp = aComp;
      add(m_comp);
  }

  public void doLayout()
  {
    Dimension  dim = getSize();
    Insets     ins = super.getInsets();
    int        w   = dim.width - ins.left - ins.right;

    // Centres the 23-pixel-high box in the inset area: height 60, top inset 20 and bottom inset 4
    // give y = (60+20-4-23)/2 = 26.
    m_comp.setBounds(ins.left + 12, (dim.height + ins.top - ins.bottom - 23) / 2, 80, 23);
    super.doLayout();
  }

}
