/*
 * Keeps one static table of UI strings in four groups named by the STR_ IDs; each subclass
 * constructor fills it, the static getters read whichever table was built last, and
 * generateConflictMessage joins conflict pieces 0 to 2 around an option and choice.
 */
package com.brirolor.harmony_bridge.ppdparser;

public abstract class PPDStringResource
{
	public final static int STR_CONFLICT = 0;
	public final static int STR_IDC_MISC = 1;
	public final static int STR_IDC_JOB = 2;
	public final static int STR_IDC_PAGE = 3;

	public final static int kNumStrings = 4;

	protected static String[][] m_StringArray;

	/**
	 * Returns the table's own array, not a copy; an ID outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] getStringArray( int stringID )
	{
		return m_StringArray[ stringID ];
	}

	/**
	 * Runs before each subclass constructor body and replaces the shared table with fresh arrays
	 * of 5, 5, 3 and 9 slots; a slot nobody assigns stays null.
	 */
	public PPDStringResource()
	{ 
		m_StringArray = new String[ kNumStrings ][];
		m_StringArray[ STR_CONFLICT ] = new String[ 5 ];
		m_StringArray[ STR_IDC_MISC ] = new String[ 5 ];
		m_StringArray[ STR_IDC_JOB ] = new String[ 3 ];
		m_StringArray[ STR_IDC_PAGE ] = new String[ 9 ];
	}

	public static String[] getConflictString(){ 
		return PPDStringResource.getStringArray( STR_CONFLICT );
	}

	public static String generateConflictMessage( String currentOption,
		String currentChoice )
	{
		String[] conflictString = PPDStringResource.getConflictString();

		String result;
		// A null option or choice becomes one space; for example French pieces with a null option
		// begin Le paramètre " " de l'option ".
		if ( currentOption != null ){ 
			result = new String( conflictString[ 0 ] + currentOption + conflictString[ 1 ]);
		}
		else{ 
			result = new String( conflictString[ 0 ] + " " + conflictString[ 1 ] );
		}
		if ( currentChoice != null ){ 
			result += currentChoice + conflictString[ 2 ];
		}
		else{ 
			result += " "+ conflictString[ 2 ];
		}
		return ( result );
	}

	public static String[] getMiscString(){ 
		return PPDStringResource.getStringArray( STR_IDC_MISC );
	}

	public static String[] getJobString(){ 
		return PPDStringResource.getStringArray( STR_IDC_JOB );
	}

	public static String[] getPageString(){ 
		return PPDStringResource.getStringArray( STR_IDC_PAGE );
	}
}
