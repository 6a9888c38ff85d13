/*
 * Builds a message by adding byte chunks and tracks read progress through it. AddData stores the
 * first chunk as given and copies later chunks onto the end. incBytesUsed moves the used count and
 * the start offset together. The end-of-message bit in m_muFlags is set by the last chunk and
 * tested by HasEOM.
 */
package com.brirolor.harmony_bridge.rnm;

  public class SP_Rnm_MessageBlock 
	    { 
		  protected int m_muLen; // message length
		  protected int m_muFlags; // bit 0x01 marks the end of message
		  protected SP_Rnm_Command m_command;
		  protected byte[] m_Data; // data
		  protected int m_muBytesNeeded; // bytes needed
		  protected int m_muBytesUsed; // bytes used
		  /**
		   * Read position in m_Data. incBytesUsed moves it forward, and setData and the first
		   * AddData set it back to 0.
		   */
		  protected int m_startOffset = 0;
	
	  public SP_Rnm_MessageBlock(){} 

	  public SP_Rnm_MessageBlock(int size)
	    {m_muLen = size;}

	  public void setMsgLength(int length)
	    {m_muLen = length;}
	  
	  public void setFlag(int flag)
	    {m_muFlags = flag;}
 
	  public void setRnmCommand(SP_Rnm_Command cmd)
	    {m_command = cmd;}
	
	  /**
	   * Resets the read position but not m_muLen, so the length has to be set separately to match
	   * the new array.
	   */
	  public void setData(byte[] data)
	    {m_Data = data;m_startOffset = 0;m_muBytesUsed = 0;}
	
	  public void setBytesNeeded(int size)
	    {m_muBytesNeeded = size;}

	  public void setBytesUsed(int size)
	    {m_muBytesUsed = size;}
	  
	  /**
	   * Moves the byte count and the read offset by the same amount, so with each starting at 0
	   * the two stay equal.
	   */
	  public void incBytesUsed(int size)
	  {m_muBytesUsed += size; m_startOffset += size;}
	  
	  public int getStartOffset(){return m_startOffset;}
	  
	  public int getMsgLength(){return m_muLen;}	

	  public int getFlag(){return m_muFlags;}
	 
	  public SP_Rnm_Command getRnmCommand(){return m_command;}
 
	  public byte[] getData(){return m_Data;}
	 
	  public int getBytesNeeded(){return m_muBytesNeeded;}
	
	  public int getBytesUsed(){return m_muBytesUsed;}
		  
	  /**
	   * On the first chunk the caller's array is kept as is and m_muLen becomes length, even if
	   * the array is longer. Later chunks make a new array: 10 stored bytes plus 6 gives 16, with
	   * the old bytes first. The read offset is not reset on append.
	   */
	  public void AddData(byte[] data, int length, boolean fLast)
	    {
	      int newSize = 0;
	      if (length > 0) {
		  if(m_Data == null){
			  m_Data = data;
			  m_muLen = length;
			  m_startOffset = 0;
			  m_muBytesUsed = 0;
		  } else {
		    newSize = m_muLen + length;
		    byte[] newData =  new byte[newSize];
		    System.arraycopy(m_Data, 0, newData, 0, m_muLen);
		    System.arraycopy(data, 0, newData, m_muLen, length);
		    m_Data = newData;
		    m_muLen = newData.length;}
		    }
	      // Applied even when length is 0, so an empty last call still marks the end of the
	      // message.
	      if (fLast) m_muFlags = m_muFlags | 0x01;
	    }
	  
	  public boolean HasEOM()
	    {return (m_muFlags & 0x01) != 0;
	    }      
	}
