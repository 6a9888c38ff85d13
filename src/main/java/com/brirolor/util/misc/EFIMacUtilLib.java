/*
 * Exposes one native routine that writes a directory path into a byte buffer, behind a lazily
 * created shared instance; getDirectoryName turns that buffer into a String, or returns null when
 * the call fails or reports a length outside 1 to 260.
 */
package com.brirolor.util.misc;

class EFIMacUtilLib implements EFIMacUtilLibIntf
{
	static EFIMacUtilLib m_tLib = null;

   	private static final String DEBUG_CLASS          = "EFIMacUtilLib";
	
	private static native int EFIGetDirectoryName(byte[] path);

    protected EFIMacUtilLib()
	{
	}

    public static EFIMacUtilLib getMacUtilLib()
	{
		if (m_tLib == null)
		{m_tLib = new EFIMacUtilLib();}
		return m_tLib;
	}


    public synchronized String getDirectoryName(String sDefPath)
	{
		final String DEBUG_METHOD = "getDirectoryName";
		final int MAXPATH = 260;
		byte[] tPath = new byte[MAXPATH-1];
		int iLen = -1;
		// Catching Throwable also covers link errors when the native code cannot be reached, so
		// callers get null instead of an exception.
		try
			{iLen = EFIGetDirectoryName(tPath);}
		catch (Throwable e)
			{return null;}
			
		if ((iLen <= 0) || (iLen > MAXPATH))
			{return null;}

		// the first byte of the native buffer holds the length
		byte[] tFinalPath = new byte[iLen];
		for (int ii=0; ii<iLen; ii++)
			{tFinalPath[ii] = tPath[ii+1];}

		return new String(tFinalPath);
	}	
	
	private static void dbgMsg(String sMsg, String sMethod) {}
}
