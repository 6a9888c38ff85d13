/*
 * Describes the chooser plug-in to the component manager: a fixed name and group, the CHChooser
 * class, one icon and a description, the last two loaded for the given locale. The constructor
 * uses English.
 */
package com.brirolor.plugins.chooser;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

public class CHChooserPISpec extends EFPlugInSpec
{
  public CHChooserPISpec()
  {
    setInfo(Locale.ENGLISH, null);
  }
  
  // Public Methods
  public void setInfo(Locale tLocale, String sFileName)
  {
    CHChooserResMgr tResMgr = new CHChooserResMgr(tLocale);
    String sName = "VER1";
    String sGroup = "CHSR";
    Class  tClass  = null;
    try
    {
      // If the class cannot be found, tClass stays null and the info is still registered.
      tClass = Class.forName("com.brirolor.plugins.chooser.CHChooser");
    }
    catch (ClassNotFoundException e)
    {   }

    Vector tIcons = new Vector();
    Image tIcon = tResMgr.getImage(0, 0);
    tIcons.addElement(tIcon);
    
    String sDescription = tResMgr.getString(1, 0);
    
    setInfo(tLocale, sName, sGroup, tClass, tIcons, sDescription, sFileName);
    
    
  }//setInfo

}//class CHChooserPISpec
