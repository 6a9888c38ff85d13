package com.brirolor.harmony_bridge.ppdparser;

/**
 * A class for storing a PPD tuple.  A tuple is a complete definition
 * of something about a printer.
 */
public class PPDTuple
{
    /**
     * Constructor for a PPDTuple object.
     *
     * @param entryKeyword The entry string:  "*" + Keyword
     * @param keyword The tuple's actual keyword
     * @param value The tuple's value
     */
    public PPDTuple(String entryKeyword, String keyword, String value)
    {
        // Drop the leading "*" from the keywords:
        if (entryKeyword.indexOf("*") >= 0)
        	mEntryKeyword = entryKeyword.substring(1);
        else
        	mEntryKeyword = entryKeyword;
            
        // Only the keyword may be null; a null entryKeyword throws a NullPointerException above.
        // Any "*" present causes the first character to be dropped, even when the "*" is not at
        // the start.
        if ((keyword != null) && (keyword.indexOf("*") >= 0))
        	mKeyword = keyword.substring(1);
        else
        	mKeyword = keyword;
        
        // The value is stored as given, with no trimming or "*" stripping.
        mValue = value;
    }
    
    /**
     * Leaves every field null, so each getter on an instance built this way returns null.
     */
    public PPDTuple()
    {
    }
    
    public String getEntryKeyword()
    {
        return mEntryKeyword;
    }
    
    public String getTupleKeyword()
    {
        return mKeyword;
    }
    
    /**
     * Alias for getTupleKeyword, so both names always return the same field.
     */
    public String getKeyword()
    {
    	return getTupleKeyword();
    }
    
    public String getTupleValue()
    {
        return mValue;
    }
    
    public String getValue()
    {
    	return getTupleValue();
    }
    
    /**
     * The script is kept apart from the value and is null until this is set.
     */
    public void setScript(String script)
    {
    	mScript = script;
    }
    
    public String getScript()
    {
    	return mScript;
    }

    public void Dump()
    {
        System.out.println("PPDTuple: ENTRY = " + mEntryKeyword + "; KEYWORD = " + mKeyword 
        		+ "; VALUE = " + mValue + "; SCRIPT = " + mScript);
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // Protected members                                                             //
    ///////////////////////////////////////////////////////////////////////////////////

    protected String mEntryKeyword = null;
    protected String mKeyword = null;
    protected String mValue = null;
    protected String mScript = null;
}
