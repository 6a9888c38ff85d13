package com.brirolor.plugins.uiservice.clredit;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 * @brief This class returns a EFPlugInSpec object which is used to create the
 *        associated EFPlugIn object for the Color Editor plugin.
 *
 */
public class CEColorEditorPISpec extends EFPlugInSpec
{
   private String[] pluginString = null;
   
   public CEColorEditorPISpec()
   {
      // CEResMgr slot 1 is the title row; entry 0 becomes the plugin's display name.
      pluginString = CEResMgr.getLocalizedStrings(1);
      // The constructor fills the spec in English with no spec file; a later setInfo call can
      // replace it for another locale.
      setInfo(Locale.ENGLISH, null);
   }

   /**
    * setInfo(Locale tLocale, String sFileName)
    * called to set the information in the spec.  
    * 
    * @param	tLocale		the locale.
    * @param	sFileName	the spec file name.
    */
   public void setInfo(Locale tLocale, String sFileName)
   {
      CEResMgr resMgr = new CEResMgr(tLocale);
      
      String sName = "ICME";
      String sGroup = "SVCU";
      Class tClass = null;
      // If the class lookup fails, the spec is registered with a null class rather than throwing.
      try { tClass = Class.forName("com.brirolor.plugins.uiservice.clredit.CEColorEditor"); }
      catch (ClassNotFoundException ex) { tClass = null; }
      Vector tIcons = new Vector();
      
      // Image row 0 holds two icons, added in a fixed order: slot 0 first, then slot 1.
      Image tIcon = resMgr.getImage(0, 0);
      tIcons.addElement(tIcon);
      tIcon = resMgr.getImage(0, 1);
      tIcons.addElement(tIcon);
      
      super.setInfo(tLocale, sName, sGroup, tClass, tIcons, pluginString[0],
                    sFileName);
                         
      addProperty("PKSN", "EDIT");
   }
}
