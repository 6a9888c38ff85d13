/*
 * Job ordering constants: a job ID length limit and two move positions.
 */
package com.brirolor.harmony10;

public class JobOrderAction {
    
    public static final int MAX_JOBID_LEN = 64;
    
    public static final int MOVE_TO_TOP = 0;
    public static final int MOVE_TO_BOTTOM = 1;
 
}
