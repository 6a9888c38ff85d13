package com.brirolor.harmony_bridge.rnm;

import java.util.Date;

/**
 * Status of one job of the print queue manager (rNm type 1). From byte 8: the 32-bit queue id,
 * job id, job state, job time (seconds since 1970, UTC), job size in bytes, attribute flags,
 * job script, disk size, disk remaining, memory size and memory remaining; then the zero-
 * terminated user name, job title, device name, PostScript error and job configuration. An
 * archive path follows when the server supports archiving (arch != 0), the PDL, print mode and
 * print mode type when it reports the PDL, and two job notes when it sends extra status.
 */
public class SP_Rnm_PQMJob extends SP_S_Rnm
{
	protected int m_queueId;
	protected int m_jobId;
	protected int m_jobState;
	protected Date m_jobDate;
	protected int m_jobSize;
	protected int m_attributes;
	protected int m_script;
	protected int m_diskSize, m_diskRemain;
	protected int m_memSize, m_memRemain;

	protected String m_userName;
	protected String m_jobTitle;
	protected String m_deviceName;
	protected String m_psError;
	protected String m_jobConfig;
	protected String m_archivePath = "";
	protected String m_pdl = null;
	protected String m_printMode = null;
	protected String m_printModeType = null;
	protected String m_jobNote1 = "";
	protected String m_jobNote2 = "";

	private int m_ptr;

	public SP_Rnm_PQMJob(byte[] in, int arch, boolean pdl, boolean extra)
	{
		super(in);

		// Fields are read in wire order, each 32-bit one moving ptr by 4, so the strings start at
		// byte 52 (8 + 11 * 4).
		int ptr = kDataOffset;

		m_queueId = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_jobId = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_jobState = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		// The mask reads the seconds as unsigned, so 0x80000000 stays 2147483648 s after 1970
		// instead of going negative; times 1000 gives milliseconds.
		m_jobDate = new Date((SP_S_Rnm.bufferToInt_32bits(in, ptr) & 0xffffffffL) * 1000); ptr += 4;
		m_jobSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_attributes = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_script = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

		m_diskSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_diskRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_memSize = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;
		m_memRemain = SP_S_Rnm.bufferToInt_32bits(in, ptr); ptr += 4;

		// nextString reads and moves m_ptr, so the string offset is handed over here.
		m_ptr = ptr;
		m_userName = nextString(in);
		m_jobTitle = nextString(in);
		m_deviceName = nextString(in);
		m_psError = nextString(in);
		m_jobConfig = nextString(in);
		// The optional strings must be read in this order and only when the flags match what the
		// server sent, or every later string shifts. Those not sent keep "" (archive path, notes)
		// or null (PDL, print mode, print mode type).
		if (arch != 0)
			m_archivePath = nextString(in);
		if (pdl)
		{
			m_pdl = nextString(in);
			m_printMode = nextString(in);
			m_printModeType = nextString(in);
		}
		if (extra)
		{
			m_jobNote1 = nextString(in);
			m_jobNote2 = nextString(in);
		}
	}

	private String nextString(byte[] in)
	{
		int len = SP_S_Rnm.getThisStringLength(in, m_ptr);
		String s = SP_S_Rnm.TranslationPlusMap(in, m_ptr, len);
		// The +1 steps over the terminating zero.
		m_ptr += len + 1;
		return s;
	}

	/** the job id of a PQM job status message, without parsing the rest */
	public static int peekPQMJobId(byte[] in)
	{
		// 12 is kDataOffset + 4: the job id comes right after the 32-bit queue id.
		return SP_S_Rnm.bufferToInt_32bits(in, 12);
	}

	public int getQueueId() { return m_queueId; }
	public int getJobId() { return m_jobId; }
	public int getJobState() { return m_jobState; }
	public Date getJobDate() { return m_jobDate; }
	/**
	 * The size is handed out as the decimal text of the signed value.
	 */
	public String getJobSize() { return String.valueOf(m_jobSize); }
	public int getRnmAttributes() { return m_attributes; }
	public int getJobScript() { return m_script; }

	public int getDiskSize() { return m_diskSize; }
	public int getDiskRemain() { return m_diskRemain; }
	public int getMemSize() { return m_memSize; }
	public int getMemRemain() { return m_memRemain; }

	public String getUserName() { return m_userName; }
	public String getJobTitle() { return m_jobTitle; }
	public String getDeviceName() { return m_deviceName; }
	public String getPSError() { return m_psError; }
	public String getJobConfig() { return m_jobConfig; }
	public String getArchivePath() { return m_archivePath; }
	public String getPDL() { return m_pdl; }
	public String getPrintMode() { return m_printMode; }
	public String getPrintModeType() { return m_printModeType; }
	public String getJobNote1() { return m_jobNote1; }
	public String getJobNote2() { return m_jobNote2; }
}
