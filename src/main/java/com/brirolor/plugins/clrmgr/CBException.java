package com.brirolor.plugins.clrmgr;

import com.brirolor.util.misc.EFException;

/**
 * Base of the color manager's exceptions (session, scan, server ...). Codes are 20000+i for
 * the color manager, 20200+i session, 20400+i scan, 20600+i server and 21000+i flamingo API;
 * i indexes the matching CBErrorString group.
 */
public class CBException extends EFException
{
    /**
     * Must stay ascending: the search runs from the top down and takes the first base the code
     * reaches.
     */
    private static final int[] GROUP_BASES = { 20000, 20200, 20400, 20600, 21000 };

    public CBException(Object tSource, int iErrCode, EFException tNext, String sMessage)
    {
        super(tSource, iErrCode, tNext, sMessage);
    }

    /**
     * The text of the code from CBErrorResMgr; codes it has no text for get the global one.
     */
    public String getErrorString()
    {
        int iCode = getErrorCode();

        for (int iGroup = GROUP_BASES.length - 1; iGroup >= 0; iGroup--)
        {
            // For example, 20603 falls in the 20600 group at index 3, while 20250 reads index 50
            // of the session group. Codes below 20000 get the global text.
            if (iCode >= GROUP_BASES[iGroup])
            {
                String[] tStrings = CBErrorResMgr.getLocalizedStrings(iGroup);
                int iIndex = iCode - GROUP_BASES[iGroup];
                if (tStrings != null && iIndex < tStrings.length && tStrings[iIndex] != null)
                    return tStrings[iIndex];
                // Once a base matched, no lower group is tried, even if this group has no text for
                // the code.
                break;
            }
        }
        return super.getErrorString();
    }
}
