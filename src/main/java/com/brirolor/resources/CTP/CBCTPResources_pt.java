/*
 * Portuguese bundle for the CTP measurement dialog, used by ResourceBundle for Portuguese locales
 * above the default bundle.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* Portuguese Implementation of Resource Bundle.
*/

public class  CBCTPResources_pt 
	extends 
		ListResourceBundle
{
    /**
     * Every default key has a Portuguese value here; the dialog size, a Dimension of 500 by 320,
     * is the one non-String entry and needs getObject.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",			"Leitor CCDot4 CTP"},
		{	"CTP Measurement",				"Medição CTP"},
		{	"AutoMeas.abbr",				"Para medições automáticas"},
		{	"AutoInstr1.abbr",				"Ative o software KeyMagic e conecte CCDot4 para a porta serial correta."},
		{	"AutoInstr2.abbr",				"Meça cada patch sequencialmente, iniciando com 2% e terminando com 95%."},
		{	"ManualMeas.abbr",				"Para medição manual"},
		{	"ManualInstr1.abbr",			"Suspender software KeyMagic"},
		{	"ManualInstr2.abbr",			"Meça com seu dispositivo de leitor de prato e digite os números abaixo."},
		{	"Input", 	  					"Entrada"},
		{	"Output",						"Saída"},
		{	"Modify",                       "Modificar"	}, 
		{	"OK",							"OK"		},
		{	"Accept",						"Aceitar"},
		{	"Cancel",						"Cancelar"	},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
