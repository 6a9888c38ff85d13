/*
 * Builds the plug-in descriptor for the scan plug-in. setInfo gathers a fixed name and group, the
 * plug-in class looked up by name, and an icon and a description from CBSMResMgr. It hands these
 * to the inherited setInfo and then adds a PKMM property.
 */
package com.brirolor.plugins.scan.sm;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

public class CBSMPISpec extends EFPlugInSpec
{
    public CBSMPISpec()
    {
        setInfo(Locale.ENGLISH, null);
    }

    public void setInfo(  Locale tLocale, String sFileName)
    {
        CBSMResMgr tResMgr = new CBSMResMgr(tLocale);

        String sName = "RD100";
        String sGroup = "SCAN";
        Class tClass = null;
        try
        {
            tClass = Class.forName("com.brirolor.plugins.scan.sm.CBScanSM");
        }
        catch(ClassNotFoundException e)
        {
            // If the class cannot be found, a null class is passed on instead of the failure
            // propagating.
            tClass = null;
        }

        Vector tIcons = new Vector();
        Image tIcon = tResMgr.getImage(CBSMResMgr.GROUP_IMG_PLUGINS, CBSMResMgr.RESID_IMG_IMAGE1);
        tIcons.addElement(tIcon);

        String sDescription = tResMgr.getString(CBSMResMgr.GROUP_STR_PLUGINS, CBSMResMgr.RESID_STR_DESCRIPTION);

        this.setInfo(tLocale, sName, sGroup, tClass, tIcons, sDescription, sFileName);
        this.addProperty("PKMM", "INSTR_EFI_SPEC");
    }
}
