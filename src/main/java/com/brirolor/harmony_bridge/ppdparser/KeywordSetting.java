/*
 * Holds one PPD setting keyword with its alias and a locked flag, each read and written through
 * accessors.
 */
package com.brirolor.harmony_bridge.ppdparser;

//
//  a keyword setting from the PPD
//
public class KeywordSetting 
{
   /**
    * Leaves keyword and alias null and the lock false until setters run.
    */
   public KeywordSetting()
   {
   }

	public KeywordSetting( String settingKeyword, String settingAlias )
	{
		// Strips one leading star, so "*Resolution" becomes "Resolution"; a null keyword throws
		// NullPointerException, while setKeyword stores its argument with no stripping.
		if( settingKeyword.indexOf("*") == 0 )
		{
			m_Keyword = settingKeyword.substring( 1 );
		}
		else
		{
			m_Keyword = settingKeyword;
		}
		m_Alias = settingAlias;
	}
	
	public KeywordSetting( String settingKeyword, String settingAlias, boolean bLocked )
	{
		// Runs the two-argument constructor first, so the star is stripped here too.
		this( settingKeyword, settingAlias );
		m_bLocked = bLocked;
	}
	
	public void setLocked( boolean bLocked )
	{
		m_bLocked = bLocked;
	}
	
	public boolean getLocked()
	{
		return( m_bLocked );
	}
	
	public void setKeyword( String keyword )
	{
		m_Keyword = keyword;
	}
	
	public void setAlias( String alias )
	{
		m_Alias = alias;
	}
	
	public String getKeyword()
	{
		return( m_Keyword );
	}
	
	public String getAlias()
	{
		return( m_Alias );
	}

	//
	// dump
	//
	public void Dump()
	{
		System.out.println( "Keyword Setting: KEYWORD = " + m_Keyword + ", ALIAS = " + m_Alias );
	}

	//---------------------------------------------------------------------
	// Private Data
	//---------------------------------------------------------------------
	protected String m_Keyword;
	protected String m_Alias;
	protected boolean m_bLocked;	
}
