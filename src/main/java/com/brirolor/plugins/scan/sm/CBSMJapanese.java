/*
 * Fills the inherited table m_tStrings with the Japanese text for the spectrometer measurement
 * plug-in, one string per slot, entirely in the constructor. Row 0 holds the window title, port
 * names, strip letters, option labels and prompts. Row 1 holds instrument and measurement
 * messages. Slot indexes line up with those filled by the other language tables, so a caller
 * reading a fixed index gets the matching text in whichever table was chosen.
 */
package com.brirolor.plugins.scan.sm;

public class CBSMJapanese extends CBSMString
{
	public CBSMJapanese()
	{
        m_tStrings[0][0] = "EFI Spectrometer ES-1000測定";
        m_tStrings[0][1] = "開始...";
        m_tStrings[0][2] = "ポート";
        m_tStrings[0][3] = "プリンタポート";
        m_tStrings[0][4] = "モデムポート";
        m_tStrings[0][5] = "COM1";
        m_tStrings[0][6] = "COM2";
        m_tStrings[0][7] = "COM3";
        m_tStrings[0][8] = "COM4";
        m_tStrings[0][9] = "承認";
        m_tStrings[0][10] = "状況...";
        m_tStrings[0][11] = "EFI Spectrometer ES-1000に接続中...";
        m_tStrings[0][12] = "測定完了";
        // Slots 13 to 20 hold only the strip letter here, while the Korean table's same slots read
        // "Strip A" through "Strip H".
        m_tStrings[0][13] = "A";
        m_tStrings[0][14] = "B";
        m_tStrings[0][15] = "C";
        m_tStrings[0][16] = "D";
        m_tStrings[0][17] = "E";
        m_tStrings[0][18] = "F";
        m_tStrings[0][19] = "G";
        m_tStrings[0][20] = "H";
        m_tStrings[0][21] = "ビープ音通知";
        m_tStrings[0][22] = "パッチごとのクリック数";
        m_tStrings[0][23] = "EFI Spectrometer ES-1000測定オプション";
        m_tStrings[0][24] = "ヘルプ";
        m_tStrings[0][25] = "不良測定値の原因:\n-EFI Spectrometer ES-1000のアパーチャがパッチの中央に置かれていません。\n-EFI Spectrometer ES-1000のアパーチャがパッチに水平に置かれていません。\n-間違ったパッチが測定されました。\n-間違ったパッチページが測定されました。\n-パッチページが硬く水平な面に置かれていません。\n-パッチページの背景が透けて見えています。\n(パッチページの下に白紙を置いてください).\n-パッチページの出力品質が低すぎます。";
        m_tStrings[0][26] = "キャンセルすると現在の測定値が失われます。\nキャンセルしてもよろしいですか?";
        m_tStrings[0][27] = "「承認」または「キャンセル」を選択してください。";
        m_tStrings[0][28] = "測定してください...\n";
        m_tStrings[0][29] = "##, Patch";
        m_tStrings[0][30] = "全測定が無事終了しました。";
        m_tStrings[0][31] = "自動";

        m_tStrings[1][0] = "測定に失敗しました。";
        m_tStrings[1][1] = "シリアルポートの初期化に失敗しました。";
        m_tStrings[1][2] = "計器の電池に問題があります。";
        m_tStrings[1][3] = "サンプル内不正データ";
        m_tStrings[1][4] = "計器からの返答がありません。";
        m_tStrings[1][5] = "計器のキャラクタエラー";
        m_tStrings[1][6] = "お待ちください";
        m_tStrings[1][7] = "計器から読み込めません-不正番号";
        m_tStrings[1][8] = "計器から読み込めません-チェックサムミスマッチ";
        m_tStrings[1][9] = "計器が調整されていません。";
        m_tStrings[1][10] = "計器の調整データが正しくありません。";
        m_tStrings[1][11] = "測定方法が正しくありません。\nパッチを再測定してください。";
        // Slot 13 is written before slot 12, but each assignment targets its own index, so the
        // order has no effect on the result.
        m_tStrings[1][13] = "計器の電池が残りわずかです。";

        m_tStrings[1][12] = "全パッチが測定されました。全測定が終了しました。\n\nエラー！\n範囲外の測定値があります。\n次のいずれかの処理を行ってください。\n-未測定パッチを測定\n-セッションをキャンセル";
	}
}
