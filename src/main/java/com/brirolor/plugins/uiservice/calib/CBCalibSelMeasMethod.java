/*
 * Titled pane that centres its single component both ways inside the insets, with no layout
 * manager.
 */
package com.brirolor.plugins.uiservice.calib;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

public class CBCalibSelMeasMethod extends CBSTDPane
{
  private Component m_comp;

  public CBCalibSelMeasMethod(String aTitle, Component aComp)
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

    int compH = m_comp.getMinimumSize().height;
    // Fixed width 287 at the component's minimum height: width 400 with left and right insets of
    // 10 gives x = (400+10-10-287)/2 = 61.
    m_comp.setBounds((dim.width + ins.left - ins.right - 287) / 2, (dim.height + ins.top - ins.bottom - compH) / 2, 287, compH);
    super.doLayout();
  }

}
