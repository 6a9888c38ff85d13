/*
 * Gives the tab template and tab job calls bodies that do nothing: the int methods return -100
 * without reading their arguments or filling their output arrays, and the two version calls return
 * nothing.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.HarmonyTabJob;
import com.brirolor.harmony_core.HarmonyTabTemplate;

// Tab operations are not supported; every call returns -100.
public class BridgeTAB {

  public int openSession(HarmonyServerHandle serverHandle, HarmonySessionHandle sessionHandle, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int closeSession(HarmonySessionHandle sessionHandle, HarmonyNBTicket nbTicket) {
    return -100;
  }

  /**
   * templates and timeStamp are left as the caller passed them, so their contents must not be read
   * as a result.
   */
  public int getTemplates(HarmonySessionHandle sessionHandle, HarmonyTabTemplate[][] templates, int[] timeStamp, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int deleteTemplate(HarmonySessionHandle sessionHandle, byte[] nodeID, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int addTemplate(HarmonySessionHandle sessionHandle, HarmonyTabTemplate template, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int modifyTemplate(HarmonySessionHandle sessionHandle, HarmonyTabTemplate template, HarmonyNBTicket nbTicket) {
    return -100;
  }

  /**
   * The jobs array is not written; a caller gets back only the -100 code.
   */
  public int getTabs(HarmonySessionHandle sessionHandle, byte[] nodeID, HarmonyTabJob[] jobs, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int setTabs(HarmonySessionHandle sessionHandle, byte[] nodeID, HarmonyTabJob job, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int deleteTabs(HarmonySessionHandle sessionHandle, byte[] nodeID, HarmonyNBTicket nbTicket) {
    return -100;
  }


  /**
   * ptrMajor and ptrMinor are not written, so any value read back is the one the caller put there.
   */
  public void query_api_version(HarmonyServerHandle serverHandle, int[] ptrMajor, int[] ptrMinor, HarmonyNBTicket nbTicket) {
  }

  public void client_api_version(int[] ptrMajor, int[] ptrMinor, HarmonyNBTicket nbTicket) {
  }


}
