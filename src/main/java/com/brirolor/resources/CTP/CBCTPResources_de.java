/*
 * German bundle for the CTP measurement dialog, a child of the default bundle that ResourceBundle
 * selects for German locales.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* German implementation of Resource Bundle.
*/


public class  CBCTPResources_de 
	extends 
		ListResourceBundle
{
    /**
     * Covers every key of the default bundle, so none falls back to it; the dialog size here is
     * 500 by 320 against 360 in the default, and the Modify value uses a Unicode escape for its
     * first letter.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",			"CTP-Leser CCDot4"		},
		{	"CTP Measurement",				"CTP-Messung"			},
		{	"AutoMeas.abbr",				"Für automatische Messung"},
		{	"AutoInstr1.abbr",
			"Aktivieren Sie die KeyMagic Software und schließen Sie das CCDot4 an den richtigen seriellen"
			+ " Anschluss an."},
		{	"AutoInstr2.abbr",				"Messen Sie die einzelnen Farbfelder in der richtigen Abfolge, von 2% bis 95%."},
		{	"ManualMeas.abbr",				"Für manuelle Messung"},
		{	"ManualInstr1.abbr",			"Stoppen Sie die KeyMagic Software."},
		{	"ManualInstr2.abbr",
			"Nehmen Sie die Messung mit Ihrem Druckplattenleser vor und geben Sie die Werte unten ein."},
		{	"Input",    	  				"Eingabe"},
		{	"Output",	  					"Ausgabe"},
		{	"Modify",                       "\u00c4ndern"	}, 
		{	"OK",							"OK"		},
		{	"Accept",						"Übernehmen"},
		{	"Cancel",						"Abbrechen"	},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
