package symantec.itools.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * Needs a display (DISPLAY=:42 under Xvfb): the tree is an AWT panel with a scroll bar.
 */
public class TreeViewTest
{
	@Test
	public void removingTheSelectedNodeOrItsParentClearsTheSelection()
	{
		TreeView tree = new TreeView();
		TreeNode a = new TreeNode("a", tree);
		TreeNode b = new TreeNode("b", tree);
		TreeNode c = new TreeNode("c", tree);
		tree.append(a);
		tree.append(b);
		tree.addChild(c, a);
		tree.setSelectedNode(c);

		tree.remove(b);
		assertSame(c, tree.getSelectedNode());

		tree.remove(a);
		assertNull(tree.getSelectedNode());
		assertEquals(0, tree.getCount());
		assertNull(tree.getRootNode());
	}

	@Test
	public void clickSelectsTheRowsNodeAndLaterAppendsKeepIt()
	{
		TreeView tree = new TreeView();
		tree.setSize(200, 100);
		TreeNode a = new TreeNode("a", tree);
		TreeNode b = new TreeNode("b", tree);
		TreeNode b1 = new TreeNode("b1", tree);
		tree.append(a);
		tree.append(b);
		tree.addChild(b1, b);
		b.expand();
		final Object[] fired = new Object[1];
		tree.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				fired[0] = e.getItem();
			}
		});

		// rows: a, b, b1 (b expanded); the third row is b1, indented one level
		int rowHeight = tree.getFontMetrics(tree.getFont() != null ? tree.getFont()
				: new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12)).getHeight() + 2;
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, 60,
				2 + 2 * rowHeight + rowHeight / 2, 1, false, MouseEvent.BUTTON1));
		assertSame(b1, tree.getSelectedNode());
		assertSame(b1, fired[0]);

		tree.append(new TreeNode("c", tree));
		assertSame(b1, tree.getSelectedNode());
		assertSame(b, b1.getParent());
		assertEquals(4, tree.getCount());
	}
}
