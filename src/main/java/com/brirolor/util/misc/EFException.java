/*
 * Defines a checked exception that carries a numeric error code, the object that raised it and an
 * optional next exception, forming a singly linked chain. The methods getErrorString and toString
 * turn the code into text through EFGlobalErrors. The methods getRootException and
 * printStackTraceRecursively walk the chain through getNextException until it reaches null.
 */
package com.brirolor.util.misc;

public class EFException extends Exception
{
    private Object m_tSource;
    private int m_iErrCode;
    private EFException m_Next;

    public EFException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(sMessage);
        m_tSource = tSource;
        m_iErrCode = iErrCode;
        m_Next = tNext;
    }

    public int getErrorCode()
    {
        return m_iErrCode;
    }

    public Object getSource()
    {
        return m_tSource;
    }

    public EFException getNextException()
    {
        return m_Next;
    }

    /**
     * Returns this exception itself when there is no next one; otherwise it follows the chain to
     * its last link.
     */
    public EFException getRootException()
    {
        EFException tExcRoot = this;

        while (tExcRoot.getNextException() != null)
            tExcRoot = tExcRoot.getNextException();

        return tExcRoot;
    }

    public String getErrorString()
    {
        return EFGlobalErrors.getErrorString(m_iErrCode);
    }
    
    public String toString()
    { 
    	return "[" + getErrorCode() + "]: " + getErrorString()
    		+ " (" + super.toString() + ")";
    }  
    
    public void printStackTraceRecursively()
    {
        EFException tException = this;
        
        while (tException != null)
        {
        	tException.printStackTrace();
            tException = tException.getNextException();
        }
    }
}
