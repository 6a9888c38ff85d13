/*
 * Repeats JobQueue's constants on an interface, so implementing classes can use them unqualified.
 */
package com.brirolor.harmony10;

public interface JobQueueEnum {
	
	
	public static final int MAX_JOBID_LEN = 64;
    
    public static final int QUEUE_HELD = 1;
    public static final int QUEUE_WAITING_TO_RIP = 2;
    public static final int QUEUE_WAITING_TO_PRINT = 5;
}
