package com.brirolor.harmony_bridge.ppdparser;

/**
 * A simple class for storing and operating on PPD UIConstraints.
 */
public class UIConstraint
{
    /**
     * Constructor for UIConstraint.  All parameters must be supplied.
     *
     * @param theKeyword1 Left side keyword value for the UIConstraint
     * @param theOption1 Left side option value for the UIConstraint
     * @param theKeyword2 Right side keyword value for the UIConstraint
     * @param theOption2 Right side option value for the UIConstraint
     */
    public UIConstraint(String theKeyword1, String theOption1, String theKeyword2,
                        String theOption2)
    {
        // Strip any leading * from the actual values:
        if (theKeyword1.startsWith("*"))
            mKeyword1 = theKeyword1.substring(1);
        else
            mKeyword1 = theKeyword1;
            
        // Options keep any leading "*". Only the keywords are stripped, so comparisons with
        // keywords elsewhere assume they have no "*".
        mOption1 = theOption1;
        
        if (theKeyword2.startsWith("*"))
            mKeyword2 = theKeyword2.substring(1);
        else
            mKeyword2 = theKeyword2;
            
        mOption2 = theOption2;
    }

    // Empty constructor:
    public UIConstraint()
    {
    }

    /**
     * Getter for the Keyword1 value.
     *
     * @return The Keyword1 value
     */
    public String getKeyword1()
    {
        return mKeyword1;
    }

    /**
     * Getter for the Option1 value.
     *
     * @return The Option1 value
     */
    public String getOption1()
    {
        return mOption1;
    }

    /**
     * Getter for the Keyword2 value.
     *
     * @return The Keyword2 value
     */
    public String getKeyword2()
    {
        return mKeyword2;
    }

    /**
     * Getter for the Option2 value.
     *
     * @return The Option2 value
     */
    public String getOption2()
    {
        return mOption2;
    }

    /**
     * Getter for the Human Keyword1 value.
     *
     * @return The Human Keyword1 value
     */
    public String getHumanKeyword1()
    {
        return mHumanKeyword1;
    }

    /**
     * Setter for the Human Keyword1 value.
     *
     * @param theHumanKeyword New Human Keyword1 value
     */
    public void setHumanKeyword1(String theHumanKeyword)
    {
        mHumanKeyword1 = theHumanKeyword;
    }

    /**
     * Getter for the Human Option1 value.
     *
     * @return The Human Option1 value
     */
    public String getHumanOption1()
    {
        return mHumanOption1;
    }

    /**
     * Setter for the Human Option1 value.
     *
     * @param theHumanOption New Human Option1 value
     */
    public void setHumanOption1(String theHumanOption)
    {
        mHumanOption1 = theHumanOption;
    }

    /**
     * Getter for the Human Keyword2 value.
     *
     * @return The Human Keyword2 value
     */
    public String getHumanKeyword2()
    {
        return mHumanKeyword2;
    }

    /**
     * Setter for the Human Keyword2 value.
     *
     * @param theHumanKeyword New Human Keyword2 value
     */
    public void setHumanKeyword2(String theHumanKeyword)
    {
        mHumanKeyword2 = theHumanKeyword;
    }

    /**
     * Getter for the Human Option2 value.
     *
     * @return The Human Option2 value
     */
    public String getHumanOption2()
    {
        return mHumanOption2;
    }

    /**
     * Setter for the Human Option2 value.
     *
     * @param theHumanOption New Human Option2 value
     */
    public void setHumanOption2(String theHumanOption)
    {
        mHumanOption2 = theHumanOption;
    }

    /**
     * Returns true if Keyword / Option pair is on the left hand side
     * of the UIConstraint.
     * @param theKeyword Searched keyword
     * @param theOption Searched option
     * @return True if matches the left side of the stored constraint
     */
    public boolean MatchesLeftSide(String theKeyword, String theOption)
    {
        boolean fResult = false;
        boolean fKeywordsMatch = false;
        boolean fOptionsMatch = false;
        
        // Keywords must come in without the leading "*", because the stored keywords had it
        // removed in the constructor.
        fKeywordsMatch = theKeyword.equals(this.getKeyword1());
        
        String aStoredOption = this.getOption1();
        // An empty stored option means the constraint applies to every choice of the keyword
        // except the "off" values listed below. A null stored option (empty constructor) throws
        // here.
        if (aStoredOption.length() == 0)
        {
        	// We are talking about an "all-options" selection:
        	if (theOption.equals("None") || theOption.equals("False") || theOption.equals("Off"))
        		fOptionsMatch = false;  // this is the un-selected widget
        	else
        		fOptionsMatch = true;
        }
        else
        {
	        // The comparison is exact and case-sensitive: "none" is not treated the same as
	        // "None".
	        if (theOption.equals(this.getOption1()))
	            fOptionsMatch = true;
        }
        
        fResult = (fKeywordsMatch && fOptionsMatch);
        return fResult;
    }
    
    /**
     * Returns true if Keyword / Option pair is on the right hand side
     * of the UIConstraint.
     * @param theKeyword Searched keyword
     * @param theOption Searched option
     * @return True if matches the right side of the stored constraint
     */
    public boolean MatchesRightSide(String theKeyword, String theOption)
    {
        boolean fResult = false;
        boolean fKeywordsMatch = false;
        boolean fOptionsMatch = false;
        
        // This mirrors MatchesLeftSide, but checks keyword 2 and option 2; change both methods
        // together.
        fKeywordsMatch = theKeyword.equals(this.getKeyword2());
        
        String aStoredOption = this.getOption2();
        // Example: stored option "" with theOption "Off" gives false, and with "Letter" gives
        // true.
        if (aStoredOption.length() == 0)
        {
        	// We are talking about an "all-options" selection:
        	if (theOption.equals("None") || theOption.equals("False") || theOption.equals("Off"))
        		fOptionsMatch = false;  // this is the un-selected widget
        	else
        		fOptionsMatch = true;
        }
        else
        {
	        if (theOption.equals(this.getOption2()))
	            fOptionsMatch = true;
        }
        
        fResult = (fKeywordsMatch && fOptionsMatch);
        return fResult;
    }
    
    /**
     * Output the UIconstraint to System.out.
     */
    public void Dump()
    {
        System.out.println("UIConstraint:");
        System.out.println("KEYWORD1 = " + mKeyword1 + "; OPTION1 = " + mOption1 +
                           "; KEYWORD2 = " + mKeyword2 + "; OPTION2 = " + mOption2);
        System.out.println("Human Keyword1 = " + mHumanKeyword1 + "; Human Option1 = " + mHumanOption1 +
                           "; Human Keyword2 = " + mHumanKeyword2 + "; Human Option2 = " + mHumanOption2);
    }
    
    public String toString()
    {
        // The label "HIConstraint" appears only in this string; code that parses it would depend
        // on that text.
        return "HIConstraint: " + getKeyword1() + " (\"" + getHumanKeyword1() + "\") " + getOption1() +
        " (\"" + getHumanOption1() + "\") constrains: " + getKeyword2() + " (\"" + getHumanKeyword2() + "\") " + getOption2() +
        " (\"" + getHumanOption2() + "\")";        
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    // Protected members                                                             //
    ///////////////////////////////////////////////////////////////////////////////////

    protected String mKeyword1 = null;
    protected String mOption1 = null;
    protected String mKeyword2 = null;
    protected String mOption2 = null;

    // The human readable string values:
    protected String mHumanKeyword1 = null;
    protected String mHumanOption1 = null;
    protected String mHumanKeyword2 = null;
    protected String mHumanOption2 = null;

} // end of class UIConstraint
