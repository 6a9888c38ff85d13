/*
 * Decodes one fixed-layout job record from a byte buffer: a 32-bit timestamp in seconds, a 32-bit
 * size, and three 32-byte text slots for document, user and output device. The getters expose
 * these values, and getJobDate turns the seconds into a Date.
 */
package com.brirolor.harmony_bridge.rnm;

import java.util.Date;

public class SP_Rnm_BasicJobInfo {
	protected int m_utcUnixTime;
	protected int m_size;
	protected String m_Document;
	protected String m_UserName;
	protected String m_OutputDevice;

	public SP_Rnm_BasicJobInfo(byte[] buffer){
		this(buffer, 0);
	}

	/**
	 * Reads 104 bytes starting at offset. With offset 0 the time is bytes 0-3, the size 4-7, the
	 * document 8-39, the user 40-71 and the device 72-103. Each string length is
	 * SP_S_Rnm.getThisStringLength capped at 32.
	 */
	public SP_Rnm_BasicJobInfo(byte[] buffer, int offset){
		int fixedStrSize = 32;
		int nextReadOffset = offset;
		// get information from buffer
		// get m_utcUnixTime (4 bytes)
		m_utcUnixTime = SP_S_Rnm.bufferToInt_32bits(buffer, nextReadOffset);
		nextReadOffset +=4;		
		// get m_size (4 bytes)
		m_size = SP_S_Rnm.bufferToInt_32bits(buffer, nextReadOffset);
		nextReadOffset +=4;		
		// get m_Document (fixed str size)
		m_Document = SP_S_Rnm.TranslationPlusMap(buffer,
				nextReadOffset,
				Math.min(SP_S_Rnm.getThisStringLength(buffer, nextReadOffset), fixedStrSize));
		// Advances by the full slot width whatever the text length, so the next field always
		// starts 32 bytes later.
		nextReadOffset+=fixedStrSize;
		// get m_UserName (fixed str size)
		m_UserName = SP_S_Rnm.TranslationPlusMap(buffer,
				nextReadOffset,
				Math.min(SP_S_Rnm.getThisStringLength(buffer, nextReadOffset), fixedStrSize));
		nextReadOffset+=fixedStrSize;
		// get m_OutputDevice (fixed str size)
		m_OutputDevice = SP_S_Rnm.TranslationPlusMap(buffer,
				nextReadOffset,
				Math.min(SP_S_Rnm.getThisStringLength(buffer, nextReadOffset), fixedStrSize));
		nextReadOffset+=fixedStrSize;
	}

	public String getDocument(){
		return m_Document;
	}

	public String getUserName(){
		return m_UserName;
	}

	public String getOutputDevice(){
		return m_OutputDevice;
	}
	
	public int getJobSize(){
	    return m_size;
	}
	
	/**
	 * Converts seconds to milliseconds. The cast to long comes before the multiply because, for
	 * example, 1,000,000,000 * 1000 would overflow an int.
	 */
	public Date getJobDate(){
	    return new Date((long)m_utcUnixTime * 1000);
	}

	public void dump(){
		System.out.println(
				"m_utcUnixTime: "+m_utcUnixTime+
				" m_size: "+m_size+
				" m_Document: "+m_Document+
				" m_UserName: "+m_UserName+
				" m_OutputDevice: "+m_OutputDevice
		);
	}
}
