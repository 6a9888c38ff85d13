/*
 * Pairs a job log record's text with a long index value.
 */
package com.brirolor.harmony_bridge.tool;

public class SPJobLogRecord {
    public String job_record;
    public long index;
}
