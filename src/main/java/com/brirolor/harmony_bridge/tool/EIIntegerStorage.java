package com.brirolor.harmony_bridge.tool;

/**
 * This class is used to be able to store an integer, ints cant
 * be used as references so we use this class instead.
 */

public class EIIntegerStorage {
    /**
     * Mutable int holder so a callee can hand a count back to its caller.
     */
    protected int m_myInt;
    public EIIntegerStorage(int i) { m_myInt = i; }
    public void setIntValue(int i) { m_myInt = i; }
    public int getIntValue() { return m_myInt; }
    public void incrementIntValue(int i) { m_myInt += i;}
}
