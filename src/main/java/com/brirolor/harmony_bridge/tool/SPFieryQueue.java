package com.brirolor.harmony_bridge.tool;

/**
 * This object is a data structure used to represent a queue; e.g. "Active Queue"
 * queue ID #, and other properties may be added here.
 */

public class SPFieryQueue {
    /**
     * Queue types are not contiguous; 5 and 9 are not used.
     */
    public static final int QTYPE_ACTIVE = 0;                // active queue type.
    public static final int QTYPE_HOLD = 1;
    public static final int QTYPE_UNKNOWN = 2;                // Bad queue type.
    public static final int QTYPE_DIRECT = 3;
    public static final int QTYPE_PRINTED = 4;
    public static final int QTYPE_RIPPED = 6;
    public static final int QTYPE_ARCHIVED = 7;                // an archived queue.
    public static final int QTYPE_FREEFORM = 8;
    public static final int QTYPE_PRINTING = 10;
    public static final int QTYPE_WAITING = 11;
    public static final int QTYPE_RIPPING = 12;
    public static final int QTYPE_INVISIBLE = 13;
    /**
     * Negative IDs mark the virtual printing, waiting and ripping queues, separate from real queue
     * indexes.
     */
    public static final int QID_PRINTING = -1;
    public static final int QID_WAITING = -2;
    public static final int QID_RIPPING = -3;
    public static final int MAXJOBSINQUEUE = 9999;

    /**
     * A separate numbering from the QTYPE values; for example archived is 7 as a type but 6 here.
     */
    public static final int QUEUE_SPOOL = 0;
    public static final int QUEUE_SPOOLING = 1;
    public static final int QUEUE_RIP = 2;
    public static final int QUEUE_RIPPING = 3;
    public static final int QUEUE_PRINT = 4;
    public static final int QUEUE_PRINTING = 5;
    public static final int QUEUE_ARCHIVED = 6;
    public static final int QUEUE_FREEFORM = 7;
    public static final int QUEUE_INVISIBLE = 8;



    // possible state for the print scheduler.
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_HOLD = 2;


    protected int m_QueueType;        // queue type.
    protected int m_QueueID;            // queue ID.
    protected String m_QueueName;        // queue name.

    /**
     * Index is stored as the queue ID.
     */
    public SPFieryQueue(int Index, String QueueName, int QueueType) {
        m_QueueType = QueueType;
        m_QueueID = Index;
        m_QueueName = QueueName;
    }

    public int GetQueueType() {
        return m_QueueType;
    }

    public int GetQueueID() {
        return m_QueueID;
    }

    public String GetQueueNameStr() {
        return m_QueueName;
    }

    public void dump() {
        System.out.println("m_QueueName:" + m_QueueName + " m_queueType" + m_QueueType + "m_queueID " + m_QueueID);

    }


}
