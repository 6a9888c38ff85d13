/*
 * Lazily builds one shared HarmonyCore with an empty session Vector and hands out ids from a
 * counter.
 */
package com.brirolor.harmony_core;

import java.util.Vector;

// static singleton holding the session table and an id counter
public class HarmonyCore {
  public static HarmonyCore harmony_core = null;
  public Vector session_id = null;
  public int id = 0;

  public static HarmonyCore getHarmonyCore(){
    if(harmony_core == null){
      harmony_core = new HarmonyCore();
      harmony_core.session_id = new Vector();
    }
    return harmony_core;
  }
  public Vector getTable(){
    return session_id;
  }
  /**
   * Post-increment, so the ids run 0, then 1, 2 and so on.
   */
  public int getId(){
    return id++;
  }
}
