package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.ppdparser.PPDManager;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_bridge.tool.SPFieryDevice;
import com.brirolor.harmony_core.HarmonyAttrCallback;
import com.brirolor.harmony_core.HarmonyAttrKeyConstraint;
import com.brirolor.harmony_core.HarmonyAttributes;
import com.brirolor.harmony_core.HarmonyKey;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;
import com.brirolor.harmony_core.HarmonyValue;

import java.util.Vector;

/**
 * Scope names returned by getScopes, in this order; getScopes copies each into a 64-byte buffer,
 * so a name longer than 64 bytes would overflow the arraycopy.
 */
public class BridgeATTR {
  public static final String[] SCOPES = { "joblog", "ps", "setup", "spooler", "command", "static" };
  /**
   * Column names of the static job attributes, kept as listed.
   */
  public static final String[] STATIC_ATTR = { "ID", "title", "time", "date", "username", "num copies", "num pages", 
                                                "size", "device name", "status", "has disk raster?", "device index" };

  /**
   * Job status names, kept in this order.
   */
  public static final String[] STATUS_VALUE = {
    "done spooling", "done printing", "done ripping", "spooling", "printing", "ripping", "waiting", "waiting to print",
    "waiting to rip", "archived", "freeform master", "unknown"
  };

 /**
  * Constructor
  */
 public BridgeATTR()
 {
 
 }
 
  /**
   * Open a new session for a particular device.
   * @param server_handle a valid handle to a server
   * @param session On success, its server_handle field contains server_handle.
   * @param ticket unused.
   * @return 0 on success; -1 if an argument is null; -12 if no bridge session exists for the server.
   */
  public int openSession(HarmonyServerHandle server_handle,
                 HarmonySessionHandle session,
                 HarmonyNBTicket ticket)
  {
    int iStatus  = 0;
    BridgeSession bs = null;
    
    // The query handle is checked here because it is cast and used to find the bridge session just
    // below.
    if (server_handle == null || session == null || server_handle.RQMQueryHandle ==null)
    {
      return -1;
    }
    
    SPRQMQuery query = (SPRQMQuery)server_handle.RQMQueryHandle;
    
    // A session is only bound when the server already has a bridge session; the handle is
    // otherwise left untouched and -12 is returned.
    bs = BridgeSessionManager.findSession(query);
    
    if (bs != null)
    {
      // Storing the server handle is what later calls test for, so without this line every device
      // call on the session returns -12.
      session.server_handle = server_handle;
    }
    else
    {
      iStatus = -12;
    }
    
    return iStatus;
  }
  
  /**
   * Close a connection to a device.
   * @param session a handle to a session returned from openSession(). 
   * @param ticket unused.
   * @return 0 on success; -12 if the session is null.
   */
  public int closeSession(HarmonySessionHandle session,
		  HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // Unlike openSession, a null session here gives -12, not -1.
    if (session == null)
    {
      iStatus = -12;
    }  
    else
    {  
      // Clearing server_handle makes later calls on this session return -12 until it is opened
      // again.
      session.server_handle = null;
      session.otherInfo = null;
    }

    return iStatus;
  }
  
  /**
   * Get scopes list.
   * @param session a valid session for a device (not a server).
   * @param num_scopes must be 0.
   * @param scopes On return, scopes[0] holds one 64-byte buffer per scope name.
   * @param count On return, count[0] holds the number of scopes.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  count or scopes is null.
   *                    -16 num_scopes is not 0.
   */

  public int getScopes(HarmonySessionHandle session,
                 int num_scopes,
                 byte[][][] scopes,
                 int[] count,
                 HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // The checks run in this order, so a null session gives -12 even when scopes or count are also
    // null.
    if (session == null)
    {
      return -12;
    }
    else if (scopes == null || count == null)
    {
      return -1;
    }
    
    int num_pdls = num_scopes;
    
    // Only scope 0 is served; any other value is refused before the server handle is looked at.
    if (num_pdls != 0)
    {
      return -16;
    }
    
    HarmonyServerHandle server_handle = session.server_handle;
    
    if (server_handle == null)
    {
      return -12;
    }
    else
    {
      SPRQMQuery query = (SPRQMQuery)server_handle.RQMQueryHandle;
      int numScopes = SCOPES.length;
      
      count[0] = numScopes;
      // Each buffer is 64 bytes and zero filled, so names shorter than that end with zero bytes.
      // The caller gets a fresh array on every call.
      scopes[0] = new byte[numScopes][64];
      
      for (int i = 0; i < numScopes; i++)
      {        	
        // The byte count is taken from the string length, which equals the byte length only for
        // single-byte names such as the ASCII ones in SCOPES.
        System.arraycopy(SCOPES[i].getBytes(), 0, scopes[0][i], 0, SCOPES[i].length());
      }        
    }
    return iStatus;
  }
  
  /**
   * Get attribute groups for a scope.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to query; must be 0.
   * @param scope The name of the device scope.
   * @param groups The groups in the scope.
   * @param count Number of groups queried is returned here.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  count or scope is null, or no PPD manager is available.
   *                    -16 scope_num is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int getGroups(HarmonySessionHandle session,
                   int scope_num,
                   byte[] scope,
                   byte[][][] groups,
                   int[] count,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // The server handle is checked together with the session, so both give -12.
    if (session == null || session.server_handle ==null)
    {
      return -12;
    }
    else if (count == null || scope == null)
    {
      return -1;
    }
    
    PPDManager PPDManager = null;    
    int num_pdls = scope_num;
    
    // Only device 0 is served; scope_num also selects the device in getMyPPDManager.
    if (num_pdls != 0)
    {
	  return -16;
    }
 
    PPDManager = getMyPPDManager(session, scope_num);
    
    if (PPDManager != null)
    {
      // The group scope is checked first and its nonzero result is returned without querying
      // groups.
      iStatus = PPDManager.validGroupScope(scope);
      if (iStatus==0)
      {
        iStatus = PPDManager.getGroupsForScope(scope, groups, count);
      }
    }
    else
    {
      iStatus = -1;
    }
    return iStatus;
  }
  
  /**
   * Get the attribute keys of a group.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to query; must be 0.
   * @param group The group name.
   * @param key_names The array of key name pointers.
   * @param key_values The array of key value pointers.
   * @param num_keys The array of number of keys, parallel to the key name and key value pointers.
   * @param level_cnt passed on to the PPD manager.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  key_names, key_values or num_keys is null, or no PPD manager is available.
   *                    -16 scope_num is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int getAttributeKeys(HarmonySessionHandle session,
                 int scope_num,
                 byte[] group,
                 byte[][][] key_names,
                 byte[][][] key_values,
                 int[][] num_keys,
                 int[] level_cnt,
                 HarmonyNBTicket ticket)
  {
    // Each check only sets the status, so the first failing check decides the result returned at
    // the end.
    int iStatus  = 0;

    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (key_names == null || key_values == null || num_keys == null)
    {
      iStatus = -1;
    }
    else
    {
      PPDManager PPDManager = null;    
      int num_pdls = scope_num;

      // Only device 0 is served.
      if (num_pdls != 0)
      {
        iStatus = -16;
      }
      else
      {
        PPDManager = getMyPPDManager(session, scope_num);
      
        if (PPDManager != null)
        {
          // The group is checked as a scope first; a nonzero result skips the key query.
          iStatus = PPDManager.validGroupScope(group);
          if (iStatus==0)
          {
            iStatus = PPDManager.getAttributeKeys(group, key_names, key_values, num_keys, level_cnt);
          }
        }
        else
        {
          iStatus = -1;
        }
      }
    }

    return iStatus;
  }
  
  /**
   * Get all the values in every level of an attribute.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to query; must be 0.
   * @param locate A string specifying the attribute to query.
   * @param levels On return, the values of each level.
   * @param num_levels On return, the flags of each value.
   * @param locate_depth On return, the number of values.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  levels, num_levels or locate_depth is null, or no PPD manager is available.
   *                    -16 scope_num is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int getAttributeValues(HarmonySessionHandle session,
                   int scope_num,
                   byte[] locate,
                   byte[][][] levels,
                   int[][] num_levels,
                   int[] locate_depth,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // Here the scope_num check comes before the output-array check, so scope_num 1 with null
    // arrays gives -16.
    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (scope_num != 0)
    {
      iStatus = -16;
    }
    else if (levels == null || num_levels == null || locate_depth == null)
    {
      iStatus = -1;
    }
    else
    {
      // The locate string is passed on as given; it is not checked here.
      PPDManager PPDManager = getMyPPDManager(session, scope_num);
      
      if (PPDManager != null)
      {    
        iStatus = PPDManager.getAttributeValues(locate, levels, num_levels, locate_depth);
      }
      else
      {
        iStatus = -1;
      }
    }

    return iStatus;
  }
  
  /**
   * Get all the values in every level of an attribute as HarmonyValue objects.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to query; must be 0.
   * @param locate A string specifying the attribute to query.
   * @param levels On return, the values of each level.
   * @param num_levels On return, the flags of each value.
   * @param locate_depth On return, the number of values.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  levels, num_levels or locate_depth is null, or no PPD manager is available.
   *                    -16 scope_num is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int getAttributeValuesEx(HarmonySessionHandle session,
                   int scope_num,
                   byte[] locate,
                   HarmonyValue[][] levels,
                   int[][] num_levels,
                   int[] locate_depth,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // Same checks and order as getAttributeValues, filling HarmonyValue objects instead of byte
    // arrays.
    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (scope_num != 0)
    {
      iStatus = -16;
    }
    else if (levels == null || num_levels == null || locate_depth == null)
    {
      iStatus = -1;
    }
    else
    {
      PPDManager PPDManager = getMyPPDManager(session, scope_num);
      
      if (PPDManager != null)
      {    
        iStatus = PPDManager.getAttributeValuesEx(locate, levels, num_levels, locate_depth);
      }
      else
      {
        iStatus = -1;
      }
    }

    return iStatus;
  }
  
  /**
   * Check attributes for compatibility.
   * @param session a valid session for a device (not a server).
   * @param scope_count must be 0.
   * @param attributes the attributes to check.
   * @param assumed_defaults passed on to the PPD manager.
   * @param constraints On return, the constraints found.
   * @param constraints_count On return, the number of constraints found.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  constraints or constraints_count is null, or no PPD manager is available.
   *                    -16 scope_count is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int checkConstraints(HarmonySessionHandle session,
                       int scope_count,
                       HarmonyAttributes attributes,
                       HarmonyAttributes[] assumed_defaults,
                       HarmonyAttributes[][] constraints,
                       int[] constraints_count,
                       HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // scope_count also selects the device, so only device 0 is reached.
    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (scope_count != 0)
    {
      iStatus = -16;
    }
    else if (constraints == null || constraints_count == null)
    {
      iStatus = -1;
    }
    else
    {
      PPDManager PPDManager = getMyPPDManager(session, scope_count);
      
      if (PPDManager != null)
      {    	
        // attributes and assumed_defaults are passed on without a null check.
        iStatus = PPDManager.checkConstraints(attributes, assumed_defaults, constraints, constraints_count);
      }
      else
      {
        iStatus = -1;
      }
    }

    return iStatus;
  }

  /**
   * Check the constraints of a new value for an attribute.
   * @param session a valid session for a device (not a server).
   * @param scope_count must be 0.
   * @param locate A string specifying the attribute.
   * @param value The new value for the attribute.
   * @param failureReasons passed on to the PPD manager.
   * @param locks passed on to the PPD manager.
   * @param levels passed on to the PPD manager.
   * @param totalLevels passed on to the PPD manager.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  failureReasons, locks, levels or totalLevels is null, or no PPD manager is available.
   *                    -16 scope_count is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int checkConstraint(HarmonySessionHandle session,
                    int scope_count,
                    byte[] locate,
                    byte[] value,
                    byte[][] failureReasons,
                    byte[][] locks,
                    byte[][][] levels,
                    int[] totalLevels,
                    HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // Same order of checks as checkConstraints: session, then scope, then output arrays.
    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (scope_count != 0)
    {
      iStatus = -16;
    }
    else if (failureReasons == null || locks == null || levels == null || totalLevels == null)
    {
      iStatus = -1;
    }
    else
    {
      PPDManager PPDManager = getMyPPDManager(session, scope_count);
      
      if (PPDManager != null)
      {    	
        // locate and value are passed on without a null check.
        iStatus = PPDManager.checkConstraint(locate, value, failureReasons, locks, levels, totalLevels);
      }
      else
      {
        iStatus = -1;
      }
    }

    return iStatus;
  }

  /**
   * Set the scope default information. Not supported.
   * @param session a valid session.
   * @param scope_num The logical ordinal number of the scope to set the default.
   * @param locate A string specifying the attribute.  
   * @param defaultSetting The value assigned as the default setting for the named locate.
   * @param ticket unused.
   * @return -100.
   */
  public int setDefault(HarmonySessionHandle session,
                 int scope_num,
                 byte[] locate,
                 byte[] defaultSetting,
                 HarmonyNBTicket ticket)
  {
    // Always fails with -100, whatever the arguments.
    return -100;  
  }

  /**
   * Set multiple defaults information. Not supported.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to set the default.
   * @param defaultAttributes A list of defaults locates and values.
   * @param ticket unused.
   * @return -100.
   */
  public int setMultipleDefaults(HarmonySessionHandle session,
                          int scope_num,
                          HarmonyAttributes defaultAttributes,
                          HarmonyNBTicket ticket)
  {
    // Always fails with -100, whatever the arguments.
    return -100;  
  }

  /**
   * Subscribe to attribute events.
   * @param server a valid handle to a server.
   * @param callback the callback to notify.
   * @param ticket unused.
   * @return 0 on success; -12 if the server or its query handle is null, or no bridge session exists
   *         for the server; -1 if callback is null.
   */
  public int getEvents(HarmonyServerHandle server,
    HarmonyAttrCallback callback,
    HarmonyNBTicket ticket)
  {
    int iStatus  = 0;
    
    // Server problems give -12 and a missing callback gives -1, the reverse of openSession's -1
    // for null arguments.
    if (server == null || server.RQMQueryHandle == null)
    {
      return -12;
    }
    
    if (callback == null)
    {
      return -1;
    }
        
    SPRQMQuery query = (SPRQMQuery) server.RQMQueryHandle;
 
    // Register the callback as a subscriber of event type 3 on the session's publisher.
    BridgeSession bs = BridgeSessionManager.findSession(query);
    // A server without a bridge session gives -12, as in openSession.
    if (bs == null)
    {
      return -12;
    }
    BridgePublisher publisher = bs.getEventPublisher();
    // Each call adds another subscriber; calling twice with the same callback registers it twice.
    publisher.add(new BridgeSubscriber(3, callback));

    return iStatus;
  }
  
 /**
  * Query the capabilities of the other side. Does nothing.
  * @param server a handle to a connected server.
  * @param major_revisions
  * @param minor_revisions
  * @param ticket unused.
  */
  public void query_api_version(HarmonyServerHandle server,
                          int[] major_revisions,
                          int[] minor_revisions,
                          HarmonyNBTicket ticket) {
  }
  
 /**
  * Tell our capabilities to the other side. Does nothing.
  * @param major
  * @param minor
  * @param ticket unused.
  */
  public void client_api_version(int[] major,
                           int[] minor,
                           HarmonyNBTicket ticket) {
  }

  /**
   * @brief internal utility function that gets the PPD manager of the device at scope_num
   *
   * @param session
   * @param scope_num
   * 
   * @return null for fail
   */  
  protected PPDManager getMyPPDManager(HarmonySessionHandle session, int scope_num)
  {
    PPDManager PPDManager = null;
    
    // Only the session is checked; a null server handle throws a NullPointerException when it is
    // dereferenced, so callers check it first. A server without a bridge session gives null.
    BridgeSession bs = (session != null) ? BridgeSessionManager.findSession((SPRQMQuery)session.server_handle.RQMQueryHandle) : null;
    if (bs != null)
    {
      // The device list of the server's bridge session is indexed by scope_num, so scope 0 is the
      // first device.
      Vector devices = bs.getDeviceList();

      // An out-of-range index, including a negative one or an empty list, returns null; callers
      // turn that into -1.
      if (scope_num >=0 && scope_num < devices.size())
      {  
        SPFieryDevice dev = (SPFieryDevice)devices.elementAt(scope_num);
        
        PPDManager = dev.GetPPDInfo();
      }
    }
    
    return PPDManager;
  }

  
  /**
   * Get the key information of one attribute.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to query; must be 0.
   * @param locate A string specifying the attribute.
   * @param keyInfo_list On return, the key information.
   * @param keyValue_list On return, the key values.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  keyInfo_list or keyValue_list is null, or no PPD manager is available.
   *                    -16 scope_num is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int getAttributeKey(HarmonySessionHandle session,
                 int scope_num,
                 byte[] locate,
                 HarmonyKey[] keyInfo_list,
                 byte[][] keyValue_list,
                 HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // Here the output-array check comes before the scope check, so null arrays with scope_num 1
    // give -1.
    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (keyInfo_list == null || keyValue_list == null)
    {
      iStatus = -1;
    }
    else if (scope_num != 0)
    {
      iStatus = -16;
    }
    else
    {
      PPDManager PPDManager = getMyPPDManager(session, scope_num);
     
      if (PPDManager != null)
      {    
        iStatus = PPDManager.getAttributeKey(locate, keyInfo_list, keyValue_list);
      }
      else
      {
        iStatus = -1;
      }
    }

    return iStatus;    
  }
    
  /**
   * Get the attribute keys of a group with their key information.
   * @param session a valid session for a device (not a server).
   * @param scope_num The logical ordinal number of the scope to query; must be 0.
   * @param group The group name.
   * @param absKeyInfo_list The array of key info pointers.
   * @param absKeyValue_list The array of key value pointers.
   * @param num_keys On return, number of keys found.
   * @param ticket unused.
   * @return 0 on success; 
   *                    -12 the session or its server handle is null.  
   *                    -1  absKeyValue_list is null, or no PPD manager is available.
   *                    -16 scope_num is not 0.
   *                    otherwise the PPD manager's result.
   */
  public int getAttributeKeysEx(HarmonySessionHandle session,
                 int scope_num,
                 byte[] group,
                 HarmonyKey[][] absKeyInfo_list,
                 byte[][][] absKeyValue_list,
                 int[] num_keys,
                 HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (absKeyValue_list == null)
    {
      iStatus = -1;
    }
    else
    {
      PPDManager PPDManager = null;    
      int num_pdls = scope_num;

      if (num_pdls != 0)
      {
        iStatus = -16;        
      }
      else
      {
        PPDManager = getMyPPDManager(session, scope_num);
      
        if (PPDManager != null)
        {
          // The group is checked as a scope first; a nonzero result skips the key query.
          iStatus = PPDManager.validGroupScope(group);
          if (iStatus==0)
          {
            iStatus = PPDManager.getAttributeKeysEx(group, absKeyInfo_list, absKeyValue_list, num_keys);
          }
        }
        else
        {
          iStatus = -1;
        }
      }
    }
 
    return iStatus;
  }
  
  /**
   * Get the default value of attribute.
   * The last value whose flags have bit 1 or bit 2 set is returned.
   * @param session a valid session for a device (not a server).
   * @param scope_count must be 0.
   * @param locate_key A string specifying the attribute.
   * @param default_value On return, default_value[0] holds the default value.
   * @param ticket unused.
   * @return 0 on success; 
	 *   -12 the session or its server handle is null.  
	 *   -1  default_value is null, or no PPD manager is available.
	 *   -16 scope_count is not 0.
	 *   otherwise the PPD manager's result.
   */
  public int getDefault(HarmonySessionHandle session,
                 int scope_count,
                 byte[] locate_key,
                 byte[][] default_value,
                 HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    if (session == null || session.server_handle ==null)
    {
      iStatus = -12;
    }
    else if (scope_count != 0)
    {
      iStatus = -16;
    }
    else if (default_value == null)
    {
      iStatus = -1;
    }
    else
    {
      PPDManager PPDManager = getMyPPDManager(session, scope_count);
      
      if (PPDManager != null)
      {
        // One-element holders for the out-parameters of getAttributeValues.
        byte[][][] levels = new byte[1][][];
        int[][] _num_levels = new int[1][];
        int[] level_cnt = new int[1];
        
        iStatus = PPDManager.getAttributeValues(locate_key, levels, _num_levels, level_cnt);
        
        if (iStatus==0)
        {
          // Each value is tested for bit 2 and then bit 1 of its flags; a later match overwrites
          // an earlier one, so the last flagged value wins. With flags 2, 0, 1 the third value is
          // returned.
          for (int i=0; i<level_cnt[0];i++)
          {
            // If no value has either bit set, default_value[0] is left as it was, yet 0 is still
            // returned.
            if ((_num_levels[0][i]&2)>0)
              default_value[0] = levels[0][i];
            if ((_num_levels[0][i]&1)>0)
              default_value[0] = levels[0][i];
          }
        }
      }
      else
      {
        iStatus = -1;
      }
    }

    return iStatus;  
  }
  
  
  /**
   * Get the constraints of a key.
   * @param session a valid session for a device (not a server).
   * @param scope_count The logical ordinal number of the device.
   * @param locate A string specifying the key.
   * @param constraints On return, the constraints of the key.
   * @param constraint_count On return, the number of constraints.
   * @param ticket unused.
   * @return -12 if the session's server handle is null; -1 if no PPD manager is available;
   *         otherwise the PPD manager's result.
   */
  public int getKeyConstraints(HarmonySessionHandle session,
                       int scope_count,
                       byte[] locate,
                       HarmonyAttrKeyConstraint[][] constraints,
                       int[] constraint_count,
                       HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // No scope check here: a null server handle gives -12, and any scope within the
    // device list is accepted, not just 0.
    if (session != null && session.server_handle == null)
    {
      return -12;
    }
    PPDManager PPDManager = PPDManager = getMyPPDManager(session, scope_count);
    
    if (PPDManager != null)
    {
      iStatus = PPDManager.getKeyConstraint(locate, constraints, constraint_count);
    }
    else
    {
      iStatus = -1;
    }

    return iStatus;
  }
  
  /**
   * checkConstraint with new layout. Not supported.
   * @param session a valid session for a device (not a server).
   * @param attributes
   * @param locate
   * @param newValue
   * @param failureReasons
   * @param locks
   * @param levels
   * @param totalLevels
   * @param ticket unused.
   * @return -100.
   */
  public int checkConstraintsEx(HarmonySessionHandle session,
                       HarmonyAttributes attributes,
                       byte[] locate,
                       byte[] newValue,
                       byte[][] failureReasons,
                       byte[][] locks,
                       byte[][][] levels,
                       int[] totalLevels,
                       HarmonyNBTicket ticket)
  {
    // Always fails with -100, whatever the arguments.
    return -100;
  }
  
  
}
