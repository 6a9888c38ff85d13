package com.brirolor.plugins.chooser;

import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;

import symantec.itools.awt.TreeNode;
import symantec.itools.awt.TreeView;

//===========================================================
//
//  EFMyTreeView
//
//  TreeView that allows programmatic selection of a node
//
//===========================================================
public class EFMyTreeView extends TreeView {

	/**
	 * A node requested before the first paint is kept here and applied once the tree has painted.
	 */
	private TreeNode m_selNode;
	private boolean m_bFirstTime = true;


//============================================================
//  EFMyTreeView()
//
//============================================================

public EFMyTreeView() {
	super();
    // Sets a static flag on TreeView, so it affects every tree view.
    TreeView.isSun1_1 = true;
}

//============================================================
//  paint()
//
//============================================================
public void paint(Graphics g) {
	super.paint(g);
    // The first paint is when the view and scroll bar exist, so a pending selection is applied
    // only then.
    if ( m_bFirstTime ) {
		m_bFirstTime = false;
		if ( m_selNode != null )
			mySelectedNode( m_selNode );
	}
}

//============================================================
//  mySelectedNode()
//
// Selects a node and scrolls it into view; before the first
// paint the node is only remembered.
//
//============================================================

public void mySelectedNode(TreeNode aNode) {
	m_selNode = aNode;

	if ( !m_bFirstTime ) {
	  // Select the node
	  super.setSelectedNode( m_selNode );

	  // Set the scroll bar
	  if ( aNode != null ) {
		// indexOf returns -1 for a node that is not in the visible list. The clamp below turns
		// that into 0.
		int index = super.v.indexOf(m_selNode);  // position of the node in the visible list

			// Attempt to keep the selected item in the middle of the viewable box
			index = Math.min( Math.max( index - super.verticalScrollBar.getVisibleAmount()/2, 0 ),
				super.verticalScrollBar.getMaximum() );

			// Setting the value alone does not move the view. The adjustment event below makes the
			// tree redraw at the new position.
			super.verticalScrollBar.setValue( index );

			// Send a scroll bar update, so that the table is updating it view and repainting as necessary

			super.handleAdjustmentEvent(new AdjustmentEvent(super.verticalScrollBar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, index));
		}
   }
}

}
