/*
 * Fills the shared ColorCal string table with the texts assigned below, grouped by error, progress
 * dialog, calibration prompt, setup and completion. Because m_tStrings is static and the
 * superclass constructor reallocates it, constructing this class replaces any table an earlier
 * subclass filled. Later lookups then return these texts.
 */
package com.brirolor.plugins.scan.colorcal;

/**
 * This class implements the localized colorcal strings in Traditional Chinese
 */
public class CBColorCalTradChinese extends CBColorCalString
{

    public CBColorCalTradChinese()
    {
        // When the server reports a scan error with no message key, performScan uses this text and
        // appends the error code, so code 12 yields "Error during scan. Error code = (12)".
        m_tStrings[GROUP_STR_COLORCAL_ERRORS][ERR_COLORCAL_SCANNING]   = "Error during scan. Error code =";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_TITLE]        = "Place Patch Page";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_INSTR]        = "Place grayscale strip face down so that it will be centered along the top edge of the ColorCal page. Then, place ColorCal page face down over the grayscale strip, at the upper left hand corner of the scanner glass. Press Continue.";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_SUBMITTED]    = "Scan job submitted...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_PROCESSING]   = "ColorCal processing...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_SAVING]       = "Saving ColorCal data...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_WAITING]      = "Waiting...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_CANCELLED]    = "Canceled";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_CANCELLING]   = "Cancelling...";
        // The trailing newline is part of the stored text.
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_CANT_CANCEL]  = "The ColorCal is creating scan data and can not be cancelled at this moment.\n";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_PROMPT_EXIT]  = "Do you want to exit?";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_STARTING]     = "Starting...";
        m_tStrings[GROUP_STR_COLORCAL_DLOG][STR_COLORCAL_TIMEOUT]      = "The ColorCal process has stalled. This may be because the server is busy.";

        // Index 2 is the last of this group's three slots; writing STR_COLORCAL_PROMPT into a
        // two-slot group would throw ArrayIndexOutOfBoundsException.
        m_tStrings[GROUP_STR_COLORCAL_CALIB][STR_COLORCAL_TITLE]       = "Calibrate Scanner?";
        m_tStrings[GROUP_STR_COLORCAL_CALIB][STR_COLORCAL_INSTR]       = "Scanner calibration is recommended only if scanner characteristics have changed, for example if the scanner has been serviced.";
        m_tStrings[GROUP_STR_COLORCAL_CALIB][STR_COLORCAL_PROMPT]      = "Do you want to calibrate scanner?";

        // The setup and completion groups hold two slots each, so only the title and instruction
        // are set.
        m_tStrings[GROUP_STR_COLORCAL_SETUP][STR_COLORCAL_TITLE]       = "Scanner Calibration Setup";
        m_tStrings[GROUP_STR_COLORCAL_SETUP][STR_COLORCAL_INSTR]       = "Place grayscale and color target face down according to the instructions printed on the Scanner Calibration page. Press Continue.";

        m_tStrings[GROUP_STR_COLORCAL_CALIBRATED][STR_COLORCAL_TITLE]  = "Scanner Calibrated";
        m_tStrings[GROUP_STR_COLORCAL_CALIBRATED][STR_COLORCAL_INSTR]  = "Scanner calibrated!";
    }
}
