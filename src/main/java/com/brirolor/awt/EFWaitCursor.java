/*
 * Sets the wait cursor on a component and keeps its previous cursor, so restore can put it back
 * later; setDefault switches to the default cursor instead, and a null component makes every call
 * do nothing.
 */
package com.brirolor.awt;

import java.awt.Component;
import java.awt.Cursor;

public class EFWaitCursor
{
  public EFWaitCursor(Component aComp)
  {
    m_comp = aComp;
    if(m_comp != null)
    {
      m_oldCursor = m_comp.getCursor();
      m_comp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
  }

  public void
      restore() {
      if(m_comp != null)
        m_comp.setCursor(m_oldCursor);
  }

  // ----------------------------------------------------------------------
public
  void
      setDefault()
{
  if (m_comp != null) m_comp.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
}

private
  Component m_comp;
private
  Cursor    m_oldCursor;
}
