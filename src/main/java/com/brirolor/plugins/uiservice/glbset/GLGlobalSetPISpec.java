/*
 * Describes the color setup plug-in to the plug-in framework. setInfo gathers the plug-in's name,
 * group, settings class, two icons and localized description from GLResMgr and passes them to the
 * inherited setInfo, then tags the spec with a "PKSN" property.
 */
package com.brirolor.plugins.uiservice.glbset;

import com.brirolor.util.compmgr.EFPlugInSpec;

import java.awt.Image;
import java.util.Locale;
import java.util.Vector;

/**
 * Class that holds information about a particular plugin
 * @hidden
 */

public class GLGlobalSetPISpec extends EFPlugInSpec 
{
    
     /**
     * Global Setup strings
     */
     private String [] locString = null;

    /**
     * Default constructor.
     */
    public GLGlobalSetPISpec() 
    {
    	 // The no-argument constructor registers the English resources with no file name.
    	 setInfo(Locale.ENGLISH, null);
    }

    /**
     * {@inheritDoc}
     */
    public void setInfo(Locale tLocale, String sFileName) 
    {
    	GLResMgr tResMgr = new GLResMgr(tLocale);
        String sName = "CSET" ;
        String sGroup = "SVCU";
        Class tClass = null;
       
        try
        {
   			// On ClassNotFoundException tClass stays null and is still passed on to the inherited
   			// setInfo.
   			tClass = Class.forName("com.brirolor.plugins.uiservice.glbset.GLSettings");   			
   		}
   		catch (ClassNotFoundException e)
   		{}
   		
        Vector tIcons = new Vector();
        
        Image tIcon = null;
         
        tIcon = tResMgr.getImage(0,0);
        tIcons.addElement(tIcon);

        tIcon = tResMgr.getImage(0,1);
       	tIcons.addElement(tIcon);

        String sDescription = tResMgr.getString(1,0);
        setInfo(tLocale, sName, sGroup, tClass , tIcons, sDescription, sFileName);
        addProperty("PKSN", "CSET");
             
    }
}
