/*
 * Holds one option group's keyword, display label, integer type and running entry count, each read
 * and written through plain accessors. The keyword is lowercased on every write, just as
 * EFPPDEntry.setGroupKeyword lowercases an entry's group keyword, so the two sides compare in one
 * case.
 */
package com.brirolor.harmony_bridge.ppdparser;

//
//  a group name
//
public class EFGroupName 
{

    
    /**
     * Starts with empty strings rather than null, and zero for type and count.
     */
    public EFGroupName()
    {
       m_keywordName = "";
       m_valueName = "";
       m_typeName = 0;
       m_entryCount = 0;
    }
    
    
    /**
     * A null keyword throws NullPointerException from toLowerCase; the label is kept exactly as
     * given.
     */
    public EFGroupName(String keywordName, String label)
    {
       m_keywordName = keywordName.toLowerCase();   // convert to safe lower case
       m_valueName = label;
       m_typeName = 0;
       m_entryCount = 0;
    }
    
    
    public int getEntryCount()
    {
      return( m_entryCount );
    }
    
    
    /**
     * The count only rises by one here or drops back to zero through resetEntryCount; nothing caps
     * it.
     */
    public void incrementEntryCount()
    {
      m_entryCount++;
    }
    
    
    public void resetEntryCount()
    {
      m_entryCount = 0;
    }
    
    
    public void setGroupNameKeyword(String keywordName)
    {
       m_keywordName = keywordName.toLowerCase();   // convert to safe lower case
    }
    
    
    public void setGroupNameValue(String nameValue)
    {
       m_valueName = nameValue;
    }
    
    
    public String getGroupNameKeyword()
    {
       return m_keywordName;
    }
    
    
    public String getGroupNameValue()
    {
       return m_valueName;
    }
    
    
    public void setGroupNameType(int groupNameType)
    {
       m_typeName = groupNameType;
    }
    
    
    public int getGroupNameType()
    {
       return m_typeName;
    }    
    
    
    //
    // dump
    //
    public void Dump()
    {
    	System.out.println( "EFGroupName: KEYWORD = " + m_keywordName + "; VALUE = " + m_valueName );
    }

    //---------------------------------------------------------------------
    // Private Data
	//---------------------------------------------------------------------
    protected String m_keywordName;
    protected String m_valueName;
    protected int m_typeName;
    protected int m_entryCount;
}
