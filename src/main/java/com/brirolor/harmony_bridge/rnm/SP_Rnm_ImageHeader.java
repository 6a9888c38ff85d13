/*
 * Holds the geometry of one raster image: its pixel size, margins, media size, a coding value and
 * a rotation code, plus a counter kept in m_numRefering. Setters and getters read and write these
 * fields without checks, and getRotate turns the rotation code into degrees.
 */
package com.brirolor.harmony_bridge.rnm;

public class SP_Rnm_ImageHeader 
{
    	protected int m_cx; // width 
    	protected int m_cy;  // height
    	protected int m_margin_x; // x margin
    	protected int m_margin_y; // y margin
    	protected int m_media_width; // media width
    	protected int m_media_height; // media height
    	protected int m_coding;  // image coding
    	protected int m_rotation; // rotation code, see getRotate()
    	protected int m_numRefering;

    public SP_Rnm_ImageHeader(){
      m_cx = 0;
      m_cy = 0;
      m_margin_x = 0; 
      m_margin_y = 0; 
      m_media_width = 0; 
      m_media_height = 0; 
      m_coding = 0; 
      m_rotation = 0; 
      m_numRefering = 0;
    } 

	/**
	 * Sets only the size; every other field stays at the Java default of 0, the same as the
	 * no-argument constructor gives.
	 */
	public SP_Rnm_ImageHeader(int x, int y){
		m_cx = x;
		m_cy = y;
	} 
	
	public void dump()
	{
	  System.out.println("m_cx: " + m_cx +
	      "\nm_cy: " + m_cy +
	      "\nm_margin_x: " + m_margin_x +
	      "\nm_margin_y: " + m_margin_y +
	      "\nm_media_width: " + m_media_width +
	      "\nm_media_height: " + m_media_height +
	      "\nm_coding: " + m_coding +
	      "\nm_rotation: " + m_rotation +
	      "\nm_numRefering: " + m_numRefering);
	}
	
	/**
	 * None of the setters check their values, so negative sizes or unknown codes are stored
	 * unchanged.
	 */
	public void setCX(int x)	{	m_cx = x;	}
	public void setCY(int y)	{	m_cy = y;	}
	public void setCoding(int coding)	{	m_coding = coding;	}
	public void setRotation(int rotation)	{	m_rotation = rotation;	}
	public void setMarginX(int marginX)	{	m_margin_x = marginX;	}
	public void setMarginY(int marginY)	{	m_margin_y = marginY;	}
	public void setMediaWidth(int mediaWidth)	{	m_media_width = mediaWidth;	}
	public void setMediaHeight(int mediaHeight)	{	m_media_height = mediaHeight;	}
	public void setNumRefering(int numRefering) { m_numRefering = numRefering; }
	public int getNumRefering() { return m_numRefering; }
	
	public int getCX(){return m_cx;}
	public int getCY(){return m_cy;}
	public int getCoding(){return m_coding;}
	public int getRotation(){return m_rotation;}
	// maps the rotation code to degrees
	public int getRotate(){ int result = 0; switch(m_rotation) 
	   {case 1: result = 0; break;
	    // Code 1 and any code outside 1 to 4, including the default 0, give 0 degrees; code 3
	    // gives 270 and code 4 gives 180.
	    case 2: result = 90; break;
	    case 3: result = 270; break; 
	    case 4: result = 180; 
	   }return result;}
	public int getMarginX(){return m_margin_x;}
	public int getMarginY(){return m_margin_y;}
	public int getMediaWidth(){return m_media_width;}
	public int getMediaHeight(){return m_media_height;}
}
