/*
 * Checked exception for session failures, passing source, error code, chained cause and message to
 * CBException.
 */
package com.brirolor.plugins.clrmgr;

import com.brirolor.util.misc.EFException;

public class CBSessionException
					extends CBException {

    public CBSessionException (Object tSource, int iErrCode,
			 EFException tNext, String sMessage) {
	super (tSource, iErrCode, tNext, sMessage);
    }
}
