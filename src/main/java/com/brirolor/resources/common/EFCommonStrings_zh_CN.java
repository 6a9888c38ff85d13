/*
 * Simplified Chinese display text for the shared labels. The class name carries language zh and
 * country CN, so ResourceBundle considers it for locales with that pair. It covers every base key,
 * including Status.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_zh_CN extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * Copy.verb and Copy.noun map to different words here, one for the action and one for the
	 * object, and Measure and Measurement share one value.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "确定" },
		{ "Cancel", "取消" },
		{ "Warning", "警告" },
		{ "Apply", "应用" },
		{ "Accept", "接受" },
		{ "Done", "完成" },
		{ "Error", "错误" },
		{ "Exit", "退出" },
		{ "Information", "信息" },
		{ "Print", "打印" },
		{ "None", "无" },
		{ "Save", "保存" },
		{ "Test Print", "测试打印" },
		{ "Import", "导入" },
		{ "Input", "输入" },
		{ "Output", "输出" },
		{ "Add", "添加" },
		{ "Remove", "移除" },
		{ "Save As", "另存为" },
		{ "Yes", "是" },
		{ "No", "否" },
		{ "Name", "名称" },
		{ "Unknown", "未知" },
		{ "Continue", "继续" },
		{ "Default", "默认值" },
		{ "Measure", "测量" },
		{ "View", "查看" },
		{ "Copy.verb", "复制" },
		{ "Copy.noun", "副本" },
		{ "New", "新增" },
		{ "Modify", "修改" },
		{ "Measurement", "测量" },
		{ "Strip", "色带" },
		{ "Status", "状态" },
		{ "Choose Device", "选择设备" },
		{ "Modem Port", "调制解调器端口" },
		{ "Printer Port", "打印机端口" },
		{ "Page Type", "页面类型" },
		{ "Paper Size", "纸张尺寸" },
		{ "Input Tray", "输入纸盘" },
		{"Cyan", "青色" },
		{"Magenta", "洋红" },
		{"Yellow", "黄色" },
		{"Black", "黑色" }
		};
}
