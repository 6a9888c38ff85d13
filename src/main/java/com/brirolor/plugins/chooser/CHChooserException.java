/*
 * Chooser exception type that passes its source, error code, chained exception and message
 * unchanged to EFException.
 */
package com.brirolor.plugins.chooser;

import com.brirolor.util.misc.EFException;

public class CHChooserException extends EFException
{
  // Constructors
  public CHChooserException(Object tSource,
                            int iErrCode,
                            EFException tNext,
                            String sMessage)
  {
    super(tSource, iErrCode, tNext, sMessage);
  }

}//class CHChooserException
