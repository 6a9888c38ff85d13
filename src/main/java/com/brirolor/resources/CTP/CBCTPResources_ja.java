/*
 * Japanese bundle for the CTP measurement dialog, selected by ResourceBundle for Japanese locales
 * with the default bundle as parent.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;
import java.util.ListResourceBundle;

/*
* Japanese implementation of Resource Bundle.
*/

public class  CBCTPResources_ja 
	extends 
		ListResourceBundle
{
    /**
     * Values are Japanese text except OK; the 500 by 320 Dimension must be read with getObject.
     */
    static final Object[][] contents	= 
	{
		{	"CCDot4 CTP Reader",		"CCDot4 CTP測定器"},
		{	"CTP Measurement",			"CTP測定"},
		{	"AutoMeas.abbr",			"自動測定用"},
		{	"AutoInstr1.abbr",			"KeyMagicソフトウェアを起動して、CCDot4を正しいシリアルポートに接続します。"},
		{	"AutoInstr2.abbr",			"2％から95％まで各パッチを順に測定します。"},
		{	"ManualMeas.abbr",			"手動測定用"},
		{	"ManualInstr1.abbr",		"KeyMagicソフトウェアを一時停止します。"},
		{	"ManualInstr2.abbr",		"プレート測定デバイスで測定し、下に数値を入力します。"},
		{	"Input",		   				"入力"},
		{	"Output",	  					"出力"},
		{	"Modify",                       "変更"	}, 
		{	"OK",							"OK"	},
		{	"Accept",						"承認"	},
		{	"Cancel",						"キャンセル"},
		{	"CTPMeasDlg.size",				new Dimension( 500, 320 ) }
	};

	@Override
	public Object[][] getContents( )
	{
		return contents;
	}

}
