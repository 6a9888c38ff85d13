/*
 * Decodes a job-deleted reply into five 32-bit fields read back to back from kDataOffset: the job
 * id, then disk size, disk remaining, memory size and memory remaining, each exposed through a
 * getter.
 */
package com.brirolor.harmony_bridge.rnm;

public class SP_Rnm_PQMJobDeleted extends SP_S_Rnm
{
	protected int m_jobId;
	protected int m_diskSize, m_diskRemain;
	protected int m_memSize, m_memRemain;

	public SP_Rnm_PQMJobDeleted(byte[] in)
	{
		super(in);

		int ptr = kDataOffset;

		m_jobId = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;

		m_diskSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;	
		m_diskRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;
		m_memSize = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;
		// The last field sits at kDataOffset + 16, so the pointer is not advanced after it.
		m_memRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr);		
	}

	public int getJobId() { return m_jobId; }

	public int getDiskSize() { return m_diskSize; }
	public int getDiskRemain() { return m_diskRemain; }
	public int getMemSize() { return m_memSize; }
	public int getMemRemain() { return m_memRemain; }
}
