/*
 * French bundle for the CTP measurement dialog; ResourceBundle picks it for French locales and
 * uses the default bundle as parent for missing keys.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* French implementation of Resource Bundle.
*/

public class  CBCTPResources_fr 
	extends 
		ListResourceBundle
{
    /**
     * Every default key is translated here; the size entry is a 500 by 320 Dimension, shorter than
     * the default's 360, so callers read it with getObject.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",			"Lecteur CTP CCDot4"},
		{	"CTP Measurement",				"Mesure CTP"},
		{	"AutoMeas.abbr",				"Mesures automatiques"},
		{	"AutoInstr1.abbr",				"Activez le logiciel KeyMagic et connectez le CCDot4 au port série approprié."},
		{	"AutoInstr2.abbr",				"Mesurez les échantillons l'un après l'autre, en commençant par 2% et en terminant par 95%."},
		{	"ManualMeas.abbr",				"Mesures manuelles"},
		{	"ManualInstr1.abbr",			"Interrompre le logiciel KeyMagic"},
		{	"ManualInstr2.abbr",			"Mesurez avec votre périphérique de lecture de plaque et saisissez les chiffres ci-dessous."},
		{	"Input",		   				"Entrée"},
		{	"Output",						"Sortie"},
		{	"Modify",                       "Modifier"	}, 
		{	"OK",							"OK"		},
		{	"Accept",						"Accepter"	},
		{	"Cancel",						"Annuler"	},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
