/*
 * Declares the PRINTME document-retrieval and terminal-restart calls as no-ops: the version calls
 * leave major and minor untouched, and each int call returns -100 without using the server handle.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
    Stub class for this API "PRINTME"
**/
public class BridgePRINTME 
{
    public void   query_api_version               (HarmonyServerHandle fiery, int[] major, int[] minor, HarmonyNBTicket ticket){}
    public void   client_api_version              (int[] major, int[] minor, HarmonyNBTicket ticket){}
    /**
     * docData is never filled, so the caller's buffer keeps its prior contents after this returns
     * -100.
     */
    public int    RequestDocumentByDRN            (HarmonyServerHandle fiery, byte[] drn, byte[] docData, long dataLen, HarmonyNBTicket ticket) 
                                                      {return -100;}
    public int    adminRestartPrintMeTerminal     (HarmonyServerHandle fiery, HarmonyNBTicket ticket)
                                                      {return -100;}
    public int    userRequestDocumentByDRN        (HarmonyServerHandle fiery, byte[] drn, byte[] document, long datalength, HarmonyNBTicket tick)
                                                      {return -100;}
}
