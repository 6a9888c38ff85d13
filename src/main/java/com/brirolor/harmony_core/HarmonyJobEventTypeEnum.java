package com.brirolor.harmony_core;

/**
 * Job event type codes carried in HarmonyJobEvent.event_type; keep the numbering in step with
 * HarmonyJobEventType, since it travels as a plain int.
 */
public interface HarmonyJobEventTypeEnum {
    /**
     * Same value as MAX_JOBID_LEN in the other job constant types.
     */
    public static final int MAX_JOBID_LEN = 64;

// Job events
//-------------------------------------------------------------------------

/**
 * Initial event for a job.
 */
    public static final int HARMONY_JOBEVENTTYPE_INITIAL = 0;

/**
 * A job has been added to the queue.
 */
    public static final int HARMONY_JOBEVENTTYPE_NEW_JOB = 1;

/**
 * A job has been deleted.
 */
    public static final int HARMONY_JOBEVENTTYPE_DELETED = 2;

/**
 * A job has changed.
 */
    public static final int HARMONY_JOBEVENTTYPE_CHANGED = 3;

/**
 * Delivered when the given RIP finishes a page.
 */
    public static final int HARMONY_JOBEVENTTYPE_RIP_PROGRESS = 4;

/**
 * Delivered when a page is printed or transmitted.
 */
    public static final int HARMONY_JOBEVENTTYPE_PAGE_PRINTED = 5;

/**
 * Several changes have been coalesced into one event.
 */
    public static final int HARMONY_JOBEVENTTYPE_COALESCED_CHANGE = 6;

/**
 * Similar to HARMONY_JOBEVENTTYPE_RIP_PROGRESS, for raster progress.
 */
    public static final int HARMONY_JOBEVENTTYPE_RIP_PROGRESS_RASTER = 7;

/**
 * Redirection of the job has started.
 */
    public static final int HARMONY_JOBEVENTTYPE_REDIRECT_START = 8;

/**
 * Redirection of the job has ended.
 */
    public static final int HARMONY_JOBEVENTTYPE_REDIRECT_END = 9;
}
