/*
 * Italian bundle for the CTP measurement dialog, chosen by ResourceBundle for Italian locales over
 * the default bundle.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* Italian implementation of Resource Bundle.
*/

public class  CBCTPResources_it 
	extends 
		ListResourceBundle
{
    /**
     * Some values, such as the reader name, Input and Output, stay in English; the size entry is a
     * Dimension of 500 by 320 and needs getObject rather than getString.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",			"CCDot4 CTP Reader"		},
		{	"CTP Measurement",				"Misurazione CTP"		},
		{	"AutoMeas.abbr",				"Per misurazioni automatiche"},
		{	"AutoInstr1.abbr",				"Attivare il software KeyMagic e collegare CCDot4 alla porta seriale appropriata."},
		{	"AutoInstr2.abbr",				"Misurare ciascun campione in sequenza, partendo da 2% e terminando con 95%."},
		{	"ManualMeas.abbr",				"Per misurazioni manuali"	},
		{	"ManualInstr1.abbr",			"Sospendi software KeyMagic"},
		{	"ManualInstr2.abbr",			"Misurare con il lettore di lastre ed immettere i numeri sotto."},
		{	"Input",						"Input"		},
		{	"Output",	  					"Output"	},
		{	"Modify",                       "Modifica"	}, 
		{	"OK",							"OK"		}, 
		{	"Accept",						"Accetta"	},
		{	"Cancel",						"Annulla"	},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		// Returns the shared static array itself, which ListResourceBundle reads when it first
		// builds its lookup.
		return contents;
	}

}
