/*
 * Default resource bundle for the CTP measurement dialog, mapping keys to English text plus one
 * Dimension for the dialog size. ResourceBundle falls back to these entries for any key a locale
 * bundle lacks, including lookups through the empty English bundle.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* Default (English) resource bundle for the CTP measurement dialog.
*/

public class  CBCTPResources 
	extends 
		ListResourceBundle 
{
    /**
     * Each row pairs a key with its value; the size entry is a Dimension, so it must be read with
     * getObject, since getString casts to String.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",					"CCDot4 CTP Reader"		},
		{	"CTP Measurement",						"CTP Measurement"		},
		{	"AutoMeas.abbr",						"For Automatic Measurements"		},
		{	"AutoInstr1.abbr",
			"Activate KeyMagic software and connect CCDot4 to the correct serial port."},
		{	"AutoInstr2.abbr",
			"Measure each patch sequentially, starting with 2% and ending with 95%."},
		{	"ManualMeas.abbr",						"For Manual Measurement"	},
		{	"ManualInstr1.abbr",					"Suspend KeyMagic software"},
		{	"ManualInstr2.abbr",					"Measure with your plate reader device and enter the numbers below."},

		{	"Input",			   					"Input"		},
		{	"Output",	  							"Output"	},
		{	"Modify",        						"Modify"    }, 
		{	"OK",        							"OK" }, 
		{	"Accept",        						"Accept" }, 
        {	"Cancel",        						"Cancel" }, 
        
        {	"CTPMeasDlg.size",        				new Dimension( 500, 360 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
