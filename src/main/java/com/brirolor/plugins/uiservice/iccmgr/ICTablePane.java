package com.brirolor.plugins.uiservice.iccmgr;

import jclass.table3.JCSelectEvent;
import jclass.table3.JCSelectListener;

/**
 * The ICTablePane is a customized panel.  Most of this custom look is derived 
 * from its parent classes.   ICTablePane also lays the foundation for the 
 * JCTable's layout in the ColorMgr plugin.
 */
public abstract class ICTablePane
	extends ICRaisedRect 
	implements JCSelectListener
{
	/**
	 * Subclasses receive every finished selection through this method.
	 */
	public abstract void selectedRow(JCSelectEvent ev);

	public void selectBegin(JCSelectEvent ev)
		{ if (ev.getRow() == -1) ev.setAllowSelection(false); }

	public void selectEnd(JCSelectEvent ev)
		{ selectedRow(ev); }
}
