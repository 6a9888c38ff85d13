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
 * A modal dialog with OK and Cancel buttons in a strip along its bottom. Subclasses lay out their
 * controls with absolute positions above the strip and move data in and out in updateData.
 * By using setVisibleAtScreenCenter the dialog shows up at the screen center, otherwise at the
 * parent's center.
 */
public abstract class EFOKCancelDlg extends EFDialog
{
	protected Frame m_parent;
	protected Button m_OK;
	protected Button m_Cancel;

	/**
	 * True only after OK closed the dialog.
	 */
	protected boolean m_OKPressed;

	/**
	 * Height of the button strip at the bottom of the client area.
	 */
	protected int m_bottomHeight = 46;

	/**
	 * Cleared once the dialog has been placed, so later shows keep its location.
	 */
	private boolean m_bFirstTime = true;
	/**
	 * Guards the one-time growth, because addNotify runs again when a disposed dialog is shown
	 * anew.
	 */
	private boolean fComponentsAdjusted = false;

	/**
	 * Called with true before OK closes the dialog; returning false keeps it open. Called with
	 * false by subclasses to show their data.
	 */
	abstract public boolean updateData(boolean bSaveAndValidate);

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_OK)
				mOK_ActionPerformed(event);
			else if (object == m_Cancel)
				mCancel_ActionPerformed(event);
		}
	}

	static class SymWindow extends WindowAdapter
	{
		private final EFOKCancelDlg outer;

		SymWindow(EFOKCancelDlg outer)
		{
			this.outer = outer;
		}

		public void windowClosing(WindowEvent event)
		{
			if (event.getSource() == outer)
				outer.mCancel_ActionPerformed(null);
		}
	}

	/**
	 * @param aParent the frame the dialog is centred on
	 * @param aOKStr label of the OK button; null for no OK button
	 * @param aCancelStr label of the Cancel button; null for no Cancel button
	 */
	public EFOKCancelDlg(Frame aParent, String aOKStr, String aCancelStr)
	{
		super(aParent, true);
		m_parent = aParent;

		setLayout(null);
		setVisible(false);
		setResizable(false);

		if (aOKStr != null)
		{
			m_OK = new Button(aOKStr);
			m_OK.setBackground(EFPlatformUtils.getControlColor());
			m_OK.setForeground(EFPlatformUtils.getControlText());
			add(m_OK);
		}
		if (aCancelStr != null)
		{
			m_Cancel = new Button(aCancelStr);
			m_Cancel.setBackground(EFPlatformUtils.getControlColor());
			m_Cancel.setForeground(EFPlatformUtils.getControlText());
			add(m_Cancel);
		}

		// m_OK or m_Cancel is null here if its label was null.
		super.setDefaultOK(m_OK);
		super.setDefaultCancel(m_Cancel);

		// Closing the window from its frame counts as Cancel and calls no updateData.
		addWindowListener(new SymWindow(this));
		SymAction lSymAction = new SymAction();
		if (m_OK != null)
			m_OK.addActionListener(lSymAction);
		if (m_Cancel != null)
			m_Cancel.addActionListener(lSymAction);
	}

	public boolean isOKPressed()
	{
		return m_OKPressed;
	}

	public void mOK_ActionPerformed(ActionEvent event)
	{
		// A false from updateData keeps the dialog open and leaves m_OKPressed unchanged.
		if (updateData(true))
		{
			m_OKPressed = true;
			setVisible(false);
			dispose();
		}
	}

	public void mCancel_ActionPerformed(ActionEvent event)
	{
		m_OKPressed = false;
		setVisible(false);
		dispose();
	}

	public void setVisibleAtScreenCenter()
	{
		// Cleared first, so setVisible, if reached through the call below, does not move the
		// dialog onto its parent.
		m_bFirstTime = false;
		super.setVisibleAtScreenCenter();
	}

	/**
	 * Centres the dialog on its parent the first time it is shown, kept within the screen.
	 */
	public void setVisible(boolean b)
	{
		// Without a parent, the dialog keeps whatever location it has.
		if (b && m_bFirstTime && m_parent != null)
		{
			m_bFirstTime = false;
			Point point = m_parent.getLocation();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension parentSize = m_parent.getSize();
			Dimension dialogSize = getSize();
			// E.g. parent at (100, 50) sized 600x400 and dialog 300x200 give (250, 150).
			Point location = new Point(point.x + (parentSize.width - dialogSize.width) / 2, point.y + (parentSize.height - dialogSize.height) / 2);
			// Clamped to the screen; a dialog larger than the screen goes to 0 on that axis.
			location.x = Math.max(0, Math.min(location.x, screenSize.width - dialogSize.width));
			location.y = Math.max(0, Math.min(location.y, screenSize.height - dialogSize.height));
			setLocation(location);
		}
		super.setVisible(b);
	}

	public void paint(Graphics g)
	{
		super.paint(g);

		Color bkColor = getBackground();
		int w = getSize().width;
		// The strip's top edge is h + 2. Rows h and h + 1 get dark lines, h + 2 stays blank, and h
		// + 3 gets a light line.
		int h = getSize().height - (m_bottomHeight + 2) - getInsets().bottom;
		g.setColor(bkColor.darker());
		g.drawLine(0, h, w, h);
		g.setColor(bkColor.darker().darker());
		g.drawLine(0, h + 1, w, h + 1);
		g.setColor(bkColor.brighter());
		g.drawLine(0, h + 3, w, h + 3);
	}

	/**
	 * The buttons are 80 wide and right-aligned in the bottom strip, OK left of Cancel.
	 */
	public void doLayout()
	{
		Dimension dim = getSize();
		final int buttonW = 80;
		final int buttonH = 23;
		// Buttons sit 16 pixels in from the right inset, with 10 between them.
		int xPos = dim.width - getInsets().right - 16;
		// Centres the 23-high buttons in the strip: with the default 46, the top is (46 + 23) / 2
		// = 34 above the bottom inset, leaving 12 above the button and 11 below.
		int yPos = dim.height - getInsets().bottom - (m_bottomHeight + buttonH) / 2;

		// Placement runs right to left, so Cancel goes first and OK takes the next slot, or the
		// rightmost slot if there is no Cancel.
		if (m_Cancel != null)
		{
			xPos -= buttonW;
			m_Cancel.setBounds(xPos, yPos, buttonW, buttonH);
			xPos -= 10;
		}
		if (m_OK != null)
		{
			xPos -= buttonW;
			m_OK.setBounds(xPos, yPos, buttonW, buttonH);
		}

		super.doLayout();
	}

	/**
	 * Grows the size by the insets and shifts the children by the insets, once, so that the
	 * sizes and positions the subclasses give are those of the client area.
	 */
	public void addNotify()
	{
		// The size is read before super.addNotify, because the insets are known only once the peer
		// exists.
		Dimension d = getSize();
		super.addNotify();
		if (fComponentsAdjusted)
			return;

		// E.g. a client area of 300x200 with insets left 4, right 4, top 23, bottom 4 becomes
		// 308x227.
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
		Component[] components = getComponents();
		for (int i = 0; i < components.length; ++i)
		{
			Point p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}
}
