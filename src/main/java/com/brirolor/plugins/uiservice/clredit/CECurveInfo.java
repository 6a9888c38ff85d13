/*
 * Holds the per-axis settings a curve editor shares: unit strings, DecimalFormats for axis values,
 * a multiplier from raw to display values, the minimum move step and an integer state.
 * RawToDisplay multiplies each coordinate by the multiplier and DisplayToRaw divides by it, so a
 * zero multiplier component yields infinite or NaN results.
 */
package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.spline.CBFPoint;

import java.text.DecimalFormat;

// Class Intended for Curve Information - It includes units, formats, multipliers
public class CECurveInfo {
    private String      m_XUnit;
    private String      m_YUnit;
    private DecimalFormat   m_XFormat;
    private DecimalFormat   m_YFormat;
    
    /**
     * getMultiplier and getMinMoveStep return the stored point itself, so edits made through the
     * result affect later conversions.
     */
    private CBFPoint    m_Multiplier;
    private CBFPoint    m_MinMoveStep;
    private int         m_State;
    
    public CECurveInfo() {
        m_XUnit = "";
        m_YUnit = "";
        
        // Set decimal formats
        m_XFormat = new DecimalFormat();
        m_YFormat = new DecimalFormat();
        
        m_Multiplier = new CBFPoint(1, 1);
        m_MinMoveStep = new CBFPoint(0.01, 0.01);
        m_State = 0;
    }
    
    // Unit Relating Methods
    public String getXUnit() {
        return m_XUnit;
    }
    
    public void setXUnit(String aStr) {
        m_XUnit = aStr;
    }
    
    public String getYUnit() {
        return m_YUnit;
    }
    
    public void setYUnit(String aStr) {
        m_YUnit = aStr;
    }
    
    // Format Relating Methods
    public DecimalFormat getXFormat() {
        return m_XFormat;
    }
    
    public void setXFormat(DecimalFormat aFormat) {
        m_XFormat = aFormat;
    }
    
    public DecimalFormat getYFormat() {
        return m_YFormat;
    }
    
    public void setYFormat(DecimalFormat aFormat) {
        m_YFormat = aFormat;
    }
    
    // Minimum movement step
    public CBFPoint getMinMoveStep() {
        return m_MinMoveStep;
    }
    
    /**
     * CECurveGrid.recalculate sets this to each axis range divided by the multiplier, replacing
     * the 0.01 default.
     */
    protected void setMinMoveStep(CBFPoint aPt) {
        m_MinMoveStep = aPt;
    }
    
    // Multiplier Relating Methods
    public CBFPoint getMultiplier() {
        return m_Multiplier;
    }
    
    /**
     * Only stores the point; CECurveGrid reads it in recalculate and when building its ruler
     * images.
     */
    public void setMultiplier(CBFPoint aPt) {
        m_Multiplier = aPt;
    }
    
    /**
     * With multiplier (100, 1), raw (0.25, 3) displays as (25, 3).
     */
    public CBFPoint RawToDisplay(CBFPoint aPt) {
        return new CBFPoint(aPt.x * m_Multiplier.x, aPt.y * m_Multiplier.y);
    }
    
    public void RawToDisplay(CBFPoint aPt, CBFPoint aOutPt) {
        aOutPt.x = aPt.x * m_Multiplier.x;
        aOutPt.y = aPt.y * m_Multiplier.y;
    }
    
    /**
     * Undoes RawToDisplay: display (25, 3) returns to (0.25, 3).
     */
    public CBFPoint DisplayToRaw(CBFPoint aPt) {
        return new CBFPoint(aPt.x / m_Multiplier.x, aPt.y / m_Multiplier.y);
    }
    
    // State of Curve
    public int getState() {
        return m_State;
    }
    
    protected void setState(int aState) {
        m_State = aState;
    }
}
