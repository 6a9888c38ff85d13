package com.brirolor.plugins.scan.auto;

public class CBAutoEnglish extends CBAutoString
{
	public CBAutoEnglish()
	{


	 // The row and column indices must match the lookups elsewhere: row 0 column 0 is the
	 // scan-error prefix, row 1 column 1 is the AutoCal2 prompt, and row 1 column 12 is the
	 // center-page prompt.
	 m_tStrings [0][0] =   "Error during scan. Error code =";
	 m_tStrings [1][0] =   "Place the AutoCal page face down at upper left hand corner of copier glass. Press Continue.";
	 m_tStrings [1][1] =   "Place grayscale strip face down so that it will be centered along the top edge of the AutoCal page. Then, place AutoCal page face down over the grayscale strip, at the upper left hand corner of the scanner glass. Press Continue.";
	 m_tStrings [1][2] =   "Scan job submitted...";
	 m_tStrings [1][3] =   "AutoCal processing...";
	 m_tStrings [1][4] =   "Saving AutoCal data...";
	 m_tStrings [1][5] =   "Waiting...";
	 m_tStrings [1][6] =   "Canceled";
	 m_tStrings [1][7] =   "Cancelling...";
	 m_tStrings [1][8] =   "The AutoCal is creating scan data and can not be cancelled at this moment.\n";
	 m_tStrings [1][9] =   "Do you want to exit?";
	 m_tStrings [1][10]=   "Starting...";
	 m_tStrings [1][11]=   "The AutoCal process has stalled. This may be because the server is busy.";
	 m_tStrings [1][12]=   "Place grayscale strip over the AutoCal page, centered along the top edge. Then, turn over the AutoCal page and the grayscale strip, and place them on the copier glass, centered along the left edge of the glass. Press Continue.";

  }
}
