/*
 * Parses a multi-line system status reply. The string form splits the reply into lines and hands
 * them to the Vector form. Line one holds four numeric flags (network, print, rip, alert), line
 * two the ripped byte count, and each further line becomes an SPDeviceState in m_deviceState. Any
 * missing part makes the parse return -1.
 */
package com.brirolor.harmony_bridge.rnm;

import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.SPMyStrTokenizer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is used to parse system state response message 
 */
public class SPSystemState {
	protected boolean m_networkOn = false;
	protected boolean m_printOn = false;
	protected boolean m_ripOn = false;
	protected boolean m_alertOn = false;
	protected int  m_rippedBytes = 0;
	/**
	 * Holds SPDeviceState objects. It is never cleared, so each successful parse appends to the
	 * devices already stored.
	 */
	protected Vector m_deviceState = new Vector();
	
	public SPSystemState(){};
	
	public SPSystemState( String response){
		this();
		setSystemState(response);
	}
	
	/**
	 * Tokens come from EIQueryConstant.STR_RETURN, so each element of the vector is one reply
	 * line.
	 */
	public int setSystemState(String response){
		SPMyStrTokenizer responseParser = new SPMyStrTokenizer (response, EIQueryConstant.STR_RETURN);
		Vector v_response = new Vector();
		while(responseParser.hasMoreTokens()){
			v_response.addElement(responseParser.nextToken());
		}
		return setSystemState(v_response);
	}
	
	/**
	 * Returns 0 only when both header lines and at least one device line are present. Fields
	 * parsed before a failure keep their new values, and non-numeric tokens throw
	 * NumberFormatException.
	 */
	public int setSystemState(Vector response){
		int returnValue = 0;
		String statusLine, strTemp;
		SPMyStrTokenizer statusString, ripStatus;
		Enumeration enumeration;
		enumeration = response.elements();
		// parse network status
		if(enumeration.hasMoreElements()){
			statusLine = (String)(enumeration.nextElement());
			statusString = new SPMyStrTokenizer( statusLine , EIQueryConstant.STR_SPACE);
			if(statusString.hasMoreTokens()){
				strTemp = statusString.nextToken();
			}
			else
				return -1;
			m_networkOn = Integer.parseInt(strTemp) != 0;
		}
		else
			return -1;
		// parse print status
		if(statusString.hasMoreTokens()){
			strTemp = statusString.nextToken();
		}
		else
			return -1;
		m_printOn = Integer.parseInt(strTemp) != 0;
		
		// parse rip status
		if(statusString.hasMoreTokens()){
			strTemp = statusString.nextToken();
		}
		else
			return -1;
		m_ripOn = Integer.parseInt(strTemp) !=0 ;
		
		// parse alert status
		if(statusString.hasMoreTokens()){
			strTemp = statusString.nextToken();
		}
		else
			return -1;
		m_alertOn = Integer.parseInt(strTemp) != 0;
		
		// parse ripped status
		if(enumeration.hasMoreElements()){
			statusLine = (String)(enumeration.nextElement());
			ripStatus = new SPMyStrTokenizer(statusLine, EIQueryConstant.STR_SPACE);
			// With more than one token the first is skipped as a label, so "Ripped 1024" and
			// "1024" both give 1024; with three tokens the middle one is used.
			if(ripStatus.countTokens()>1){
				if(ripStatus.hasMoreTokens()){
					ripStatus.nextToken();
				}
				else
					return -1;
			}
			if(ripStatus.hasMoreTokens()){
				strTemp = ripStatus.nextToken();
			}
			else
				return -1;
			m_rippedBytes = Integer.parseInt(strTemp);
		}
		else
			return -1;
		
		// parse device status of each printing device
		if(!enumeration.hasMoreElements())
			return -1;
		while(enumeration.hasMoreElements()){
			statusLine = (String)(enumeration.nextElement());
			// Each device line is added even if it was too short, because the constructor ignores
			// the parse status.
			SPDeviceState m_deviceLine = new SPDeviceState(statusLine);
			m_deviceState.addElement(m_deviceLine);
		}

		return returnValue;
	}
	
	public boolean networkOn(){
		return m_networkOn;
	}
	
	public boolean printOn(){
		return m_printOn;
	}
	
	public boolean ripOn(){
		return m_ripOn;
	}
	
	public boolean alertOn(){
		return m_alertOn;
	}
	
	public int rippedBytes(){
		return m_rippedBytes;
	}
	
	/**
	 * Returns the live vector, not a copy, so changes made by callers affect this object.
	 */
	public Vector getDeviceState(){
		return m_deviceState;
	}
	
	public void dump(){
		System.out.println("m_networkOn: "+m_networkOn+"\n"+
				"m_printOn: "+m_printOn+"\n"+
				"m_ripOn: "+m_ripOn+"\n"+
				"m_alertOn: "+m_alertOn+"\n"+
				"m_rippedBytes: "+m_rippedBytes+"\n"
		);
		
		System.out.println("deviceState: ");
		for(int i=0;i<m_deviceState.size(); i++){
			SPDeviceState deviceState = (SPDeviceState) (m_deviceState.elementAt(i));
			deviceState.dump();
		}
	}
}
