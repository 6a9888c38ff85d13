/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: told when the user starts and ends dragging a column
 * border; either call may refuse the resize or change the new width through the event.
 */
package jclass.table3;

import java.util.EventListener;

public interface JCResizeCellListener extends EventListener
{
	void resizeCellBegin(JCResizeCellEvent ev);

	void resizeCellEnd(JCResizeCellEvent ev);
}
