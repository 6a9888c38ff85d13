package com.brirolor.plugins.server;

import com.brirolor.util.datasrv.EFDataPart;
import com.brirolor.util.datasrv.EFDataServerException;
import com.brirolor.util.datasrv.EFLocalizationServerIntf;

import java.util.Vector;

/**
 * The ICC settings of the server ("ICCB"): the CMYK and RGB simulation styles it offers and the
 * current ones; the style keys are localized through the channel the part came from.
 */
public class CBICCGlobalSettingPart extends EFDataPart
{
	/**
	 * Transient: a deserialized part has no localization server, and localize then returns each
	 * key unchanged.
	 */
	private transient EFLocalizationServerIntf m_tLocaleSvr;
	private String m_sCurrentCMYKSimStyle = null;
	private Vector m_tCMYKSimStyleList = new Vector();
	private String m_sCurrentRGBSimStyle = null;
	private Vector m_tRGBSimStyleList = new Vector();

	public CBICCGlobalSettingPart(EFLocalizationServerIntf tLocaleSvr)
	{
		super("ICCB");
		m_tLocaleSvr = tLocaleSvr;
	}

	/**
	 * The current styles stay null until set. The setters do not check that a style is in its
	 * list.
	 */
	public String getCurrentCMYKSimStyle() { return m_sCurrentCMYKSimStyle; }
	public void setCurrentCMYKSimStyle(String sStyle) { m_sCurrentCMYKSimStyle = sStyle; }

	/**
	 * There is no setter, so the list is filled through this returned reference.
	 */
	public Vector getCMYKSimStyleList() { return m_tCMYKSimStyleList; }

	public String getCurrentRGBSimStyle() { return m_sCurrentRGBSimStyle; }
	public void setCurrentRGBSimStyle(String sStyle) { m_sCurrentRGBSimStyle = sStyle; }

	public Vector getRGBSimStyleList() { return m_tRGBSimStyleList; }

	/**
	 * The localized text of a style key; the key itself when the server has none.
	 */
	public String localize(String sKey) throws EFDataServerException
	{
		String sText = (m_tLocaleSvr == null) ? null : m_tLocaleSvr.localize(sKey);
		return (sText == null) ? sKey : sText;
	}
}
