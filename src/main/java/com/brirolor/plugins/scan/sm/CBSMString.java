package com.brirolor.plugins.scan.sm;

// Cette classe fournit les chaînes localisées utilisées dans les Spectrometer
// Measurements et les messages d'erreur.
public abstract class CBSMString {

   // Nombre de groupes de chaînes localisées utilisées dans les Spectrometer Measurements.
   public static final int NUM_GROUPS        = 2;

   /**
    * Group indices must stay below NUM_GROUPS (2); they select the row of m_tStrings.
    */
   public static final int GROUP_STR_SMDLOG      = 0;
   /**
    * Row 1 holds the ERR_ messages and is sized by NUM_STR_ERR.
    */
   public static final int GROUP_STR_ERR         = 1;

   /**
    * Must equal the highest STR_ index plus one; STR_STRIP is 31, so adding a string means raising
    * this count.
    */
   public static final int NUM_STR_SMDLOG        = 32;

   /**
    * The default window title of the SM measure when the "DKIT" property is empty.
    */
   public static final int STR_SMMEAS            = 0;
   public static final int STR_START             = 1;      // "Start..."
   public static final int STR_PORT              = 2;      // "Port"
   public static final int STR_PRINTERPORT       = 3;      // "Printer port"
   public static final int STR_MODEMPORT         = 4;      // "Modem port"
   /**
    * STR_COM1 to STR_COM4 are consecutive, 5 to 8.
    */
   public static final int STR_COM1              = 5;
   public static final int STR_COM2              = 6;
   public static final int STR_COM3              = 7;
   public static final int STR_COM4              = 8;
   public static final int STR_ACCEPT            = 9;
   public static final int STR_STATUS            = 10;
   public static final int STR_CONN              = 11;
   public static final int STR_SCAN_CMPT         = 12;
   /**
    * STR_STRIP_A to STR_STRIP_H are consecutive, so a strip letter can be found as STR_STRIP_A
    * plus its offset 0 to 7.
    */
   public static final int STR_STRIP_A           = 13;     // "Strip"
   public static final int STR_STRIP_B           = 14;     // "Strip"
   public static final int STR_STRIP_C           = 15;     // "Strip"
   public static final int STR_STRIP_D           = 16;     // "Strip"
   public static final int STR_STRIP_E           = 17;     // "Strip"
   public static final int STR_STRIP_F           = 18;     // "Strip"
   public static final int STR_STRIP_G           = 19;     // "Strip"
   public static final int STR_STRIP_H           = 20;     // "Strip"
   public static final int STR_AUDIO             = 21;
   public static final int STR_CLICKS            = 22;
   public static final int STR_MEAS_OPTIONS      = 23;
   public static final int STR_HELP              = 24;
   public static final int STR_HELP_MESSAGE      = 25;
   public static final int STR_LOST_DATA         = 26;
   public static final int STR_WAIT_ACCEPT       = 27;
   public static final int STR_PLEASE_MEASURE    = 28;
   public static final int STR_PATCH             = 29;
   public static final int STR_PROCESS_SUCCESS   = 30;
   /**
    * The language tables put "AUTO" at this index.
    */
   public static final int STR_STRIP             = 31;

   /**
    * Must equal the highest ERR_ index plus one; ERR_LOW_BATTERY is 13, giving 14.
    */
   public static final int NUM_STR_ERR           = 14;

   /**
    * ERR_ values index row GROUP_STR_ERR, never row 0.
    */
   public static final int ERR_MEAS_FAIL         = 0;
   public static final int ERR_INIT_SERIAL_FAIL  = 1;
   public static final int ERR_BATTERY_FAIL      = 2;
   public static final int ERR_BAD_DATA          = 3;
   public static final int ERR_NO_RESPONSE       = 4;
   public static final int ERR_ILLEGAL_CHAR      = 5;
   public static final int ERR_WAIT              = 6;
   /**
    * Its text in the tables reads "Incorrect Number".
    */
   public static final int ERR_INCORRECT_BANKNUM = 7;
   public static final int ERR_CHECKSUM_MISMATCH = 8;
   public static final int ERR_NOT_CALIB         = 9;
   public static final int ERR_BAD_CALIBDATA     = 10;
   /**
    * ERR_BAD_MEAS asks for one patch to be measured again.
    */
   public static final int ERR_BAD_MEAS          = 11;
   /**
    * ERR_PROCESS_UNSUCCESS holds the out-of-range summary.
    */
   public static final int ERR_PROCESS_UNSUCCESS = 12;
   public static final int ERR_LOW_BATTERY       = 13;


   // Table des chaînes localisées
   protected static String [][] m_tStrings = null;


   // Constructeur : alloue l'espace pour les chaînes localisées.
   public CBSMString()
   {
      // Allocates empty rows; any index a subclass leaves unset is read back as null.
      m_tStrings = new String [NUM_GROUPS][];
      // Row lengths are fixed here. A subclass writing an index at or above them throws
      // ArrayIndexOutOfBoundsException, and an index left unset reads back as null.
      m_tStrings[GROUP_STR_SMDLOG] = new String [NUM_STR_SMDLOG];
      m_tStrings[GROUP_STR_ERR]    = new String [NUM_STR_ERR];
   }

   // Retourne le tableau de chaînes localisées correspondant au nom de groupe fourni.
   public static String [] getLocalizedStrings (int iGroup)
   {
      // Returns null before any language object exists or for an index too high; a negative index
      // still throws ArrayIndexOutOfBoundsException.
      if ((m_tStrings == null) || (iGroup >= m_tStrings.length))
         return null;

      // Hands back the live array, so changes by a caller or a later constructor show through to
      // every holder.
      return m_tStrings[iGroup];
   }
}
