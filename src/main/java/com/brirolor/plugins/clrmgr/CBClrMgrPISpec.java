package com.brirolor.plugins.clrmgr;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.util.Locale;
import java.util.Vector;

/**
 * Describes the color manager plug-in ("CLRM" in group "CLRM") to the component manager.
 */
public class CBClrMgrPISpec extends EFPlugInSpec
{
    public CBClrMgrPISpec()
    {
        setInfo(Locale.ENGLISH, null);
    }

    /**
     * Name, group, class and description are the same for every locale. Only tLocale and sFileName
     * vary between calls.
     */
    public void setInfo(Locale tLocale, String sFileName)
    {
        // Both come from CBComponentMgr, so the spec and the manager that loads it use the same
        // constants.
        String sName = CBComponentMgr.NAME_COLORMANAGER;
        String sGroup = CBComponentMgr.GROUP_COLORMANAGER;
        Class tClass = null;
        try
        {
            // Loaded by name; if loading fails, the spec is still registered with a null class.
            tClass = Class.forName("com.brirolor.plugins.clrmgr.CBColorMgr");
        }
        catch (ClassNotFoundException e)
        {
            tClass = null;
        }

        // the color manager has no icons
        Vector tIcons = new Vector();

        setInfo(tLocale, sName, sGroup, tClass, tIcons, "Color Manager", sFileName);
    }
}
