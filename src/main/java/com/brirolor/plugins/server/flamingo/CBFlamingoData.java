package com.brirolor.plugins.server.flamingo;

import com.brirolor.harmony_efi_color.s_color_dataset;
import com.brirolor.util.misc.EFUTF8Util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A data set of the server (measurement, target or simulation) under its key. It converts
 * between the server's s_color_dataset and the data transport list that the data handlers
 * read and write (CBFlamMeasDataUtils): version, date, type, description, style, comment,
 * instrument, source/measurement space, scale, white point, attributes, user, repeats, sets per
 * repeat, original and current Dmax, samples per set, source and measured components, the
 * point values, the custom points per set, spline method, custom values and the private data
 * size. Counts are Integer, Long or Float objects as that list has them.
 */
public class CBFlamingoData
{
	private CBFlamingoKey m_tKey;
	private s_color_dataset m_tData;

	public CBFlamingoData(CBFlamingoKey tKey, s_color_dataset tData)
	{
		m_tKey = tKey;
		m_tData = tData;
	}

	/**
	 * @exception CBFlamingoAPIException 21010 if the list does not hold a data set
	 */
	public CBFlamingoData(CBFlamingoKey tKey, Vector tDataList) throws CBFlamingoAPIException
	{
		m_tKey = tKey;
		try {
			// A short or mistyped list makes makeDataset fail with a cast, missing element or
			// negative array size error; every such failure becomes 21010.
			m_tData = makeDataset(tDataList.elements());
		} catch (RuntimeException e) {
			throw new CBFlamingoAPIException(this, 21010, null, "Invalid data list: " + e.toString());
		}
	}

	public s_color_dataset getData()
	{
		return m_tData;
	}

	/**
	 * The data set as a data transport list.
	 */
	public Vector toVector()
	{
		s_color_dataset d = m_tData;
		Vector v = new Vector();
		// The order must match makeDataset exactly. Every array is preceded by its count.
		v.addElement(new Long(d.version));
		v.addElement(toText(d.datetime));
		v.addElement(new Integer(d.dataType));
		v.addElement(toText(d.description));
		v.addElement(new Integer(d.dataStyle));
		v.addElement(toText(d.comment));
		v.addElement(toText(d.instrument));
		v.addElement(new Integer(d.sourceSpace));
		v.addElement(new Integer(d.measSpace));
		v.addElement(new Integer(d.measScale));
		// The size fields give the counts written, not the array lengths; each array must hold at
		// least that many values.
		addFloats(v, d.whitePoint, d.whitePoint_dimension_1_size);
		v.addElement(new Integer(d.attributes_dimension_1_size));
		for (int ii = 0; ii < d.attributes_dimension_1_size; ii++)
			v.addElement(toText(d.attributes[ii]));
		v.addElement(toText(d.username));
		v.addElement(new Long(d.numRepeats));
		v.addElement(new Long(d.numSetsPerRepeat));
		addFloats(v, d.origDmax, d.origDmax_dimension_1_size);
		addFloats(v, d.dmax, d.dmax_dimension_1_size);
		addLongs(v, d.numSamplesPerSet, d.numSamplesPerSet_dimension_1_size);
		v.addElement(new Long(d.numSourceComps));
		v.addElement(new Long(d.numMeasComps));
		addFloats(v, d.data, d.data_dimension_1_size);
		addLongs(v, d.numCustPointsPerSet, d.numCustPointsPerSet_dimension_1_size);
		v.addElement(new Integer(d.splineMethod));
		addFloats(v, d.custData, d.custData_dimension_1_size);
		// Only the private data size is written. makeDataset then makes zeroed bytes of that size
		// unless a byte[] follows.
		v.addElement(new Integer(d.privateData_dimension_1_size));
		return v;
	}

	private static s_color_dataset makeDataset(Enumeration e)
	{
		s_color_dataset d = new s_color_dataset();
		d.version = nextLong(e);
		d.datetime = toBytes(nextString(e));
		d.dataType = nextInt(e);
		d.description = toBytes(nextString(e));
		d.dataStyle = nextInt(e);
		d.comment = toBytes(nextString(e));
		d.instrument = toBytes(nextString(e));
		d.sourceSpace = nextInt(e);
		d.measSpace = nextInt(e);
		d.measScale = nextInt(e);
		// Each count is read before its values, in the order toVector wrote them.
		d.whitePoint = nextFloats(e, nextInt(e));
		d.whitePoint_dimension_1_size = d.whitePoint.length;
		d.attributes_dimension_1_size = nextInt(e);
		d.attributes = new byte[d.attributes_dimension_1_size][];
		for (int ii = 0; ii < d.attributes_dimension_1_size; ii++)
			d.attributes[ii] = toBytes(nextString(e));
		d.username = toBytes(nextString(e));
		d.numRepeats = nextLong(e);
		d.numSetsPerRepeat = nextLong(e);
		d.origDmax = nextFloats(e, nextInt(e));
		d.origDmax_dimension_1_size = d.origDmax.length;
		d.dmax = nextFloats(e, nextInt(e));
		d.dmax_dimension_1_size = d.dmax.length;
		d.numSamplesPerSet = nextLongs(e, nextInt(e));
		d.numSamplesPerSet_dimension_1_size = d.numSamplesPerSet.length;
		d.numSourceComps = nextLong(e);
		d.numMeasComps = nextLong(e);
		d.data = nextFloats(e, nextInt(e));
		d.data_dimension_1_size = d.data.length;
		d.numCustPointsPerSet = nextLongs(e, nextInt(e));
		d.numCustPointsPerSet_dimension_1_size = d.numCustPointsPerSet.length;
		d.splineMethod = nextInt(e);
		// the custom values follow their count only when there are some
		int iCustSize = nextInt(e);
		// A zero or negative count gives no custom values. A negative count anywhere else fails
		// with 21010.
		d.custData = (iCustSize > 0) ? nextFloats(e, iCustSize) : new float[0];
		d.custData_dimension_1_size = d.custData.length;
		// The list may end after the custom values; the private size is then 0.
		int iPrivateSize = e.hasMoreElements() ? nextInt(e) : 0;
		Object tPrivate = e.hasMoreElements() ? e.nextElement() : null;
		// A byte[] after the size is taken as the private data, and its length replaces the size.
		d.privateData = (tPrivate instanceof byte[]) ? (byte[]) tPrivate : new byte[iPrivateSize];
		d.privateData_dimension_1_size = d.privateData.length;
		return d;
	}

	private static String toText(byte[] tBytes)
	{
		if (tBytes == null)
			return "";
		int iLen = 0;
		// Text ends at the first NUL byte; null gives "".
		while (iLen < tBytes.length && tBytes[iLen] != 0)
			iLen++;
		byte[] tText = new byte[iLen];
		System.arraycopy(tBytes, 0, tText, 0, iLen);
		return EFUTF8Util.UTF8ToString(tText);
	}

	/**
	 * Plain bytes for ASCII text; other text as the server's prefixed UTF-8.
	 */
	private static byte[] toBytes(String sText)
	{
		for (int ii = 0; ii < sText.length(); ii++)
		{
			// Any character above 0x7f switches to UTF-8. Pure ASCII goes through getBytes in the
			// default charset.
			if (sText.charAt(ii) > 0x7f)
				return EFUTF8Util.StringToUTF8(sText);
		}
		return sText.getBytes();
	}

	private static void addFloats(Vector v, float[] tValues, int iCount)
	{
		v.addElement(new Integer(iCount));
		for (int ii = 0; ii < iCount; ii++)
			v.addElement(new Float(tValues[ii]));
	}

	private static void addLongs(Vector v, long[] tValues, int iCount)
	{
		v.addElement(new Integer(iCount));
		for (int ii = 0; ii < iCount; ii++)
			v.addElement(new Long(tValues[ii]));
	}

	private static String nextString(Enumeration e)
	{
		return (String) e.nextElement();
	}

	private static int nextInt(Enumeration e)
	{
		// Any Number fits a count slot, so Integer, Long and Float list items are all accepted;
		// intValue truncates a Float.
		return ((Number) e.nextElement()).intValue();
	}

	private static long nextLong(Enumeration e)
	{
		return ((Number) e.nextElement()).longValue();
	}

	private static float[] nextFloats(Enumeration e, int iCount)
	{
		float[] tValues = new float[iCount];
		for (int ii = 0; ii < iCount; ii++)
			tValues[ii] = ((Number) e.nextElement()).floatValue();
		return tValues;
	}

	private static long[] nextLongs(Enumeration e, int iCount)
	{
		long[] tValues = new long[iCount];
		for (int ii = 0; ii < iCount; ii++)
			tValues[ii] = nextLong(e);
		return tValues;
	}
}
