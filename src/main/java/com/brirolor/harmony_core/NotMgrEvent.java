/*
 * Plain holder of event integers plus a fixed 16-byte extra message and a separate sized buffer.
 */
package com.brirolor.harmony_core;

public class NotMgrEvent
{
public int msg_type;
public int event_id;
public int event_op;
public int param1;
public int param2;
public byte extra_msg[] = new byte[16];
public int bufsize;
public byte[] buf;
}
