package com.brirolor.harmony_bridge.ppdparser;

import java.util.Enumeration;
import java.util.Vector;

//
//  The ConstraintManager class.   This class manages interrogation
//  of the UIConstraints and reconciling them.
//
//
public class ConstraintManager
{
	  //
    // C'tor
    //
    public ConstraintManager( PPDManager mgr, Vector constraintList )
    {
        // The manager holds the passed list itself, so later changes by the caller show up in
        // every lookup.
        mMgr = mgr;
        mConstraintList = constraintList;
    }
    
    
    //
    // Find the Y side of a all constraints with the same X side
    //
    public Vector FindConstrainedBy( String keyword, String option )
    {
      UIConstraint   constraint;
      Vector         constrainedByList;
      
      // Returns an empty Vector, never null, when no constraint has this keyword and option on its
      // left side.
      constrainedByList = new Vector();
	    for( Enumeration e = mConstraintList.elements() ; e.hasMoreElements() ; ) 
	    {
	       constraint = (UIConstraint) e.nextElement();
	       if( constraint.MatchesLeftSide( keyword, option ) )
	       {
	           constrainedByList.addElement( constraint );
	       }
	    }
	    return (constrainedByList);
    }
    
    
    //
    // Find the X side of a all constraints with the same Y side
    //
    public Vector FindConstraintsOn( String keyword, String option )
    {
      UIConstraint   constraint;
      Vector         constraintsOnList;
      
      // Returns an empty Vector, never null, when nothing matches on the right side.
      constraintsOnList = new Vector();
	    for( Enumeration e = mConstraintList.elements() ; e.hasMoreElements() ; ) 
	    {
	       constraint = (UIConstraint) e.nextElement();
	       if( constraint.MatchesRightSide( keyword, option ) )
	       {
	           constraintsOnList.addElement( constraint );
	       }
	    }
	    return (constraintsOnList);
    }
    
    
    //
    // Is this constraint pair in the active Harmony list?
    //
    public boolean isConstraintedWith( PPDTuple tuple, String keyword, String option )
    {
      String           entryKeyword, currentKeyword;
      boolean          retValue = false;
      
      // The tuple's entry keyword and option are tried as the left side against the given right
      // side.
      entryKeyword = tuple.getEntryKeyword();
      currentKeyword = tuple.getKeyword();
      for( Enumeration ceList = mConstraintList.elements() ; ceList.hasMoreElements() ; ) 
      {
        UIConstraint hiConstraint = (UIConstraint) ceList.nextElement();
        
        // Stops at the first constraint matching both sides; false when the list is empty.
        if( hiConstraint.MatchesRightSide( keyword, option ) )
        {
          if( hiConstraint.MatchesLeftSide( entryKeyword, currentKeyword ) )
          {
            retValue = true;
            break;
          }
        }
      }
      return( retValue );
    }
    
    
    //
    // Check if the elements of a constraints list are active in the HI
    //
    public Vector FindHIDisparities( Vector list, boolean leftSide )
    {
        Vector returnList;
        // Sized to the input because at most every constraint can be kept.
        returnList = new Vector( list.size() );

        // is the left or right side of all entries checked in HI?
        for( Enumeration e = list.elements() ; e.hasMoreElements() ; ) 
        {
          UIConstraint constraint = (UIConstraint) e.nextElement();
        	String keyword, option;
        	
        	// leftSide picks which half of each constraint is checked against the HI.
        	if( leftSide )
        	{
        	   keyword = constraint.getKeyword1();
        	   option = constraint.getOption1();
        	}
        	else
        	{
        	   keyword = constraint.getKeyword2();
        	   option = constraint.getOption2();
        	}
        	// Only constraints whose chosen side is currently set in the HI are kept.
        	if( CheckValue( keyword, option ) )
          {
        	   returnList.addElement( constraint );
          }
        }
        
        // if we've got at least one, return the list
        if( returnList.size() > 0 )
        {
            return( returnList );
        }
        else
            return( null );
    }
	
	
    //
    // Check the HI for a particular value
    //
    public boolean CheckValue( String entryKeyword, String valueKeyword )
    {
      	return (mMgr.CheckValue( entryKeyword, valueKeyword ));
    }
	
	
    //
    //  Get the list of possible resolutions for the passed constraints list
    //
    public Vector CreateResolutionList( Vector constraintList )
    {
        Vector resolutionList;
	
        // walk the constraint list, adding items to resolution
        resolutionList = new Vector();
        // Always returns a new Vector, empty when no change is found.
        AddToResolutionList( resolutionList, constraintList );
        return( resolutionList );
    }
	
	
    //
    //  Populate the resolution list with planned changes from the passed constraint list
    // 
    protected void AddToResolutionList( Vector resolutionList, Vector constraintList )
    {
	    for( Enumeration e = constraintList.elements() ; e.hasMoreElements() ; ) 
	    {
	       EFPPDEntry  entry;
	       UIConstraint constraint = (UIConstraint) e.nextElement();
	       
	       // Constraints whose left keyword has no entry in the manager are skipped.
	       entry = mMgr.findEntry( constraint.getKeyword1() );
	       if( entry != null )
	       {
	         int i, count;
	       	 String         leftOption;
	       	 
	       	 leftOption = constraint.getOption1();
	       	 
	       	 count = entry.tupleCount();
	       	 for( i=0; i<count ; i++ )
	         {
	       	   PPDTuple tuple;
	       	   
	       	   tuple = entry.getIndexedTuple( i );
	       	   // A candidate must differ from the conflicting option and must not itself be
	       	   // constrained against the same right side.
	       	   if( tuple.getKeyword().equals( leftOption ) ||
	       	       isConstraintedWith( tuple, constraint.getKeyword2(), constraint.getOption2() ))
	       	   {
	       	     continue;
	       	   }
	       	   else
	       	   {
	       	     ConstraintResolutionItem resItem = new ConstraintResolutionItem( entry, tuple );
	       	     boolean             isDupe = false;
	       	     
	       	     // remove keyword duplicates, dupes make the resolution dialog ugly
	       	     for( Enumeration ce = resolutionList.elements() ; ce.hasMoreElements() ; ) 
	       	     {
	       	          ConstraintResolutionItem listItem = (ConstraintResolutionItem) ce.nextElement();
	       	          if( listItem.getKeyword().equals( resItem.getKeyword() ) )
	       	          {
	       	            isDupe = true;
	       	          }
	       	     }
	       	       
	       	     if( !isDupe )
	       	       resolutionList.addElement( resItem );
	       	     // Only the first usable tuple per constraint is offered, whether or not it was a
	       	     // duplicate.
	       	     break;
	       	   }
	         }
	       }
	    }
    }
    
    
    //
    // Data:
    //
    // member variables
    protected Vector         mConstraintList;
    protected PPDManager     mMgr;
}
