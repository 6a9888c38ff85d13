package com.brirolor.harmony_core;

/**
 * Job action codes sent as plain ints; keep the numbering in step with HarmonyJobAction, since a
 * renumbered action changes meaning on the wire.
 */
public interface HarmonyJobActionEnum {
    /**
     * Same value as MAX_JOBID_LEN in the other constant types.
     */
    public static final int MAX_JOBID_LEN = 64;

// Possible job actions
//-------------------------------------------------------------------------

/**
 * Specifies that the job should be RIPped.
 */
    public static final int HARMONY_JOBACTION_RIP = 0;

/**
 * Specifies that the job should be printed.
 */
    public static final int HARMONY_JOBACTION_PRINT = 1;

/**
 * Specifies that the job should be deleted from the server.
 */
    public static final int HARMONY_JOBACTION_DELETE = 2;

/**
 * Specifies that the job should be duplicated.
 */
    public static final int HARMONY_JOBACTION_DUPLICATE = 3;

/**
 * Specifies that the job's raster should not be deleted from disk when the
 * job is removed from the server.
 */
    public static final int HARMONY_JOBACTION_SAVE_RASTER = 4;

/**
 * Specifies that the job's raster should be deleted from disk.
 */
    public static final int HARMONY_JOBACTION_REMOVE_RASTER = 5;

/**
 * Cancels processing for the job.
 */
    public static final int HARMONY_JOBACTION_CANCEL_PROCESSING = 6;

/**
 * Tells the server not to RIP or print the job until it is @link HARMONY_JOBACTION_UNHOLD@endlink.
 */
    public static final int HARMONY_JOBACTION_HOLD = 7;

/**
 * Releases a job that was held.
 */
    public static final int HARMONY_JOBACTION_UNHOLD = 8;

/**
 * Tells the server to print the job and then hold it.
 */
    public static final int HARMONY_JOBACTION_PRINT_AND_HOLD = 9;

/**
 * Specifies that a job that was marked as paused should be resumed.
 */
    public static final int HARMONY_JOBACTION_RESUME = 10;
}
