/*
 * Decodes a system status reply in one forward pass, carrying ptr from step to step. It reads a
 * size word and four disk and memory words, then four job-list sections, a length-prefixed
 * multi-state text and a run of zero-terminated status strings. parsingJobList reads one section
 * and returns the offset after it, so sections must be read in wire order. Each section fills a
 * pair of Vectors, one of Integer job ids and one of SP_Rnm_BasicJobInfo records.
 */
package com.brirolor.harmony_bridge.rnm;

import com.brirolor.harmony_bridge.tool.EIQueryConstant;
import com.brirolor.harmony_bridge.tool.EIQueryTools;
import com.brirolor.harmony_bridge.tool.SPMyStrTokenizer;

import java.util.Vector;

public class SP_Rnm_SystemStatus extends SP_S_Rnm
{
	protected int m_size;
	protected int m_diskSize,m_diskRemain;
	protected int m_memSize,m_memRemain;

	protected SPSystemState	m_MultiSystemState = new SPSystemState();
	
	protected Vector m_waitPQMJobs = new Vector();
	protected Vector m_ripPQMJobs = new Vector();
	protected Vector m_prtPQMJobs = new Vector();
	protected Vector m_splPQMJobs = new Vector();

	protected Vector m_waitNPQMJobs = new Vector();
	protected Vector m_ripNPQMJobs = new Vector();
	protected Vector m_prtNPQMJobs = new Vector();
	protected Vector m_splNPQMJobs = new Vector();

	protected Vector m_papStatus = new Vector();

	public SP_Rnm_SystemStatus(byte[] in)
	{
		super(in);

		int ptr = kDataOffset;

		m_size = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;

		m_diskSize = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;
		m_diskRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;

		m_memSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_memRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

		// If m_size is not positive, we return immediately.
		if (m_size <= 0)
		{
			// In this case every list stays empty, and the multi-state object keeps its default.
			return;
		}

		ptr = parsingJobList(in, m_waitPQMJobs, m_waitNPQMJobs, ptr);

		// The wire order is wait, print, rip, spool, which differs from the order the fields are
		// declared in.
		ptr = parsingJobList(in, m_prtPQMJobs, m_prtNPQMJobs, ptr);

		ptr = parsingJobList(in, m_ripPQMJobs, m_ripNPQMJobs, ptr);

		ptr = parsingJobList(in, m_splPQMJobs, m_splNPQMJobs, ptr);

		// There may or may not be a multi state.
		int len = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;
		if (len > 0)
		{
			// This text is decoded with the platform default charset, unlike the status strings
			// below, which go through TranslationPlusMap.
			String tmp = new String(in, ptr, len);
			SPMyStrTokenizer st = new SPMyStrTokenizer(tmp,EIQueryConstant.STR_RETURN);
			int ret = EIQueryTools.RQMValidateQuery(st);
			// Only a result of 0 keeps the tokens; any other result leaves the multi-state
			// untouched.
			if (ret == 0)
			{
				Vector v = new Vector();
				while (st.hasMoreTokens())
				{
					String tmp2 = st.nextToken().trim();
					if (!tmp2.equals("*"))
					{
						v.addElement(tmp2);
					}
				}

				m_MultiSystemState.setSystemState(v);
			}
		}
		// This step runs whether or not the text validated, so the status strings are found at the
		// same offset either way.
		ptr += len;

		// Zero-terminated strings follow until an empty one.
		while (in[ptr] != 0)
		{
			String papStatus = null;
			int len2 = SP_S_Rnm.getThisStringLength(in, ptr);
			papStatus = SP_S_Rnm.TranslationPlusMap(in, ptr, len2);
			papStatus = EIQueryTools.FilterText(papStatus);
	      	m_papStatus.addElement(papStatus);

			// Skips the string plus one terminator byte, so the loop test then reads the next
			// string's first byte.
			ptr = ptr + len2 + 1;
		}		
	}


	/**
	 * Reads one section starting at p: a skipped 4-byte word, a count and that many 32-bit ids,
	 * then a second count and that many fixed 104-byte records. Example: counts of 2 and 1 give 4
	 * + 4 + 8 + 4 + 104 = 124 bytes, so it returns p + 124.
	 */
	protected int parsingJobList(byte[] in, Vector pqmList, Vector npqmList, int p)
	{
		int ptr = p;

		ptr += 4;

		int len = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;
		for (int k=0; k<len; k++)
		{
			int jobId = SP_S_Rnm.bufferToInt_32bits(in, ptr);
			ptr += 4;

			pqmList.addElement(new Integer(jobId));
		}

		len = SP_S_Rnm.bufferToInt_32bits(in, ptr);	ptr += 4;
		for (int k=0; k<len; k++)
		{
			SP_Rnm_BasicJobInfo jobInfo = new SP_Rnm_BasicJobInfo(in, ptr);
			ptr += 104;

			npqmList.addElement(jobInfo);
		}

		return ptr;
	}


	public int getMsgSize() { return m_size; }

	public int getDiskSize() { return m_diskSize; }
	public int getDiskRemain() { return m_diskRemain; }
	public int getMemSize() { return m_memSize; }
	public int getMemRemain() { return m_memRemain; }

	public Vector getWaitPQMJobList() { return m_waitPQMJobs; }
	public Vector getWaitNPQMJobList() { return m_waitNPQMJobs; }
	public Vector getRipPQMJobList() { return m_ripPQMJobs; }
	public Vector getRipNPQMJobList() { return m_ripNPQMJobs; }
	public Vector getPrintPQMJobList() { return m_prtPQMJobs; }
	public Vector getPrintNPQMJobList() { return m_prtNPQMJobs; }
	public Vector getSpoolPQMJobList() { return m_splPQMJobs; }
	public Vector getSpoolNPQMJobList() { return m_splNPQMJobs; }
	public Vector getPAPStatusList() { return m_papStatus; }

	public SPSystemState getMultiSystemState() { return m_MultiSystemState; }
}
