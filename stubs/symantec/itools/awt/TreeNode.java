/*
 * Stand-in for the outside library's tree node (symantec.itools.awt.TreeNode), which no registry
 * serves. Written for this project from its callers: a node holds a text, a data object and
 * child nodes, knows its parent and next sibling, and expands or collapses itself in the
 * TreeView it belongs to.
 */
package symantec.itools.awt;

import java.util.Vector;

public class TreeNode
{
	String m_text;
	Object m_dataObject;
	TreeNode m_parent;
	Vector m_children = new Vector();
	boolean m_expanded;
	TreeView m_tree;

	/**
	 * Makes a node for the given tree; it shows up once TreeView.append or addChild places it.
	 */
	public TreeNode(String aText, TreeView aTree)
	{
		m_text = aText;
		m_tree = aTree;
	}

	public String getText()
	{
		return m_text;
	}

	public Object getDataObject()
	{
		return m_dataObject;
	}

	public void setDataObject(Object anObject)
	{
		m_dataObject = anObject;
	}

	/**
	 * Returns null for a top-level node.
	 */
	public TreeNode getParent()
	{
		return m_parent;
	}

	/**
	 * The next node with the same parent (for top-level nodes, the next top-level node), or null
	 * for the last one.
	 */
	public TreeNode getSibling()
	{
		Vector list = (m_parent != null) ? m_parent.m_children
				: (m_tree != null ? m_tree.m_roots : null);
		if (list == null)
			return null;
		int index = list.indexOf(this);
		if (index < 0 || index + 1 >= list.size())
			return null;
		return (TreeNode)list.elementAt(index + 1);
	}

	public void expand()
	{
		m_expanded = true;
		if (m_tree != null)
			m_tree.structureChanged();
	}

	public void collapse()
	{
		m_expanded = false;
		if (m_tree != null)
			m_tree.structureChanged();
	}

	int getDepth()
	{
		int depth = 0;
		for (TreeNode p = m_parent; p != null; p = p.m_parent)
			depth++;
		return depth;
	}
}
