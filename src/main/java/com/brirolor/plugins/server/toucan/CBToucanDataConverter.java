/*
 * Turns a flat Vector of typed values into an EFDataContainer of measurement-info, DMax,
 * original-DMax, measured-spline and custom-spline parts; export is not supported. importData
 * stores the data class and an enumeration over the list in fields, then sends control to the
 * target or simulation importer. Every private parse method consumes the next element(s) from that
 * shared enumeration, so the order of calls must match the order of values in the input. The
 * simulation path reads its own header and then hands over to the target path for the rest.
 */
package com.brirolor.plugins.server.toucan;

import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineMath;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataConverterException;
import com.brirolor.util.datasrv.EFDataConverterIntf;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;
import com.brirolor.util.spline.CBSplSrvAlgorithm;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.NoSuchElementException;
import java.util.Vector;

public class CBToucanDataConverter
	implements EFDataConverterIntf
{
	/**
	 * Container being built; created lazily by createContainer and kept across calls, so a second
	 * import on the same instance adds parts to the same container.
	 */
	private EFDataContainer	m_tData = null;
	/**
	 * Data class of the current import, set by importData before any private method reads it.
	 */
	private int				m_iDataClass = 0;
	/**
	 * Cursor over the input list shared by all parse steps of one import; each parse call advances
	 * it.
	 */
	private Enumeration		m_tEnum = null;

	private static final int DENSITY_SPLINE = 0;
	private static final int PERCENT_SPLINE = 0;

	// Index enumerators for MEASINFO_INIT_TABLE
	private static final int MIIT_DATACLASS      = 0;
	/**
	 * Column indexes into each row of MEASINFO_INIT_TABLE; the row layout must keep this column
	 * order.
	 */
	private static final int MIIT_DATATYPE       = 1;
	private static final int MIIT_DATASTYLE      = 2;
	private static final int MIIT_SOURCESPACE    = 3;
	private static final int MIIT_MEASSPACE      = 4;
	private static final int MIIT_NEASSCALE      = 5;

	/**
	 * One row per supported data class, giving the settings createMeasInfoPart copies into the
	 * measurement-info part when the row's first column equals the requested class.
	 */
	private static final int[][] MEASINFO_INIT_TABLE =
	{
		// DataClass,	DataType,	DataStyle,	Source space,	Meas space,	Meas scale
		{ CBServerDefs.DATASET_MEAS,	CBServerDefs.MEASTYPE_MEASUREMENT,	CBServerDefs.MEASSTYLE_UNCAL,	CBServerDefs.COLORSPACE_CMYK,	CBServerDefs.COLORSPACE_CMYK_T_1,	CBServerDefs.SCALE_RELATIVE },
		{ CBServerDefs.DATASET_TARG,	CBServerDefs.MEASTYPE_GOAL,	CBServerDefs.MEASSTYLE_SET,	CBServerDefs.COLORSPACE_CMYK,	CBServerDefs.COLORSPACE_CMYK_T_1,	CBServerDefs.SCALE_RELATIVE },
		{ CBServerDefs.DATASET_SIM_GLOBAL,	CBServerDefs.MEASTYPE_SIMULATION,	CBServerDefs.MEASSTYLE_GLOBAL,	CBServerDefs.COLORSPACE_CMYK,	CBServerDefs.COLORSPACE_CMYK_T_1,	CBServerDefs.SCALE_RELATIVE },
		{ CBServerDefs.DATASET_SIM_FAST,	CBServerDefs.MEASTYPE_SIMULATION,	CBServerDefs.MEASSTYLE_FAST,	CBServerDefs.COLORSPACE_CMYK,	CBServerDefs.COLORSPACE_CMYK_T_1,	CBServerDefs.SCALE_RELATIVE },
		{ CBServerDefs.DATASET_SIM_BETR,	CBServerDefs.MEASTYPE_SIMULATION,	CBServerDefs.MEASSTYLE_BETR,	CBServerDefs.COLORSPACE_CMYK,	CBServerDefs.COLORSPACE_CMYK_T_1,	CBServerDefs.SCALE_RELATIVE },
		{ CBServerDefs.DATASET_SIM_DEFG,	CBServerDefs.MEASTYPE_SIMULATION,	CBServerDefs.MEASSTYLE_DEFG,	CBServerDefs.COLORSPACE_CMYK,	CBServerDefs.COLORSPACE_CMYK_T_1,	CBServerDefs.SCALE_RELATIVE }
	};

	/** Constructor. */
	public CBToucanDataConverter()
	{
		m_tData = null;
		m_tEnum = null;
	}

	/**
		Import the data from the value list.

		@param				iDataClass				Data class of data.
		@param				tDataList				List of values to read from.
		@return				The data container.
		@exception			EFDataConverterException  Missing or malformed data.
	*/
	public EFDataContainer importData( int iDataClass, Vector tDataList )
		throws EFDataConverterException
	{
		// Both fields must be set here, because the import methods read the class and enumeration
		// from fields, not from parameters.
		m_iDataClass = iDataClass;
		m_tEnum = tDataList.elements();

		switch( iDataClass )
		{
			case CBServerDefs.DATASET_MEAS:
			case CBServerDefs.DATASET_TARG:
				importTargetData();
				break;

			case CBServerDefs.DATASET_SIM_GLOBAL:
			case CBServerDefs.DATASET_SIM_FAST:
			case CBServerDefs.DATASET_SIM_BETR:
			case CBServerDefs.DATASET_SIM_DEFG:
				importSimulationData();
				break;
		}

		// A data class not listed in the switch triggers no import, so on a fresh instance the
		// result stays null and no data spec is attached.
		if( m_tData != null )
		{
			EFDataSpec tSpec = new EFDataSpec( "", iDataClass );
			m_tData.setDataSpec( tSpec );
		}

		return m_tData;
	}

	/**
		Export is not supported.

		@param				tData The data to export.
		@return				Always null.
	*/
	public Vector exportData( EFDataContainer tData )
		throws EFDataConverterException
	{
		return null;
	}

	// PRIVATE

	private void importTargetData()
		throws EFDataConverterException
	{
		// Expected input order: an ignored int, date and time strings, four ignored ints, the
		// colorant count and that many DMax doubles, the repeat count and one spline set per
		// repeat, then optionally a raw spline set, a custom-options Vector and a custom-points
		// Vector.
		createContainer();
		CBMeasInfoDataPart tMIPart = createMeasInfoPart( m_iDataClass );

		// The order of these calls follows the order of the input values

		parseInt( m_tEnum );			// 0: ignored
		Date tCreateDate = parseDateTime( m_tEnum );	// 1-2: create date/time
		parseInt( m_tEnum );			// 3: ignored
		parseInt( m_tEnum );			// 4: ignored
		parseInt( m_tEnum );			// 5: ignored
		parseInt( m_tEnum );			// 6: ignored

		tMIPart.setCreateDate( tCreateDate );
		tMIPart.setDescription( "Toucan Import" );
		tMIPart.setComment( "" );
		tMIPart.setInstr( "INSTR_XR_DTP32" );
		// Null comes back from getCurrentUser as the user.
		tMIPart.setUser( getCurrentUser() );
		tMIPart.setWhitePoint( 0, 109.85 );
		tMIPart.setWhitePoint( 1, 100 );
		tMIPart.setWhitePoint( 2, 35.58 );

		// The measurement space set from the init table doubles as the color space ID for the DMax
		// parts and spline sets.
		int iColorSpaceID = tMIPart.getMeasSpace();

		// Read the colorant count and the DMax values.
		int iNumColors = parseInt( m_tEnum );
		Vector tDMaxVals = parseDMax( iNumColors, m_tEnum );

		CBDMaxDataPart tDMaxPart = new CBDMaxDataPart( iColorSpaceID );
		Enumeration tEnum = tDMaxVals.elements();
		while( tEnum.hasMoreElements() )
		{
			Double fVal = (Double) tEnum.nextElement();
			tDMaxPart.addValue( fVal );
		}
		m_tData.addDataPart( tDMaxPart );

		// On the simulation path, the original DMax part may already exist from the simulation
		// header, so this check prevents a second ODMX part.
		if( !hasOrigDMaxPart() )
		{
			addOrigDMaxPart( iColorSpaceID, tDMaxVals );
		}

		int iNumRepeats = parseInt( m_tEnum);
		tMIPart.setNumRepeats( iNumRepeats );
		tMIPart.setNumSetsPerRepeat( iNumColors );

		// Each repeat becomes its own measured-spline part holding a single set; a repeat count of
		// zero adds none.
		for( int iRepeatIx = 0; iRepeatIx < iNumRepeats; iRepeatIx++ )
		{
			CBServerSplineSet tSet = parseSplineSet( iColorSpaceID, DENSITY_SPLINE, m_tEnum );
			CBMeasSplineDataPart tMSpPart = new CBMeasSplineDataPart();
			tMSpPart.addSplineSet( tSet );
			m_tData.addDataPart( tMSpPart );
		}

		// The custom-spline tail is optional; each further step runs only while input remains, and
		// the part is added only when the custom points yield at least one spline.
		if( m_tEnum.hasMoreElements() )
		{
			// read custom splines

			CBCustSplineDataPart tCustSpPart = new CBCustSplineDataPart();

			// The raw set is read with the density Y range of 0 to 3 and then serves as the base
			// that the custom points are interpolated against.
			CBServerSplineSet tRawSet = parseSplineSet( iColorSpaceID, DENSITY_SPLINE, m_tEnum );

			if( m_tEnum.hasMoreElements() )
			{
				// The options Vector is read only to move past it; its contents are not used here.
				Vector tCustOpts = parseCustOpts( m_tEnum );

				if( m_tEnum.hasMoreElements() )
				{
					CBServerSplineSet tCustSet = new CBServerSplineSet( iColorSpaceID );
					parseCustPoints( tCustSet, m_tEnum );

					if( tCustSet.getNumSplines() > 0 )
					{
						CBServerSplineSet tOutSet =
							CBServerSplineMath.interpolateSpline( tRawSet, tCustSet, new CBSplSrvAlgorithm() );
						tCustSpPart.addSplineSet( tOutSet );
						m_tData.addDataPart( tCustSpPart );
					}
				}
			}
		}
	}

	/**
	 * Reads two strings and, for classes with original DMax, a colorant count and DMax list. It
	 * then calls importTargetData, which reads the rest and looks up the same MSIN part again.
	 */
	private void importSimulationData()
		throws EFDataConverterException
	{
		createContainer();
		CBMeasInfoDataPart tMIPart = createMeasInfoPart( m_iDataClass );

		int iColorSpaceID = tMIPart.getMeasSpace();

		String sColorantSet = parseString( m_tEnum );
		String sPaperType = parseString( m_tEnum );

		// Only classes that isOriginalDMaxClass accepts have the extra count and DMax values in
		// the input.
		if( CBServerDefs.isOriginalDMaxClass( m_iDataClass ) )
		{
			int iNumColors = parseInt( m_tEnum );
			Vector tOrigDmaxVals = parseDMax( iNumColors, m_tEnum );
			addOrigDMaxPart( iColorSpaceID, tOrigDmaxVals );
		}

		// Parse rest of cg data
		importTargetData();
	}

	private void createContainer()
	{
		if( m_tData == null )
		{
			m_tData = new EFDataContainer();
		}
	}

	private CBMeasInfoDataPart createMeasInfoPart( int iDataClass )
	{
		// Reuses an existing MSIN part, so a repeat call for the same container updates that part
		// instead of adding another.
		CBMeasInfoDataPart tMIPart = (CBMeasInfoDataPart) m_tData.findDataPart( "MSIN" );

		if( tMIPart == null )
		{
			tMIPart = new CBMeasInfoDataPart();
			m_tData.addDataPart( tMIPart );
		}
		int ii;
		// The loop does not stop at a match; if no row matches, the part keeps its previous or
		// default settings.
		for( ii = 0; ii < MEASINFO_INIT_TABLE.length; ii++ )
		{
			int[] tEntry = MEASINFO_INIT_TABLE[ii];
			int iEntryDataClass = tEntry[MIIT_DATACLASS];
			if( iEntryDataClass == iDataClass )
			{
				tMIPart.setDataType( tEntry[ MIIT_DATATYPE] );
				tMIPart.setDataStyle( tEntry[MIIT_DATASTYLE] );
				tMIPart.setSourceSpace( tEntry[MIIT_SOURCESPACE] );
				tMIPart.setMeasSpace( tEntry[MIIT_MEASSPACE] );
				tMIPart.setMeasScale( tEntry[MIIT_NEASSCALE] );
			}
		}

		return tMIPart;
	}

	/**
	 * Each parseX method reads one element and expects it to be of exactly that wrapper type. A
	 * missing element, a null or a wrong type throws E_DATACONV_MISSING_DATA with no cause and an
	 * empty message.
	 */
	private boolean parseBoolean( Enumeration tEnum )
		throws EFDataConverterException
	{
		Object tVal = null;

		try
		{
			tVal = tEnum.nextElement();
		}
		catch( NoSuchElementException tExc )
		{
			throwMissingDataException( null, "" );
		}

		if( !( tVal instanceof Boolean ) )
		{
			throwMissingDataException( null, "" );
		}
		// The cast is reached only with a Boolean, since throwMissingDataException always throws.
		return ((Boolean) tVal).booleanValue();

	}

	private int parseInt( Enumeration tEnum )
		throws EFDataConverterException
	{
		Object tVal = null;

		try
		{
			tVal = tEnum.nextElement();
		}
		catch( NoSuchElementException tExc )
		{
			throwMissingDataException( null, "" );
		}

		if( !( tVal instanceof Integer ) )
		{
			throwMissingDataException( null, "" );
		}
		return ((Integer) tVal).intValue();
	}

	private Vector parseVector( Enumeration tEnum )
		throws EFDataConverterException
	{
		Object tVal = null;

		try
		{
			tVal = tEnum.nextElement();
		}
		catch( NoSuchElementException tExc )
		{
			throwMissingDataException( null, "" );
		}

		if( !( tVal instanceof Vector ) )
		{
			throwMissingDataException( null, "" );
		}
		return (Vector) tVal;
	}

	private double parseDouble( Enumeration tEnum )
		throws EFDataConverterException
	{
		Object tVal = null;

		try
		{
			tVal = tEnum.nextElement();
		}
		catch( NoSuchElementException tExc )
		{
			throwMissingDataException( null, "" );
		}

		if( !( tVal instanceof Double ) )
		{
			throwMissingDataException( null, "" );
		}
		return ((Double) tVal).doubleValue();
	}

	private String parseString( Enumeration tEnum )
		throws EFDataConverterException
	{
		Object tVal = null;

		try
		{
			tVal = tEnum.nextElement();
		}
		catch( NoSuchElementException tExc )
		{
			throwMissingDataException( null, "" );
		}

		if( !( tVal instanceof String ) )
		{
			throwMissingDataException( null, "" );
		}
		return (String) tVal;
	}

	/**
	 * Consumes two strings. Parsing is positional: month is chars 0–1, day 2–3, year the rest;
	 * hours 0–1, minutes 2–3, seconds the rest. Short or non-numeric text throws
	 * StringIndexOutOfBoundsException or NumberFormatException, not the converter exception.
	 */
	private Date parseDateTime( Enumeration tEnum )
		throws EFDataConverterException
	{
		String sDate = parseString( tEnum );
		String sTime = parseString( tEnum );

		//
		// Date format: MMDDYYYY
		//
		int iMonth = Integer.parseInt( sDate.substring( 0, 2 ) );
		int iDay = Integer.parseInt( sDate.substring( 2, 4 ) );
		int iYear = Integer.parseInt( sDate.substring( 4 ) );

		//
		// Time format: HHMMSS
		//
		int iHour = Integer.parseInt( sTime.substring( 0, 2 ) );
		int iMinutes = Integer.parseInt( sTime.substring( 2, 4 ) );
		int iSeconds = Integer.parseInt( sTime.substring( 4 ) );

		// Calendar months are zero-based
		Calendar tCal = new GregorianCalendar( iYear, iMonth - 1, iDay, iHour, iMinutes, iSeconds );
		return tCal.getTime();
	}

	/**
	 * Reads exactly iNumColors doubles in order and boxes them; a count of zero or less returns an
	 * empty Vector and consumes nothing.
	 */
	private Vector parseDMax( int iNumColors, Enumeration tEnum )
		throws EFDataConverterException
	{
		Vector tValues = new Vector();

		for( int nIx = 0; nIx < iNumColors; nIx++ )
		{
			double fVal = parseDouble( tEnum );
			tValues.addElement( new Double( fVal ) );
		}
		return tValues;
	}

	/**
	 * Reads a spline count and then one spline for each, mapping position iIndex within the color
	 * space to a color ID through CBServerDefs.getColorID.
	 */
	private CBServerSplineSet parseSplineSet( int iColorSpaceID, int iSplineType, Enumeration tEnum )
		throws EFDataConverterException
	{
		CBServerSplineSet tSet = new CBServerSplineSet( iColorSpaceID );
		int iNumColors = parseInt( tEnum );

		for( int iIndex = 0; iIndex < iNumColors; iIndex++ )
		{
			CBServerSpline tSpline = parseSpline( CBServerDefs.getColorID( iColorSpaceID, iIndex ), iSplineType, tEnum );
			tSet.addSpline( tSpline );
		}

		return tSet;
	}

	/**
	 * Input layout is a count N, then N X values, then N Y values. For N = 2 the input x0 x1 y0 y1
	 * gives points (x0, y0) and (x1, y1).
	 */
	private CBServerSpline parseSpline( int iColorID, int iSplineType, Enumeration tEnum )
		throws EFDataConverterException
	{
		// X always spans 0 to 1; Y spans 0 to 3 for density splines and 0 to 1 otherwise.
		double fMaxXRange = getSplineMaxXRange( iSplineType );
		double fMaxYRange = getSplineMaxYRange( iSplineType );

		CBServerSpline tSpline = new CBServerSpline( iColorID, 0, fMaxXRange, 0, fMaxYRange );
		int iCount = parseInt( tEnum );

		int iPointIx;
		for( iPointIx = 0; iPointIx < iCount; iPointIx++ )
		{
			double fVal = parseDouble( tEnum );
			CBServerPoint tPoint = new CBServerPoint( fVal, 0 );
			tSpline.addPoint( tPoint );
		}

		// The second pass relies on getPointAt returning the points in the order the first pass
		// added them.
		for( iPointIx = 0; iPointIx < iCount; iPointIx++ )
		{
			double fVal = parseDouble( tEnum );
			CBServerPoint tPoint = tSpline.getPointAt( iPointIx );
			tPoint.setValueY( fVal );
		}

		return tSpline;
	}

	private Vector parseCustOpts( Enumeration tEnum )
		throws EFDataConverterException
	{
		return parseVector( tEnum );
	}

	/**
	 * The points arrive as one nested Vector: a count, then that many pairs of color code string
	 * and double. Consecutive pairs with the same known color go into one spline; a color that
	 * comes back after another color starts a new spline. Each point's Y is 0.
	 */
	private void parseCustPoints( CBServerSplineSet tCustSplineSet, Enumeration tEnum )
		throws EFDataConverterException
	{
		Vector tCustPoints = parseVector( tEnum );

		Enumeration tCustEnum = tCustPoints.elements();

		int iNumCustPoints = parseInt( tCustEnum );

		// Starts at 0 so that the first known color creates a spline before any point is added.
		int iOldColorID = 0;
		CBServerSpline tSpline = null;
		CBServerPoint tPoint = null;

		for( int ii = 0; ii < iNumCustPoints; ii++ )
		{
			String sColor = parseString( tCustEnum );
			int iColorID = getColorID( sColor );

			// The value is read even for unknown colors, so the pairs stay aligned.
			double fVal = parseDouble( tCustEnum );

			// if 0, ignore this
			if( iColorID != CBServerDefs.COLORID_UNKNOWN )
			{
				if( iColorID != iOldColorID )
				{
					tSpline = new CBServerSpline( iColorID, 0, 1, 0, 1 );
					tCustSplineSet.addSpline( tSpline );
					iOldColorID = iColorID;
				}
				tPoint = new CBServerPoint( fVal, 0 );
				tSpline.addPoint( tPoint );
			}
		}
	}


	/**
	 * Always throws; callers depend on that to skip the cast that follows.
	 */
	private void throwMissingDataException( EFException e, String sMsg )
		throws EFDataConverterException
	{
		throw new EFDataConverterException(
			this,
			EFGlobalErrors.E_DATACONV_MISSING_DATA,
			e,
			sMsg );
	}

	/**
	 * Checks for an ODMX part already in the container; false when no container exists yet.
	 */
	private boolean hasOrigDMaxPart()
	{
		boolean isPresent = false;

		if( m_tData != null )
		{
			CBOrigDMaxDataPart tPart = (CBOrigDMaxDataPart)
				m_tData.findDataPart( "ODMX" );

			if( tPart != null )
			{
				isPresent = true;
			}
		}

		return isPresent;
	}

	/**
	 * Copies the Double values in list order into a new original-DMax part and adds it to the
	 * container, which must already exist.
	 */
	private void addOrigDMaxPart( int iColorSpaceID, Vector tOrigDMaxData )
	{
		CBOrigDMaxDataPart tOrigMaxPart = new CBOrigDMaxDataPart( iColorSpaceID );
		Enumeration tEnum = tOrigDMaxData.elements();

		while( tEnum.hasMoreElements() )
		{
			Double fVal = (Double) tEnum.nextElement();
			tOrigMaxPart.addValue( fVal );
		}

		m_tData.addDataPart( tOrigMaxPart );
	}

	private double getSplineMaxXRange( int iSplineType )
	{
		double fMaxXRange = 1.0;

		return fMaxXRange;
	}

	/**
	 * Only the density spline type widens the Y range to 3.0; every other type keeps 1.0.
	 */
	private double getSplineMaxYRange( int iSplineType )
	{
		double fMaxYRange = 1.0;

		switch( iSplineType )
		{
		case DENSITY_SPLINE:
			fMaxYRange = 3.0;
			break;
		}

		return fMaxYRange;
	}

	/**
	 * Maps the four codes to the CMYK color IDs by exact, case-sensitive match; any other string
	 * gives COLORID_UNKNOWN, which parseCustPoints skips.
	 */
	private int getColorID( String sColor )
	{
		if( sColor.equals( "COCY" ))
		{
			return CBServerDefs.COLORID_CMYK_CYAN;
		}
		else
		if( sColor.equals( "COMA" ))
		{
			return CBServerDefs.COLORID_CMYK_MAGENTA;
		}
		else
		if( sColor.equals( "COYE" ))
		{
			return CBServerDefs.COLORID_CMYK_YELLOW;
		}
		else
		if( sColor.equals( "COBK" ))
		{
			return CBServerDefs.COLORID_CMYK_BLACK;
		}

		return CBServerDefs.COLORID_UNKNOWN;
	}

	private String getCurrentUser()
	{
		return null;
	}
}
