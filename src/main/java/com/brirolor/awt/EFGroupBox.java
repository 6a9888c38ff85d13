package com.brirolor.awt;

import com.brirolor.util.misc.EFPlatformUtils;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 * Extends {@link java.awt.Container}. Draws an etched frame whose top edge is broken by a title.
 * The controls of the group are placed by the owner, over the box, in the same parent. The box
 * keeps itself last in its parent's z-order, since the runtime hides the parts of heavyweight
 * controls that a lightweight above them covers.
 */
public class EFGroupBox extends Container
{
	private String m_title;
	private Color m_textColor;
	private Container m_parent;
	private SymContainer m_container = new SymContainer(this);

	/**
	 * Moves the box back under a component added to its parent.
	 */
	static class SymContainer extends ContainerAdapter implements HierarchyListener
	{
		private final EFGroupBox box;

		SymContainer(EFGroupBox box)
		{
			this.box = box;
		}

		public void componentAdded(ContainerEvent event)
		{
			// The box's own addition is handled by parentChanged, through the hierarchy event.
			if (event.getChild() != box)
				box.moveToBottom();
		}

		public void hierarchyChanged(HierarchyEvent event)
		{
			// Only a change of the box's own parent counts, not that of an ancestor.
			if ((event.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && event.getChanged() == box)
				box.parentChanged();
		}
	}

	public EFGroupBox(String aTitle)
	{
		setLayout(null);
		m_title = aTitle;
		// The size is zero and there is no layout: the owner sets the bounds.
		setSize(0, 0);
		addHierarchyListener(m_container);
	}

	private void parentChanged()
	{
		// The listener comes off the old parent, so the box stops reordering a container it has
		// left.
		if (m_parent != null)
			m_parent.removeContainerListener(m_container);
		m_parent = getParent();
		if (m_parent != null)
		{
			m_parent.addContainerListener(m_container);
			moveToBottom();
		}
	}

	private void moveToBottom()
	{
		Container parent = getParent();
		// The last index is painted first, under all siblings. The box moves only when it is not
		// there already.
		if (parent != null && parent.getComponentZOrder(this) != parent.getComponentCount() - 1)
			parent.setComponentZOrder(this, parent.getComponentCount() - 1);
	}

	/**
	 * Colour of the title; the control text colour when not set.
	 */
	public void setTextColor(Color aColor)
	{
		m_textColor = aColor;
		repaint();
	}

	public void paint(Graphics g)
	{
		if (g == null)
			return;
		if (getFont() != null)
			g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		int titleWidth = (m_title == null || m_title.length() == 0) ? 0 : fm.stringWidth(m_title);
		int titleHeight = fm.getHeight();
		Dimension dim = getSize();
		// The top edge runs through the middle of the title.
		Rectangle rect = new Rectangle(0, titleHeight / 2, dim.width - 1, dim.height - 1 - titleHeight / 2);
		// The top edge breaks for the title with 3 pixels on each side: a title 60 wide leaves a
		// gap from x 8 to 74. Without a title the line is whole.
		int gapEnd = titleWidth > 0 ? rect.x + 8 + 3 + titleWidth + 3 : rect.x + 8;

		g.setColor(EFPlatformUtils.getControlShadow());
		g.drawLine(rect.x, rect.y, rect.x + 8, rect.y);
		g.drawLine(gapEnd, rect.y, rect.x + rect.width - 1, rect.y);
		g.drawLine(rect.x, rect.y, rect.x, rect.y + rect.height - 1);
		g.drawLine(rect.x, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y + rect.height - 1);
		g.drawLine(rect.x + rect.width - 1, rect.y + rect.height - 1, rect.x + rect.width - 1, rect.y);
		// Highlight lines one pixel beside the shadow lines give the etched look.
		g.setColor(EFPlatformUtils.getControlHighlight());
		g.drawLine(rect.x + 1, rect.y + 1, rect.x + 8, rect.y + 1);
		g.drawLine(gapEnd, rect.y + 1, rect.x + rect.width - 2, rect.y + 1);
		g.drawLine(rect.x + 1, rect.y + 1, rect.x + 1, rect.y + rect.height - 2);
		g.drawLine(rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height);
		g.drawLine(rect.x + rect.width, rect.y + rect.height, rect.x + rect.width, rect.y);

		if (titleWidth > 0)
		{
			g.setColor(m_textColor != null ? m_textColor : EFPlatformUtils.getControlText());
			// With the baseline at the ascent, the top of the title sits at y 0.
			g.drawString(m_title, rect.x + 8 + 3, fm.getAscent());
		}
		// This paints any lightweight children over the frame.
		super.paint(g);
	}
}
