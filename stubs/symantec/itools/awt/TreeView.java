/*
 * Stand-in for the outside library's tree view (symantec.itools.awt.TreeView), which no registry
 * serves. Written for this project from its callers (the server chooser): an AWT panel that
 * paints a tree of TreeNodes with +/- boxes and text, scrolls with a vertical scroll bar, selects
 * with the mouse or the arrow keys, fires an ItemEvent when the user changes the selection and an
 * ActionEvent on a double click or Enter.
 */
package symantec.itools.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class TreeView extends Panel implements ItemSelectable
{
	/**
	 * Kept for subclasses that set it; this stand-in draws the same way on every VM.
	 */
	public static boolean isSun1_1 = false;

	/** The visible nodes, top to bottom (children of collapsed nodes are left out). */
	protected Vector v = new Vector();

	/** Its value is the index in v of the first row shown. */
	protected Scrollbar verticalScrollBar;

	Vector m_roots = new Vector();
	private TreeNode m_selected;
	private int m_top;
	private ActionListener m_actionListener;
	private ItemListener m_itemListener;
	private Image m_buffer;

	private static final int INDENT = 16;
	private static final int BOX = 9;
	private static final int SB_WIDTH = 16;

	public TreeView()
	{
		super(null);
		verticalScrollBar = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 1);
		add(verticalScrollBar);
		verticalScrollBar.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				handleAdjustmentEvent(e);
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				requestFocus();
				mouseDown(e);
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e)
			{
				keyDown(e);
			}
		});
		setFocusable(true);
	}

	// ------------------------------------------------------------------
	// Structure

	/**
	 * Adds a top-level node after the last one.
	 */
	public void append(TreeNode aNode)
	{
		detach(aNode);
		aNode.m_parent = null;
		aNode.m_tree = this;
		m_roots.addElement(aNode);
		structureChanged();
	}

	/**
	 * Adds aChild as the last child of aParent.
	 */
	public void addChild(TreeNode aChild, TreeNode aParent)
	{
		detach(aChild);
		aChild.m_parent = aParent;
		aChild.m_tree = this;
		aParent.m_children.addElement(aChild);
		structureChanged();
	}

	/**
	 * Removes a node with its children. If the selection was among them, nothing is selected
	 * afterwards.
	 */
	public void remove(TreeNode aNode)
	{
		if (aNode == null)
			return;
		for (TreeNode n = m_selected; n != null; n = n.m_parent)
		{
			if (n == aNode)
			{
				m_selected = null;
				break;
			}
		}
		detach(aNode);
		aNode.m_parent = null;
		structureChanged();
	}

	public void clear()
	{
		m_roots.removeAllElements();
		m_selected = null;
		m_top = 0;
		structureChanged();
	}

	/**
	 * The number of nodes in the tree, shown or not.
	 */
	public int getCount()
	{
		return countNodes(m_roots);
	}

	/**
	 * The first top-level node; the others follow it through getSibling.
	 */
	public TreeNode getRootNode()
	{
		return m_roots.isEmpty() ? null : (TreeNode)m_roots.firstElement();
	}

	public TreeNode getSelectedNode()
	{
		return m_selected;
	}

	/**
	 * Selects a node without firing an event; null clears the selection.
	 */
	public void setSelectedNode(TreeNode aNode)
	{
		m_selected = aNode;
		repaint();
	}

	private void detach(TreeNode aNode)
	{
		if (aNode.m_parent != null)
			aNode.m_parent.m_children.removeElement(aNode);
		else
			m_roots.removeElement(aNode);
	}

	private int countNodes(Vector aList)
	{
		int count = aList.size();
		for (int i = 0; i < aList.size(); i++)
			count += countNodes(((TreeNode)aList.elementAt(i)).m_children);
		return count;
	}

	/**
	 * Rebuilds the list of visible nodes and the scroll bar after a change of the tree.
	 */
	void structureChanged()
	{
		v.removeAllElements();
		addVisible(m_roots);
		updateScrollbar();
		repaint();
	}

	private void addVisible(Vector aList)
	{
		for (int i = 0; i < aList.size(); i++)
		{
			TreeNode node = (TreeNode)aList.elementAt(i);
			v.addElement(node);
			if (node.m_expanded)
				addVisible(node.m_children);
		}
	}

	// ------------------------------------------------------------------
	// Scrolling

	/**
	 * Scrolls the view to the scroll bar's value.
	 */
	protected void handleAdjustmentEvent(AdjustmentEvent e)
	{
		m_top = verticalScrollBar.getValue();
		repaint();
	}

	private int getRowHeight()
	{
		Font f = getFont();
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		return getFontMetrics(f).getHeight() + 2;
	}

	private int getVisibleRows()
	{
		int height = getSize().height - 4;
		return Math.max(1, height / getRowHeight());
	}

	private void updateScrollbar()
	{
		int rows = getVisibleRows();
		int total = v.size();
		m_top = Math.max(0, Math.min(m_top, total - rows));
		verticalScrollBar.setValues(m_top, rows, 0, Math.max(total, rows));
		verticalScrollBar.setBlockIncrement(Math.max(1, rows - 1));
		verticalScrollBar.setEnabled(total > rows);
	}

	public void doLayout()
	{
		Dimension d = getSize();
		verticalScrollBar.setBounds(d.width - SB_WIDTH, 0, SB_WIDTH, d.height);
		updateScrollbar();
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
		doLayout();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(150, 10 * getRowHeight());
	}

	private void ensureVisible(TreeNode aNode)
	{
		int index = v.indexOf(aNode);
		if (index < 0)
			return;
		int rows = getVisibleRows();
		if (index < m_top)
			m_top = index;
		else if (index >= m_top + rows)
			m_top = index - rows + 1;
		updateScrollbar();
	}

	// ------------------------------------------------------------------
	// Painting

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		int w = Math.max(1, d.width - SB_WIDTH);
		int h = Math.max(1, d.height);
		if (m_buffer == null || m_buffer.getWidth(null) != w || m_buffer.getHeight(null) != h)
			m_buffer = createImage(w, h);
		if (m_buffer == null)
			return;
		Graphics bg = m_buffer.getGraphics();
		paintTree(bg, w, h);
		bg.dispose();
		g.drawImage(m_buffer, 0, 0, null);
		super.paint(g);
	}

	private void paintTree(Graphics g, int w, int h)
	{
		Color back = getBackground() != null ? getBackground() : SystemColor.text;
		Color fore = getForeground() != null ? getForeground() : SystemColor.textText;
		g.setColor(back);
		g.fillRect(0, 0, w, h);
		Font f = getFont();
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		int rowH = getRowHeight();
		int y = 2;
		for (int i = m_top; i < v.size() && y < h; i++, y += rowH)
		{
			TreeNode node = (TreeNode)v.elementAt(i);
			int x = 2 + node.getDepth() * INDENT;
			int mid = y + rowH / 2;
			if (!node.m_children.isEmpty())
			{
				int bx = x + (INDENT - BOX) / 2;
				int by = mid - BOX / 2;
				g.setColor(Color.gray);
				g.drawRect(bx, by, BOX - 1, BOX - 1);
				g.setColor(fore);
				g.drawLine(bx + 2, mid, bx + BOX - 3, mid);
				if (!node.m_expanded)
					g.drawLine(bx + BOX / 2, by + 2, bx + BOX / 2, by + BOX - 3);
			}
			int tx = x + INDENT;
			String text = node.m_text != null ? node.m_text : "";
			int textW = fm.stringWidth(text);
			if (node == m_selected)
			{
				g.setColor(SystemColor.textHighlight);
				g.fillRect(tx - 1, y, textW + 3, rowH);
				g.setColor(SystemColor.textHighlightText);
			}
			else
				g.setColor(fore);
			g.drawString(text, tx, y + (rowH - fm.getHeight()) / 2 + fm.getAscent());
		}
		g.setColor(Color.gray);
		g.drawRect(0, 0, w - 1, h - 1);
	}

	// ------------------------------------------------------------------
	// Input

	private void mouseDown(MouseEvent e)
	{
		int index = m_top + (e.getY() - 2) / getRowHeight();
		if (e.getY() < 2 || index < 0 || index >= v.size())
			return;
		TreeNode node = (TreeNode)v.elementAt(index);
		int x = 2 + node.getDepth() * INDENT;
		boolean onBox = e.getX() >= x && e.getX() < x + INDENT;
		if (onBox && !node.m_children.isEmpty())
		{
			toggle(node);
			return;
		}
		if (e.getX() < x)
			return;
		userSelect(node);
		if (e.getClickCount() == 2)
		{
			if (!node.m_children.isEmpty())
				toggle(node);
			fireAction(node);
		}
	}

	private void keyDown(KeyEvent e)
	{
		int index = v.indexOf(m_selected);
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_UP:
				if (index > 0)
					userSelect((TreeNode)v.elementAt(index - 1));
				else if (index < 0 && !v.isEmpty())
					userSelect((TreeNode)v.firstElement());
				break;
			case KeyEvent.VK_DOWN:
				if (index + 1 < v.size())
					userSelect((TreeNode)v.elementAt(index + 1));
				break;
			case KeyEvent.VK_RIGHT:
				if (m_selected != null && !m_selected.m_expanded && !m_selected.m_children.isEmpty())
					m_selected.expand();
				break;
			case KeyEvent.VK_LEFT:
				if (m_selected != null && m_selected.m_expanded)
					m_selected.collapse();
				else if (m_selected != null && m_selected.m_parent != null)
					userSelect(m_selected.m_parent);
				break;
			case KeyEvent.VK_ENTER:
				if (m_selected != null)
				{
					fireAction(m_selected);
					e.consume();
				}
				break;
			default:
				return;
		}
	}

	private void toggle(TreeNode aNode)
	{
		if (aNode.m_expanded)
			aNode.collapse();
		else
			aNode.expand();
	}

	private void userSelect(TreeNode aNode)
	{
		// The node may already be selected without an event (setSelectedNode), so its item event
		// fires again.
		ensureVisible(aNode);
		m_selected = aNode;
		repaint();
		if (m_itemListener != null)
			m_itemListener.itemStateChanged(
				new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, aNode, ItemEvent.SELECTED));
	}

	private void fireAction(TreeNode aNode)
	{
		if (m_actionListener != null)
			m_actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, aNode.m_text));
	}

	// ------------------------------------------------------------------
	// Listeners

	public void addActionListener(ActionListener l)
	{
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}

	public void addItemListener(ItemListener l)
	{
		m_itemListener = AWTEventMulticaster.add(m_itemListener, l);
	}

	public void removeItemListener(ItemListener l)
	{
		m_itemListener = AWTEventMulticaster.remove(m_itemListener, l);
	}

	public Object[] getSelectedObjects()
	{
		return m_selected == null ? null : new Object[] { m_selected };
	}
}
