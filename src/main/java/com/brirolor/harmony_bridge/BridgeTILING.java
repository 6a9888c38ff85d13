/*
 * Gives the tiling calls bodies that do nothing: the version calls leave their arrays untouched
 * and the attribute calls return -100.
 */
package com.brirolor.harmony_bridge;

import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_efi.TilingAttributes;

// Tiling operations are not supported; the attribute calls return -100.
public class BridgeTILING {


  public void query_api_version(HarmonyServerHandle serverHandle, int[] ptrMajor, int[] ptrMinor, HarmonyNBTicket nbTicket) {
  }

  public void client_api_version(int[] ptrMajor, int[] ptrMinor, HarmonyNBTicket nbTicket) {
  }

  /**
   * tilingAttributes is not filled, so callers must check the code before reading it.
   */
  public int getAttributes(HarmonyServerHandle serverHandle, byte[] nodeID, TilingAttributes[] tilingAttributes, HarmonyNBTicket nbTicket) {
    return -100;
  }

  public int setAttributes(HarmonyServerHandle serverHandle, byte[] nodeID, TilingAttributes tilingAttributes, HarmonyNBTicket nbTicket) {
    return -100;
  }

}
