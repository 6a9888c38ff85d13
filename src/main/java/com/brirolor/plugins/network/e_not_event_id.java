/*
 * Integer identifiers for notification event categories; all share 0x0001 in the high half and are
 * numbered 1 to 8 in the low half, including calibration, data set and scanner-list events.
 */
package com.brirolor.plugins.network;

public class e_not_event_id 
{
	public final static int COLOR_EVENT_USER		=	0x00010001;
	public final static int COLOR_EVENT_SYSTEM		=	0x00010002;
	public final static int COLOR_EVENT_FCAL		=	0x00010003;		/* calibration */
	public final static int COLOR_EVENT_DATANAME	=	0x00010004;
	public final static int COLOR_EVENT_DATASET		=	0x00010005;		/* special data set event */
	public final static int COLOR_EVENT_ICCM		=	0x00010006;
	public final static int COLOR_EVENT_PROPERTY	=	0x00010007;
	public final static int COLOR_EVENT_FSCAN		=	0x00010008;     /* scanner list changes. */
}
