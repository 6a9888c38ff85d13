/*
 * Holds a job ID length limit and three queue codes; the code values are not contiguous: 1, 2 and
 * 5.
 */
package com.brirolor.harmony10;

public class JobQueue {
    
    public static final int MAX_JOBID_LEN = 64;
    
    public static final int QUEUE_HELD = 1;
    public static final int QUEUE_WAITING_TO_RIP = 2;
    public static final int QUEUE_WAITING_TO_PRINT = 5;
 
}
