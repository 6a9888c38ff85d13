package com.brirolor.plugins.server.flamingo.datahandler;

import com.brirolor.plugins.server.CBCustSplineDataPart;
import com.brirolor.plugins.server.CBDMaxDataPart;
import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBMeasSplineDataPart;
import com.brirolor.plugins.server.CBOrigDMaxDataPart;
import com.brirolor.plugins.server.CBPrivateDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBServerPoint;
import com.brirolor.plugins.server.CBServerSpline;
import com.brirolor.plugins.server.CBServerSplineSet;
import com.brirolor.plugins.server.flamingo.CBFlamDateUtils;
import com.brirolor.plugins.server.flamingo.CBFlamingoKey;
import com.brirolor.util.datasrv.EFDataContainer;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFDataSpec;
import com.brirolor.util.datasrv.EFLocalizationServerIntf;
import com.brirolor.util.misc.EFException;
import com.brirolor.util.misc.EFGlobalErrors;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  Utility class that contains routines that are specific to the DataServer interface and measurement
 *  data.
 *
 */

public class CBFlamMeasDataUtils
{
  private static final boolean DBGMSG_ENABLED = false;
  private static final boolean DUMP_DATA_ENABLED = false;

  private EFLocalizationServerIntf m_tLocaleSvr;
  private String m_sDebugClass;

  // Pairs of { client color space, server color space }
  private static final int[][] SVRCOLORMAP_MEAS =
    {
    { CBServerDefs.COLORSPACE_CMYK_T_1,  0  },
    { CBServerDefs.COLORSPACE_CMYK_T_4,  1  },
    { CBServerDefs.COLORSPACE_CMYK_A_1,  2  },
    { CBServerDefs.COLORSPACE_CMYK_A_4,  3  },
    { CBServerDefs.COLORSPACE_XYZ,  4  },
    { CBServerDefs.COLORSPACE_LAB,  5  },
    { CBServerDefs.COLORSPACE_RGB,  6  },
    { CBServerDefs.COLORSPACE_VLIMITS,  7  },
    { CBServerDefs.COLORSPACE_VGRAY,  8  },
    { CBServerDefs.COLORSPACE_VALL,  9  },
    { CBServerDefs.COLORSPACE_PERC_PERC, 10 },
    };
  private static final int[][] SVRCOLORMAP_SOURCE =
    {
    { CBServerDefs.COLORSPACE_CMYK, 0 },
    { CBServerDefs.COLORSPACE_RGB, 1 },
    { CBServerDefs.COLORSPACE_CMY, 2 },
    { CBServerDefs.COLORSPACE_CMYKcm, 3 },
    { CBServerDefs.COLORSPACE_CMYKOG, 4 },
    { CBServerDefs.COLORSPACE_BLACK, 5 },
    };

  /**
   *  Constructor.
   *
   *  @param  tLocaleSvr   Callback object for Localization Server.
   *  @param  sDebugClass  Name of calling class (for debugging only).
   */
  public CBFlamMeasDataUtils(EFLocalizationServerIntf tLocaleSvr, String sDebugClass)
  {
    m_tLocaleSvr = tLocaleSvr;
    m_sDebugClass = sDebugClass;
  }

  /**
   *  Create a data object from a data transport list.
   *
   *  @param  tSpec      Data spec containing keys for data.
   *  @param  tDataList  Data transport list of items.
   *  @return Pointer to a data object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while creating data object.
   */
  public EFDataContainer makeDataContainer(EFDataSpec tSpec, Vector tDataList)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "makeDataContainer";

    // Create data object
    EFDataContainer tData = new EFDataContainer();

    // Step thru data list and restore data elements
    dbgMsg("Data list size = " + tDataList.size(), DEBUG_METHOD);

    // Measurement info
    Enumeration tEnum = tDataList.elements();
    if (tEnum == null)
      throwMissingDataException(null, "");
    // The transport list is strictly positional, so the parts must be read in the same order they
    // were written: info, two Dmax blocks, measurement splines, custom splines, then private data.
    // Reordering these calls shifts every later read onto the wrong element.
    CBMeasInfoDataPart tMIPart = getMeasInfoPart(tEnum);
    tData.addDataPart(tMIPart);

    // The original DMax and current DMax
    CBDMaxDataPart tDmaxPart = getDMaxPart("ODMX", tMIPart, tEnum);
    if (tDmaxPart != null)
      tData.addDataPart(tDmaxPart);
    CBDMaxDataPart tOrigDmaxPart = getDMaxPart("DMAX", tMIPart, tEnum);
    if (tOrigDmaxPart != null)
      tData.addDataPart(tOrigDmaxPart);

    // Measurement spline data
    CBMeasSplineDataPart tMSplinePart = getMeasSplinePart(tMIPart, tEnum);
    if (tMSplinePart != null)
      tData.addDataPart(tMSplinePart);

    // Custom spline data
    CBCustSplineDataPart tCSpPart = getCustSplinePart(tMIPart, tEnum);
    if (tCSpPart != null)
      tData.addDataPart(tCSpPart);

    // Private data
    CBPrivateDataPart tPrivPart = getPrivateDataPart(tEnum);
    if (tPrivPart != null)
      tData.addDataPart(tPrivPart);

    // Save a copy of the data spec
    if (tSpec != null)
    {
      EFDataSpec tMeasSpec = new EFDataSpec(tSpec);
      tData.setDataSpec(tMeasSpec);
    }

    // Return data object
    return tData;
  }

  /**
   *  Construct a data transport list from the values in the specified data object.
   *
   *  @param  tData  Data object
   *  @return Data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while creating data list.
   */
  public Vector makeDataList(EFDataContainer tData)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "makeDataList";

    // Create data list
    Vector tDataList = new Vector();

    // Measurement info
    CBMeasInfoDataPart tMIPart = (CBMeasInfoDataPart)tData.findDataPart("MSIN");
    if (tMIPart == null)
      throwMissingDataException(null, "CBMeasInfoDataPart");
    // The version is written as a Long because the reader expects a Long for it; the wrapper type
    // is part of the format and is checked on read.
    addLongElement(tMIPart.getDataVers(), tDataList, "version", DEBUG_METHOD);
    String sDateTime = CBFlamDateUtils.makeDateString(tMIPart.getCreateDate(), true);
    addStringElement(sDateTime, tDataList, "dateTime", DEBUG_METHOD);
    addIntElement(tMIPart.getDataType(), tDataList, "dataType", DEBUG_METHOD);
    addStringElement(tMIPart.getDescription(), tDataList, "description", DEBUG_METHOD);
    addIntElement(tMIPart.getDataStyle(), tDataList, "dataStyle", DEBUG_METHOD);
    addStringElement(tMIPart.getComment(), tDataList, "comment", DEBUG_METHOD);
    addStringElement(tMIPart.getInstr(), tDataList, "intrument", DEBUG_METHOD);
    // Client color space codes are mapped to the server's numbering before writing; an unmapped
    // client code is written as -1.
    int iSourceSpace = getServerSourceSpace(tMIPart.getSourceSpace());
    addIntElement(iSourceSpace, tDataList, "sourceSpace", DEBUG_METHOD);
    int iMeasSpace = getServerMeasSpace(tMIPart.getMeasSpace());
    addIntElement(iMeasSpace, tDataList, "measSpace", DEBUG_METHOD);
    addIntElement(tMIPart.getMeasScale(), tDataList, "measScale", DEBUG_METHOD);
    addIntElement(tMIPart.getNumWhitePoints(), tDataList, "numWhitePoints", DEBUG_METHOD);
    // One float follows for each white point, so the count written just above must match the
    // number of floats that follow.
    for (int iComp = 0; iComp < tMIPart.getNumWhitePoints(); iComp++)
      addFloatElement((float)tMIPart.getWhitePoint(iComp), tDataList, "whitePoint[" + iComp + "]", DEBUG_METHOD);
    addIntElement(tMIPart.getNumAttributes(), tDataList, "numAttributes", DEBUG_METHOD);
    Enumeration tEnum = tMIPart.getAttributes().elements();
    while (tEnum.hasMoreElements())
    {
      String sAttribute = (String)tEnum.nextElement();
      addStringElement(sAttribute, tDataList, "description", DEBUG_METHOD);
    }
    addStringElement(tMIPart.getUser(), tDataList, "userName", DEBUG_METHOD);

    // Measurement spline data
    CBMeasSplineDataPart tMeasSpPart = (CBMeasSplineDataPart)tData.findDataPart("MSPL");
    if (tMeasSpPart == null)
      throwMissingDataException(null, "CBMeasSplineDataPart");
    // Every spline set is written as one repeat, and the first set alone supplies the per-repeat
    // counts, so an empty set list has no set 0 to read from.
    int iNumRepeats = tMeasSpPart.getNumSplineSets();
    addLongElement(iNumRepeats, tDataList, "iNumRepeats", DEBUG_METHOD);
    CBServerSplineSet tSpSet = tMeasSpPart.getSplineSetAt(0);
    long iNumSetsPerRepeat = tSpSet.getNumSplines();
    addLongElement(iNumSetsPerRepeat, tDataList, "iNumSetsPerRepeat", DEBUG_METHOD);
    CBOrigDMaxDataPart tOrigDMaxPart = (CBOrigDMaxDataPart)tData.findDataPart("ODMX");
    if (tOrigDMaxPart == null)
      throwMissingDataException(null, "CBOrigDMaxDataPart");
    addDMaxToList(tOrigDMaxPart, tDataList);
    CBDMaxDataPart tDMaxPart = (CBDMaxDataPart)tData.findDataPart("DMAX");
    if (tDMaxPart == null)
      throwMissingDataException(null, "CBDMaxDataPart");
    addDMaxToList(tDMaxPart, tDataList);
    // Component counts come from the first point of the first spline only; all later points are
    // assumed to carry the same number of X and Y values. With no such point, both counts stay 0.
    int iNumSourceComps = 0;
    int iNumMeasComps = 0;
    int iNumSets = tSpSet.getNumSplines();
    addIntElement(iNumSets, tDataList, "iNumSets", DEBUG_METHOD);
    int iTotalPoints = 0;
    for (int iSet = 0; iSet < iNumSets; iSet ++)
    {
      CBServerSpline tSpline = tSpSet.getSplineAt(iSet);
      if ((iSet == 0) && (tSpline != null))
      {
        CBServerPoint tPoint = tSpline.getPointAt(0);
        iNumSourceComps = (tPoint != null) ? tPoint.getNumXValues() : 0;
        iNumMeasComps = (tPoint != null) ? tPoint.getNumYValues() : 0;
      }
      // A point count is written for every spline in the first set, so the reader gets one sample
      // count per set. For example, splines of 5, 5 and 7 points give three entries: 5, 5, 7.
      int iSetPoints = tSpline.getNumPoints();
      addLongElement(iSetPoints, tDataList, "iSetPoints[" + iSet + "]", DEBUG_METHOD);
      iTotalPoints += iSetPoints;
    }
    addLongElement(iNumSourceComps, tDataList, "iNumSourceComps", DEBUG_METHOD);
    addLongElement(iNumMeasComps, tDataList, "iNumMeasComps", DEBUG_METHOD);
    int iDataSize = tMeasSpPart.getNumDataPoints();
    addIntElement(iDataSize, tDataList, "iDataSize", DEBUG_METHOD);
    for (int iRepeat = 0; iRepeat < iNumRepeats; iRepeat ++)
      addSplineToList(tMeasSpPart.getSplineSetAt(iRepeat), tDataList);

    // Custom spline data
    CBCustSplineDataPart tCustSpPart = (CBCustSplineDataPart)tData.findDataPart("CSPL");
    CBServerSplineSet tCustSet = (tCustSpPart != null) ? tCustSpPart.getSplineSetAt(0) : null;
    // With no custom part, one zero count is still written per measurement spline, keeping the
    // block's layout the same whether or not custom data exists.
    int iNumNumCustPointsPerSet = (tCustSet != null) ? tCustSet.getNumSplines() : iNumSets;
    long[] iNumCustPoints = new long[iNumNumCustPointsPerSet];
    for (int iSet = 0; iSet < iNumNumCustPointsPerSet; iSet ++)
    {
      CBServerSpline tSp = (tCustSet != null) ? tCustSet.getSplineAt(iSet) : null;
      iNumCustPoints[iSet] = (tSp != null) ? tSp.getNumPoints() : 0;
    }
    addIntElement(iNumCustPoints.length, tDataList, "iNumNumCustPointsPerSet", DEBUG_METHOD);
    for (int iSet = 0; iSet < iNumCustPoints.length; iSet ++)
    {
      String sDbgMsg = "iNumCustPoints[" + iSet + "]";
      addLongElement(iNumCustPoints[iSet], tDataList, sDbgMsg, DEBUG_METHOD);
    }
    int iSplineMethod = (tCustSpPart != null) ? tCustSpPart.getSplineMethod() : 0;
    // This instrument always gets spline method 1, whatever the custom part holds.
    if ( tMIPart.getInstr().equals("INSTR_GR_CCDOT4") )
    {
        iSplineMethod = 1;
    }
    addIntElement(iSplineMethod, tDataList, "iSplineMethod", DEBUG_METHOD);
    int iCustDataSize = (tCustSpPart != null) ? tCustSpPart.getNumDataPoints() : 0;
    addIntElement(iCustDataSize, tDataList, "iCustDataSize", DEBUG_METHOD);
    // Custom points are written only when the custom data size is positive, so a zero size means
    // no point values follow.
    if ((iCustDataSize > 0) && (tCustSpPart != null))
      addSplineToList(tCustSpPart.getSplineSetAt(0), tDataList);

    // Private data
    addIntElement(0, tDataList, "iPrivateDataSize", DEBUG_METHOD);

    return tDataList;
  }

  /**
   *  Extract the measurement info values from the data transport list.
   *
   *  @param  tEnum  Enumeration of the data transport list.
   *  @return Measurment info part object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting info data.
   */
  public CBMeasInfoDataPart getMeasInfoPart(Enumeration tEnum)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "getMeasInfoPart";
 
    // Measurement info
    CBMeasInfoDataPart tPart = new CBMeasInfoDataPart();
    // Each read checks both that an element remains and that it has the exact wrapper type; an
    // Integer where a Long is expected fails with an invalid-type error rather than being widened.
    long iVers = getLongElement(tEnum, "version", DEBUG_METHOD);
    tPart.setDataVers(iVers);
    String sDate = getStringElement(tEnum, "datetime", DEBUG_METHOD);
    tPart.setCreateDate( CBFlamDateUtils.makeDateClass(sDate) );
    int iDataType = getIntElement(tEnum, "dataType", DEBUG_METHOD);
    tPart.setDataType(iDataType);
    String sDescription = getStringElement(tEnum, "description", DEBUG_METHOD);
    tPart.setDescription(sDescription);
    int iDataStyle = getIntElement(tEnum, "dataStyle", DEBUG_METHOD);
    tPart.setDataStyle(iDataStyle);
    String sComment = getStringElement(tEnum, "comment", DEBUG_METHOD);
    tPart.setComment(sComment);
    String sInstrument = getStringElement(tEnum, "instrument", DEBUG_METHOD);
    tPart.setInstr(sInstrument);
    int iSourceSpace = getIntElement(tEnum, "sourceSpace", DEBUG_METHOD);
    // Server codes map back to client codes; an unknown server code becomes 0.
    tPart.setSourceSpace( getClientSourceSpace(iSourceSpace) );
    int iMeasSpace = getIntElement(tEnum, "measSpace", DEBUG_METHOD);
    tPart.setMeasSpace( getClientMeasSpace(iMeasSpace) );
    int iMeasScale = getIntElement(tEnum, "measScale", DEBUG_METHOD);
    tPart.setMeasScale(iMeasScale);
    int iNumWhitePts = getIntElement(tEnum, "numWhitePoints", DEBUG_METHOD);
    // The white point count read here sets how many floats follow; a negative count reads none.
    for (int iComp = 0; iComp < iNumWhitePts; iComp ++)
    {
      float fWhitePt = getFloatElement(tEnum, "whitePoint[" + iComp + "]", DEBUG_METHOD);
      tPart.setWhitePoint(iComp, fWhitePt);
    }
    int iNumAttribs = getIntElement(tEnum, "numAttributes", DEBUG_METHOD);
    for (int iComp = 0; iComp < iNumAttribs; iComp ++)
    {
      String sAttribute = getStringElement(tEnum, "attribute[" + iComp + "]", DEBUG_METHOD);
      tPart.addAttribute(sAttribute);
    }
    String sUser = getStringElement(tEnum, "userName", DEBUG_METHOD);
    tPart.setUser(sUser);
    // The repeat and sets-per-repeat counts are stored on the info part so the spline reader can
    // size its loops from them.
    long iNumRepeats = getLongElement(tEnum, "numRepeats", DEBUG_METHOD);
    tPart.setNumRepeats(iNumRepeats);
    long iNumSetsPerRepeat = getLongElement(tEnum, "numSetsPerRepeat", DEBUG_METHOD);
    tPart.setNumSetsPerRepeat(iNumSetsPerRepeat);

    // Return the measurement info part object
    return tPart;
  }

  /**
   *  Extract the pre-measurement Dmax values from the data transport list.
   *
   *  @param  sPartID   Part ID.
   *  @param  tMIPart   Measurement Info Part object.
   *  @param  tEnum     Enumeration of data transport list.
   *  @return Dmax data part object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting Dmax data.
   */
  public CBDMaxDataPart getDMaxPart(String sPartID, CBMeasInfoDataPart tMIPart, Enumeration tEnum)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "getDMaxPart";

    // Determine which part ID is required (original vs. current)
    int iColorSpace = tMIPart.getMeasSpace();
    CBDMaxDataPart tPart;
    String DEBUG_WHICH_DMAX;
    // The part ID picks the concrete class, so an original-Dmax request yields a
    // CBOrigDMaxDataPart, which is the type makeDataList later casts the "ODMX" part to.
    if (sPartID == "ODMX")
    {
      tPart = new CBOrigDMaxDataPart(iColorSpace);
      DEBUG_WHICH_DMAX = "origmax";
    }
    else
    {
      tPart = new CBDMaxDataPart(iColorSpace);
      DEBUG_WHICH_DMAX = "currentmax";
    }

    // Pre-measurement Dmax values
    int iNumValues = getIntElement(tEnum, "numDmaxVals", DEBUG_METHOD);
    for (int iComp = 0; iComp < iNumValues; iComp ++)
    {
      String sDbgMsg = DEBUG_WHICH_DMAX + "[" + iComp + "]";
      float fVal = getFloatElement(tEnum, sDbgMsg, DEBUG_METHOD);
      tPart.addValue(fVal);
    }

    // Return the Dmax data part object
    return tPart;
  }

  /**
   *  Extract the measurement spline values from the data transport list.
   *
   *  @param  tMIPart   Measurement Info Part object.
   *  @param  tEnum     Enumeration of data transport list.
   *  @return Measurement spline data part object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting measurement spline data.
   */
  public CBMeasSplineDataPart getMeasSplinePart(CBMeasInfoDataPart tMIPart, Enumeration tEnum)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "getMeasSplinePart";

    // Get some data from the measurement info part
    int iSourceSpace = tMIPart.getSourceSpace();
    int iMeasSpace = tMIPart.getMeasSpace();
    // One spline set is read for each repeat.
    long iNumRepeats = tMIPart.getNumRepeats();
    long iNumSetsPerRepeat = tMIPart.getNumSetsPerRepeat();

    // Measurement spline data
    CBMeasSplineDataPart tPart = new CBMeasSplineDataPart();
    // Sample counts come one per set, before the component counts and the point data.
    int iNumNumSamplesPerSet = getIntElement(tEnum, "iNumNumSamplesPerSet", DEBUG_METHOD);
    // A negative count here makes the array allocation throw a NegativeArraySizeException.
    long[] tNumSamplesPerSet = new long[iNumNumSamplesPerSet];
    for (int iComp = 0; iComp < iNumNumSamplesPerSet; iComp ++)
    {
      String sDbgMsg = "tNumSamplesPerSet[" + iComp + "]";
      tNumSamplesPerSet[iComp] = getLongElement(tEnum, sDbgMsg, DEBUG_METHOD);
    }
    long iNumSrcComps = getLongElement(tEnum, "iNumSrcComps", DEBUG_METHOD);
    long iNumMeasComps = getLongElement(tEnum, "iNumMeasComps", DEBUG_METHOD);
    // The data size is read but not needed
    getIntElement(tEnum, "iDataSize", DEBUG_METHOD);
    // The per-set sample counts are indexed by set number up to sets-per-repeat, so fewer counts
    // than sets raises an ArrayIndexOutOfBoundsException.
    for (long iRepeat = 0; iRepeat < iNumRepeats; iRepeat ++)
    {
      CBServerSplineSet tSpSet = getSplineSet(iSourceSpace, iMeasSpace,
                                              iNumSetsPerRepeat, tNumSamplesPerSet,
                                              iNumSrcComps, iNumMeasComps,
                                              tEnum);
      tPart.addSplineSet(tSpSet);
    }

    // Return the measurement spline data part object
    return tPart;
  }

  /**
   *  Extract the custom spline values from the data transport list.
   *
   *  @param  tMIPart   Measurement Info Part object.
   *  @param  tEnum     Enumeration of data transport list.
   *  @return Custom data part object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting custom spline data.
   */
  public CBCustSplineDataPart getCustSplinePart(CBMeasInfoDataPart tMIPart, Enumeration tEnum)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "getCustSplinePart";

    // Custom spline data
    CBCustSplineDataPart tPart = null;
    int iNumNumCustPointsPerSet = getIntElement(tEnum, "iNumNumCustPointsPerSet", DEBUG_METHOD);
    // A count of zero or less means no custom block follows, so the method returns null and the
    // container has no custom part.
    if (iNumNumCustPointsPerSet > 0)
    {
      long[] iNumCustPointsPerSet = new long[iNumNumCustPointsPerSet];
      for (int iComp = 0; iComp < iNumNumCustPointsPerSet; iComp ++)
      {
        String sDbgMsg = "iNumCustPointsPerSet[" + iComp + "]";
        iNumCustPointsPerSet[iComp] = getLongElement(tEnum, sDbgMsg, DEBUG_METHOD);
      }
      int iSplineMethod = getIntElement(tEnum, "splineMethod", DEBUG_METHOD);
      tPart = new CBCustSplineDataPart(iSplineMethod);
      // The total number of custom points is read but not needed
      getIntElement(tEnum, "iTotalCustPoints", DEBUG_METHOD);
      int iMeasSpace = tMIPart.getMeasSpace();
      CBServerSplineSet tCustSet = new CBServerSplineSet();
      for (int iComp = 0; iComp < iNumNumCustPointsPerSet; iComp ++)
      {
        // Each custom spline takes its color ID from the measurement space and its channel index.
        CBServerSpline tCustSp = new CBServerSpline(CBServerDefs.getColorID(iMeasSpace, iComp));
        for (int jj = 0; jj < iNumCustPointsPerSet[iComp]; jj ++)
        {
          // Each custom point is an input/output float pair, read in that order.
          String sDbgMsg = "cust spline [" + iComp + "]; point [" + jj + "]; ";
          float fInVal = getFloatElement(tEnum, sDbgMsg + "fInVal", DEBUG_METHOD);
          float fOutVal = getFloatElement(tEnum, sDbgMsg + "fOutVal", DEBUG_METHOD);
          CBServerPoint tPt = new CBServerPoint(fInVal, fOutVal);
          tCustSp.addPoint(tPt);
        }
        tCustSet.addSpline(tCustSp);
      }
      tPart.addSplineSet(tCustSet);
    }

    // Return the customspline data part object
    return tPart;
  }

  /**
   *  Extract the private data values from the data transport list.
   *
   *  @param  tEnum     Enumeration of data transport list.
   *  @return Private data part object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting private data.
   */
  public CBPrivateDataPart getPrivateDataPart(Enumeration tEnum)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "getPrivateDataPart";

    // Private data array
    CBPrivateDataPart tPart = null;
    int iPrivateDataSize = getIntElement(tEnum, "iPrivateDataSize", DEBUG_METHOD);
    // Only the size is consumed; a positive size creates an empty part and reads none of the
    // private bytes.
    if (iPrivateDataSize > 0)
    {
      tPart = new CBPrivateDataPart();
    }

    // Return the private data part object
    return tPart;
  }

  /**
   *  Create a data spec list from a data spec and a list of associated keys.
   *
   *  @param  tSpec     Data spec.
   *  @param  tKeyList  Associated keys.
   *  @return List of property data specs (will not be null).
   *
   *  @exception EFDataServerException  Thrown if error occurs while creating property spec list.
   */
  public Vector makeSpecList(EFDataSpec tSpec, Vector tKeyList)
    throws EFDataServerException
  {
    // Create an empty list
    Vector tSpecList = new Vector();

    // If the key list exists, build a data spec for each key
    if (tKeyList != null)
    {
      // The data class is taken from the spec, so a non-null key list needs a non-null spec.
      int iDataClass = tSpec.getDataClass();

      // For each key, add a data spec with the (optionally localized) name and the key
      Enumeration tEnum = tKeyList.elements();
      while (tEnum.hasMoreElements())
      {
        CBFlamingoKey tKey = (CBFlamingoKey)tEnum.nextElement();
        EFDataSpec tDataSpec = new EFDataSpec();

        String sLocal;
        sLocal = tKey.getKey();
        // When localization is requested and the server has no translation, the raw key is kept as
        // the name and the spec is marked as not localized.
        if (tSpec.getLocalize() == true)
        {
          String sTemp = m_tLocaleSvr.localize(sLocal);
          if (sTemp != null)
            sLocal = sTemp;

          if (tDataSpec != null)
            tDataSpec.setLocalize((sTemp != null));
        }
        if (tDataSpec != null)
        {
          // The key itself is always stored as the spec's key, so lookups do not depend on the
          // localized name.
          tDataSpec.setSpec(sLocal, iDataClass, tKey.getKey(), null);
          tSpecList.addElement(tDataSpec);
        }
      }
    }
    return tSpecList;
  }

  /**
   *  Add the Dmax data to the data transport list.
   *
   *  @param  tDMaxPart  DMax part object.
   *  @param  tDataList  Data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while adding Dmax data.
   */
   public void addDMaxToList(CBDMaxDataPart tDMaxPart, Vector tDataList)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "addDMaxToList";

    // Add Dmax values to data list
    int iNumDMax = (tDMaxPart == null) ? 0 : tDMaxPart.getNumValues();
    addIntElement(iNumDMax, tDataList, "iNumDMax", DEBUG_METHOD);
    if (iNumDMax > 0)
    {
      for (int iComp = 0; iComp < tDMaxPart.getNumValues(); iComp ++)
        addFloatElement((float)tDMaxPart.getValueAt(iComp), tDataList, "DMax[" + iComp + "]", DEBUG_METHOD);
    }
  }

  /**
   *  Add the measurement spline data to the data transport list.
   *
   *  @param  tSpSet     Spline set object.
   *  @param  tDataList  Data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while adding spline data.
   */
   public void addSplineToList(CBServerSplineSet tSpSet, Vector tDataList)
    throws EFDataServerException
  {
    final String DEBUG_METHOD = "addSplineToList";

    // Add spline point values to data list
    if (tSpSet == null)
      return;
    for (int iSet = 0; iSet < tSpSet.getNumSplines(); iSet ++)
    {
      CBServerSpline tSpline = tSpSet.getSplineAt(iSet);
      if (tSpline != null)
      {
        for (int iPoint = 0; iPoint < tSpline.getNumPoints(); iPoint ++)
        {
          CBServerPoint tPoint = tSpline.getPointAt(iPoint);
          // For each point, all X (source) values are written before all Y (measured) values,
          // matching the order getSplineSet reads them back.
          if (tPoint != null)
          {
            for (int iComp = 0; iComp < tPoint.getNumXValues(); iComp ++)
              addFloatElement((float)tPoint.getValueX(iComp), tDataList, "set[" + iSet + "]; point[" + iPoint + "]; srcData[" + iComp +"]", DEBUG_METHOD);
            for (int iComp = 0; iComp < tPoint.getNumYValues(); iComp ++)
              addFloatElement((float)tPoint.getValueY(iComp), tDataList, "set[" + iSet + "]; point[" + iPoint + "]; measData[" + iComp +"]", DEBUG_METHOD);
          }
        }
      }
    }
  }

  /**
   *  Add a String element to a data transport list.
   *
   *  @param  sVal         Data value.
   *  @param  tDataList    Data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *
   *  @exception EFDataServerException  Thrown if error occurs while adding element.
   */
  public void addStringElement(String sVal, Vector tDataList, String sDescription, String sMethod)
    throws EFDataServerException
  {
    tDataList.addElement(sVal);
    dumpData(sDescription + " (String) = \"" + sVal + "\"", sMethod);
  }

  /**
   *  Add a float element to a data transport list.
   *
   *  @param  fVal         Data value.
   *  @param  tDataList    Data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *
   *  @exception EFDataServerException  Thrown if error occurs while adding element.
   */
  public void addFloatElement(float fVal, Vector tDataList, String sDescription, String sMethod)
    throws EFDataServerException
  {
    Float tObj = new Float(fVal);
    tDataList.addElement(tObj);
    dumpData(sDescription + " (Float) = " + tObj.toString(), sMethod);
  }

  /**
   *  Add a long element to a data transport list.
   *
   *  @param  iVal         Data value.
   *  @param  tDataList    Data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *
   *  @exception EFDataServerException  Thrown if error occurs while adding element.
   */
  public void addLongElement(long iVal, Vector tDataList, String sDescription, String sMethod)
    throws EFDataServerException
  {
    Long tObj = new Long(iVal);
    tDataList.addElement(tObj);
    dumpData(sDescription + " (Long) = " + tObj.toString(), sMethod);
  }

  /**
   *  Add an integer element to a data transport list.
   *
   *  @param  iVal         Data value.
   *  @param  tDataList    Data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *
   *  @exception EFDataServerException  Thrown if error occurs while adding element.
   */
  public void addIntElement(int iVal, Vector tDataList, String sDescription, String sMethod)
    throws EFDataServerException
  {
    Integer tObj = new Integer(iVal);
    tDataList.addElement(tObj);
    dumpData(sDescription + " (Integer) = " + tObj.toString(), sMethod);
  }

  /**
   *  Get a String element from the data transport list.
   *
   *  @param  tEnum        Enumerator of the data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *  @return String object from the data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting element.
   */
  public String getStringElement(Enumeration tEnum, String sDescription, String sMethod)
    throws EFDataServerException
  {
    // Guards nextElement, which would otherwise throw NoSuchElementException on an exhausted list
    // instead of the server's missing-data error.
    checkMissingData(tEnum, sDescription, sMethod);
    Object tObj = tEnum.nextElement();
    // A null element also fails this check, and its getClass call then throws a
    // NullPointerException.
    if (! (tObj instanceof String))
    {
      throwInvalidDataTypeException(null, "Expected " + "String" + " data (" + sDescription + "); found " + tObj.getClass().toString());
    }
    dumpData(sDescription +" (String) = \"" + tObj.toString() + "\"", sMethod);
    return (String)tObj;
  }

  /**
   *  Get a float element from the data transport list.
   *
   *  @param  tEnum        Enumerator of the data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *  @return Float object from the data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting element.
   */
  public float getFloatElement(Enumeration tEnum, String sDescription, String sMethod)
    throws EFDataServerException
  {
    checkMissingData(tEnum, sDescription, sMethod);
    Object tObj = tEnum.nextElement();
    if (! (tObj instanceof Float))
    {
      throwInvalidDataTypeException(null, "Expected " + "Float" + " data (" + sDescription + "); found " + tObj.getClass().toString());
    }
    dumpData(sDescription +" (Float) = " + tObj.toString(), sMethod);
    return ((Float)tObj).floatValue();
  }

  /**
   *  Get a long element from the data transport list.
   *
   *  @param  tEnum        Enumerator of the data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *  @return Long object from the data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting element.
   */
  public long getLongElement(Enumeration tEnum, String sDescription, String sMethod)
    throws EFDataServerException
  {
    checkMissingData(tEnum, sDescription, sMethod);
    Object tObj = tEnum.nextElement();
    if (! (tObj instanceof Long))
    {
      throwInvalidDataTypeException(null, "Expected " + "Long" + " data (" + sDescription + "); found " + tObj.getClass().toString());
    }
    dumpData(sDescription +" (Long) = " + tObj.toString(), sMethod);
    return ((Long)tObj).longValue();
  }

  /**
   *  Get a integer element from the data transport list.
   *
   *  @param  tEnum        Enumerator of the data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *  @return Integer object from the data transport list.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting element.
   */
  public int getIntElement(Enumeration tEnum, String sDescription, String sMethod)
    throws EFDataServerException
  {
    checkMissingData(tEnum, sDescription, sMethod);
    Object tObj = tEnum.nextElement();
    if (! (tObj instanceof Integer))
    {
      throwInvalidDataTypeException(null, "Expected " + "Integer" + " data (" + sDescription + "); found " + tObj.getClass().toString());
    }
    dumpData(sDescription +" (Integer) = " + tObj.toString(), sMethod);
    return ((Integer)tObj).intValue();
  }

  /**
   *  Check for missing data in the data transport list.
   *
   *  @param  tEnum        Enumerator of the data transport list.
   *  @param  sDescription Debugging aid.
   *  @param  sMethod      Debugging aid.
   *
   *  @exception EFDataServerException  Always thrown if missing data found.
   */
  public void checkMissingData(Enumeration tEnum, String sDescription, String sMethod)
    throws EFDataServerException
  {
    // Raises error 11009 when the list runs out before the expected field.
    if (!tEnum.hasMoreElements() == true)
    {
      String sMsg = new String("Missing data (" + sDescription + ")");
      dbgMsg(sMsg, sMethod);
      throwMissingDataException(null, sMsg);
    }
  }

  /**
   *  Convert from server color space to client color space.
   *
   *  @param  iServerColorSpace  Server color space.
   *  @return Client color space.
   */
  static public int getClientMeasSpace(int iServerColorSpace)
  {
    // Linear search of the pair table; an unknown server code returns 0, which is not any client
    // code in the table.
    int iColorSpace = CBServerDefs.COLORSPACE_UNKNOWN;
    for (int ii = 0; ii < SVRCOLORMAP_MEAS.length; ii ++)
    {
      if (SVRCOLORMAP_MEAS[ii][1] == iServerColorSpace)
      {
        iColorSpace = SVRCOLORMAP_MEAS[ii][0];
        break;
      }
    }
    return iColorSpace;
  }

  static public int getClientSourceSpace(int iServerColorSpace)
    throws EFDataServerException
  {
    int iColorSpace = CBServerDefs.COLORSPACE_UNKNOWN;
    for (int ii = 0; ii < SVRCOLORMAP_SOURCE.length; ii ++)
    {
      if (SVRCOLORMAP_SOURCE[ii][1] == iServerColorSpace)
      {
        iColorSpace = SVRCOLORMAP_SOURCE[ii][0];
        break;
      }
    }
    return iColorSpace;
  }

  /**
   *  Convert from client color space to server color space.
   *
   *  @param  iClientColorSpace  Client color space.
   *  @return Server color space.
   *
   *  @exception EFDataServerException  Thrown if error occurs while converting color space.
   */
  static public int getServerMeasSpace(int iClientColorSpace)
    throws EFDataServerException
  {
    // -1 marks a client code with no server mapping, since 0 is itself a valid server code.
    int iColorSpace = -1;
    for (int ii = 0; ii < SVRCOLORMAP_MEAS.length; ii ++)
    {
      if (SVRCOLORMAP_MEAS[ii][0] == iClientColorSpace)
      {
        iColorSpace = SVRCOLORMAP_MEAS[ii][1];
        break;
      }
    }
    return iColorSpace;
  }

  static public int getServerSourceSpace(int iClientColorSpace)
    throws EFDataServerException
  {
    int iColorSpace = -1;
    for (int ii = 0; ii < SVRCOLORMAP_SOURCE.length; ii ++)
    {
      if (SVRCOLORMAP_SOURCE[ii][0] == iClientColorSpace)
      {
        iColorSpace = SVRCOLORMAP_SOURCE[ii][1];
        break;
      }
    }
    return iColorSpace;
  }

  /**
   *  Get the spline set data from the data transport list.
   *
   *  @param  iSourceSpace       Source color space.
   *  @param  iMeasSpace         Measured color space.
   *  @param  iNumSetsPerRepeat  Number of sets per repeat.
   *  @param  tNumSamplesPerSet  Number of samples per set.
   *  @param  iNumSrcComps       Number of source color components.
   *  @param  iNumMeasComps      Number of measured color components.
   *  @param  tEnum              Enumeration of data transport list.
   *
   *  @return   Spline set object.
   *
   *  @exception EFDataServerException  Thrown if error occurs while getting spline set data.
   */
private CBServerSplineSet getSplineSet(int iSourceSpace, int iMeasSpace,
                                       long iNumSetsPerRepeat, long[] tNumSamplesPerSet,
                                       long iNumSrcComps, long iNumMeasComps,
                                       Enumeration tEnum)
    throws EFDataServerException
{
  // Builds one spline per set, each holding the given number of points with source then measured
  // components per point.
  final String DEBUG_METHOD = "getSplineSet";

  // Create spline set object
  CBServerSplineSet tSpSet = new CBServerSplineSet(iSourceSpace, iMeasSpace);

  // For each set, create a spline and read its sample points
  for (int iSet = 0; iSet < iNumSetsPerRepeat; iSet ++)
  {
    // Each spline is tagged with a color ID from the measurement space and its set index, and is
    // given fixed ranges of 0 to 1 and 0 to 3.
    CBServerSpline tSpline = new CBServerSpline(CBServerDefs.getColorID(iMeasSpace, iSet), 0.0,1.0, 0.0,3.0);
    for (int iPoint = 0; iPoint < tNumSamplesPerSet[iSet]; iPoint ++)
    {
      CBServerPoint tPoint = new CBServerPoint();
      int iComp;
      for (iComp = 0; iComp < iNumSrcComps; iComp ++)
      {
        float fVal = getFloatElement(tEnum, "set[" + iSet + "]; point[" + iPoint + "]; srcData[" + iComp +"]", DEBUG_METHOD);
        tPoint.addValueX(fVal);
      }
      for (iComp = 0; iComp < iNumMeasComps; iComp ++)
      {
        float fVal = getFloatElement(tEnum, "set[" + iSet + "]; point[" + iPoint + "]; measData[" + iComp +"]", DEBUG_METHOD);
        tPoint.addValueY(fVal);
      }
      tSpline.addPoint(tPoint);
    }
    tSpSet.addSpline(tSpline);
  }
  return tSpSet;
}

  /**
   *  Display the data item for debugging purposes.
   *
   *  @param  sMsg    Message generated by calling method.
   *  @param  sMethod Method calling this routine.
   *
   */
  private void dumpData(String sMsg, String sMethod)
    throws EFDataServerException
  {
    // Data dumping is disabled
  }

  /**
   *  Report missing data.
   *
   *  @param  tNext        Next exception in exception chain.
   *  @param  sDescription Debugging aid.
   *
   *  @exception EFDataServerException   Always thrown.
   */
  private void throwMissingDataException(EFException tNext, String sDescription)
    throws EFDataServerException
  {
    dbgMsg(sDescription, "throwMissingDataException");
    // E_DATASRV_BAD_SERVER_DATA marks missing data and E_DATASRV_INVALID_DATA_TYPE an element of
    // the wrong type; callers can tell the two failures apart by code.
    throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_BAD_SERVER_DATA, tNext, sDescription);
  }

  private void throwInvalidDataTypeException(EFException tNext, String sDescription)
    throws EFDataServerException
  {
    dbgMsg(sDescription, "throwInvalidDataTypeException");
    throw new EFDataServerException(this, EFGlobalErrors.E_DATASRV_INVALID_DATA_TYPE, tNext, sDescription);
  }

  private void dbgMsg(String sMsg, String sMethod)
    throws EFDataServerException
  {
    // Debug messages are disabled
  }
}
