/*
 * Plain data holder for one direct job, with all fields public; the constructor creates both
 * vectors empty, jobId starts at zero and session_handle is null.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonySessionHandle;

import java.util.Vector;

/** 
 * 
 * Holds the information needed to re-produce a direct job.
 * 
 */
public  class BridgeDirectJobInfo {
    
    public Vector keysValuesScripts;  
    public int jobId;
    public Vector keywordSetting; 
    public HarmonySessionHandle session_handle;
    
    public BridgeDirectJobInfo() {
        keysValuesScripts = new Vector();
        keywordSetting = new Vector();
    }
    
}
