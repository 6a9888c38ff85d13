/*
 * Simplified Chinese resource bundle for the CTP measurement dialog, mapping lookup keys to
 * translated labels, instructions and the dialog's size.
 */
package com.brirolor.resources.CTP;

import java.awt.Dimension;

public class CBCTPResources_zh_CN extends java.util.ListResourceBundle
{
	/**
	 * The size entry holds a Dimension, not a String, so it must be read with getObject rather
	 * than getString.
	 */
	static final Object[][] contents = new Object[][] {
				{"CCDot4 CTP Reader", "CCDot4 CTP阅读器"},
				{"CTP Measurement", "CTP测量"},
				{"AutoMeas.abbr", "用于自动测量"},
				{"AutoInstr1.abbr", "激活KeyMagic软件并将CCDot4连接至正确的串行端口。"},
				{"AutoInstr2.abbr", "按顺序测量各色块，从2%开始，至95%结束。"},
				{"ManualMeas.abbr", "用于手动测量"},
				{"ManualInstr1.abbr", "暂停KeyMagic软件"},
				{"ManualInstr2.abbr", "使用平板阅读设备测量并输入以下数字。"},
				{"Input", "输入"},
				{"Output", "输出"},
				{"Modify", "修改"},
				{"OK", "确定"},
				{"Accept", "接受"},
				{"Cancel", "取消"},
				{"CTPMeasDlg.size", new Dimension(500, 360)},
				};

	/**
	 * ListResourceBundle calls this to build its key-to-value lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
