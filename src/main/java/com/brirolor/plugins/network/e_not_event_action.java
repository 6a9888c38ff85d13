/*
 * Integer codes 1 to 8 naming the kind of change a notification reports, from added through
 * status, with 8 meaning the kind does not matter.
 */
package com.brirolor.plugins.network;

public class e_not_event_action 
{
	public final static int COLR_FNM_ADDED		=	1;
	public final static int COLR_FNM_DELETED	=	2;
	public final static int COLR_FNM_RENAMED	=	3;
	public final static int COLR_FNM_TOGGLED	=	4;
	public final static int COLR_FNM_REPLACED	=	5;
	public final static int COLR_FNM_CHANGED	=	6;
	public final static int COLR_FNM_STATUS	    =	7;
	public final static int COLR_FNM_DONTCARE	=	8;	
}
