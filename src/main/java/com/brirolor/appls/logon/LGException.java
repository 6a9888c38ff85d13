/*
 * Exception carrying an int error code; LGDoc raises it with USER_CALCEL when the user cancels
 * connecting.
 */
package com.brirolor.appls.logon;

public class LGException extends Exception
{
	// Error Code enumeration
	public static final int UNKNOWN 			= 0;
	public static final int USER_CALCEL 		= 1;
	
	private int m_error = UNKNOWN;

	public LGException(int aError) {
		m_error = aError;
	}
	
	public int getErrorCode() {
		return m_error;
	}

} // class LGException
