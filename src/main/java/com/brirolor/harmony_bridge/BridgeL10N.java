package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

/**
 * Provides standardized access to localization support.
 */
public class BridgeL10N
{
    /**
     * Not implemented.
     */
    public int openSession(HarmonyServerHandle servhand,
                           byte[] locale,     // in: client's locale
                           byte[] domain,     // in: name of localization package
                           byte[] version,    // in: version of dialogs requested
                           HarmonySessionHandle sessionHandle,
                           HarmonyNBTicket ticket)
    {
        // Every localization call in this class returns -100 and leaves its output arrays unset.
        return -100;
    }

    /**
     * Not implemented.
     */
    public int closeSession(HarmonySessionHandle sessionHandle,
                            HarmonyNBTicket ticket)
    {
        return -100;
    }
  
    /**
     * Not implemented.
     */
    public int getString(HarmonySessionHandle sessionHandle,
                         byte[] tag,        // in: string requested
                         byte[][] string, // out: translated string
                         HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Not implemented.
     */
    public int loadDictionary(HarmonySessionHandle sessionHandle,
                              byte[] locale,     // in: client's locale
                              byte[][][] dictionary, // out: returned string dictionary
                              int[] size,      // out: size of data
                              HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
     * Not implemented.
     */
    public int encodeString(HarmonyServerHandle servhand,
                            byte[] tag,            // in: label of string to encode
                            byte[] value,          // in: string to encode
                            byte[][] encoded_value,// out: encoded string
                            HarmonyNBTicket ticket)
    {
        return -100;
    }


    /**
     * Not implemented.
     */
    public int decodeString(HarmonyServerHandle servhand,
                            byte[] tag,            // in: label of string to decode
                            byte[] encoded_value,  // in: string to decode
                            byte[][] value,         // out: decoded string
                            HarmonyNBTicket ticket)
    {
        return -100;
    }

    /**
    *  Does nothing.
    */
    public void query_api_version(HarmonyServerHandle handle, int[] max_major_revision, int [] max_minor_revision, HarmonyNBTicket ticket)
	{
	}

    /*
    *  Does nothing.
    */
   	public void client_api_version(int[] max_major_revision, int [] max_minor_revision, HarmonyNBTicket ticket)
	{
	}
}
