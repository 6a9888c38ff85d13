package com.brirolor.plugins.scan;

/**
 * Abstract base class for Densitometer plugins, contains all the common methods
 * and constants for Densitometer plugins.
 * 
 */
public abstract class CBDensitometer
{
  /** Change to true during testing to enable extra output printing. */
  public static final boolean DTP_DEBUG   = false;

  /** Change to true during testing to enable performance testing. */
  public static final boolean PERFORMANCE_TEST = false;

  // ASTERISK.
  public static final char    ASTERISK        = '*';

  // Defines for Sheet Layout: PAGE ONLY FORMAT.
  public static final String PAGELAYOUT_NORM		= "NORM";
  public static final String PAGELAYOUT_LONG		= "LONG";

  // Defines for Patch Order: Sorted by paper color ordering or Random ordering.
  public static final String PATCHORDER_SORT		= "SORT";
  public static final String PATCHORDER_RAND		= "RAND";
  // Codes for Sheet Layout and Patch Order..
  public static final int		NORMSORT		= 0;
  /**
   * Values 0 to 3 combine the two layout strings with the two order strings, with the layout
   * choice in the high bit.
   */
  public static final int		NORMRAND		= 1;
  public static final int		LONGSORT		= 2;
  public static final int		LONGRAND		= 3;

  // Defines for number of color patches in a single row.
  public static final int		NUMPATCH_NORM		= 21;
  public static final int		NUMPATCH_LONG		= 34;

  // Strip ID: 1 through 4 respectively.
  public static final int		STRIP_INDEX_1		= 0;
  public static final int		STRIP_INDEX_2		= 1;
  public static final int		STRIP_INDEX_3		= 2;
  public static final int		STRIP_INDEX_4		= 3;

  // Color Type IDs.
  public static final int		CYAN		= 0;
  public static final int		MAGENTA		= 1;
  public static final int		YELLOW		= 2;
  public static final int		BLACK		= 3;

  // Scanner Return Values
  // Return Values do not follow any defined pattern.
  public static final int		NO_ERROR	= 0;
  public static final int		CANNOT_SET_BAUD_RATE = 1;
  public static final int		CANNOT_SET_LOUD_TONE = 2;
  public static final int		CANNOT_SET_HANDSHAKE = 3;
  public static final int		CANNOT_SET_AUTO_TRANSMIT = 4;
  public static final int		CANNOT_SET_DECIMAL_PT = 5;
  public static final int		CANNOT_SET_DATA_SEP	= 6;
  public static final int		CANNOT_SET_DELIMETER = 7;
  public static final int		CANNOT_SET_DEF = 8;
  public static final int		CANNOT_SET_RESOLUTION = 9;
  public static final int		CANNOT_SET_DATAPASS	= 10;
  public static final int 	CANNOT_INITIALIZE = 11;

  // The return values are assigned by CB
  public static final int		DENS_NO_ERROR = 0;
  public static final int		DENS_ERROR_GENERAL = -1;
  public static final int		DENS_ERROR_RETRY = -2;

  // DTP-32 measurements defines
  public static final String		DTP32_STR_NO_ERROR = "00";
  public static final String		DTP32_STR_NEEDS_CALIBRATION = "23";
  public static final int			DTP32_CODE_NO_ERROR = 0;
  /**
   * Written in hex so that it matches the two-character status string "23".
   */
  public static final int			DTP32_CODE_NEEDS_CALIBRATION = 0x23;
	
	
	
  // Reads four bytes starting at offset as a little-endian unsigned 32-bit value.
  public static int bufferToInt_32bits(byte[] msg, int offset)
  {		
	// The caller must ensure offset+3 lies inside msg, or an ArrayIndexOutOfBoundsException is
	// thrown.
	int count = 4;
	int value = 0;

	// Walks from the highest byte down to offset, so msg[offset] ends in the lowest 8 bits; bytes
	// 01 02 03 04 give 0x04030201.
	for( int index = offset + count - 1; index >= offset; index-- )
	{
	  int temp = msg[index];
	  // Java bytes are signed, so 256 is added back to use each byte as 0 to 255.
	  if (temp < 0)
		temp += 256;
	  value = value << 8;
	  value += temp;
	}

	// A top byte of 0x80 or more makes the result negative, because the value is kept in a 32-bit
	// signed int.
	return value;
  }

  /**
   * All derived classes must override this method. This method does any further
   * processing of the data collected from the color chart scan and if required,
   * passed it on to the client.
   * 
   */
  public abstract void onScan(String aData);
}
