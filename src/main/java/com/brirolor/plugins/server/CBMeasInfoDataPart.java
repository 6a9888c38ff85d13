/*
 * Plain get/set pairs hold each header field, starting from fixed defaults; only the white point
 * and the attribute list need logic. The white point grows on demand up to the index written, and
 * the copy constructor builds a new part whose two lists can change apart from the source's.
 */
package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;

import java.util.Date;
import java.util.Vector;

/**
 * The header of a measurement, target or simulation data set ("MSIN"): version, creation date,
 * type and style (CBServerDefs.MEASTYPE_*, MEASSTYLE_*), description, comment, instrument,
 * source and measurement color spaces, scale, white point, attributes, user, and the number of
 * repeats and of sets per repeat.
 */
public class CBMeasInfoDataPart extends EFDataPart
{
	/**
	 * New parts carry MEAS_VERS_FLAMINGO as version until setDataVers changes it.
	 */
	private long m_iDataVers = CBServerDefs.MEAS_VERS_FLAMINGO;
	/**
	 * The creation date defaults to the moment the part is built.
	 */
	private Date m_tCreateDate = new Date();
	private int m_iDataType = 0;
	private String m_sDescription = "";
	private int m_iDataStyle = 0;
	private String m_sComment = "";
	private String m_sInstr = "";
	private int m_iSourceSpace = 0;
	private int m_iMeasSpace = 0;
	private int m_iMeasScale = 0;
	private String m_sUser = "";
	/**
	 * One repeat by default, and zero sets per repeat until set.
	 */
	private long m_iNumRepeats = 1;
	private long m_iNumSetsPerRepeat = 0;
	private Vector m_tWhitePoint = new Vector();
	private Vector m_tAttributes = new Vector();

	public CBMeasInfoDataPart()
	{
		super("MSIN");
	}

	/**
	 * Strings and numbers are copied by value and the Date object is shared, while both lists are
	 * cloned shallowly, so adding or removing elements in the copy leaves the source's lists
	 * alone.
	 */
	public CBMeasInfoDataPart(CBMeasInfoDataPart tPart)
	{
		super("MSIN");
		m_iDataVers = tPart.m_iDataVers;
		m_tCreateDate = tPart.m_tCreateDate;
		m_iDataType = tPart.m_iDataType;
		m_sDescription = tPart.m_sDescription;
		m_iDataStyle = tPart.m_iDataStyle;
		m_sComment = tPart.m_sComment;
		m_sInstr = tPart.m_sInstr;
		m_iSourceSpace = tPart.m_iSourceSpace;
		m_iMeasSpace = tPart.m_iMeasSpace;
		m_iMeasScale = tPart.m_iMeasScale;
		m_sUser = tPart.m_sUser;
		m_iNumRepeats = tPart.m_iNumRepeats;
		m_iNumSetsPerRepeat = tPart.m_iNumSetsPerRepeat;
		m_tWhitePoint = (Vector) tPart.m_tWhitePoint.clone();
		m_tAttributes = (Vector) tPart.m_tAttributes.clone();
	}

	public long getDataVers() { return m_iDataVers; }
	public void setDataVers(long iVers) { m_iDataVers = iVers; }

	public Date getCreateDate() { return m_tCreateDate; }
	public void setCreateDate(Date tDate) { m_tCreateDate = tDate; }

	public int getDataType() { return m_iDataType; }
	public void setDataType(int iType) { m_iDataType = iType; }

	public String getDescription() { return m_sDescription; }
	public void setDescription(String sDescription) { m_sDescription = sDescription; }

	public int getDataStyle() { return m_iDataStyle; }
	public void setDataStyle(int iStyle) { m_iDataStyle = iStyle; }

	public String getComment() { return m_sComment; }
	public void setComment(String sComment) { m_sComment = sComment; }

	public String getInstr() { return m_sInstr; }
	public void setInstr(String sInstr) { m_sInstr = sInstr; }

	public int getSourceSpace() { return m_iSourceSpace; }
	public void setSourceSpace(int iSpace) { m_iSourceSpace = iSpace; }

	public int getMeasSpace() { return m_iMeasSpace; }
	public void setMeasSpace(int iSpace) { m_iMeasSpace = iSpace; }

	public int getMeasScale() { return m_iMeasScale; }
	public void setMeasScale(int iScale) { m_iMeasScale = iScale; }

	public String getUser() { return m_sUser; }
	public void setUser(String sUser) { m_sUser = sUser; }

	public long getNumRepeats() { return m_iNumRepeats; }
	public void setNumRepeats(long iNum) { m_iNumRepeats = iNum; }
	/**
	 * The int overload stores the widened value, as the long one does.
	 */
	public void setNumRepeats(int iNum) { m_iNumRepeats = iNum; }

	public long getNumSetsPerRepeat() { return m_iNumSetsPerRepeat; }
	public void setNumSetsPerRepeat(long iNum) { m_iNumSetsPerRepeat = iNum; }
	public void setNumSetsPerRepeat(int iNum) { m_iNumSetsPerRepeat = iNum; }

	public int getNumWhitePoints()
	{
		return m_tWhitePoint.size();
	}

	public double getWhitePoint(int iIndex)
	{
		// Each element is a Double; an index at or past getNumWhitePoints throws
		// ArrayIndexOutOfBoundsException.
		return ((Double) m_tWhitePoint.elementAt(iIndex)).doubleValue();
	}

	/**
	 * Sets a white point component; components before it that were not set are 0.
	 */
	public void setWhitePoint(int iIndex, double fValue)
	{
		// Pads with zeros up to the index first: on an empty list, setWhitePoint(2, 0.95) adds
		// three 0.0 entries, then replaces the last, giving [0.0, 0.0, 0.95].
		while (m_tWhitePoint.size() <= iIndex)
			m_tWhitePoint.addElement(new Double(0.0));
		m_tWhitePoint.setElementAt(new Double(fValue), iIndex);
	}

	public int getNumAttributes()
	{
		return m_tAttributes.size();
	}

	/**
	 * The attributes ("key=value" strings); the part's own list.
	 */
	public Vector getAttributes()
	{
		// Elements added through the returned Vector show up in the part.
		return m_tAttributes;
	}

	public void addAttribute(String sAttribute)
	{
		// Duplicates are kept, and nothing checks the key=value form.
		m_tAttributes.addElement(sAttribute);
	}

	/**
	 * Starts a new list, so a list got from getAttributes before keeps its elements.
	 */
	public void removeAllAttributes()
	{
		m_tAttributes = new Vector();
	}
}
