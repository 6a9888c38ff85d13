/*
 * Fills the shared static string table with the traditional Chinese class's dialog labels and
 * error messages. Calling the superclass constructor gives a fresh pair of arrays, and each
 * assignment stores one string at its constant's fixed index. Once construction finishes,
 * getLocalizedStrings serves these strings for both groups until another language class replaces
 * the table. Arrays fetched before that point are not updated.
 */
package com.brirolor.plugins.scan.mt;

// Déclaration de la classe de chaînes traditionnelles chinoises.
public class CBMTTradChinese extends CBMTString {


   // Constructeur : initialise les chaînes traditionnelles chinoises.
   public CBMTTradChinese() {
      // Provides the 32-slot dialog array and 13-slot error array the assignments below index
      // into; both start with every entry null.
      super();

      // Index 0, the title string; constructing any language class overwrites it along with the
      // rest of the table.
      m_tStrings[GROUP_STR_MTDLOG][STR_MTMEAS]        = "EFI Densitometer ED-100 Measurements";
      m_tStrings[GROUP_STR_MTDLOG][STR_START]         = "Start...";
      m_tStrings[GROUP_STR_MTDLOG][STR_PORT]          = "Port";
      m_tStrings[GROUP_STR_MTDLOG][STR_PRINTERPORT]   = "Printer Port";
      m_tStrings[GROUP_STR_MTDLOG][STR_MODEMPORT]     = "Modem Port";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM1]          = "COM1";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM2]          = "COM2";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM3]          = "COM3";
      m_tStrings[GROUP_STR_MTDLOG][STR_COM4]          = "COM4";
      m_tStrings[GROUP_STR_MTDLOG][STR_ACCEPT]        = "Accept";
      m_tStrings[GROUP_STR_MTDLOG][STR_STATUS]        = "Status";
      m_tStrings[GROUP_STR_MTDLOG][STR_CONN]          = "Connecting to the EFI ED-100...";
      m_tStrings[GROUP_STR_MTDLOG][STR_SCAN_CMPT]     = "Scanning completed";
      // The generic strip label lives at index 31 while its lettered forms use 13 to 20; keep the
      // letter suffixes in step with it when editing.
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP]         = "Strip";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_A]       = "Strip A";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_B]       = "Strip B";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_C]       = "Strip C";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_D]       = "Strip D";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_E]       = "Strip E";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_F]       = "Strip F";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_G]       = "Strip G";
      m_tStrings[GROUP_STR_MTDLOG][STR_STRIP_H]       = "Strip H";
      m_tStrings[GROUP_STR_MTDLOG][STR_AUDIO]         = "Audio Feedback";
      // Label for the clicks-per-patch option, index 22, next to the audio feedback label at 21.
      m_tStrings[GROUP_STR_MTDLOG][STR_CLICKS]        = "Clicks Per Patch";
      m_tStrings[GROUP_STR_MTDLOG][STR_MEAS_OPTIONS]  = "Measurements Options";
      m_tStrings[GROUP_STR_MTDLOG][STR_HELP]          = "Help";
      // A heading plus eight lines built by compile-time concatenation; the line with two leading
      // spaces continues the cause above it rather than starting a new one.
      m_tStrings[GROUP_STR_MTDLOG][STR_HELP_MESSAGE]  = "Possible causes for unacceptable measurements:\n"
                                                        +"- EFI ED-100 aperture is not centered on the patch.\n"
                                                        +"- EFI ED-100 aperture is not flat on the patch.\n"
                                                        +"- Wrong patch is measured.\n"
                                                        +"- Wrong patch page is measured.\n"
                                                        +"- Patch page is not on a firm, flat surface.\n"
                                                        +"- Background is showing through the patch page.\n"
                                                        +"  add blank sheets behind the patch page.\n"
                                                        +"- Patch page print quality is too low.";
      // The \n splits the warning from the cancel question so they show on separate lines.
      m_tStrings[GROUP_STR_MTDLOG][STR_LOST_DATA]     = "Current Measurements will be lost.\nDo you still want to cancel ?";
      m_tStrings[GROUP_STR_MTDLOG][STR_WAIT_ACCEPT]   = "Waiting: \nAccept or Cancel";
      // Ends in a newline, so anything appended after it begins on a fresh line.
      m_tStrings[GROUP_STR_MTDLOG][STR_PLEASE_MEASURE]= "Please measure...\n";
      // Starts with a comma and a space, so it works as a suffix to preceding text, not as a label
      // by itself.
      m_tStrings[GROUP_STR_MTDLOG][STR_PATCH]         = ", Patch";
      // Two display lines split at the \n.
      m_tStrings[GROUP_STR_MTDLOG][STR_PROCESS_SUCCESS]= "All measurements have been\nprocessed with success...";


      // Written before the other error strings although its index, 12, is last; the blank line and
      // the run of spaces indenting the error word are deliberate layout.
      m_tStrings[GROUP_STR_ERR][ERR_PROCESS_UNSUCCESS]= "All patches have been measured.\n"
                                                       +"All measurements have been processed.\n\n"
                                                       +"                     ERROR!\n" 
                                                       +"Some measurements are out of range.\n"
                                                       +"You may:\n"
                                                       +"-   Re-enter unchecked patches or\n"
                                                       +"-   Cancel this session.";
      m_tStrings[GROUP_STR_ERR][ERR_MEAS_FAIL]        = "The measurement process failed.";
      m_tStrings[GROUP_STR_ERR][ERR_INIT_SERIAL_FAIL] = "Serial port initialization failed.";
      m_tStrings[GROUP_STR_ERR][ERR_BATTERY_FAIL]     = "Instrument Reports Battery Failure";
      m_tStrings[GROUP_STR_ERR][ERR_BAD_DATA]         = "Bad Data From Sample";
      m_tStrings[GROUP_STR_ERR][ERR_NO_RESPONSE]      = "No Response From Instrument";
      m_tStrings[GROUP_STR_ERR][ERR_ILLEGAL_CHAR]     = "Illegal Character Error Reported By Instrument";
      // Error index 6; the error group numbers its constants from 0 separately, so this index
      // means something different in the dialog group.
      m_tStrings[GROUP_STR_ERR][ERR_WAIT]             = "Wait A Minute";
      m_tStrings[GROUP_STR_ERR][ERR_INCORRECT_BANKNUM]= "Problem Reading From Instrument-Incorrect Number";
      m_tStrings[GROUP_STR_ERR][ERR_CHECKSUM_MISMATCH]= "Problem Reading From Instrument-Check Sum MisMatch";
      m_tStrings[GROUP_STR_ERR][ERR_NOT_CALIB]        = "Instument Was Never Calibrated";
      m_tStrings[GROUP_STR_ERR][ERR_BAD_CALIBDATA]    = "Instrument Contains Bad Calibration Data";
      // Final error entry; every index in both groups is now assigned, so lookups after
      // construction never find null.
      m_tStrings[GROUP_STR_ERR][ERR_BAD_MEAS]         = "Unacceptable measurement!\nPlease measure this patch again.";
   }
}
