/*
 * Supplies Japanese text for the spectrometer dialogs under the base bundle's keys, plus the same
 * two dialog sizes. ResourceBundle.getBundle selects it for Japanese locales and falls back to
 * CBEye1Resources for absent keys.
 */
package com.brirolor.resources.es1000;

import java.awt.Dimension;
import java.util.ListResourceBundle;

public class CBEye1Resources_ja extends ListResourceBundle {
	/**
	 * These literals are non-ASCII, so the compiler's source encoding must match the file's
	 * encoding or the text is garbled. MsgDuringMeas.abbr keeps its {0} slot for the caller's
	 * argument.
	 */
	static final Object[][] contents = {
			// LOCALIZE THIS

			// Abbreviated text
			{ "Spectrometer Status", "ES-1000状況" }, 
			{ "Type", "種類" },
			{ "Filter", "フィルタ" }, 
			{ "Serial Number", "シリアル番号" },
			{ "Firmware Version", "ファームウェアバージョン" },
			{ "Lamp Usage", "ランプ使用時間" }, 
			{ "Calibration", "キャリブレーション" },
			{ "ShowInternalError.abbr", "ES-1000の最新の内部エラーを表示" },
			{ "Errors and Warnings", "エラー/警告" }, 
			{ "Device", "デバイス" },
			{ "Enabled Software", "使用可能なソフトウェア" }, 
			{ "Update from Internet", "インターネットからのアップデート" },
			// Detail Messages
			{ "Eye1NotFound.abbr", "ES-1000が見つかりません。"},
			{ "CalibPrompt.abbr", "ES-1000をキャリブレーションドックに置いて、「OK」をクリックしてください。"},
			{ "Calibration failed!", "キャリブレーション失敗" },
			{ "ErrorReport.abbr", "ES-1000にエラーが発生しました。" },
			{ "No error to report", "エラーはありません"},
			{ "MeasOptionDlg.title", "測定オプション" },
			{ "MeasDialog.title", "EFI Spectrometer ES-1000測定" },
			{ "MsgDuringMeas.abbr", "計器を{0}の上に置いて\n \n"
					+ "ボタンを押したままホールドしてください。\n"
					+ "合図音が鳴ったら、ストリップのスキャンを開始してください。" },
			{ "MeasError.abbr","*** 測定エラー ***\n \n測定をやり直すか、「キャンセル」をクリックしてください。\n " },
			{ "CancelConfirm.abbr", "データは消去されます。キャンセルしてよろしいですか？" },
		    { "Choose Instrument", "計器を選択" },
		    { "Auto", "自動" },

			// Sized components
			{ "StatusDlg.size", new Dimension(400, 320) },
			{ "MeasOptionDlg.size", new Dimension(300, 240) },
	};

	/**
	 * Returns the shared table, which is loaded once into the bundle's lookup map.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}
}
