package com.brirolor.util.compmgr;

import com.brirolor.util.misc.EFPropertySet;

import java.util.Locale;
import java.util.Vector;

/**
 * Describes a plug-in: name and group (short codes such as "CBST" and "SVCU"), description,
 * icons and the class that implements it, plus properties (a key may hold several values, e.g.
 * every measuring method "PKMM" a scan plug-in serves). The same class serves as a filter for
 * the component manager, where the name "*" matches any plug-in.
 */
public class EFPlugInSpec extends EFPropertySet
{
    private String m_sName;

    private String m_sGroup;

    private String m_sDescription;

    private Class m_tPlugInClass;

    private Vector m_tIcons;

    /**
     * Leaves every field null; used for filters and for specs filled later by setInfo.
     */
    public EFPlugInSpec()
    {
    }

    public EFPlugInSpec(String sName, String sGroup)
    {
        m_sName = sName;
        m_sGroup = sGroup;
    }

    /**
     * Fills the spec for the given locale. Each plug-in's spec class overrides this and calls
     * the full setInfo below; sFileName names a spec file and may be null.
     */
    public void setInfo(Locale tLocale, String sFileName)
    {
    }

    /**
     * Sets all the information of the spec. The properties are cleared, so a spec filled again
     * for another locale gets only the properties added after this call.
     */
    public void setInfo(Locale tLocale, String sName, String sGroup, Class tPlugInClass,
                        Vector tIcons, String sDescription, String sFileName)
    {
        m_sName = sName;
        m_sGroup = sGroup;
        m_tPlugInClass = tPlugInClass;
        // Keeps the caller's Vector rather than a copy, so later changes to it show through this
        // spec.
        m_tIcons = tIcons;
        m_sDescription = sDescription;
        setProperties((Vector) null);
    }

    public String getName()
    {
        return m_sName;
    }

    public String getGroup()
    {
        return m_sGroup;
    }

    public String getDescription()
    {
        return m_sDescription;
    }

    public Class getPlugInClass()
    {
        return m_tPlugInClass;
    }

    /**
     * The plug-in's icons as java.awt.Image, in the order the spec added them; entries may be
     * null.
     */
    public Vector getIcons()
    {
        return m_tIcons;
    }
}
