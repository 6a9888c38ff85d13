/*
 * Gives the tree calls bodies that do nothing; getTree returns -100 and nothing is fetched.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonyTreeNode;

// Tree operations are not supported; getTree returns -100.
public class BridgeTREE {
  /**
   * rootTreeNode is not filled and children_included has no effect.
   */
  public int getTree(HarmonyServerHandle handle, byte[] rootNodeID, HarmonyTreeNode[] rootTreeNode, boolean children_included, HarmonyNBTicket nbTicket) {
    return -100;
  }


	public void query_api_version(HarmonyServerHandle handle, int[] ptrMajor, int[] ptrMinor, HarmonyNBTicket nbTicket) {
  }

  public void client_api_version(int[] ptrMajor, int[] ptrMinor, HarmonyNBTicket nbTicket) {
  }

}
