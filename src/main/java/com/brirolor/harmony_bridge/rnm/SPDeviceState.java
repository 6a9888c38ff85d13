/*
 * Parses one space-separated device status line into five fields: device name, printing flag,
 * printed pages, printed copies and maximum copies. Its getters return whatever the last parse
 * stored, and dump prints them.
 */
package com.brirolor.harmony_bridge.rnm;

import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.SPMyStrTokenizer;

public class SPDeviceState {

	// attributes:
	// deviceName       String
	// isPrinting       boolean         m_printOn, true if the token is nonzero
	// printedPages     int             
	// printedCopies    int
	// maxCopies        int

	String m_deviceName;
	boolean m_printOn = false;
	int m_printedPages = 0;
	int m_printedCopies = 0;
	int m_maxCopies = 0;

	/**
	 * Leaves the name null, the flag false and the counts zero until setDeviceState is called.
	 */
	public SPDeviceState(){};

	/**
	 * The status code from setDeviceState is dropped, so a short line yields a partly filled
	 * object and bad numbers throw from here.
	 */
	public SPDeviceState(String deviceState){
		this();
		setDeviceState(deviceState);
	}

	/**
	 * Reads five tokens in order and returns 0, or -1 as soon as one is missing; fields set before
	 * that point keep their new values. A non-numeric count throws NumberFormatException. Example:
	 * "Dev1 1 12 2 5" gives name Dev1, printing true, 12 pages, 2 copies, maximum 5.
	 */
	public int setDeviceState(String strMessage){
		int returnValue = 0;
		SPMyStrTokenizer tokens = new SPMyStrTokenizer (strMessage, EIQueryConstant.STR_SPACE);

		if(tokens.hasMoreTokens()){
			m_deviceName = tokens.nextToken();
		}
		else
			return -1;
		if(tokens.hasMoreTokens()){
			// Any nonzero number, such as 2 or -1, counts as printing.
			m_printOn = Integer.parseInt(tokens.nextToken().trim()) != 0;
		}
		else
			return -1;
		if(tokens.hasMoreTokens()){
			m_printedPages = Integer.parseInt(tokens.nextToken().trim());
		}
		else
			return -1;
		if(tokens.hasMoreTokens()){
			m_printedCopies = Integer.parseInt(tokens.nextToken());
		}
		else
			return -1;
		if(tokens.hasMoreTokens()){
			m_maxCopies = Integer.parseInt(tokens.nextToken());
		}
		else
			return -1;
		return returnValue;
	}
	
	public boolean isPrinting(){
		return m_printOn;
	}
	
	public String deviceName(){
		return m_deviceName;
	}
	
	public int printedPage(){
		return m_printedPages;
	}
	
	public int printedCopies(){
		return m_printedCopies;
	}
	
	public int maxCopies(){
		return m_maxCopies;
	}
	
	public void dump(){
		System.out.println("m_deviceName: "+m_deviceName+"\n"+
				"m_printOn: "+m_printOn+"\n"+
				"m_printedPages : "+m_printedPages+"\n"+
				"m_printedCopies: "+m_printedCopies+"\n"+
				"m_maxCopies: "+m_maxCopies);
	}
}
