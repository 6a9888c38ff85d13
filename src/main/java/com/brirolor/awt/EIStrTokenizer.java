package com.brirolor.awt;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The string tokenizer class allows an application to break a 
 * string into tokens. 
 *
 * The following is one example of the use of the tokenizer. The code:
 * <blockquote><pre><code>
 *     EIStrTokenizer st = new EIStrTokenizer(&quot;this is a test&quot;);
 *     while (st.hasMoreTokens()) {
 *         println(st.nextToken());
 *     }
 * </code></pre></blockquote>
 * <p>
 * prints the following output:
 * <blockquote><pre><code>
 *     this
 *     is
 *     a
 *     test
 * </code></pre></blockquote>
 * 
 */
public class EIStrTokenizer implements Enumeration
{

    private int currentPosition;
    private int maxPosition;
    private String str;
    private String delimiters;
    private boolean retTokens;

    /**
     * Constructs a new string tokenizer for the parameter string 
     * using the specified delimiter set. If the <b>returnTokens</b> 
     * flag is true, then the delimiter characters are also returned as tokens. 
     * Each delimiter is returned as a string of length one. If the flag is false, 
     * the delimiter characters are skipped and only tokens are returned
     */
    public EIStrTokenizer(String str, String delim, boolean returnTokens)
    {
    	currentPosition = 0;
    	this.str = str;
    	// str must not be null; its length is fixed here, so changing the string is not supported.
    	maxPosition = str.length();
    	delimiters = delim;
    	retTokens = returnTokens;
    }

    /**
     * Constructs a string tokenizer for the specified string. All 
     * characters in the <b>delim</b> argument are the delimiters
     * for separating tokens. Delimiter characters themselves will not be 
     * treated as tokens
     */
    public EIStrTokenizer(String str, String delim)
    {
    	this(str, delim, false);
    }

    /**
     * Constructs a string tokenizer for the specified string. The 
     * default delimiter set is the following characters:
     * <blockquote><pre>
     *     " \t\n\r"
     * </pre></blockquote>
     * <p>
     * delimiter characters themselves will not be treated as tokens
     * 
     */
    public EIStrTokenizer(String str)
    {
    	this(str, " \t\n\r", false);
    }

    /**
     * Skip over delimiters.
     */
    private void skipDelimiters()
    {
        // If it is not supposed to return delimiters as tokens, then the
        // loop should skip all delimiters.
        if (!retTokens)
        {
            while ((currentPosition < maxPosition) &&
                     (delimiters.indexOf(str.charAt(currentPosition)) >= 0))
                currentPosition++;
        }
    }

    /**
     * Tests if there are more tokens available from this tokenizer's string. 
     * If this method returns true, then a subsequent call to <b>nextToken</b> 
     * with no argument will successfully return a token
     */
    public boolean hasMoreTokens()
    {
        skipDelimiters();                           // Skip delimiters.
        return (currentPosition < maxPosition);
    }

    /**
     * Return the next token in this tokenizer's string. 
     * If there are no more characters in this tokenizer's string,
     * an exception is thrown
     */
    public String nextToken()
    {
        if (currentPosition >= maxPosition)
        {
            throw new NoSuchElementException();
        }

        int start = currentPosition;

        // while non-delimiter chars
        while ((currentPosition < maxPosition) &&
                 (delimiters.indexOf(str.charAt(currentPosition)) < 0))
        {
            currentPosition++;
        }

        // When delimiters are returned, a delimiter met at the token start becomes a token of
        // length one.
        if (retTokens &&
            (start == currentPosition) &&
            (delimiters.indexOf(str.charAt(currentPosition)) >= 0))
        {
            currentPosition++;
        }

		// Gives an empty token when no characters were used, for instance when nextToken is called
		// right after a delimiter with no hasMoreTokens first to skip it.
		if (start == currentPosition)
			return new String("");
		else
			return str.substring(start, currentPosition);
    }

    /**
     * Return the next token in this tokenizer's string. 
     * This overloaded method first sets the delimiter set equal 
     * to the parameter <b>delim</b> and then returns the next token 
     * from the tokenizer's string
     */
    public String nextToken(String delim)
    {
        // The new delimiter set stays for every later call, not just this one.
        delimiters = delim;
        return nextToken();
    }

    /**
     * Returns the same value as the <b>hasMoreTokens</b> method. (This
     * implementation of the <b>Enumeration</b> interface thus allows an
     * <b>EIStrTokenizer</b> 
     * object to be enumerated.)
     */
    public boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    /**
     * Returns the same value as the <b>nextToken</b> method. (This
     * implementation of the <b>Enumeration</b> interface thus allows an
     * <b>EIStrTokenizer</b>
     * object to be enumerated.)
     */
    public Object nextElement()
    {
        return nextToken();
    }

    /**
     * Returns the number of tokens remaining in the string
     */
    public int countTokens()
    {
    	// Walks a local copy of the position, so counting does not use up any tokens.
    	int count = 0;

		int currpos = currentPosition;
		
		while (currpos < maxPosition)
		{
	        // If it is not supposed to return delimiters as tokens, then the
	        // loop should skip all delimiters.
	        if (!retTokens)
	        {
	            while ((currpos < maxPosition) &&
	                     (delimiters.indexOf(str.charAt(currpos)) >= 0))
	                currpos++;
	        }
	
	        // Trailing delimiters after the last token add no count.
	        if (currpos >= maxPosition)  // no more chars available
				break;
	        
	        int start = currpos;
	
	        // while non-delimiter chars
	        while ((currpos < maxPosition) &&
	                 (delimiters.indexOf(str.charAt(currpos)) < 0))
	        {
	            currpos++;
	        }
	
	        if (retTokens &&
	            (start == currpos) &&
	            (delimiters.indexOf(str.charAt(currpos)) >= 0))
	        {
	            currpos++;
	        }

			// Must follow the same rules as skipDelimiters and nextToken, or the count and the
			// tokens returned will disagree.
			count++;
		}
		
        return count;
    }

}
