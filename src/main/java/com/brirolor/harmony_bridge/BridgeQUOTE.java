/*
 * Declares the QUOTE job-routing, thumbnail, printer-list, page-count and toner calls as no-op
 * methods. The two version calls return without writing into major or minor. Each other method
 * returns -100 and never reads or writes its handle, ticket or array arguments, so
 * multi-dimensional output holders such as ppdFile or printerEntry come back exactly as passed.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

/**
    Stub class for  API "QUOTE"
**/

public class BridgeQUOTE
{
    public void    query_api_version                           (HarmonyServerHandle fiery, int[] major, int[] minor, HarmonyNBTicket ticket){}
    public void    client_api_version                          (int[] major, int[] minor, HarmonyNBTicket ticket){}
    public int     velSubmitJobToPrinterSet                    (HarmonyServerHandle fiery, byte[] jobID, byte[] setName, HarmonyNBTicket ticket)
                                                                    {return -100;}
    public int     velGetDynamicPpdFileForAllPrinters          (HarmonyServerHandle fiery, byte[][] ppdFile, HarmonyNBTicket ticket)
                                                                    {return -100;}
    public int     velDeleteAllThumbnails                      (HarmonyServerHandle fiery, HarmonyNBTicket ticket)
                                                                    {return -100;}
    public int     velDeleteThumbnailRange                     (HarmonyServerHandle fiery, int size, int pageStart, HarmonyNBTicket tick)
                                                                    {return -100;}
    /**
     * printerSetList, printerEntry and printerEntrySize are not touched, so setSize has no effect
     * on the result, which is always -100.
     */
    public int     velGetExactMatchPrintersList                (HarmonyServerHandle fiery, byte[][] printerSetList, int setSize, byte[][][] printerEntry, int[] printerEntrySize, HarmonyNBTicket tick)
                                                                    {return -100;}
    /**
     * The nested ppmRate and printerEntrySize holders are left as supplied; a caller that indexes
     * into them after this call must have allocated them itself.
     */
    public int     velGetReachablePrintersListAndPPMRate       (HarmonyServerHandle fiery, byte[][][] printerEntry, int[][] printerEntrySize, int[][] ppmRate, int[] pprintEntryvSize, HarmonyNBTicket tick)
                                                                    {return -100;}
    public int     velGetTotalPagesForJob                      (HarmonyServerHandle fiery, byte[] jobID, int[] totalPages, int[] totalColorPages, int[] psize, HarmonyNBTicket tick)
                                                                    {return -100;}
    public int     velCreateThumbnails                         (HarmonyServerHandle fiery, byte[] jobID, int[] pageList, int pageListSize, int size, HarmonyNBTicket ticket) 
                                                                    {return -100;}
    /**
     * usageLevelArray, colorantNameArray and usageLevelEstimationCapability keep their prior
     * values, whatever size and lengthForColorantNameArray say.
     */
    public int     velGetTonerValuesForJob                     (HarmonyServerHandle fiery, byte[] jobID, float[] usageLevelArray, int size, byte[] colorantNameArray, int[] usageLevelEstimationCapability, int lengthForColorantNameArray, HarmonyNBTicket tick)
                                                                    {return -100;}
 
}
