/*
 * Spanish bundle for the CTP measurement dialog, used by ResourceBundle for Spanish locales with
 * the default bundle as its parent.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* Spanish implementation of Resource Bundle.
*/

public class  CBCTPResources_es 
	extends 
		ListResourceBundle
{
    /**
     * All keys of the default bundle appear here, so lookups do not fall back; the dialog size
     * entry stays a Dimension, 500 by 320, and must be fetched with getObject.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",			"Lector CTP CCDot4"	},
		{	"CTP Measurement",				"Medición de CTP"	},
		{	"AutoMeas.abbr",	 			"Para mediciones automáticas"},
		{	"AutoInstr1.abbr",				"Active el software KeyMagic y conecte el CCDot4 al puerto serie correcto."},
		{	"AutoInstr2.abbr",				"Mida las muestras una tras otra, comenzando por el 2% y terminando por el 95%."},
		{	"ManualMeas.abbr",				"Para mediciones manuales"},
		{	"ManualInstr1.abbr",			"Suspender el software KeyMagic"},
		{	"ManualInstr2.abbr",			"Mida con su dispositivo de lectura de planchas e introduzca los números a continuación."},
		{	"Input",   					 	"Entrada"},
		{	"Output",						"Salida"},
		{	"Modify",                       "Modificar"	}, 
		{	"OK",							"Aceptar"	},
		{	"Accept",						"Aceptar"},
		{	"Cancel",						"Cancelar"	},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	/**
	 * ListResourceBundle reads this array once into its own lookup table.
	 */
	@Override
	public Object[][] getContents( )
	{
		return contents;
	}
}
