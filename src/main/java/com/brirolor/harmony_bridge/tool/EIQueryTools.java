package com.brirolor.harmony_bridge.tool;

import java.util.StringTokenizer;

public class EIQueryTools {

    // parses the first token of a response as the return code; -1 if missing or not a number.
    public static int RQMValidateQuery(SPMyStrTokenizer tok) {
        int retval = -1;
        if (!tok.hasMoreTokens()) {
            return retval;
        }    // don't really have a string to work with.
        String firstToken = tok.nextToken();
        if (firstToken.length() == 0)    // if we ain't got nothing, bail.
        {
            return retval;
        }
        try {
            retval = Integer.parseInt(firstToken);
        } catch (NumberFormatException e) {
            // A non-numeric first token is logged and treated like a missing one.
            System.out.println("error in ValidQuery function." + firstToken);
            retval = -1;
        }
        return retval;
    }

    /*
	Description:	Creates a filtered string from a status response.

						The text is cut off at the first "job" and at the first
						"document", together with any ';' and space characters
						directly before them. A leading "status:" is removed.

	Parameters:	A status response

	Returns:		A filtered string from the response
*/
    public static String FilterText(String srcStr) {
        String jobstr = "job";

        // cut off at "job", dropping the ';' and spaces before it
        int pos = srcStr.indexOf(jobstr);
        // "job" is matched anywhere, including inside other words, and only the first occurrence
        // counts.
        if (pos != -1) {
            String tmpStr = srcStr.substring(0, pos);
            // For example "Paper jam; job 5" becomes "Paper jam".
            while (pos > 0) {
                char cc = tmpStr.charAt(pos - 1);
                if ((cc == ';') || (cc == ' ')) {
                    --pos;
                } else {
                    break;
                }
            }
            srcStr = tmpStr.substring(0, pos);
        }

        // cut off at "document", dropping the ';' and spaces before it
        jobstr = "document";
        // Runs on the text already cut at "job", so only a "document" before it matters.
        pos = srcStr.indexOf(jobstr);
        if (pos != -1) {
            String tmpStr = srcStr.substring(0, pos);
            while (pos > 0) {
                char cc = tmpStr.charAt(pos - 1);
                if ((cc == ';') || (cc == ' ')) {
                    --pos;
                } else {
                    break;
                }
            }
            srcStr = tmpStr.substring(0, pos);
        }

        jobstr = "status:";
        // The prefix is removed only after cutting, and only when it begins the text exactly, with
        // no leading space.
        if (srcStr.startsWith(jobstr)) {
            srcStr = srcStr.substring(jobstr.length());
        }

        return srcStr;
    }

    public static void GetStatusError
            (
                    String[] errID,
                    String[] errType,
                    String errStr) {
        String tmpstr = FilterText(errStr);

        // After filtering, text up to the first ';' is the error type and the next part is the ID.
        StringTokenizer tokens = new StringTokenizer(tmpstr, ";");

        // The type stays empty when the filtered text is empty or holds only ';' characters.
        errType[0] = "";
        if (tokens.hasMoreTokens()) {
            errType[0] = tokens.nextToken();
        }
        // The ID stays empty when there is no second field.
        errID[0] = "";
        if (tokens.hasMoreTokens()) {
            errID[0] = tokens.nextToken();
        }
    }

}
