package com.brirolor.resources.CTP;

/**
 * This class contains all the Strings used in implementing adjustment of
 * dotgain between the simulated press profile and the platesetter profile.
 */
public class CTPDotGainStrings_ja extends java.util.ListResourceBundle
{
	/**
	 * No size entry, so Japanese keeps the base 510 by 230 dialog and the base icon.
	 */
	static final Object[][] contents = new Object[][] {
	{"Dot Gain Adjustment", "ドットゲイン調整"},
	{"Press Profile", "プレス用プロファイル"},
	{"AssumedDotGain.abbr", "プレス用プロファイルで使用するドットゲイン"},
	{"TargetDotGain.abbr", "プレートセッターのターゲットドットゲイン"},
	{"MeasuredDotGain.abbr", "プレートセッターの測定ドットゲイン"},
	{"Proofer & Viewer Adjustment", "校正機とViewerの調整"},
	{"Plate Setter Adjustment", "プレートセッターの調整"},
	{"Invalid data!", "不正データ"},
	};

	/**
	 * Returns the static table; absent keys resolve through the base bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
