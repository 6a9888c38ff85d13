/*
 * Fills the inherited m_tStrings table with English text. The rows group the texts by screen: row
 * 0 is the error prefix, row 1 the patch page prompt and scan status messages, row 2 the calibrate
 * question, row 3 the setup instructions and row 4 the completion notice. Code elsewhere reads
 * them by index, so the same slots must hold the same meaning in every language.
 */
package com.brirolor.plugins.scan.colorcal;

public
class CBColorCalEnglish
   extends CBColorCalString
{
   public
   CBColorCalEnglish()
   {
      m_tStrings[0][0] = "Error during scan. Error code =";

      m_tStrings[1][0] = "Place Patch Page";
      // The three literals form one entry.
      m_tStrings[1][1] = "Place grayscale strip face down so that it will be centered along the top edge of"
                       + " the ColorCal page. Then, place ColorCal page face down over the grayscale strip,"
                       + " at the upper left hand corner of the scanner glass. Press Continue.";
      m_tStrings[1][2] = "Scan job submitted...";
      m_tStrings[1][3] = "ColorCal processing...";
      m_tStrings[1][4] = "Saving ColorCal data...";
      m_tStrings[1][5] = "Waiting...";
      m_tStrings[1][6] = "Canceled";
      m_tStrings[1][7] = "Cancelling...";
      m_tStrings[1][8] = "The ColorCal is creating scan data and can not be cancelled at this moment.\n";
      m_tStrings[1][9] = "Do you want to exit?";
      // The scan action shows index 10 when a scan starts and index 11 when its timer reports a
      // stall.
      m_tStrings[1][10] = "Starting...";
      m_tStrings[1][11] = "The ColorCal process has stalled. This may be because the server is busy.";	// tstr_1_11

      m_tStrings[2][0] = "Calibrate Scanner?";
      m_tStrings[2][1] = "Scanner calibration is recommended only if scanner characteristics have changed, for example"
                          + " if the scanner has been serviced.";
      m_tStrings[2][2] = "Do you want to calibrate scanner?";

      m_tStrings[3][0] = "Scanner Calibration Setup";
      m_tStrings[3][1] = "Place grayscale and color target face down according to the instructions printed on the "
                       + "Scanner Calibration page. Press Continue.";

      m_tStrings[4][0] = "Scanner Calibrated";
      m_tStrings[4][1] = "Scanner calibrated!";
   }
}
