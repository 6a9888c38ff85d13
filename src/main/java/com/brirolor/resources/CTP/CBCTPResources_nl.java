/*
 * Dutch bundle for the CTP measurement dialog, picked by ResourceBundle for Dutch locales, with
 * the default bundle as parent for missing keys.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* Dutch implementation of Resource Bundle.
*/

public class  CBCTPResources_nl 
	extends 
		ListResourceBundle
{
    /**
     * It defines all fifteen default keys, so no fallback occurs here; the size entry is a 500 by
     * 320 Dimension, read with getObject.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",			"CCDot4 CTP-lezer"		},
		{	"CTP Measurement",	  			"CTP-meting"			},
		{	"AutoMeas.abbr",				"Voor automatische metingen"},
		{	"AutoInstr1.abbr",				"Start de KeyMagic-software en sluit CCDot4 aan op de juiste seriële poort."},
		{	"AutoInstr2.abbr",				"Meet alle vlakken achter elkaar; begin met 2% en eindig met 95%."},
		{	"ManualMeas.abbr",				"Voor handmatige meting"},
		{	"ManualInstr1.abbr",			"Sluit de KeyMagic-software af"},
		{	"ManualInstr2.abbr",	 		"Maak de meting met uw glasplaatlezer en voer de onderstaande nummers in."},
		{	"Input",	   					"Invoer"},
		{	"Output",						"Uitvoer"},
		{	"Modify",                       "Aanpassen"	}, 
		{	"OK",							"OK"		},
		{	"Accept",						"Accepteren"},
		{	"Cancel",						"Annuleren"	},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
