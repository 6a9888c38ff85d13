package com.brirolor.harmony_bridge.ppdparser;

/**
 * This class is for PPDParsingException error.
 */
public class PPDParsingException extends Exception  {
	
	/**
	 * The codes GetErrorCode returns; the no-argument constructor uses GENERAL_ERR.
	 */
	public static final int NO_ERROR = 0;
	public static final int GENERAL_ERR = 2001;	
	public static final int GROUPTYPE_ERR = 2002;	
	public static final int CONSTRAINT_ERR = 2003;	
	public static final int ENTRYTYPE_ERR = 2004;

	int m_errorCode;	
	
	//constructor, no arguments
	public PPDParsingException() {
		m_errorCode = GENERAL_ERR;	
	}
	
	// constructor with errorcode
	public PPDParsingException(int errorCode) {
		m_errorCode = errorCode;
		System.out.println("PPDParsingException: "+String.valueOf(errorCode));	
	}		
		
	// get the error code
	public int GetErrorCode() {
		return m_errorCode;		
	}
	
	// get the error string
	public static String GetErrorString(int errorCode) {
		return "PPDparsing error: "+String.valueOf(errorCode);
	}	
	
	// get the error string
	public String GetErrorString() {
		return "PPDparsing error: "+String.valueOf(m_errorCode);
	}		
}
