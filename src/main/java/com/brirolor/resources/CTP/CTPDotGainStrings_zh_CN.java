package com.brirolor.resources.CTP;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_zh_CN extends java.util.ListResourceBundle
{
	/**
	 * Keeps the base 510 by 230 size and repeats the icon and "Choose device" so all dialog keys
	 * resolve in this bundle.
	 */
	static final Object[][] contents = new Object[][] {
		{"Dot Gain Adjustment", "网点扩大值调整"},
		{"Press Profile", "打印简档"},
		{"AssumedDotGain.abbr", "打印简档中假定的网点扩大值"},
		{"TargetDotGain.abbr", "制版机的目标网点扩大值"},
		{"MeasuredDotGain.abbr", "制版机测量的网点扩大值"},
		{"Proofer & Viewer Adjustment", "校正机与查看器调整"},
		{"Plate Setter Adjustment", "制版机调整"},
		{"Invalid data!", "无效数据!"},
		{"Choose device", "选择设备"},
		{"CTPDotGainDlg.size", new Dimension(510, 230)},
	    {"Bracket.img", new ImageIcon("com/brirolor/plugins/uiservice/clredit/images/bracket.jpg")},
	};

	/**
	 * Returns the static table built at class load.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
