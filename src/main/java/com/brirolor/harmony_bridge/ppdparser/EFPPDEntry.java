/*
 * Models one option from a PPD file: its keyword with any leading star removed, its choices as
 * PPDTuple objects, the default and current choice keywords, group and display text, and the AWT
 * components that show it. setDefaultTupleKeyword seeds the current keyword, which later setters
 * or resetCurrentTupleKeyword change. CurrentTuple looks that keyword up among the tuples, and
 * ReconcileHI pushes a tuple into the registered Checkbox or Choice components according to the UI
 * type, so setUIType and addUIComponent must come first. ExpandEntryConstraints turns one
 * UIConstraint into one constraint per non-off choice.
 */
package com.brirolor.harmony_bridge.ppdparser;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

//
//  an entry
//
public class EFPPDEntry 
{
	public static final int NONE_UITYPE = 0;
	public static final int PICKONE_UITYPE = 1;
	public static final int PICKMANY_UITYPE = 2;
	public static final int BOOLEAN_UITYPE = 3;
	public static final int EDIT_UITYPE = 4;
	public static final String PAGE_RANGE = "Prange";

	
	/**
	 * One leading star is removed, so "*PageSize" is stored as "PageSize"; a null keyword throws
	 * NullPointerException. The UI type starts as NONE_UITYPE, for which ReconcileHI throws until
	 * setUIType is called.
	 */
	public EFPPDEntry( String entryKeyword )
	{
		m_uiType = NONE_UITYPE;

		
		// validate keyword
		if( entryKeyword.startsWith( "*" ) )
		{
			m_EntryKeyword = entryKeyword.substring( 1 );
		}
		else
		{
			m_EntryKeyword = entryKeyword;
		}
		m_PPDTupleList = new Vector();
		m_UIComponent = new Vector();
		m_UIPoint = new Vector();
		m_KeyAttribute = new Vector();
	}
	
	/**
	 * Component and point go into two parallel vectors at the same index; clearUIComponent empties
	 * both so they stay aligned.
	 */
	public void addUIComponent( Component component, Point point )
	{
		m_UIComponent.addElement( component );
		m_UIPoint.addElement( point );
	}
	
	public void clearUIComponent()
	{
		m_UIComponent.removeAllElements();
		m_UIPoint.removeAllElements();
	}
	
	/**
	 * Returns the internal vector itself, so a caller that edits it changes this entry's component
	 * list.
	 */
	public Vector getUIComponent()
	{
		return( m_UIComponent );
	}
	
	/**
	 * Null tuples are dropped silently.
	 */
	public void addKeyAttribute( PPDTuple tuple )
	{
		if( tuple != null )
		{
			m_KeyAttribute.addElement( tuple );
		}
	}
	
	public Vector getKeyAttribute()
	{
		return( m_KeyAttribute );
	}
	
	public int tupleCount()
	{
		return( m_PPDTupleList.size() );
	}
	
	public void addTuple( PPDTuple tuple )
	{
		m_PPDTupleList.addElement( tuple );
	}
	
	public void setEntryValue( String entryValue )
	{
		m_EntryValue = entryValue;
	}
	
	public void setQuery( String query )
	{
		m_Query = query;
	}

	/**
	 * Stored lowercased; a null argument throws NullPointerException.
	 */
	public void setUtilities( String utilities )
	{
		m_Utilities = utilities.toLowerCase();
	}
	
	public void setGroupKeyword( String groupKeyword )
	{
		m_GroupKeyword = (groupKeyword.toLowerCase());
	}
	
	public void setGroupValue( String groupValue )
	{
		m_GroupValue = groupValue;
	}
	
	public void setUIType( int uiType )
	{
		m_uiType = uiType;
	}
	
	public void setUILength( int length )
	{
		m_uiLength = length;
	}
	
	/**
	 * Sets both keywords, so a later resetCurrentTupleKeyword restores this value.
	 */
	public void setDefaultTupleKeyword( String keyword )
	{
		m_defaultTupleKeyword = keyword;
		m_currentTupleKeyword = keyword;
	}
	
	public void setCurrentTupleKeyword( String keyword )
	{
		m_currentTupleKeyword = keyword;
	}
	
	public void resetCurrentTupleKeyword()
	{
		m_currentTupleKeyword = m_defaultTupleKeyword;
	}
	
	public int getUILength()
	{
		return( m_uiLength );
	}
	
	public void setHarmonyAttrType( int attrType )
	{
		m_HarmonyAttrType = attrType;
	}
	
	public int getHarmonyAttrType()
	{
		return( m_HarmonyAttrType );
	}
	
	public String getQuery()
	{
		return( m_Query );
	}
	
	public String getEntryKeyword()
	{
		return( m_EntryKeyword );
	}

	
	public String getKeyword()
	{
		return( m_EntryKeyword );
	}

	//
	// Set flags from ppd string
	//
	public void setFlags( String flagString )
	{
		// Any flag string containing Rerip anywhere, matched case-sensitively, sets the flag, and
		// every other string clears it, so each call replaces the previous result; a null string
		// throws NullPointerException.
		if( flagString.indexOf( kReripFlagString ) != -1 )
		{
			mReripRequired = true;
		}
		else
		{
			mReripRequired = false;
		}	
	}
	
	//
	// Does this entry require Rerip?
	//
	public boolean ReripRequired()
	{
		return( mReripRequired );
	}
	
	
	// get the human readable keyword
	public String getHumanKeyword()
	{
		return( m_EntryValue );
	}
	
	public int getUIType()
	{
		return( m_uiType );
	}

	
	public String getEntryValue()
	{
		return( m_EntryValue );
	}
	
	public String getGroupKeyword()
	{
		return( m_GroupKeyword );
	}
	
	
	public String getUtilities()
	{
		return( m_Utilities );
	}
	
	public String getDefaultTupleKeyword()
	{
		return( m_defaultTupleKeyword );
	}
	
	
	public String getCurrentTupleKeyword()
	{
		return( m_currentTupleKeyword );
	}


	//
	//  Get indexed entry
	//
	public PPDTuple getIndexedTuple( int index )
	{
		PPDTuple tuple = null;
		
		// Vector.elementAt throws ArrayIndexOutOfBoundsException unless 0 <= index < tupleCount().
		tuple = (PPDTuple) m_PPDTupleList.elementAt( index );
		return( tuple );
	}
	
	
	public boolean filterUtilities()
	{
	    // Only a utilities value of setup, in any case, gives true; an unset value gives false.
	    if( m_Utilities == null )
	        return(false);
	    if( m_Utilities.equalsIgnoreCase( "Setup" ) )
            return( true );
	    
	    return( false );
	}
	
	public boolean noGroupInfo()
	{
		return( m_GroupKeyword == null || m_GroupKeyword.length() == 0 );
	}
	
	
	//
	//  Get the current setting of a boolean type
	//
	public boolean getCurrentBooleanSetting()
	{
	    // Finds the tuple whose keyword equals the current keyword and reads true when that
	    // keyword, or failing that its value, is true or on in any case; keyword True gives true,
	    // and keyword 1 with value On also gives true. No match, or no current keyword, gives
	    // false.
	    boolean  retval = false;

	    PPDTuple tuple;
	    Enumeration tupleList;
	    
	    tuple = null;
	    tupleList = null;
	    tupleList = m_PPDTupleList.elements();
	    while( tupleList.hasMoreElements() )
	    {
	        tuple = (PPDTuple) tupleList.nextElement();
	        String tupleKeyword = tuple.getKeyword();
	        if( tupleKeyword != null )
	        {
	            if( tupleKeyword.equals( m_currentTupleKeyword ) )
	            {
	                // found it
	                String tupleValue = tuple.getValue();
	                if( tupleKeyword.equalsIgnoreCase( "true" ) ||
	                	tupleKeyword.equalsIgnoreCase( "on" ))
	                {
	                	retval = true;
	                }
	                else if( tupleValue.equalsIgnoreCase( "true" ) ||
	                		 tupleValue.equalsIgnoreCase( "on" ))  // safety valve!
	                {
		                retval = true;
	                }
	                break;
	            }
	        }
	    }
	    return( retval );
	}
	

	//
	//  Expand a constraint list into all possible state combinations
	//  of the That side
	//
	public void ExpandEntryConstraints( Vector constraintList, UIConstraint ec, EFPPDEntry that, int thatSide )
	{
	    PPDTuple thisTuple, thatTuple;
	    UIConstraint newEC;
	    Enumeration thisList;
	    
	    thisList = m_PPDTupleList.elements();
	    while( thisList.hasMoreElements() )
	    {
	        newEC = null;
	        // Choices named exactly None, False or Off, case-sensitively, never produce
	        // constraints.
	        thisTuple = (PPDTuple) thisList.nextElement();
	        
	        // skip the "off" style options
	        if( thisTuple.getKeyword().equals( "None" ) ||
	            thisTuple.getKeyword().equals( "False" ) ||
	            thisTuple.getKeyword().equals( "Off" ) )
	        {
	            continue;
	        }
	            
	        // BOTH_ENTRY pairs every kept choice here with every kept choice of that, adding each
	        // pair at once: with this holding None, A, B and that holding Off, X, Y, Z, six
	        // constraints from A-X through B-Z are added. ec is not read in this case.
	        if( thatSide == EFPPDEntry.BOTH_ENTRY )
	        {
                int i, count;
                
                count = that.tupleCount();
                for( i=0; i<count; i++ )
                {
                    thatTuple = that.getIndexedTuple( i );
                    if( thatTuple.getKeyword().equals( "None" )  ||
                        thatTuple.getKeyword().equals( "False" ) ||
                        thatTuple.getKeyword().equals( "Off" ) )
                    {
                        continue;
                    }
                    newEC = new UIConstraint( thisTuple.getEntryKeyword(), 
                                              thisTuple.getKeyword(), 
                                              thatTuple.getEntryKeyword(), 
                                              thatTuple.getKeyword() );
	                constraintList.addElement( newEC );
                }
	            // Cleared so the check at the bottom does not add the last pair a second time.
	            newEC = null;
	        }
            else if( thatSide == EFPPDEntry.LEFT_ENTRY )
            {
                // LEFT_ENTRY puts each kept choice of this entry on the left and keeps ec's right
                // side; that is not read.
                newEC = new UIConstraint( thisTuple.getEntryKeyword(), 
	                                          thisTuple.getKeyword(), 
	                                          ec.getKeyword2(), 
	                                          ec.getOption2() );
            }
            else if( thatSide == EFPPDEntry.RIGHT_ENTRY )
            {
                // RIGHT_ENTRY keeps ec's left side and puts each kept choice of this entry on the
                // right.
                newEC = new UIConstraint( ec.getKeyword1(), 
	                                          ec.getOption1(), 
	                                          thisTuple.getEntryKeyword(), 
	                                          thisTuple.getKeyword() );
            }
	            
            // Any thatSide other than the three constants leaves newEC null, so nothing is added.
            if( newEC != null )
                constraintList.addElement( newEC );
	    }
	}
	
	
	//
	//  Dump
	//
	public void Dump()
	{
	    System.out.println( "EFEntry:" );
	    System.out.println( "Entry Keyword = " + m_EntryKeyword + ";  Entry Value = " + m_EntryValue );
	    System.out.println( "Group Keyword = " + m_GroupKeyword + ";  Group Value = " + m_GroupValue );
	    System.out.println( "Utilities = " + m_Utilities );
	    System.out.println( "Default Keyword = " + m_defaultTupleKeyword );
	    System.out.println( "UI Type = " + m_uiType );
	    System.out.println( "UI Length =" + m_uiLength );
	    
	    for( int i=0; i<m_PPDTupleList.size(); i++ )
	    {
	        PPDTuple tuple = (PPDTuple) m_PPDTupleList.elementAt( i );
	        tuple.Dump();
	    }
	}
	
	/**
	 * Matches by reference identity, not equals.
	 */
	public boolean Owns( Component testComponent )
	{
		Component component;
		
		for( Enumeration e = m_UIComponent.elements() ; e.hasMoreElements() ; )
		{
			component = (Component) e.nextElement();
			if( component == testComponent )
			{
				return( true );
			}
		}
		
		return( false );
	}
	
	//
	// Get the human-readable option that corresponds to the given Key
	//
	public String getHumanOption( String keyword )
	{
		// Returns the display value of the first tuple whose keyword matches, or the keyword
		// unchanged when none does, so an unknown key shows as itself.
		PPDTuple tuple;
		Enumeration tupleEnum = m_PPDTupleList.elements();
		
		// walk the list
		while( tupleEnum.hasMoreElements() )
		{
			tuple = (PPDTuple) tupleEnum.nextElement();
			if( tuple.getKeyword().equals( keyword ) )
			{
				keyword = tuple.getValue();
				break;
			}
		}
		return( keyword );
	}
	
	
	//
	// Get the PPD keyword that corresponds to the given human-readable option
	//
	public String GetPPDOption( String humanOption )
	{
	    // the page range label maps to the page range keyword
	    if( humanOption.equalsIgnoreCase( PPDResource.getJobString()[2] ) )
	    {
	      // A label equal, ignoring case, to entry 2 of the job strings is answered with
	      // PAGE_RANGE before any tuple is checked; a null label throws NullPointerException.
	      return( PAGE_RANGE );
	    }
	    
		PPDTuple tuple;
		Enumeration tupleEnum = m_PPDTupleList.elements();
		
		// walk the list
		while( tupleEnum.hasMoreElements() )
		{
			tuple = (PPDTuple) tupleEnum.nextElement();
			if( humanOption.equals( tuple.getValue() ) )
			{
				return( tuple.getKeyword() );
			}
		}
		
		System.out.println( "We shoudln't get here! EFPPDEntry.GetPPDOption" );
		// With no exact, case-sensitive match the label itself is returned as the option keyword.
		return( humanOption );
	}
	
	//
	// return the current tuple
	//
	public PPDTuple CurrentTuple()
	{
		// Returns null when no current keyword is set or no tuple carries it.
		if( m_currentTupleKeyword != null )
		{
			PPDTuple tuple;
			Enumeration tupleEnum = m_PPDTupleList.elements();

			// walk the list
			while( tupleEnum.hasMoreElements() )
			{
				tuple = (PPDTuple) tupleEnum.nextElement();
				if( m_currentTupleKeyword.equals( tuple.getKeyword() ) )
				{
					return( tuple );
				}
			}
		}
		return( null );
	}

	
	public void ReconcileHI()
	{
		PPDTuple tuple = CurrentTuple();
		ReconcileHI( tuple );
	}
	
	//
	//  Update the HI for this item, takes a preference tuple or not
	//
	public void ReconcileHI( PPDTuple tuple )
	{
		int index;
		Component component;
		
		// Position of the tuple in the tuple list, or -1 when it is absent; Choice widgets are
		// selected by this position, so their items must follow the same order as the tuples.
		index = m_PPDTupleList.indexOf( tuple );
		switch( m_uiType )
		{
			case EFPPDEntry.PICKONE_UITYPE:
					// Checks the first Checkbox whose label equals the tuple's display value, or
					// selects in the first Choice met; Checkboxes with other labels are passed
					// over and left as they are. If they share a CheckboxGroup, AWT unchecks the
					// others when one is set.
					for( Enumeration e = m_UIComponent.elements() ; e.hasMoreElements() ; ) 
					{
						component = (Component) e.nextElement();
						if( component instanceof Checkbox )
						{
							Checkbox checkbox = (Checkbox) component;
							if( checkbox.getLabel().equals( tuple.getValue() ))
							{
								checkbox.setState( true );
								break;
							}
						}
						else if( component instanceof Choice )
						{
							Choice   choice = (Choice) component;
							choice.select( index );
							break;
						}
					}
                    break;
                    
			// PICKMANY_UITYPE and EDIT_UITYPE entries always throw here.
			case EFPPDEntry.PICKMANY_UITYPE:
					// not allowed yet
			        throw new RuntimeException("EFPPDEntry.ReconcileHI(): A PickMany type!");
			
			case EFPPDEntry.EDIT_UITYPE:
					// not allowed yet
    		        throw new RuntimeException("EFPPDEntry.ReconcileHI(): An edit type!");			
			
			case EFPPDEntry.BOOLEAN_UITYPE:
					// Only the first Checkbox or Choice is updated; a Checkbox is checked when the
					// tuple keyword is true or on in any case, which, unlike
					// getCurrentBooleanSetting, ignores the tuple's value.
					for( Enumeration e = m_UIComponent.elements() ; e.hasMoreElements() ; ) 
					{
						component = (Component) e.nextElement();
						if( component instanceof Checkbox )
						{
							((Checkbox) component).setState((tuple.getKeyword().equalsIgnoreCase( "true" ) ||
							                               (tuple.getKeyword().equalsIgnoreCase( "on" ))));
							break;
						}
						else if( component instanceof Choice )
						{
							Choice   choice = (Choice) component;
							choice.select( index );
							break;
						}
					}
					break;
                
            // NONE_UITYPE and any unknown type throw, so setUIType must run before reconciling.
            case EFPPDEntry.NONE_UITYPE:
            default:
                throw new RuntimeException("EFPPDEntry.ReconcileHI(): No UI Type specified!");
		}
	}

	
	// data
	protected String m_EntryKeyword;
	protected String m_EntryValue;
	protected String m_GroupKeyword;
	protected String m_GroupValue;
	protected String m_Utilities;
	protected String m_Query;
	protected String m_defaultTupleKeyword;
	protected String m_currentTupleKeyword;
	protected int    m_HarmonyAttrType;
	protected int    m_uiType;
	protected int    m_uiLength;        // length of the entry string
	/**
	 * Order matters: getIndexedTuple and Choice selection in ReconcileHI both use positions in
	 * this list.
	 */
	protected Vector m_PPDTupleList;
	protected Vector m_KeyAttribute;
	/**
	 * Parallel to m_UIPoint: index i of both vectors describes the same widget.
	 */
	protected Vector m_UIComponent;
	protected Vector m_UIPoint;

	// constants
	public static final int BOTH_ENTRY = 0;
	/**
	 * Values for the thatSide argument of ExpandEntryConstraints, with BOTH_ENTRY as zero.
	 */
	public static final int LEFT_ENTRY = 1;
	public static final int RIGHT_ENTRY = 2;
	final String kReripFlagString = "Rerip";
	
	// flags
	boolean mReripRequired = false;
}
