/*
 * Part of the stand-in for the outside table library (jclass.table3), which no registry serves.
 * Written for this project from its callers: a selection in a Table. The state change is
 * ItemEvent.SELECTED (1) or DESELECTED (2); the action is "BEGIN" before the selection is made
 * (a listener may refuse it) or "END" after. Row -1 is the label row, -998 no particular row.
 * The column, time, modifiers and click count are taken in the callers' constructor form but not
 * kept, as nothing reads them.
 */
package jclass.table3;

import java.util.EventObject;

public class JCSelectEvent extends EventObject
{
	private final int m_stateChange;
	private final int m_row;
	private final String m_action;
	private boolean m_allow = true;

	public JCSelectEvent(Object source, int stateChange, int row, int column, String action,
			long when, int modifiers, int clickCount)
	{
		super(source);
		m_stateChange = stateChange;
		m_row = row;
		m_action = action;
	}

	public int getStateChange()
	{
		return m_stateChange;
	}

	public int getRow()
	{
		return m_row;
	}

	public String getAction()
	{
		return m_action;
	}

	public void setAllowSelection(boolean bAllow)
	{
		m_allow = bAllow;
	}

	public boolean isAllowSelection()
	{
		return m_allow;
	}
}
