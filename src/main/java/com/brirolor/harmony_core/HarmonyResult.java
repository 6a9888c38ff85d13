/*
 * Defines the int status codes that calls in this package report: zero for success and a distinct
 * negative value for each kind of failure. The values fall into bands by area: general errors from
 * -1 to -26, locale errors from -30 to -37, job and path errors from -50 to -54, SNMP errors from
 * -70 to -75, and further bands down to -500. The same names and values appear in
 * HarmonyResultEnum, so an int code compares equal whichever of the two types it was taken from.
 */
package com.brirolor.harmony_core;

public class HarmonyResult
{
   /**
    * Success is the only non-negative code, so a caller can test result < 0 to catch any failure.
    */
   public static final int HARMONY_RESULT_OK = 0x0;
   public static final int HARMONY_RESULT_BAD_PARAM = -1;
   public static final int HARMONY_RESULT_ACCESS_DENIED = -2;
   public static final int HARMONY_RESULT_SYSTEM_ERROR = -3;
   /**
    * No constant here takes the value -4.
    */
   public static final int HARMONY_RESULT_FILE_NOT_FOUND = -5;
   public static final int HARMONY_RESULT_BUSY = -6;
   public static final int HARMONY_RESULT_HOST_NOT_FOUND = -7;
   public static final int HARMONY_RESULT_HOST_UNREACHABLE = -8;
   public static final int HARMONY_RESULT_CONNECTION_FAILED = -9;
   public static final int HARMONY_RESULT_PROTOCOL_ERROR = -10;
   public static final int HARMONY_RESULT_GENERAL_FAILURE = -11;
   public static final int HARMONY_RESULT_INVALID_HANDLE = -12;
   public static final int HARMONY_RESULT_LP_NOT_FOUND = -13;
   public static final int HARMONY_RESULT_LP_EXISTS = -14;
   public static final int HARMONY_RESULT_ITEM_NOT_FOUND = -15;
   public static final int HARMONY_RESULT_BAD_DEVICE_INDEX = -16;
   public static final int HARMONY_RESULT_NO_SUCH_SCOPE = -17;
   public static final int HARMONY_RESULT_KEY_NOT_FOUND = -18;
   public static final int HARMONY_RESULT_VALUE_NOT_FOUND = -19;
   public static final int HARMONY_RESULT_MALFORMED_ATTRIBUTES = -20;
   public static final int HARMONY_RESULT_INVALID_SCOPE = -21;
   public static final int HARMONY_RESULT_CONSTRAINTS_VIOLATED = -22;
   public static final int HARMONY_RESULT_FILE_LOCKED = -23;
   public static final int HARMONY_RESULT_OUT_OF_MEMORY = -24;
   public static final int HARMONY_RESULT_CANNOT_ACCESS_LOCAL_PATH = -25;
   public static final int HARMONY_RESULT_CANNOT_FIND_REMOTE_MEDIA_PATH = -26;
   /**
    * Locale-handling failures occupy -30 to -37, and -27 to -29 are left unassigned.
    */
   public static final int HARMONY_RESULT_LOCL_PARMERR = -30;
   public static final int HARMONY_RESULT_LOCL_NOMEMERR = -31;
   public static final int HARMONY_RESULT_LOCL_INVALID_HANDLE = -32;
   public static final int HARMONY_RESULT_LOCL_UNKNOWN_KEY = -33;
   public static final int HARMONY_RESULT_LOCL_INVALID_LOCALE = -34;
   public static final int HARMONY_RESULT_LOCL_INVALID_ENCODING = -35;
   public static final int HARMONY_RESULT_LOCL_INTERNAL_ERROR = -36;
   public static final int HARMONY_RESULT_LOCL_UNSUPPORTED = -37;
   /**
    * Codes from -38 to -43 report checks on offsets, limits, null parameters, defaults and
    * constraints.
    */
   public static final int HARMONY_RESULT_OFFSET_OUT_OF_RANGE = -38;
   public static final int HARMONY_RESULT_BAD_LIMIT = -39;
   public static final int HARMONY_RESULT_ACTION_UNNECESSARY = -40;
   public static final int HARMONY_RESULT_PARAMETER_MAY_NOT_BE_NULL = -41;
   public static final int HARMONY_RESULT_NO_DEFAULT = -42;
   public static final int HARMONY_RESULT_NO_CONSTRAINTS = -43;
   /**
    * Values -44 to -49 are unassigned, and this band runs from -50 to -54.
    */
   public static final int HARMONY_RESULT_JOB_NOT_FOUND = -50;
   public static final int HARMONY_RESULT_BAD_PATH = -51;
   public static final int HARMONY_RESULT_ARCHIVE_NOT_FOUND = -52;
   public static final int HARMONY_RESULT_DISK_FULL = -53;
   public static final int HARMONY_RESULT_TAB_EXISTS = -54;
   public static final int HARMONY_RESULT_NO_RETURN = -60;
   public static final int HARMONY_RESULT_CANNOT_REUSE_NBTICKET = -61;
   /**
    * SNMP failures sit together from -70 to -75, and -62 to -69 are unassigned.
    */
   public static final int HARMONY_RESULT_SNMP_PDU_ERROR = -70;
   public static final int HARMONY_RESULT_SNMP_TOO_BIG = -71;
   public static final int HARMONY_RESULT_SNMP_NO_SUCH_NAME = -72;
   public static final int HARMONY_RESULT_SNMP_BAD_VALUE = -73;
   public static final int HARMONY_RESULT_SNMP_READ_ONLY = -74;
   public static final int HARMONY_RESULT_SNMP_GENERAL_ERROR = -75;
   /**
    * Codes from -99 down to -104 report that a call is unavailable, pending, timed out, canceled
    * or unsupported, rather than a failure within a given area.
    */
   public static final int HARMONY_RESULT_FUNCTION_NOT_COMPATIBLE = -99;
   public static final int HARMONY_RESULT_FUNCTION_NOT_AVAILABLE = -100;
   public static final int HARMONY_RESULT_PENDING = -101;
   public static final int HARMONY_RESULT_TIMEOUT = -102;
   public static final int HARMONY_RESULT_CANCELED = -103;
   public static final int HARMONY_RESULT_ACTION_NOT_SUPPORTED = -104;
   /**
    * Address book failures come next, at -110 to -114, and the SFTP address book has its own band
    * from -120 to -123.
    */
   public static final int HARMONY_RESULT_ADDRESS_DATABASE_OPEN_ERROR = -110;
   public static final int HARMONY_RESULT_ADDRESS_DATABASE_WRITE_ERROR = -111;
   public static final int HARMONY_RESULT_ADDRESS_SERVICE_ERROR = -112;
   public static final int HARMONY_RESULT_ADDRESS_DUPLICATE_ENTRY = -113;
   public static final int HARMONY_RESULT_ADDRESS_DATABASE_FULL = -114;
   public static final int HARMONY_RESULT_SFTP_ADDRBOOK_ERROR = -120;
   public static final int HARMONY_RESULT_SFTP_ADDR_NOT_FOUND = -121;
   public static final int HARMONY_RESULT_SFTP_ADDRBOOK_FULL = -122;
   public static final int HARMONY_RESULT_SFTP_ADDRBOOK_DUPLICATE = -123;	
   /**
    * Scan codes start at -200. The idle code -203 is still negative, so a result < 0 test treats
    * it like an error.
    */
   public static final int HARMONY_RESULT_SCAN_DEST_NOT_SUPPORTED  = -200;
   public static final int HARMONY_RESULT_SCAN_DEST_FAILED         = -201;
   public static final int HARMONY_RESULT_SCAN_DISK_PARTITION_FULL = -202;
   public static final int HARMONY_RESULT_SCAN_IDLE                = -203;
   /**
    * PrintMe codes run from -300 to -305.
    */
   public static final int HARMONY_RESULT_PRINTME_NOT_CONNECTED    = -300;
   public static final int HARMONY_RESULT_PRINTME_SPAM_LIMIT       = -301;
   public static final int HARMONY_RESULT_PRINTME_DOCID_INVALID    = -302;
   public static final int HARMONY_RESULT_PRINTME_DOCID_EXPIRED    = -303;
   public static final int HARMONY_RESULT_PRINTME_PRINTER_DENIED   = -304;
   public static final int HARMONY_RESULT_PRINTME_COPIES_DENIED    = -305; 
   /**
    * At -500 this is the lowest value in the set, and it is the only code in its band.
    */
   public static final int HARMONY_RESULT_CTP_PATH_NOT_FOUND       = -500; 
}
