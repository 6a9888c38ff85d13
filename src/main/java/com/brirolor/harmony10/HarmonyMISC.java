/*
 * Provides miscellaneous library calls: a fixed version string, conversion of epoch seconds (given
 * as a number or as decimal text) to a printable date, a lookup from numeric result codes to their
 * names, and a client API version query. Each public method tests local flags that are all false,
 * so every call ends in a trpc_blocking_ helper. Results go back through caller-supplied arrays,
 * written at index 0. client_api_version runs its blocking helper on a worker thread tied to a
 * HarmonyNBTicket. It either waits on a temporary ticket or returns at once when the caller
 * supplies its own ticket.
 */
package com.brirolor.harmony10;

import com.brirolor.harmony_bridge.BridgeMISC;
import com.brirolor.harmony_core.HarmonyNBTicket;

import java.util.Date;

public class HarmonyMISC {

    // trpc_blocking functions
    //---------------------------------------
    
    void trpc_blocking_harmony_unload() {
    
    }

    void trpc_blocking_harmony_load() {
    
    }
    
    void trpc_blocking_avoid_broken_winsock_select() {
    
    }
    
    /**
     * Copies the bytes of a fixed string, in the platform default charset, into version starting
     * at index 0. The caller's array must hold at least that many bytes, or System.arraycopy
     * throws an IndexOutOfBoundsException. No terminator is written, so bytes past the copied
     * length keep whatever they held before.
     */
    void trpc_blocking_get_harmony_version(byte[] version) {
        String s = "R1.08.81";
        byte[] rc = s.getBytes();
        System.arraycopy(rc,0,version,0,rc.length);
    }
    
    /**
     * inTime is taken as seconds since the epoch and multiplied by 1000 because Date expects
     * milliseconds; for example, 90 becomes 90000 ms. The text comes from Date.toString, so it
     * uses the JVM's default time zone. A null timeString makes the call do nothing; otherwise
     * slot 0 receives a new byte array.
     */
    void trpc_blocking_harmony_intTimeToString(long inTime, byte[][] timeString) {
        if (timeString != null) {
           Date temp = new Date(inTime * 1000);
           timeString[0] = temp.toString().getBytes();
        }
    }
    
    /**
     * Same conversion as the numeric variant, but the seconds arrive as decimal text. For example,
     * the bytes of "120" parse to 120 seconds, which is 120000 ms.
     */
    void trpc_blocking_harmony_stringTimeToString(byte[] inTime, boolean durationType, byte[][] timeString) {
        // When timeString is null the input is not even parsed, so malformed text passes silently
        // in that case.
        if (timeString != null) {
           String str = new String(inTime);
           // new Long(String) throws NumberFormatException for empty or non-numeric text, and that
           // exception propagates to the caller.
           Long seconds = new Long(str);
           Date temp = new Date(seconds.longValue() * 1000);
           timeString[0] = temp.toString().getBytes();
        }
    }
    
    /**
     * Writes the symbolic name of a result code into errorName[0]. For any listed code, errorName
     * must be non-null with at least one slot.
     */
    void trpc_blocking_harmony_getResultName(int error, byte[][] errorName) {
        // Only the listed codes are mapped; the values are not contiguous, so unlisted numbers
        // such as -4 or any positive value fall through to default.
        switch(error) {
            case -200:
                  errorName[0] = "HARMONY_RESULT_SCAN_DEST_NOT_SUPPORTED".getBytes();
                  break;
            case -201:
                  errorName[0] = "HARMONY_RESULT_SCAN_DEST_FAILED".getBytes();
                  break;
            case -202:
                  errorName[0] = "HARMONY_RESULT_SCAN_DISK_PARTITION_FULL".getBytes();
                  break;
            case -113:
                  errorName[0] = "HARMONY_RESULT_ADDRESS_DUPLICATE_ENTRY".getBytes();
                  break;
            case -112:
                  errorName[0] = "HARMONY_RESULT_ADDRESS_SERVICE_ERROR".getBytes();
                  break;
            case -111:
                  errorName[0] = "HARMONY_RESULT_ADDRESS_DATABASE_WRITE_ERROR".getBytes();
                  break;
            case -110:
                  errorName[0] = "HARMONY_RESULT_ADDRESS_DATABASE_OPEN_ERROR".getBytes();
                  break;
            case -104:
                  errorName[0] = "HARMONY_RESULT_ACTION_NOT_SUPPORTED".getBytes();
                  break;
            case -103:
                  errorName[0] = "HARMONY_RESULT_CANCELED".getBytes();
                  break;
            case -102:
                  errorName[0] = "HARMONY_RESULT_TIMEOUT".getBytes();
                  break;
            case -101:
                  errorName[0] = "HARMONY_RESULT_PENDING".getBytes();
                  break;
            case -100:
                  errorName[0] = "HARMONY_RESULT_FUNCTION_NOT_AVAILABLE".getBytes();
                  break;
            case -99:
                  errorName[0] = "HARMONY_RESULT_FUNCTION_NOT_COMPATIBLE".getBytes();
                  break;
            case -75:
                  errorName[0] = "HARMONY_RESULT_SNMP_GENERAL_ERROR".getBytes();
                  break;
            case -74:
                  errorName[0] = "HARMONY_RESULT_SNMP_READ_ONLY".getBytes();
                  break;
            case -73:
                  errorName[0] = "HARMONY_RESULT_SNMP_BAD_VALUE".getBytes();
                  break;
            case -72:
                  errorName[0] = "HARMONY_RESULT_SNMP_NO_SUCH_NAME".getBytes();
                  break;
            case -71:
                  errorName[0] = "HARMONY_RESULT_SNMP_TOO_BIG".getBytes();
                  break;
            case -70:
                  errorName[0] = "HARMONY_RESULT_SNMP_PDU_ERROR".getBytes();
                  break;
            case -61:
                  errorName[0] = "HARMONY_RESULT_CANNOT_REUSE_NBTICKET".getBytes();
                  break;
            case -60:
                  errorName[0] = "HARMONY_RESULT_NO_RETURN".getBytes();
                  break;
            case -54:
                  errorName[0] = "HARMONY_RESULT_TAB_EXISTS".getBytes();
                  break;
            case -53:
                  errorName[0] = "HARMONY_RESULT_DISK_FULL".getBytes();
                  break;
            case -52:
                  errorName[0] = "HARMONY_RESULT_ARCHIVE_NOT_FOUND".getBytes();
                  break;
            case -51:
                  errorName[0] = "HARMONY_RESULT_BAD_PATH".getBytes();
                  break;
            case -50:
                  errorName[0] = "HARMONY_RESULT_JOB_NOT_FOUND".getBytes();
                  break;
            case -43:
                  errorName[0] = "HARMONY_RESULT_NO_CONSTRAINTS".getBytes();
                  break;
            case -42:
                  errorName[0] = "HARMONY_RESULT_NO_DEFAULT".getBytes();
                  break;
            case -41:
                  errorName[0] = "HARMONY_RESULT_PARAMETER_MAY_NOT_BE_NULL".getBytes();
                  break;
            case -40:
                  errorName[0] = "HARMONY_RESULT_ACTION_UNNECESSARY".getBytes();
                  break;
            case -39:
                  errorName[0] = "HARMONY_RESULT_BAD_LIMIT".getBytes();
                  break;
            case -38:
                  errorName[0] = "HARMONY_RESULT_OFFSET_OUT_OF_RANGE".getBytes();
                  break;
            case -37:
                  errorName[0] = "HARMONY_RESULT_LOCL_UNSUPPORTED".getBytes();
                  break;
            case -36:
                  errorName[0] = "HARMONY_RESULT_LOCL_INTERNAL_ERROR".getBytes();
                  break;
            case -35:
                  errorName[0] = "HARMONY_RESULT_LOCL_INVALID_ENCODING".getBytes();
                  break;
            case -34:
                  errorName[0] = "HARMONY_RESULT_LOCL_INVALID_LOCALE".getBytes();
                  break;
            case -33:
                  errorName[0] = "HARMONY_RESULT_LOCL_UNKNOWN_KEY".getBytes();
                  break;
            case -32:
                  errorName[0] = "HARMONY_RESULT_LOCL_INVALID_HANDLE".getBytes();
                  break;
            case -31:
                  errorName[0] = "HARMONY_RESULT_LOCL_NOMEMERR".getBytes();
                  break;
            case -30:
                  errorName[0] = "HARMONY_RESULT_LOCL_PARMERR".getBytes();
                  break;
            case -24:
                  errorName[0] = "HARMONY_RESULT_OUT_OF_MEMORY".getBytes();
                  break;
            case -23:
                  errorName[0] = "HARMONY_RESULT_FILE_LOCKED".getBytes();
                  break;
            case -22:
                  errorName[0] = "HARMONY_RESULT_CONSTRAINTS_VIOLATED".getBytes();
                  break;
            case -21:
                  errorName[0] = "HARMONY_RESULT_INVALID_SCOPE".getBytes();
                  break;
            case -20:
                  errorName[0] = "HARMONY_RESULT_MALFORMED_ATTRIBUTES".getBytes();
                  break;
            case -19:
                  errorName[0] = "HARMONY_RESULT_VALUE_NOT_FOUND".getBytes();
                  break;
            case -18:
                  errorName[0] = "HARMONY_RESULT_KEY_NOT_FOUND".getBytes();
                  break;
            case -17:
                  errorName[0] = "HARMONY_RESULT_NO_SUCH_SCOPE".getBytes();
                  break;
            case -16:
                  errorName[0] = "HARMONY_RESULT_BAD_DEVICE_INDEX".getBytes();
                  break;
            case -15:
                  errorName[0] = "HARMONY_RESULT_ITEM_NOT_FOUND".getBytes();
                  break;
            case -14:
                  errorName[0] = "HARMONY_RESULT_LP_EXISTS".getBytes();
                  break;
            case -13:
                  errorName[0] = "HARMONY_RESULT_LP_NOT_FOUND".getBytes();
                  break;
            case -12:
                  errorName[0] = "HARMONY_RESULT_INVALID_HANDLE".getBytes();
                  break;
            case -11:
                  errorName[0] = "HARMONY_RESULT_GENERAL_FAILURE".getBytes();
                  break;
            case -10:
                  errorName[0] = "HARMONY_RESULT_PROTOCOL_ERROR".getBytes();
                  break;
            case -9:
                  errorName[0] = "HARMONY_RESULT_CONNECTION_FAILED".getBytes();
                  break;
            case -8:
                  errorName[0] = "HARMONY_RESULT_HOST_UNREACHABLE".getBytes();
                  break;
            case -7:
                  errorName[0] = "HARMONY_RESULT_HOST_NOT_FOUND".getBytes();
                  break;
            case -6:
                  errorName[0] = "HARMONY_RESULT_BUSY".getBytes();
                  break;
            case -5:
                  errorName[0] = "HARMONY_RESULT_FILE_NOT_FOUND".getBytes();
                  break;
            case -3:
                  errorName[0] = "HARMONY_RESULT_SYSTEM_ERROR".getBytes();
                  break;
            case -2:
                  errorName[0] = "HARMONY_RESULT_ACCESS_DENIED".getBytes();
                  break;
            case -1:
                  errorName[0] = "HARMONY_RESULT_BAD_PARAM".getBytes();
                  break;
            case 0:
                  errorName[0] = "HARMONY_RESULT_OK".getBytes();
                  break;
            // Unknown codes leave errorName untouched: no slot is written and whatever the caller
            // stored there stays.
            default:
        }
    }
    
    
    
    // trpc_nonblocking functions
    //--------------------------------------------

    public void get_harmony_version(byte[] version) {
        // Both flags are false locals, so the condition below is false and the call always reaches
        // the blocking helper; the same pattern repeats in the wrappers that follow.
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          trpc_blocking_get_harmony_version(version);
        }
    }

    public void harmony_unload() {
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          trpc_blocking_harmony_unload();
        }
    }

    public void harmony_load() {
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          trpc_blocking_harmony_load();
        }
    }

    public void avoid_broken_winsock_select() {
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          trpc_blocking_avoid_broken_winsock_select();
        }
    }

    public void harmony_intTimeToString(long inTime, byte[][] timeString) {
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          trpc_blocking_harmony_intTimeToString(inTime,timeString);
        }
    }

    public void harmony_stringTimeToString(byte[] inTime, boolean durationType, byte[][] timeString) {
        boolean trpc_use_rest     = false;
        boolean trpc_use_backwards = false;
        if (trpc_use_rest && trpc_use_backwards) {
        } else {
          trpc_blocking_harmony_stringTimeToString(inTime, durationType, timeString);
          
        }
    }
    

    
    //  client_api_version:
    //    Parameters:
    //        major_version
    //        minor_version
    //    Returns: 
    //        major_version
    //        minor_version
    public static class trpc_nonblocking_MISC_client_api_version extends Thread{
        /**
         * 0 makes run call the local blocking helper; any other value sends the call through
         * BridgeMISC instead. Both call sites in this class pass 0.
         */
        int trpc_use_backwards;
        /**
         * May be null; run checks for that before signalling completion.
         */
        HarmonyNBTicket nbticket;
        /**
         * One-element out arrays filled on the worker thread; the caller should read them only
         * after the ticket has finished.
         */
        int[] major_version;
        int[] minor_version;
        private final HarmonyMISC outer;
        
        public trpc_nonblocking_MISC_client_api_version( 
          HarmonyMISC misc,
          int[] major_version, 
          int[] minor_version,
          HarmonyNBTicket nbticket, 
          int trpc_use_backwards){
    
          super("trpc_nonblocking_MISC_client_api_version_thread");
          this.outer = misc;
          this.major_version = major_version;
          this.minor_version = minor_version;
    
          this.nbticket = nbticket;
          this.trpc_use_backwards = trpc_use_backwards;
        }

        /**
         * Drops the ticket reference once run is done, so the finished thread no longer holds it.
         */
        public void free() {
            this.nbticket = null;
        }
        
        public void run() {
    
            // 0 runs the call locally, anything else goes through the bridge
            if (trpc_use_backwards == 0){
                outer.trpc_blocking_MISC_client_api_version(
                    major_version, minor_version, nbticket);
            } else {
                BridgeMISC bridge = new BridgeMISC();
                bridge.client_api_version(major_version, minor_version, nbticket);
            }
            
            // Marks the ticket finished after the results are written, so anyone waiting on the
            // ticket sees filled arrays.
            if (nbticket != null) nbticket.finished();
            free();
        }
    }


    /**
     * Without a ticket the call behaves synchronously; with a ticket it starts the worker thread
     * and returns before the results exist.
     */
    public void client_api_version(
          int[] major_version, 
          int[] minor_version,
          HarmonyNBTicket nbticket){


        boolean trpc_use_rest = false;
        boolean trpc_use_backwards = false;

        // trpc_use_rest is a false local, so the else branch always runs.
        if (trpc_use_rest) {
        } else {
       
          // A null ticket selects the waiting path: a temporary ticket is created, the worker is
          // started, and block() is called before returning, so the arrays are filled by the time
          // the caller continues.
          if (nbticket == null) {
            HarmonyNBTicket tempTicket;
    
            if(trpc_use_backwards) {
    
            } else{
                // no ticket given: run on a temporary ticket and wait for it
                tempTicket = new HarmonyNBTicket();
                trpc_nonblocking_MISC_client_api_version thread =
                new trpc_nonblocking_MISC_client_api_version(
                  this,
                  major_version, 
                  minor_version,
                  tempTicket, 
                  0);
                thread.start();
    
                tempTicket.block();
                tempTicket.cancel();
                // The progress values go into throwaway arrays and are discarded.
                tempTicket.check_progress(new double[1], new int[1], new int[1]);
                tempTicket = null;
            }
          } else {
            // Clearing server_handle means that a later HarmonyNB cancel on this ticket skips the
            // dedicated-thread check, so it reaches the ticket's own cancel instead of returning
            // -6.
            nbticket.server_handle = null;
            trpc_nonblocking_MISC_client_api_version thread =
                new trpc_nonblocking_MISC_client_api_version(
                  this,
                  major_version, 
                  minor_version,
                  nbticket, 
                  0);
            // Returns right after starting the thread; completion is reported only through the
            // caller's ticket.
            thread.start();
            // Clears only this local parameter; the worker thread keeps its own reference until
            // its free runs.
            nbticket = null;
    
          }
       }
    }

    // trpc_blocking functions
    //---------------------------------------
    
    void trpc_blocking_MISC_client_api_version(
        int[] major_version, 
        int[] minor_version,
        HarmonyNBTicket nbticket){

        // Writes fixed values into slot 0 of each array, so both arrays must have at least one
        // element.
        major_version[0] = 1;
        minor_version[0] = 3;
    }
}
