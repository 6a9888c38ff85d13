/*
 * Same constants as JobOrderAction, declared on an interface so implementers inherit them.
 */
package com.brirolor.harmony10;

public interface JobOrderActionEnum {
	
	
	public static final int MAX_JOBID_LEN = 64;
    
    public static final int MOVE_TO_TOP = 0;
    public static final int MOVE_TO_BOTTOM = 1;
}
