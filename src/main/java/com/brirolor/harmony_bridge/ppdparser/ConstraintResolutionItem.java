package com.brirolor.harmony_bridge.ppdparser;

//
//  A constraint resolution is an entry in the list used
//  to show the HIs needed to be removed to resolve a 
//  constraint conflict
//
//
public class ConstraintResolutionItem
{
	
	//
	//  C'tor
	//
	public ConstraintResolutionItem( EFPPDEntry entry, PPDTuple tuple )
	{
		// Pairs an entry with one of its tuples; Resolve applies that tuple to the entry's HI.
		mEntry = entry;
		mTuple = tuple;
	}
	
	
	//
	// Get the keyword string
	//
	public String getKeyword()
	{
		return( mEntry.getKeyword() );
	}
	
	
	//
	// Get the option
	//
	public String getOption()
	{
		// The option is the tuple keyword, while getKeyword is the entry keyword.
		return( mTuple.getKeyword() );
	}
	
	
	//
	// Get the human-readable keyword
	//
	public String getHumanKeyword()
	{
		return( mEntry.getEntryValue() );
	}
	
	
	//
	// Get the human-readable option
	//
	public String getHumanOption()
	{
		return( mTuple.getValue() );
	}
	
	
	
	////////////////////////////////////////
	//
	// Actions
	//
	
	
	//
	//  Do the resolution!
	//
	public void Resolve()
	{
		// Throws for entries whose UI type is not pick-one or boolean.
		mEntry.ReconcileHI( mTuple );
	}

	
	//
	//  Dump.
	//
	public void Dump()
	{
		System.out.println( "ConstraintResolutionItem:" );
		System.out.println( "KEYWORD = " + getKeyword() + "; OPTION = " + getOption() );
		System.out.println( "Human Keyword = " + getHumanKeyword() + "; Human Option = " +
		                    getHumanOption() );
	}
	
	
	
	////////////////////////////////////////
	//
	// Data
	//
	protected EFPPDEntry    mEntry;
	protected PPDTuple      mTuple;
}
