/*
 * Holds four values set once by the constructor and read back through four getters: a command id,
 * an argument Vector, an error code and a data object. There are no setters, so an instance passed
 * to CBDTP41EventListenerIntf.update keeps the values it was built with.
 */
package com.brirolor.plugins.scan.dtp41;

import java.util.Vector;

public class CBDTP41Event
{
  
  //--------------------------------------------------------------------------
  // Private member fields
  //--------------------------------------------------------------------------

  private int m_iCmdID;
  /**
   * Stored by reference, not copied, so later changes to the caller's Vector show through
   * getCmdArgs.
   */
  private Vector m_tCmdArgs;
  private int m_iErrCode;
  /**
   * Typed Object, so readers must cast it to whatever the creator stored; the constructor also
   * accepts null here.
   */
  private Object m_tData;


  //--------------------------------------------------------------------------
  // CBDTP41Event() method
  //--------------------------------------------------------------------------

  public CBDTP41Event(
    int iCmdID,
    Vector tCmdArgs,
    int iErrCode,
    Object tData)
  {
    m_iCmdID = iCmdID;
    m_tCmdArgs = tCmdArgs;
    m_iErrCode = iErrCode;
    m_tData = tData;
  }


  //--------------------------------------------------------------------------
  // getCmdID() method
  //--------------------------------------------------------------------------

  public int getCmdID()
  {
    return(m_iCmdID);
  }


  //--------------------------------------------------------------------------
  // getCmdArgs() method
  //--------------------------------------------------------------------------

  public Vector getCmdArgs()
  {
    return(m_tCmdArgs);
  }


  //--------------------------------------------------------------------------
  // getErrCode() method
  //--------------------------------------------------------------------------

  public int getErrCode()
  {
    return(m_iErrCode);
  }


  //--------------------------------------------------------------------------
  // getData() method
  //--------------------------------------------------------------------------

  public Object getData()
  {
    return(m_tData);
  }
}
