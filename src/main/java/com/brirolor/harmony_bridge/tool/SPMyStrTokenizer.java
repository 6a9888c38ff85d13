/*
 * Splits a string into tokens separated by any character of a delimiter set, keeping a cursor into
 * the string between calls. At most one delimiter is consumed between tokens, so runs of
 * delimiters produce empty tokens; in return-delimiters mode each delimiter instead comes back as
 * a one-character token. hasMoreTokens and nextToken share the skipPending flag, so a check
 * followed by a fetch skips only once, and countTokens replays the same steps on local copies
 * without moving the cursor.
 */
package com.brirolor.harmony_bridge.tool;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
    The string tokenizer class allows an application to break a
    string into tokens. The tokenization method is much simpler than
    the one used by the <code>StreamTokenizer</code> class. The <code>SPMyStrTokenizer</code>
    methods do not distinguish among identifiers, numbers, and quoted
    strings, nor do they recognize and skip comments.

    @see     java.io.StreamTokenizer
*/
public class SPMyStrTokenizer implements Enumeration {
    private int currentPosition;
    private int maxPosition;
    private String str;
    private String delimiters;
    private boolean retTokens;
    /**
     * True while the one delimiter after the last token has not yet been skipped; starting true
     * drops a single leading delimiter, so ",a" gives just "a".
     */
    private boolean skipPending = true;

    public SPMyStrTokenizer(String str, String delim, boolean returnTokens) {
        this.currentPosition = 0;
        this.str = str;
        this.maxPosition = str.length();
        this.delimiters = delim;
        this.retTokens = returnTokens;
    }
    public SPMyStrTokenizer(String str, String delim) {
        this(str, delim, false);
    }
    public SPMyStrTokenizer(String str) {
        this(str, " \t\n\r", false);
    }
    // Skips a single delimiter, so consecutive delimiters yield empty tokens
    private void skipDelimiters() {
        if (skipPending && !retTokens && currentPosition < maxPosition && delimiters.indexOf(str.charAt(currentPosition)) >= 0) {
            currentPosition++;
        }
        // Cleared even when nothing was skipped, so nextToken after hasMoreTokens does not skip a
        // second delimiter.
        skipPending = false;
    }
    public boolean hasMoreTokens() {
        skipDelimiters();
        return (currentPosition < maxPosition);
    }
    public String nextToken() {
        skipDelimiters();
        if (currentPosition < maxPosition) {
            int oldPosition = currentPosition;
            while (currentPosition < maxPosition && delimiters.indexOf(str.charAt(currentPosition)) < 0) {
                currentPosition++;
            }
            // In return-delimiters mode an empty scan means the cursor sits on a delimiter, which
            // is consumed and returned as its own token: "a,b" gives "a", ",", "b".
            if (retTokens && oldPosition == currentPosition && delimiters.indexOf(str.charAt(currentPosition)) >= 0) {
                currentPosition++;
            }
            skipPending = true;
            // Trace "a,,b" with ",": "a", then one comma is skipped and the scan stops at the
            // second, giving "", then "b"; a trailing comma yields no final empty token.
            if (oldPosition == currentPosition) {
                return new String("");
            } else {
        	return str.substring(oldPosition, currentPosition);
            }
        }
        throw new NoSuchElementException();
    }
    public String nextToken(String delim) {
        // The new set stays in force for all later calls, including countTokens.
        delimiters = delim;
        return nextToken();
    }
    public boolean hasMoreElements() {
        return hasMoreTokens();
    }
    public Object nextElement() {
        return nextToken();
    }
    public int countTokens() {
        int count = 0;
        int currpos = currentPosition;
        boolean skip = skipPending;
        while (currpos < maxPosition) {
            if (skip && !retTokens && currpos < maxPosition && delimiters.indexOf(str.charAt(currpos)) >= 0) {
                currpos++;
            }
            skip = true;
	    // Mirrors hasMoreTokens returning false once only a skipped delimiter remained.
	    if (currpos >= maxPosition) {
                 break;
	    }
            int starttoken = currpos;
            while (currpos < maxPosition && delimiters.indexOf(str.charAt(currpos)) < 0) {
                currpos++;
            }
            if (retTokens && starttoken == currpos
                && delimiters.indexOf(str.charAt(currpos)) >= 0) {
                currpos++;
            }
            count++;
        }
        return count;
    }
}
