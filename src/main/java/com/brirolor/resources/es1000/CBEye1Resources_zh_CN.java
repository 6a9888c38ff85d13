/*
 * Supplies Simplified Chinese values for the resource keys of the spectrometer status and
 * measurement dialogs through ListResourceBundle. Keys are either the English text itself or short
 * ids ending in ".abbr", ".title" or ".size". Most values are strings, and the two ".size" keys
 * hold Dimension objects that give dialog sizes.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_zh_CN extends ListResourceBundle {

	public CBEye1Resources_zh_CN() {
		super();
	}

	public Object [][] getContents() {
		return contents;
	}

	/**
	 * Each row is a key/value pair. The Dimension rows must be read with getObject, because
	 * getString casts the value to String and would throw ClassCastException.
	 */
	static final Object[][] contents = {

		//
		//	StatusDlg strings
		//
		{"Spectrometer Status",	"频谱仪状态"},
		{"Type",					"类型"},
		{"Filter",					"过滤器"},
		{"Serial Number", "序列号"},
		{"Firmware Version", "固件版本"},
		{"Lamp Usage", "灯的使用"},
		{"Calibration", "校准"},
		{"ShowInternalError.abbr", "显示频谱仪最后的内部错误"},
		{"Errors and Warnings", "错误及警告"},
		{"Device", "设备"},
		{"Enabled Software", "启用的软件"},
		{"Update from Internet", "网上更新"},

		//
		//	Scan Color strings
		//
		{"Eye1NotFound.abbr", "未发现EFI Spectrometer ES-1000!"},
		{"NonEFIDevice.abbr", "请将EFI Spectrometer ES-1000连接至本计算机，然后按\"继续\""},
		{"CalibPrompt.abbr", "请将ES-1000放回其校准处并单击确定。"},
		{"Calibration failed!", "校准失败!"},
		{"ErrorReport.abbr", "频谱仪报告错误!"},
		{"NoError.abbr", "无错误报告"},
		{"MeasOptionDlg.title", "测量选项"},
		{"MeasDialog.title", "EFI Spectrometer ES-1000测量"},
		{"MsgDuringMeas.abbr", "将仪器放置在{0}之上，\n \n按住按钮\n等待声响，然后慢慢地扫描色带"},
		{"MeasError.abbr", "***错误阅读***\n\n请重新尝试或单击\"取消\"\n "},
		{"CancelConfirm.abbr", "您是否确定要取消？数据将丢失!"},

		//
		//	Common strings
		//
		{"Choose Instrument", "选择仪器"},


		//
		//	dialog sizes
		//
		{"StatusDlg.size", new Dimension(400,320)},
		{"MeasOptionDlg.size", new Dimension(300,240)},


	};
}
