/*
 * Decodes a thumbnail reply: nine 32-bit header words read in sequence from kDataOffset, then a
 * payload whose byte count is the ninth word. The payload is copied into its own array once,
 * during construction. The getters only return stored values, and Dump prints a subset of them to
 * standard output.
 */
package com.brirolor.harmony_bridge.rnm;

public class SP_Rnm_PgmThumb extends SP_S_Rnm
{
   protected int m_diskSize, m_diskRemain;
   protected int m_memSize, m_memRemain;
   protected int m_whichPreview;
   protected int m_retCode;
   protected int m_jobId;
   protected int m_pageId;
   protected int m_dataSize;
   protected byte[] m_data;

   public SP_Rnm_PgmThumb(byte[] in)
   {
      super(in);

      int ptr = kDataOffset;

		m_diskSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;	
		m_diskRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_memSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_memRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

		m_whichPreview = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_retCode = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

		m_jobId = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_pageId = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

      // With eight 4-byte words before it, the size word sits at kDataOffset + 32, and the payload
      // starts at kDataOffset + 36.
      m_dataSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

      m_data = new byte[m_dataSize];
      // System.arraycopy throws if fewer than m_dataSize bytes remain after the header, so a short
      // buffer fails construction.
      System.arraycopy(in, ptr, m_data, 0, m_dataSize);
   }

	public int getDiskSize() { return m_diskSize; }
	public int getDiskRemain() { return m_diskRemain; }
	public int getMemSize() { return m_memSize; }
	public int getMemRemain() { return m_memRemain; }

	public int getWhichPreview() { return m_whichPreview; }
	public int getRetCode() { return m_retCode; }
	public int getJobId() { return m_jobId; }
	public int getPageId() { return m_pageId; }
   public int getDataSize() { return m_dataSize; }
   /**
    * Returns the stored array itself, so a caller's changes show up in later calls.
    */
   public byte[] getData() { return m_data; }


   public void Dump()
   {
      System.out.println("\n\n" +
         "m_jobId: " + m_jobId + "\t" +
         "m_whichPreview: " + m_whichPreview + "\n" +
         "m_retCode: " + m_retCode + "\t" +
         "m_pagId: " + m_pageId + "\t" +
         "m_dataSize: " + m_dataSize);
   }
}
