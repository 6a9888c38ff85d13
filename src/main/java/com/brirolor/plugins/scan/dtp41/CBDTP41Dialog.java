package com.brirolor.plugins.scan.dtp41;

import com.brirolor.awt.EFDialog;
import com.brirolor.util.misc.EFStringResMgr;

import java.awt.Frame;
import java.text.MessageFormat;

/**
 * Base of the DTP-41 dialogs: keeps the plug-in and the main thread group, and gives the
 * strings every dialog shares (instrument errors, port failure, color names).
 */
public class CBDTP41Dialog extends EFDialog
{
	/**
	 * Loads the shared DTP-41 strings and the program's common strings once, so every accessor
	 * below reads the same arrays.
	 */
	public CBDTP41Dialog(Frame tParentFrame, ThreadGroup tMainThreadGrp, CBScanDTP41 tScanPlugIn,
						 boolean bModal)
	{
		super(tParentFrame, bModal);
		m_tMainThreadGrp = tMainThreadGrp;
		m_tScanPlugIn = tScanPlugIn;
		m_tLocStrings = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41COMMON);
		m_tCommonStrings = EFStringResMgr.getLocalizedStrings(0);
	}

	/** The DTP-41 strings shared by all dialogs. */
	public String[] getLocStrings()
	{
		return m_tLocStrings;
	}

	/** The strings shared by the whole program. */
	public String[] getCommonStrings()
	{
		return m_tCommonStrings;
	}

	public String getPortOpenFailString(String sPortName)
	{
		// The pattern's {0} receives the port name.
		MessageFormat tFmt = new MessageFormat(m_tLocStrings[CBDTP41String.STR_INSTRUCT_PORTOPENFAIL]);
		return tFmt.format(new Object[] { sPortName });
	}

	/**
	 * The message of an instrument error code (CBDTP41Densitometer.DTP41_ERR_*) with the code
	 * in parentheses; a code without a message of its own gives the general error message.
	 */
	public String getDeviceErrorString(int iErrCode)
	{
		// -1 marks a code without a message of its own. Each range of codes maps onto a run of
		// strings in the same order, so a code's offset from the first code of its range is its
		// offset from the first string of that range. For example, the code two after
		// DTP41_ERR_BAD_COMMAND reads the string two after STR_DTP41_BAD_COMMAND. A code added
		// inside a range needs a string at the matching place.
		int iIndex = -1;
		if (iErrCode >= CBDTP41Densitometer.DTP41_ERR_OK && iErrCode <= CBDTP41Densitometer.DTP41_ERR_DEFAULTS_LOADED_STATUS)
			iIndex = CBDTP41String.STR_DTP41_NO_ERROR + iErrCode;
		else if (iErrCode >= CBDTP41Densitometer.DTP41_ERR_BAD_COMMAND && iErrCode <= CBDTP41Densitometer.DTP41_ERR_USER_ABORT_ERROR)
			iIndex = CBDTP41String.STR_DTP41_BAD_COMMAND + iErrCode - CBDTP41Densitometer.DTP41_ERR_BAD_COMMAND;
		else if (iErrCode >= CBDTP41Densitometer.DTP41_ERR_MEASUREMENT_RERROR && iErrCode <= CBDTP41Densitometer.DTP41_ERR_CAL_FAILURE_ERROR)
			iIndex = CBDTP41String.STR_DTP41_MEASUREMENT_RERROR + iErrCode - CBDTP41Densitometer.DTP41_ERR_MEASUREMENT_RERROR;
		else if (iErrCode >= CBDTP41Densitometer.DTP41_ERR_INSTRUMENT_RERROR && iErrCode <= CBDTP41Densitometer.DTP41_ERR_INVALID_COMMAND_ERROR)
			iIndex = CBDTP41String.STR_DTP41_INSTRUMENT_RERROR + iErrCode - CBDTP41Densitometer.DTP41_ERR_INSTRUMENT_RERROR;
		else if (iErrCode == CBDTP41Densitometer.DTP41_ERR_RESPONSETIMEOUT)
			iIndex = CBDTP41String.STR_DTP41_RESPONSETIMEOUT;
		else if (iErrCode == CBDTP41Densitometer.DTP41_ERR_BADRESPONSE)
			iIndex = CBDTP41String.STR_DTP41_BADRESPONSE;

		String sPattern;
		if (iIndex >= 0)
			sPattern = CBDTP41ResMgr.getLocalizedStrings(CBDTP41String.GROUP_STR_DTP41ERROR)[iIndex];
		else
			sPattern = m_tLocStrings[CBDTP41String.STR_STATUS_DTP41ERROR];
		// The code goes in as text, so MessageFormat does not apply locale number grouping to it
		// (1000 stays "1000", not "1,000").
		return new MessageFormat(sPattern).format(new Object[] { String.valueOf(iErrCode) });
	}

	/** Color IDs 1..4 are cyan, magenta, yellow and black; 0 means there is no next color. */
	public int getNextColorID(int iColorSpace, int iColorID)
	{
		return (iColorID < 4) ? iColorID + 1 : 0;
	}

	/** 0 means there is no previous color. */
	public int getPreviousColorID(int iColorSpace, int iColorID)
	{
		return (iColorID > 1) ? iColorID - 1 : 0;
	}

	public String getIndexedColorName(int iColorSpace, int iColorID)
	{
		// Expects iColorID 1..4: ID 1 reads STR_COLOR_CYAN and each higher ID reads the string
		// after it.
		return m_tLocStrings[CBDTP41String.STR_COLOR_CYAN - 1 + iColorID];
	}

	public CBScanDTP41 getScanPlugIn()
	{
		return m_tScanPlugIn;
	}

	public ThreadGroup getMainThreadGroup()
	{
		return m_tMainThreadGrp;
	}

	private ThreadGroup	m_tMainThreadGrp;
	private CBScanDTP41	m_tScanPlugIn;
	private String[]	m_tLocStrings;
	private String[]	m_tCommonStrings;
}
