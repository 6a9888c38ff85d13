/*
 * Japanese display text for the shared labels, chosen for Japanese locales. It has a row for each
 * base key, so no lookup falls through to the English base text.
 */
package com.brirolor.resources.common;

import java.util.ListResourceBundle;

public class EFCommonStrings_ja extends ListResourceBundle {
	public Object [][] getContents() { return contents; }
	/**
	 * OK keeps its Latin letters. Measure and Measurement map to the same value, and so do
	 * Copy.verb and Copy.noun. They stay distinct keys because callers look them up separately.
	 */
	static final Object[][] contents = {
	// LOCALIZE THIS
		{ "OK", "OK" },
		{ "Cancel", "キャンセル" },
		{ "Warning", "警告" },
		{ "Apply", "適用" },
		{ "Accept", "承認" },
		{ "Done", "完了" },
		{ "Error", "エラー" },
		{ "Exit", "終了" },
		{ "Information", "情報" },
		{ "Print", "印刷" },
		{ "None", "なし" },
		{ "Save", "保存" },
		{ "Test Print", "テスト印刷" },
		{ "Import", "インポート" },
		{ "Input", "入力" },
		{ "Output", "出力" },
		{ "Add", "追加" },
		{ "Remove", "除去" },
		{ "Save As", "別名で保存" },
		{ "Yes", "はい" },
		{ "No", "いいえ" },
		{ "Name", "名前" },
		{ "Unknown", "不明" },
		{ "Continue", "続行" },
		{ "Default", "デフォルト" },
		{ "Measure", "測定" },
		{ "View", "表示" },
		{ "Copy.verb", "コピー" },
		{ "Copy.noun", "コピー" },
		{ "New", "新規" },
		{ "Modify", "変更" },
		{ "Measurement", "測定" },
		{ "Strip", "ストリップ" },
		{ "Status", "状況" },
		{ "Choose Device", "デバイスの選択" },
		{ "Modem Port", "モデムポート" },
		{ "Printer Port", "プリンタポート" },
		{ "Page Type", "ページの種類" },
		{ "Paper Size", "用紙サイズ" },
		{ "Input Tray", "入力トレイ" },
		{"Cyan", "シアン" },
		{"Magenta", "マゼンタ" },
		{"Yellow", "イエロー" },
		{"Black", "ブラック" }
		};
}
