package com.brirolor.harmony_bridge;

import com.brirolor.harmony_bridge.netlayer.FieryServerException;
import com.brirolor.harmony_bridge.rqmquery.SPRQMQuery;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class BridgeAUTH {
 /**
  * Constructor
  */
 public BridgeAUTH()
 {
   
 }
 
  /**
   * Open a new session for a particular device.
   * @param server_handle a valid handle to a server
   * @param session On success, its server_handle field contains server_handle.
   * @param ticket unused.
   * @return 0 on success; -12 if an argument is null or no bridge session exists for the server.  
   */
  public int openSession(HarmonyServerHandle server_handle,
                  HarmonySessionHandle session,
                  HarmonyNBTicket ticket)
  {
    int iStatus  = 0;
    
    // Every failure, null argument or missing bridge session, returns -12, unlike
    // BridgeATTR.openSession, which returns -1 for null arguments.
    if (server_handle != null && session != null && server_handle.RQMQueryHandle !=null)
    {
      if (BridgeSessionManager.findSession((SPRQMQuery)server_handle.RQMQueryHandle) != null)
      {
        session.server_handle = server_handle;
      }
      else
      {
        iStatus = -12;
      }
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
   * @return 0.
   */
  public int closeSession(HarmonySessionHandle session,
		 HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    // session is not checked, so a null session throws a NullPointerException.
    session.server_handle = null;
    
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
                          HarmonyNBTicket ticket)
  {
    
  }
  
 /**
  * Tell our capabilities to the other side. Does nothing.
  * @param major
  * @param minor
  * @param ticket unused.
  */
  public void client_api_version(int[] major,
                           int[] minor,
                           HarmonyNBTicket ticket)
  {
    
  }
  
  
  /**
  * Verify a user login.
  * @param server a valid handle to a server.
  * @param user The name of the user: "admin", "operator" or "guest".  
  * @param pass The password for that user.
  * @param ticket unused.
  * @return 0 on success; 
                  -12 server is null.
                  -2 the password was rejected.
                  otherwise the mapped server error.
	*/
  public int verifyPassword(HarmonyServerHandle server,
		   byte[] user,
		   byte[] pass,
		   HarmonyNBTicket ticket)
  {
    int iStatus  = 0;
    SPRQMQuery query = null;
    // user and pass are decoded with the platform default charset before the server check, so a
    // null user or pass throws even when server is null.
    String sUser = new String(user);
    String sPass = new String(pass);
    
    if (server == null)
    {
      iStatus = -12;
    }
    else
    {
      query = (SPRQMQuery)server.RQMQueryHandle;
                
      // Any name other than the three known ones keeps level 3 and is still sent to the server.
      int nAuth =3;
      
      try
      {
        if (sUser.equals("admin"))
        {
          nAuth = 0;
        }
        else if (sUser.equals("operator"))
        {
          nAuth = 1;
        }
        else if (sUser.equals("guest"))
        {
          nAuth = 2;
        }
      
        // Only a reply of 1 counts as accepted; a null query handle is treated as a rejected
        // password, giving -2 rather than -12.
        if (query == null || query.VerifyPassword(nAuth, sPass) !=1)
        {
          iStatus = -2;
        }
      }
      catch (FieryServerException e) 
      {
        // Server exceptions are mapped to a result code instead of being thrown.
        iStatus = BridgeMapErrorCode.mapErrorCodeToHarmonyResult(e.GetErrorCode());          
      }
    }
    
    return iStatus;
  }
  
  
  /**
  * Set the password of a category. Not supported.
  * @param session a valid session.
  * @param category_name The category name.
  * @param password
  * @param ticket unused.
  * @return -100.
	*/
  public int setPassword(HarmonySessionHandle session,
                  byte[] category_name,
                  byte[] password,
                  HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  /**
  * Get the number of groups of users in the server.
  * @param server a valid handle to a server.
  * @param count On return, count[0] is 0.
  * @param ticket unused.
  * @return 0 on success; -1 if count is null.
	*/
  public int getNumClasses(HarmonyServerHandle server,
                   int[] count,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = 0;

    if (count == null)
    {
      iStatus = -1;
    }
    else
    {
      // Always reports zero groups.
      count[0] = 0;
    }
    
    return iStatus;
  }
  
  /**
   * Get the number of users in the server.
   * @param session a valid session for a device (not a server).
   * @param count On return, count[0] is 3.
   * @param ticket unused.
   * @return 0 on success; -1 if count is null.
   */
  public int getNumUsers(HarmonySessionHandle session,
                   int[] count,
                   HarmonyNBTicket ticket)
   {
     int iStatus  = 0;
         
     if (count == null)
     {
       iStatus = -1;
     }
     else
     {   
       // Always 3, matching the three fixed names returned by getUserList.
       count[0] = 3;
     }
     
     return iStatus;
   }


   /**
   * Get the list of users: "admin", "operator" and "guest".
   * @param session a valid session for a device (not a server).
   * @param categories On return, the user names.
   * @param count On input, count[0] is the maximum number of users to return.
   * @param ticket unused.
   * @return 0 on success; -1 if count or categories is null.
	*/  
  public int getUserList(HarmonySessionHandle session, 
                   byte[][] categories,
                   int[] count,
                   HarmonyNBTicket ticket)
  {
    int iStatus  =0;

    if (count ==null || categories == null)
    {
      iStatus = -1;
    }
    else
    {  
      // count[0] is the caller's capacity. It is capped at 3 but never written back, so the caller
      // must assume min(count[0], 3) entries were filled.
      int n_users = count[0];
  
 	    if (3 < n_users)
 		    {
 		      n_users = 3;
        }
      
      // With count[0] of 2 only "admin" and "operator" are written; zero or a negative count
      // writes nothing.
      for (int i=0; i< n_users; i++)
      {
        if (i==0)
          categories[i] = "admin".getBytes();
        else if (i == 1)
          categories[i] = "operator".getBytes();
        else if (i == 2)
          categories[i] = "guest".getBytes();
      }
    }
    return iStatus;
  }
  
  /**
   * Get all pertinent stats for a category. Not supported.
   * @param server a valid handle to a server.
   * @param number The category number.
   * @param sclass_name The name of the category.
   * @param sclass_info
   * @param auth_info
   * @param ticket unused.
   * @return -100.
	*/
  public int getClassInfo(HarmonyServerHandle server, 
                    int number,
                    byte[] sclass_name,
                    byte[] sclass_info,
                    byte[] auth_info,
                    HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }

  /**
   * Get all pertinent stats for an array of categories. Not supported.
   * @param server a valid handle to a server.
   * @param sclass_name The names of the categories.
   * @param sclass_info
   * @param auth_info
   * @param count
   * @param ticket unused.
   * @return -100.
	*/
  public int getClassInfoAll(HarmonyServerHandle server, 
      byte[][] sclass_name,
      byte[][] sclass_info,
      byte[][] auth_info,
      int[] count,
      HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  /**
   * Do users need a password to log in? Each user is checked with an empty password.
   * @param server a valid handle to a server.
   * @param users The names of the users.               
   * @param password_needed On return, true for each user whose empty password was rejected.
   * @param count count[0] is the number of users to check.
   * @param ticket passed on to verifyPassword.
   * @return 0 on success; -1 if count or users is null; otherwise the last other result of verifyPassword.
	*/  
  public int needPassword(HarmonyServerHandle server, 
                    byte[][] users,
                    boolean[] password_needed,
                    int[] count,
                    HarmonyNBTicket ticket)
  {
    int iStatus  =0;
    int iConverge;
    
    if (count == null || users==null)
    {
      iStatus = -1;
    }
    else
    {
      // users and password_needed must hold at least count[0] entries; password_needed is not null
      // checked.
      for (int i=0; i< count[0]; i++)
      {
        // An empty password accepted means no password is needed; -2 means one is.
        iConverge = verifyPassword(server, users[i], "".getBytes(), ticket);
        
        if (iConverge == 0)
        {
          password_needed[i] = false;
        }
        else if (iConverge == -2)
        {
          password_needed[i] = true;
        }
        else if (iConverge != 0)
        {
          iStatus = iConverge;
        }
      }
    }
    
    return iStatus;
  }

  /**
   * Check access to a category for a user. Not supported.
   * @param session a valid session for a device (not a server).
   * @param number The class number.
   * @param sclass_name The category name.
   * @param user The name of the user.               
   * @param access
   * @param ticket unused.
   * @return -100.
	*/  
  public int checkAccessByName(HarmonySessionHandle session, 
                   int number,
                   byte[] sclass_name,
                   byte[] user,
                   boolean[] access,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }

  
  /**
   * Check access to a category for a user. Not supported.
   * @param session a valid session for a device (not a server).
   * @param number The class number.
   * @param user The index of the user.
   * @param sclass_name The category name.
   * @param access
   * @param ticket unused.
   * @return -100.
	*/  
  public int checkAccessByIndex(HarmonySessionHandle session, 
                   int number,
                   int user,
                   byte[] sclass_name,
                   boolean[] access,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  
  /**
   * Check all users for access to a particular class. Not supported.
   * @param session a valid session for a device (not a server).
   * @param number The class number.
   * @param sclass_name The category name.
   * @param users               
   * @param count
   * @param ticket unused.
   * @return -100.
	*/  
  public int checkAccessAll(HarmonySessionHandle session, 
                   int number,
                   byte[] sclass_name,
                   boolean[] users,
                   int[] count,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
    
  /**
   * Set the access of a user to a category. Not supported.
   * @param session a valid session for a device (not a server).
   * @param number The category number.
   * @param sclass_name The category name.
   * @param user The user name.               
   * @param access
   * @param ticket unused.
   * @return -100.
	*/
  public int setAccessByName(HarmonySessionHandle session,
                  int number,
                  byte[] sclass_name,
                  byte[] user,
                  boolean access,
                  HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }

  
  /**
   * Set the access of a user to a category. Not supported.
   * @param session a valid session for a device (not a server).
   * @param number The category number.
   * @param user The index of the user.               
   * @param sclass_name The category name.
   * @param access
   * @param ticket unused.
   * @return -100.
	*/
  public int setAccessByIndex(HarmonySessionHandle session,
                  int number,
                  int user,
                  byte[] sclass_name,
                  boolean access,
                  HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }

  /**
   * Create a user. Not supported.
   * @param session a valid session for a device (not a server).
   * @param user The name of the user.               
   * @param password The password of the user.
   * @param ticket unused.
   * @return -100.
	*/
  public int createUser(HarmonySessionHandle session, 
      byte[] user,
      byte[] password,
      HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }

  /**
   * Delete a user. Not supported.
   * @param session a valid session for a device (not a server).
   * @param user The name of the user.               
   * @param ticket unused.
   * @return -100.
	*/
  public int deleteUser(HarmonySessionHandle session,
                  byte[] user,
                  HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  /**
   * Delete a category. Not supported.
   * @param session a valid session for a device (not a server).
   * @param sclass_name The category name.             
   * @param ticket unused.
   * @return -100.
	*/
  public int deleteClass(HarmonySessionHandle session,
                   byte[] sclass_name,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  /**
   * Create a category. Not supported.
   * @param session a valid session for a device (not a server).
   * @param sclass_name The category name.
   * @param sclass_info
   * @param auth_info
   * @param ticket unused.
   * @return -100.
	*/
  public int createClass(HarmonySessionHandle session,
                   byte[] sclass_name,
                   byte[] sclass_info,
                   byte[] auth_info,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
 
  
  /**
   * Get the users in a category. Not supported.
   * @param session a valid session for a device (not a server).
   * @param number The class number.
   * @param sclass_name The category name.
   * @param users               
   * @param count
   * @param ticket unused.
   * @return -100.
	*/
  public int getUserListByClass(HarmonySessionHandle session,
                          int number,
                          byte[] sclass_name,
                          byte[][] users,
                          int[] count,
                          HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  /**
   * Get the password for a user. Not supported.
   * @param server a valid handle to a server.
   * @param user The name of the user.
   * @param password               
   * @param ticket unused.
   * @return -100.
	*/
  public int getPassword(HarmonyServerHandle server,
                   byte[] user,
                   byte[][] password,
                   HarmonyNBTicket ticket)
  {
    int iStatus  = -100;  
    
    return iStatus;
  }
  
  
}
