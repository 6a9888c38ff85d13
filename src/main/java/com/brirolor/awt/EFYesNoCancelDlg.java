/*
 * Provides an abstract Yes/No/Cancel dialog whose subclasses supply updateData, which decides
 * whether Yes or No may close it. A button is created only when its label is non-null, and the
 * buttons share one SymAction; closing the window acts as Cancel. The first show centers the
 * dialog on its parent or on the screen, doLayout right-aligns the buttons in a bottom strip that
 * paint marks with separator lines, and addNotify grows the window by its insets once.
 */
package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A class implements a Yes , No and Cancel dialog.
 * By using setVisibleAtScreenCenter the dialog shows up at the screen center.
 * Otherwise the dialog shows up at the parent's center
 *
 */
public abstract class EFYesNoCancelDlg extends EFDialog
{
  // Variable declaration
  final int BOTTOM_HEIGHT = 46;
  /**
   * Values for the constructor's defButton; any value other than YES or NO gives focus to Cancel.
   */
  public static final int YES = 0;
  public static final int NO = 1;
  public static final int CANCEL = 2;

  protected Frame m_parent;

  protected boolean m_YesPressed;
  protected boolean m_NoPressed;
  protected Button m_Yes;
  protected Button m_No;
  protected Button m_Cancel;

  private boolean m_bFirstTime = true;

  abstract public boolean updateData(boolean direction);

  class SymAction implements ActionListener
  {
    public void actionPerformed(final ActionEvent event)
    {
      Object object = event.getSource();

      // Yes is tested on its own, so the else binds only to the No test and a Yes click reaches
      // only mOK_ActionPerformed.
      if (object == m_Yes) mOK_ActionPerformed(event);
      if (object == m_No) mNo_ActionPerformed(event);
      else
      if (object == m_Cancel) mCancel_ActionPerformed(event);
    }
  }

  static class SymWindow extends java.awt.event.WindowAdapter
  {
    private final EFYesNoCancelDlg outer;

    public void windowClosing(java.awt.event.WindowEvent event)
    {
      Object object = event.getSource();
      if (object == outer)
      {
        outer.mCancel_ActionPerformed(null);
      }
    }

    SymWindow(EFYesNoCancelDlg outer)
    {
      this.outer = outer;
    }
  }

  public EFYesNoCancelDlg(final Frame aParent, final String aYesStr, final String aNoStr, final String aCancelStr, final int defButton, final boolean bModal)
  {
    super(aParent, bModal);
    m_parent = aParent;

    setLayout(null);
    setVisible(false);
    setResizable(false);

    setBackground(EFPlatformUtils.getControlColor());
    setForeground(EFPlatformUtils.getControlText());

    if (aNoStr != null)
    {
      m_No = new Button(aNoStr);
      m_No.setBackground(EFPlatformUtils.getControlColor());
      m_No.setForeground(EFPlatformUtils.getControlText());
      add(m_No);
    }

    if (aYesStr != null)
    {
      m_Yes = new Button(aYesStr);
      m_Yes.setBackground(EFPlatformUtils.getControlColor());
      m_Yes.setForeground(EFPlatformUtils.getControlText());
      add(m_Yes);
    }

    if (aCancelStr != null)
    {
      m_Cancel = new Button(aCancelStr);
      m_Cancel.setBackground(EFPlatformUtils.getControlColor());
      m_Cancel.setForeground(EFPlatformUtils.getControlText());
      add(m_Cancel);
    }

    super.setDefaultOK(m_Yes);
    super.setDefaultCancel(m_Cancel);

    final SymWindow aSymWindow = new SymWindow(this);
    this.addWindowListener(aSymWindow);
    final SymAction lSymAction = new SymAction();
    if (m_Yes != null) m_Yes.addActionListener(lSymAction);
    if (m_No != null) m_No.addActionListener(lSymAction);
    if (m_Cancel != null) m_Cancel.addActionListener(lSymAction);

    switch (defButton)
    {
    case YES:
      if (m_Yes != null) m_Yes.requestFocus();
      break;
    case NO:
      if (m_No != null) m_No.requestFocus();
      break;
    default:
      if (m_Cancel != null) m_Cancel.requestFocus();
    }
  }

  public boolean isYesPressed()
  {
    return m_YesPressed;
  }

  public boolean isNoPressed()
  {
    return m_NoPressed;
  }

  /**
   * Centers on the screen and clears m_bFirstTime so setVisible will not recenter on the parent: a
   * 300 by 200 dialog on a 1024 by 768 screen lands at (362, 284).
   */
  public void setVisibleAtScreenCenter()
  {
    m_bFirstTime = false;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dialogSize = getSize();
    setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
    super.setVisible(true);
  }

  /**
   * Only the first show is positioned: centered on the parent, then clamped to the screen. A
   * parent at (900, 100) of 400 by 300 and a 300 by 200 dialog give x 950, clamped to 1024 - 300 =
   * 724; a dialog larger than the screen goes to 0.
   */
  public void setVisible(boolean b)
  {
    if (b && m_bFirstTime)
    {
      // move this dialog to the center of parent
      m_bFirstTime = false;
      Point point = m_parent.getLocation();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension parentSize = m_parent.getSize();
      Dimension dialogSize = this.getSize();

      Point location = new Point(point.x + (parentSize.width - dialogSize.width) / 2, point.y + (parentSize.height - dialogSize.height) / 2);
      location.x = Math.max(0, Math.min(location.x, screenSize.width - dialogSize.width));
      location.y = Math.max(0, Math.min(location.y, screenSize.height - dialogSize.height));
      setLocation(location);
    }
    super.setVisible(b);
  }

  /**
   * Closes and disposes only when updateData(true) accepts the data; otherwise the dialog stays
   * open and both flags keep their values.
   */
  public void mOK_ActionPerformed(final ActionEvent aEvt)
  {
    if (updateData(true))
    {
      m_YesPressed = true;
      m_NoPressed = false;
      setVisible(false);
      dispose();
    }
  }

  /**
   * No also commits through updateData(true), so a subclass that refuses the data keeps the dialog
   * open on No too.
   */
  public void mNo_ActionPerformed(final ActionEvent aEvt)
  {
    if (updateData(true))
    {
      m_NoPressed = true;
      m_YesPressed = false;
      setVisible(false);
      dispose();
    }
  }

  /**
   * Skips updateData and clears only m_YesPressed; m_NoPressed keeps any earlier value.
   */
  public void mCancel_ActionPerformed(final ActionEvent aEvt)
  {
    m_YesPressed = false;
    setVisible(false);
    dispose();
  }

public
  void paint(final Graphics g)
{
  super.paint(g);

  Color bkColor = getBackground();

  int w = getSize().width;
  // The separator lines sit above the bottom strip: h is the window height minus BOTTOM_HEIGHT + 2
  // and the bottom inset, and row h + 2 keeps the background color.
  int h = getSize().height - (BOTTOM_HEIGHT + 2) - getInsets ().bottom;
  g.setColor (bkColor.darker ());
  g.drawLine (0 , h, w, h);
  g.setColor (bkColor.darker ().darker ());
  g.drawLine (0 , h+1, w, h+1);
  g.setColor (bkColor.brighter ());
  g.drawLine (0 , h+3, w, h+3);
}

public
  void doLayout()
{
  Dimension dim = getSize ();
  final int buttonW = 80;
  final int buttonH = 23;
  // Buttons are 80 wide with 10-pixel gaps, right-aligned 16 pixels from the edge: at width 400
  // with all three, xPos starts at 384 - 270 = 114, giving x 114, 204 and 294; yPos is the height
  // minus the bottom inset minus 34.
  int xPos = dim.width - 16;

  if (m_Yes != null) xPos = xPos - buttonW - 10;
  if (m_No != null) xPos = xPos - buttonW - 10;
  if (m_Cancel != null) xPos = xPos - buttonW - 10;

  int yPos = dim.height - getInsets ().bottom - (BOTTOM_HEIGHT + buttonH)/2;

  if (m_Yes != null) { m_Yes.setBounds (xPos, yPos, buttonW, buttonH); xPos += buttonW + 10; }
  if (m_No != null) { m_No.setBounds (xPos, yPos, buttonW, buttonH); xPos += buttonW + 10; }
  if (m_Cancel != null) { m_Cancel.setBounds (xPos, yPos, buttonW, buttonH);}

  super.doLayout();
}

/**
 * Treats the size set before the peer exists as the client area: once insets are known it grows
 * the window by them and shifts every child right and down, only on the first call, since
 * fComponentsAdjusted then stays true.
 */
public void addNotify() {
    Dimension d = getSize ();
    super.addNotify();
    if (fComponentsAdjusted) return;

    setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
    Component[] components = getComponents();
    for (int i = 0; i < components.length; ++i) {
        Point p = components[i].getLocation();
        p.translate(getInsets().left, getInsets().top);
        components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
}

boolean fComponentsAdjusted = false;
}
