package com.brirolor.util.misc;

public class EFErrorMgr
{
    /**
     * Joins the whole exception chain into one line per link, "[code]: text", in order from ex
     * onward; a null ex gives "".
     */
    public static String format(EFException ex)
    {
        String strFull = "";

        // One "[code]: text" line per exception in the chain
        while (ex != null)
        {
            // A newline goes only between entries, so there is never a leading or trailing one.
            if (strFull.length() != 0)
                strFull += "\n";

            strFull += ("[" + ex.getErrorCode() + "]: " + ex.getErrorString());

            ex = ex.getNextException();
        }

        return strFull;
    }
}
