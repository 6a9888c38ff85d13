/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: told before a selection is made (and may refuse it
 * through JCSelectEvent.setAllowSelection) and after it is made.
 */
package jclass.table3;

import java.util.EventListener;

public interface JCSelectListener extends EventListener
{
	void selectBegin(JCSelectEvent ev);

	void selectEnd(JCSelectEvent ev);
}
