package com.brirolor.harmony_bridge.netlayer;

/**
 * Base class of the language-specific network layer string resources. The
 * subclasses fill the shared string arrays.
 */
public abstract class NLStringResource {

	// Indexes
	public final static int STR_NETLAYERERR = 0;
	/**
	 * Row index for the three home page status strings. Row 0, STR_NETLAYERERR, holds the error
	 * messages.
	 */
	public final static int STR_HOMEPAGE = 1;

	// Language-specific data arrays
	protected static String[][] m_StringArray;

	/**
	 * Return the string array
	 */
	public static String[] getStringArray(int kind) {
		// The array is static and built by the last subclass constructor. Before any subclass has
		// been constructed it is null and this throws. Any kind other than 0 or 1 is out of range.
		return m_StringArray[kind];
	}

	/**
	 * Constructor. Create the arrays that hold the strings.
	 */
	public NLStringResource() {

		// Create the string array
		//
		m_StringArray = new String[2][];
		// Sizes are fixed at 20 and 3. Every subclass must fill exactly these slots, and callers
		// index into them directly.
		m_StringArray[STR_NETLAYERERR] = new String[20]; // Ntwk layer
											// err msgs
		m_StringArray[STR_HOMEPAGE] = new String[3]; // Home page
											// strings
	}

	/** get netlayer error string */
	public static String getNetlayerErrString(int id) {
		String[] as = getStringArray(STR_NETLAYERERR);
		// No bounds check, so an id outside 0 to 19 throws ArrayIndexOutOfBoundsException.
		return as[id];
	}

	/** get the netlayererr string length */
	public static int getNetlayerStringLen() {
		return getStringArray(STR_NETLAYERERR).length;
	}

	public static String[] getHomePageString() {
		return getStringArray(STR_HOMEPAGE);
	}

} // End NLStringResource class
