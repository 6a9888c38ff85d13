/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: told after the user sorted a Table by a column label.
 */
package jclass.table3;

import java.util.EventListener;

public interface JCSortListener extends EventListener
{
	void sort(JCSortEvent ev);
}
