/*
 * Reads optional debug settings from a text file and keeps most of them in static fields.
 * Constructing an instance opens FidoTweaker.txt relative to the working directory and reads at
 * most its first 4096 bytes. Any recognised key=value lines are assigned to the static fields, so
 * each new instance re-reads the file and overwrites the values it finds. If the file cannot be
 * opened or read, the fields keep their current values.
 */
package com.brirolor.plugins.uiservice.spotcolor;

import com.brirolor.util.misc.EFStringResMgr;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuggiePreferences
{
    public final static String kBuggieFile = "FidoTweaker.txt";
    /**
     * Per-instance locale that starts from the EFStringResMgr default. It is replaced only when
     * both sLanguage and sCountry are non-null.
     */
    private Locale mLocale = EFStringResMgr.getDefaultLocale();
    /**
     * These settings are shared by all instances and keep their defaults until a file line
     * supplies a value.
     */
    public static String mShowDiscovery = "false";
    public static String mServerAddress = "";
    public static String mServerDevice = "";
    public static String mOutputProfile = "";
    public static String mNoMessages = "false";
    public static boolean mEnableJUnitTests = false;
    public static boolean mLimitTotalGroups = false;
    
    public BuggiePreferences()
    {
        getDebugSettings();
    }
    
    private void getDebugSettings()
    {
        String sLanguage = null;
        String sCountry = null;
        
        //  Open the buggie file, and if successful get a list of properties
        try
        {
            String sFileBuffer = null;
            byte[] tBuf = null;
            StringTokenizer tBufTokenizer = null;
            RandomAccessFile tFile = new RandomAccessFile(kBuggieFile, "r");
            // Caps the read at 4096 bytes, so the int cast below cannot overflow; any settings
            // beyond that point are ignored.
            long iFileLen = Math.min(4096L, tFile.length());
            tBuf = new byte[(int)iFileLen];
        
            tFile.readFully(tBuf);
            tFile.close();
            // The bytes are decoded with the platform default charset.
            sFileBuffer = new String(tBuf);
            
            //  Extract the properties one by one
            tBufTokenizer = new StringTokenizer(sFileBuffer, "\r\n", false);
            
            // Splitting on both CR and LF with empty tokens dropped handles either line ending and
            // skips blank lines.
            while (tBufTokenizer.hasMoreTokens())
            {
                String sLine = tBufTokenizer.nextToken();
                // The value is everything after the first '=', trimmed. A key is matched anywhere
                // in the line, and keys are tested in the order below, so a line matching several
                // keys sets only the first.
                int nIndex = sLine.indexOf("=");
                
                if (sLine.indexOf("mShowDiscovery=") != -1)
                    mShowDiscovery = sLine.substring(nIndex+1).trim();
                    
                else if (sLine.indexOf("mServerAddress=") != -1)
                    mServerAddress = sLine.substring(nIndex+1).trim();
                    
                else if (sLine.indexOf("mServerDevice=") != -1)
                    mServerDevice = sLine.substring(nIndex+1).trim();
                    
                else if (sLine.indexOf("mOutputProfile=") != -1)
                    mOutputProfile = sLine.substring(nIndex+1).trim();
                    
                else if (sLine.indexOf("mNoMessages=") != -1)
                    mNoMessages = sLine.substring(nIndex+1).trim();
                    
                else if (sLine.indexOf("mEnableJUnitTests=") != -1)
                {
                    String s = sLine.substring(nIndex+1).trim();
                    // The comparison ignores case, so True or TRUE sets the flag and any other
                    // value, including an empty one, clears it.
                    mEnableJUnitTests = s.equalsIgnoreCase("true");
                }
                    
                else if (sLine.indexOf("mLimitTotalGroups=") != -1)
                {
                    String s = sLine.substring(nIndex+1).trim();
                    mLimitTotalGroups = s.equalsIgnoreCase("true");
                }
            }
            
            //  Set the debug locale if it is defined
            if (sLanguage != null && sCountry != null)
                mLocale = new Locale(sLanguage, sCountry);
        }
        
        catch (IOException iox)
        {
            //  Unable to open a file, so use the default preferences
        }
    }
    
    public Locale getDebugLocale()
    {
        return mLocale;
    }
    
    public static String getServerAddress()
    {
        return mServerAddress;
    }
    
    /**
     * Returns false only for the exact string false; FALSE, an empty value or no all return true.
     */
    public boolean getNoMessages()
    {
        if (mNoMessages.equals("false"))
            return false;
        else
            return true;
    }
}
