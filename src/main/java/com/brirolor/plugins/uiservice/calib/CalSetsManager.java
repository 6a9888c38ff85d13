/*
 * Answers type questions about a calibration set by reading the measurement info part stored under
 * "MSIN" in the document's measurement data. Each predicate fetches that part again on every call
 * and returns false when it cannot be found. getCompatibleInstruments builds a list key from the
 * data's server key and asks the document's API for that list.
 */
package com.brirolor.plugins.uiservice.calib;

import com.brirolor.plugins.server.CBMeasInfoDataPart;
import com.brirolor.plugins.server.CBServerDefs;
import com.brirolor.plugins.server.CBSettingGroupComboSpec;
import com.brirolor.util.datasrv.EFDataContainer;

import java.util.Vector;

public class CalSetsManager
{
  private CBSTDCalibDoc mDoc;

  /** constructor */
  public CalSetsManager(CBSTDCalibDoc doc)
  {
    mDoc = doc;
  }

  public boolean isDensitySet(CBSettingGroupComboSpec calset)
  {
    CBMeasInfoDataPart measData = getMeasInfo(calset);
    if (measData != null)
    {
      // A set counts as a density set only when its measurement space is COLORSPACE_CMYK_T_1.
      return measData.getMeasSpace() == CBServerDefs.COLORSPACE_CMYK_T_1;
    }
    else
      return false;
  }

  public boolean isPercentageSet(CBSettingGroupComboSpec calset)
  {
    CBMeasInfoDataPart measData = getMeasInfo(calset);
    if (measData != null)
      return measData.getMeasSpace() == CBServerDefs.COLORSPACE_PERC_PERC;
    else
      return false;
  }

  public boolean isCalsetSingleChannel(CBSettingGroupComboSpec calset)
  {
    CBMeasInfoDataPart measData = getMeasInfo(calset);
    if (measData != null)
    {
      // A set counts as single-channel when it has one set per repeat, and as four-channel when it
      // has four.
      return measData.getNumSetsPerRepeat() == 1;
    }
    else
      return false;
  }

  public boolean isCalsetFourChannel(CBSettingGroupComboSpec calset)
  {
    CBMeasInfoDataPart measData = getMeasInfo(calset);
    if (measData != null)
    {
      return measData.getNumSetsPerRepeat() == 4;
    }
    else
      return false;
  }


  /**
   * Two sets match only if both have measurement info, the same sets-per-repeat count and the same
   * measurement space; a missing part on either side gives false.
   */
  public boolean checkSameTypeCalsets(CBSettingGroupComboSpec one, CBSettingGroupComboSpec another)
  {
    CBMeasInfoDataPart measData1 = getMeasInfo(one);
    CBMeasInfoDataPart measData2 = getMeasInfo(another);
    if (measData1 != null && measData2 != null)
    {
      return measData1.getNumSetsPerRepeat() == measData2.getNumSetsPerRepeat() &&
             measData1.getMeasSpace() == measData2.getMeasSpace();
    }
    else
      return false;
  }

  /**
   * For server key K, queries "DATANAME.MEAS.K.INSTR". Any exception, including missing data,
   * returns the empty Vector instead.
   */
  public Vector getCompatibleInstruments(CBSettingGroupComboSpec calset)
  {
    Vector instruments = new Vector();
    try
    {
      String dataname = mDoc.getMeasData(calset, false).getDataSpec().getServerKey();
      instruments = mDoc.getAPI().getList("DATANAME.MEAS." + dataname +".INSTR");
    }
    catch (Exception e) {}
    return instruments;
  }

  /**
   * Returns null when the container is null or any exception is thrown, such as a part of the
   * wrong type; exceptions are printed first.
   */
  private CBMeasInfoDataPart getMeasInfo(CBSettingGroupComboSpec calset)
  {
    try
    {
      CBMeasInfoDataPart measData;
      EFDataContainer temp = mDoc.getMeasData(calset, false);
      if (temp != null)
      {
        measData = (CBMeasInfoDataPart)(temp.findDataPart("MSIN"));
        return measData;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

}
