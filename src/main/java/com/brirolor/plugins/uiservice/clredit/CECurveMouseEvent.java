/*
 * Wraps an AWT input event on a curve with the curve's info, a position and a movement delta. The
 * raw values are kept as given and converted once, in the constructor, to display coordinates
 * through the curve info. The getters return these stored values. The string methods format the
 * display values with the curve info's X and Y formats for showing to the user.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBFPoint;

//---------------------------------------------------------------------------------
// CECurveMouseEvent class
//---------------------------------------------------------------------------------
public class CECurveMouseEvent
{
  private java.awt.event.InputEvent m_MouseEvent;
  private CBFPoint m_RawPosition;    //point in raw fixed coordinate
  private CBFPoint m_RawDeltaMove;   //deltamove in raw fixed coordinate
  private CBFPoint m_Position;       //point in display coordinate
  private CBFPoint m_DeltaMove;      //deltamove in display coordinate
  /**
   * Used by the constructor for the raw-to-display conversion and by every string method for
   * formatting.
   */
  private CECurveInfo m_CurveInfo;   //curve info
  
  //---------------------------------------------------------------------------------
  public CECurveMouseEvent(java.awt.event.InputEvent aEvent,
                           CECurveInfo aInfo,
                           CBFPoint aPosition,
                           CBFPoint aDeltaMove)
  {
    m_MouseEvent = aEvent;
    m_CurveInfo = aInfo;
    m_RawPosition = aPosition;
    m_RawDeltaMove = aDeltaMove;
    // The conversion runs only for points that are given, so a null info is accepted as long as
    // both points are null.
    if (aPosition != null)
    {
      m_Position = aInfo.RawToDisplay(aPosition);
    }
    else
    {
      // A missing position stays null rather than becoming a zero point, so the position strings
      // come back empty instead of showing a bogus coordinate.
      m_Position = null;
    }
    if (aDeltaMove != null)
    {
      m_DeltaMove = aInfo.RawToDisplay(aDeltaMove);
    }
    else
    {
      m_DeltaMove = null;
    }
  }
  
  //---------------------------------------------------------------------------------
  public java.awt.event.InputEvent getMouseEvent()
  {
    return m_MouseEvent;
  }
  
  //---------------------------------------------------------------------------------
  public CBFPoint getRawPosition()
  {
    return m_RawPosition;
  }

  //---------------------------------------------------------------------------------
  public CBFPoint getRawDeltaMove()
  {
    return m_RawDeltaMove;
  }
  
  //---------------------------------------------------------------------------------
  public CBFPoint getPosition()
  {
    return m_Position;
  }

  //---------------------------------------------------------------------------------
  public CBFPoint getDeltaMove()
  {
    return m_DeltaMove;
  }
  
  //---------------------------------------------------------------------------------
  public CECurveInfo getCurveInfo()
  {
    return m_CurveInfo;
  }

  //---------------------------------------------------------------------------------
  public String getXPositionString()
  {
      // An empty string, not an exception, is the result when no position was supplied.
      if (m_Position == null)
      {
          return "";
      }

      return m_CurveInfo.getXFormat().format(m_Position.x);
  }

  //---------------------------------------------------------------------------------
  public String getYPositionString()
  {
      if (m_Position == null)
      {
          return "";
      }

      return m_CurveInfo.getYFormat().format(m_Position.y);
  }
  
  //---------------------------------------------------------------------------------
  public String getXDeltaString()
  {
      if (m_DeltaMove == null)
      {
          return "";
      }

      String text = m_CurveInfo.getXFormat().format(m_DeltaMove.x);
      // Only strictly positive deltas get a "+" prefix; zero and negative values keep the format's
      // own output. For example, if the format gives "0.5", the result is "+0.5".
      if (m_DeltaMove.x > 0.0)
      {
          return new StringBuffer("+").append(text).toString();
      }
      else
      {
          return text;
      }
  }

  //---------------------------------------------------------------------------------
  public String getYDeltaString()
  {
      if (m_DeltaMove == null)
      {
          return "";
      }

      String text = m_CurveInfo.getYFormat().format(m_DeltaMove.y);
      // Follows the same sign rule as the X delta, applied to the Y component with the Y format.
      if (m_DeltaMove.y > 0.0)
      {
          return new StringBuffer("+").append(text).toString();
      }
      else
      {
          return text;
      }
  }
}
