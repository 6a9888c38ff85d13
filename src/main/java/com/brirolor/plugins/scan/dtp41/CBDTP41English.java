/*
 * Holds the English text for the DTP-41 screens and messages by filling the inherited
 * two-dimensional table m_tStrings inside the constructor. The first index selects a screen or
 * message group: connect, startup, read, calibration, info, error, utilities, motor calibration
 * and instrument error codes, in rows 0 to 8. The second index selects the entry within that
 * group. Nothing is computed, so each string is identified only by its position. Several messages
 * quote button labels stored in other cells, so each such pair must be changed together.
 */
package com.brirolor.plugins.scan.dtp41;

/**
 * Adds no fields or methods; everything this class contributes is the table written by its
 * constructor.
 */
public class CBDTP41English extends CBDTP41String
{
  /**
   * This body runs after the CBDTP41String constructor, so m_tStrings must already be sized to at
   * least 9 rows. Row 0 needs 22 cells, row 1 needs 7, row 2 needs 18, row 3 needs 12, row 4 needs
   * 8, row 5 needs 4, row 6 needs 5, row 7 needs 4 and row 8 needs 39. A shorter row throws
   * ArrayIndexOutOfBoundsException here.
   */
  public CBDTP41English()
  {
    // Colorbus DTP41 Connect screen
    m_tStrings[0][0] = "Instructions";
    m_tStrings[0][1] = "Status";
    m_tStrings[0][2] = "Port:";
    m_tStrings[0][3] = "Printer Port";
    m_tStrings[0][4] = "Modem Port";
    m_tStrings[0][5] = "COM1";
    // The quoted "Read Strip" must match the button label at [2][2]; the backslashes only escape
    // the quotes inside the Java literal.
    m_tStrings[0][6] = "COM2";
    m_tStrings[0][7] = "COM3";
    m_tStrings[0][8] = "COM4";
    m_tStrings[0][9] = "cyan";
    m_tStrings[0][10] = "magenta";
    m_tStrings[0][11] = "yellow";
    m_tStrings[0][12] = "black";
    // {0} is a positional placeholder left in the text to be replaced by a value, so keep it when
    // rewording.
    m_tStrings[0][13] = "Unable to open {0}.";
    m_tStrings[0][14] = "Please wait while the DTP-41 is configured.";
    m_tStrings[0][15] = "Check the power and data connections to the DTP-41 and click \"Read Strip\" to try again.";

    m_tStrings[0][16] = "Connecting to DTP-41 at {0} baud...";
    m_tStrings[0][17] = "Unable to communicate with DTP-41.";
    m_tStrings[0][18] = "Initializing DTP-41...";
    m_tStrings[0][19] = "DTP-41 initialization failed.";
    m_tStrings[0][20] = "DTP-41 Error ({0}).";
    m_tStrings[0][21] = "DTP-41 response timeout.";

    // Colorbus DTP41 Startup screen
    m_tStrings[1][0] = "Start - X-Rite DTP-41";
    m_tStrings[1][1] = "Available Ports";
    m_tStrings[1][2] = "Start Measurements";
    m_tStrings[1][3] = "Utilities";
    m_tStrings[1][4] = "Done";
    m_tStrings[1][5] = "Patch Info";
    // The quoted name must match the button label at [1][2].
    m_tStrings[1][6] = "Select the port that DTP-41 is connected to and press \"Start Measurements\" to scan the patch page.";

    // Colorbus DTP41 Read screen
    m_tStrings[2][0] = "Measurements - X-Rite DTP-41";
    // The \n splits the strip line from the placement steps, and the quoted "Read Strip" again
    // mirrors [2][2].
    m_tStrings[2][1] = "Measure the {0} strip.\nPosition the strip so that the patches are directly under the alignment mark. Insert the strip past the front idler rollers until it stops against the rear drive rollers (approximately 3 inches).  Click \"Read Strip\" when ready.";
    m_tStrings[2][2] = "Read Strip";
    m_tStrings[2][3] = "Cancel Strip";
    m_tStrings[2][4] = "Previous";
    m_tStrings[2][5] = "Next";
    m_tStrings[2][6] = "Accept Measurements";
    m_tStrings[2][7] = "Cancel";
    m_tStrings[2][8] = "The measurement process was successful.";
    m_tStrings[2][9] = "The measurement process failed.";
    m_tStrings[2][10] = "Initializing {0}...";
    m_tStrings[2][11] = "Initializing densitometer for {0} strip...";
    m_tStrings[2][12] = "Reading {0} strip...";
    m_tStrings[2][13] = "Read of {0} strip failed.";
    m_tStrings[2][14] = "Processing the {0} strip data...";
    m_tStrings[2][15] = "Cancelling read of {0} strip ...";
    m_tStrings[2][16] = "The {0} strip was read successfully.";
    m_tStrings[2][17] = "Read of {0} strip cancelled by user.";

    // Colorbus DTP41 Calibration screen
    m_tStrings[3][0] = "Instrument Calibration - X-Rite DTP-41";
    // The quoted "Read Reference" must match the button label at [3][4].
    m_tStrings[3][1] = "Take the Color Reflective Reference (number {0}) out of its protective sleeve and center the designated end of the reference under the alignment mark.  Slowly insert the strip past the front idler rollers until it comes to rest against the rear rollers (approximately 3 inches). Push the Reference strip firmly, then press \"Read Reference\".";
    m_tStrings[3][2] = "Done";
    m_tStrings[3][3] = "Cancel";
    m_tStrings[3][4] = "Read Reference";
    m_tStrings[3][5] = "Cancel Reference";
    m_tStrings[3][6] = "Reading Color Reflective Reference...";
    m_tStrings[3][7] = "Cancelling Color Reflective Reference read...";
    m_tStrings[3][8] = "Unable to read Color Reflective Reference.";
    m_tStrings[3][9] = "Calibrating drive motor...";
    m_tStrings[3][10] = "Cancelling drive motor calibration...";
    m_tStrings[3][11] = "DTP-41 instrument calibration successfully completed.";

    // Colorbus DTP41 Info screen
    m_tStrings[4][0] = "Instrument Info - X-Rite DTP-41"; 
    m_tStrings[4][1] = "Software Version:"; 
    m_tStrings[4][2] = "Boot Version:";     
    m_tStrings[4][3] = "Instrument Serial Number:";     
    m_tStrings[4][4] = "Reflective Optics Serial Number:";     
    m_tStrings[4][5] = "Wheel Serial Number:";     
    m_tStrings[4][6] = "Calibration Strip Serial Number:";     
    m_tStrings[4][7] = "OEM Serial Number:";

    // Colorbus DTP41 Error screen   
    m_tStrings[5][0] = "Error - X-Rite DTP-41";
    m_tStrings[5][1] = "Calibrate Now";
    m_tStrings[5][2] = "Cancel";
    // The \n\n pairs make three paragraphs, and the quoted names mirror the buttons at [5][1] and
    // [5][2].
    m_tStrings[5][3] = "The X-Rite DTP-41 requires calibration at this time.\n\nPress \"Calibrate Now\" to begin calibration of the DTP-41.\n\nPress \"Cancel\" to return to the DTP-41 main window.";

    // Colorbus DTP41 Utility screen
    m_tStrings[6][0] = "Utilities - X-Rite DTP-41";
    m_tStrings[6][1] = "Calibrate DTP-41";
    m_tStrings[6][2] = "Show DTP-41 Info";
    m_tStrings[6][3] = "Cancel";
    // The quoted names must match the labels at [6][1] and [6][2].
    m_tStrings[6][4] = "Select \"Calibrate DTP-41\" to calibrate the instrument using the Reference Strip.\n\nSelect \"Show DTP-41 Info\" to display instrument version and serial numbers.";

    // Colorbus DTP41 Calibrate Motor screen
    m_tStrings[7][0] = "Error - X-Rite DTP-41";
    m_tStrings[7][1] = "OK";
    m_tStrings[7][2] = "Cancel";
    // Refers to OK and cancel, the labels at [7][1] and [7][2].
    m_tStrings[7][3] = "Drive motor calibration failed.  Press OK to try again or cancel to abort.";

    // DTP41 Error codes
    m_tStrings[8][0] = "No error. ({0})";
    m_tStrings[8][1] = "Measurement complete. ({0})";
    m_tStrings[8][2] = "Calibration complete. ({0})";
    m_tStrings[8][3] = "A key was pressed. ({0})";
    m_tStrings[8][4] = "Default configuration values have been loaded. ({0})";
    m_tStrings[8][5] = "Command is unrecognized. ({0})";
    m_tStrings[8][6] = "One or more parameters missing or too many parameters given. ({0})";
    m_tStrings[8][7] = "One or more of the parameters is out of range. ({0})";
    m_tStrings[8][8] = "Instrument is currently busy; command ignored. ({0})";
    m_tStrings[8][9] = "User aborted processing. ({0})";
    m_tStrings[8][10] = "General measurement error. ({0})";
    m_tStrings[8][11] = "Timeout error. ({0})";
    m_tStrings[8][12] = "Bad strip. ({0})";
    m_tStrings[8][13] = "Bad color. ({0})";
    m_tStrings[8][14] = "Bad step. ({0})";
    m_tStrings[8][15] = "Bad pass. ({0})";
    m_tStrings[8][16] = "Bad patches. ({0})";
    m_tStrings[8][17] = "Bad reading. ({0})";
    m_tStrings[8][18] = "Error: instrument requires a new calibration. ({0})";
    m_tStrings[8][19] = "Calibration failed. ({0})";

    m_tStrings[8][20] = "General internal instrument error. ({0})";
    m_tStrings[8][21] = "Reflectance lamp error. ({0})";
    m_tStrings[8][22] = "Filter error. ({0})";
    m_tStrings[8][23] = "Filter motor error. ({0})";
    m_tStrings[8][24] = "Drive motor error. ({0})";
    m_tStrings[8][25] = "Keypad error. ({0})";
    m_tStrings[8][26] = "Display error. ({0})";
    m_tStrings[8][27] = "Memory error. ({0})";
    m_tStrings[8][28] = "ADC error. ({0})";
    m_tStrings[8][29] = "Processor error. ({0})";
    m_tStrings[8][30] = "Battery error. ({0})";
    m_tStrings[8][31] = "Battery low error. ({0})";
    m_tStrings[8][32] = "Input power error. ({0})";
    m_tStrings[8][33] = "Temperature error. ({0})";
    m_tStrings[8][34] = "Battery absent error. ({0})";
    m_tStrings[8][35] = "Transmission Lamp Error. ({0})";

    m_tStrings[8][36] = "Invalid command error. ({0})";
    m_tStrings[8][37] = "Response timeout. Please check cable and power. ({0})";
    // Index 38 is the last cell set in row 8. Any cell not written here keeps what CBDTP41String
    // left, which is null for a reference array unless that class fills it.
    m_tStrings[8][38] = "Bad response from DTP41. ({0})";
  }
}
