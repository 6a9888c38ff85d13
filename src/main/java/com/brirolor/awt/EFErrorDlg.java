package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal error box: a message for the user and, behind the Detail button, the technical detail
 * of the error (as EFErrorMgr.format gives it).
 */
public class EFErrorDlg extends EFDialog
{
	protected Frame m_parent;
	protected EIMultiLineLabel m_label;
	protected TextArea m_detail;
	protected Button m_OK;
	protected Button m_Detail;

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == m_OK)
				mOK_ActionPerformed(event);
			else if (object == m_Detail)
				mDetail_ActionPerformed(event);
		}
	}

	static class SymWindow extends WindowAdapter
	{
		private final EFErrorDlg outer;

		SymWindow(EFErrorDlg outer)
		{
			this.outer = outer;
		}

		public void windowClosing(WindowEvent event)
		{
			// Closing the window acts as OK.
			if (event.getSource() == outer)
				outer.mOK_ActionPerformed(null);
		}
	}

	/**
	 * @param aParent the frame the box is centred on
	 * @param aTitle title of the box
	 * @param aMsg the message
	 * @param aDetail the detail; with null or "" there is no Detail button
	 */
	public EFErrorDlg(Frame aParent, String aTitle, String aMsg, String aDetail)
	{
		super(aParent, aTitle, true);
		m_parent = aParent;
		String commonString[] = EFStringResMgr.getLocalizedStrings(0);

		setLayout(new BorderLayout(15, 5));
		// A null message shows as an empty label.
		m_label = new EIMultiLineLabel(aMsg == null ? "" : aMsg, 20, 15);
		add("North", m_label);

		SymAction lSymAction = new SymAction();
		Container p = new Container()
		{
		};
		p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 10));
		m_OK = new Button(commonString[0]);
		m_OK.addActionListener(lSymAction);
		p.add(m_OK);

		if (aDetail != null && aDetail.length() > 0)
		{
			m_detail = new TextArea(aDetail, 6, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
			m_detail.setEditable(false);
			m_detail.setBackground(EFPlatformUtils.getTextBackColor());
			m_detail.setForeground(EFPlatformUtils.getTextColor());
			// The detail is hidden at first. BorderLayout skips hidden components, so pack leaves
			// room only for the message and the buttons.
			m_detail.setVisible(false);
			add("Center", m_detail);

			m_Detail = new Button(commonString[43] + " >>");
			m_Detail.addActionListener(lSymAction);
			p.add(m_Detail);
		}
		add("South", p);

		super.setDefaultOK(m_OK);
		// OK is both defaults, so Enter and Escape each close the box.
		super.setDefaultCancel(m_OK);
		addWindowListener(new SymWindow(this));

		pack();
		setResizable(false);
	}

	/**
	 * Shows or hides the detail text and refits the box.
	 */
	public void mDetail_ActionPerformed(ActionEvent event)
	{
		// This works only when there is a detail. Without one, m_detail is null and this throws.
		boolean show = !m_detail.isVisible();
		m_detail.setVisible(show);
		m_Detail.setLabel(EFStringResMgr.getLocalizedStrings(0)[43] + (show ? " <<" : " >>"));
		// pack grows or shrinks the box to fit the new state of the detail.
		pack();
	}

	public void mOK_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
		// The box is disposed, so a closed box is not shown again; make a new one.
		dispose();
	}

	/**
	 * Centres the box on the parent, kept within the screen.
	 */
	public void setVisible(boolean b)
	{
		if (b && m_parent != null)
		{
			Point point = m_parent.getLocation();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension parentSize = m_parent.getSize();
			Dimension dialogSize = getSize();
			// A parent at 100,100 sized 800x600 and a box of 300x200 give 350,300.
			Point location = new Point(point.x + (parentSize.width - dialogSize.width) / 2, point.y + (parentSize.height - dialogSize.height) / 2);
			// The box is clamped to the screen. A box larger than the screen goes to 0.
			location.x = Math.max(0, Math.min(location.x, screenSize.width - dialogSize.width));
			location.y = Math.max(0, Math.min(location.y, screenSize.height - dialogSize.height));
			setLocation(location);
		}
		// The box is modal, so showing it blocks until it is closed.
		super.setVisible(b);
	}
}
