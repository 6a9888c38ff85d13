/*
 * Declares the RQMM job-template calls as no-op methods: the version calls leave major and minor
 * unfilled. Listing, reading, writing and deleting templates, and the last-change query, each
 * return -100 without using the handle.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi.JobTemplateInfo;

/**
    Stub class for API "RQMM"
     JobTicket and Template APIs
**/
public class BridgeRQMM 
{
    public void               query_api_version           (HarmonyServerHandle fiery, int[] major, int[] minor, HarmonyNBTicket ticket){}
    public void               client_api_version          (int[] major, int[] minor, HarmonyNBTicket ticket){}
    /**
     * outInfo and numFound are not written, so a caller gets no templates and an unchanged count
     * alongside the -100.
     */
    public int                getJobTemplates             (HarmonyServerHandle fiery, JobTemplateInfo[][] outInfo, int[] numFound, HarmonyNBTicket ticket)
                                                                  {return -100;}
    /**
     * output and outputBufLen are left as the caller allocated them.
     */
    public int                getJobTemplateItem          (HarmonyServerHandle fiery, byte[] tuid, byte[][] output, int[] outputBufLen, HarmonyNBTicket tick)
                                                                  {return -100;}
    public int                deleteJobTemplate           (HarmonyServerHandle fiery, byte[] tuid, HarmonyNBTicket tick)
                                                                  {return -100;}
    public int                setJobTemplate              (HarmonyServerHandle fiery, byte[] tuid, byte[] item, int itemLen, HarmonyNBTicket tick)
                                                                  {return -100;}
    /**
     * tmdate is left as passed; no modification time is reported.
     */
    public int                lastChange                  (HarmonyServerHandle fiery, long[] tmdate, HarmonyNBTicket tick)
                                                                  {return -100;}
}
