/*
 * Fills row 0 of the inherited string table with Japanese text for the DTP32 dialog and its scan
 * messages, with the same index layout as the other language classes.
 */
package com.brirolor.plugins.scan.dtp32;

public class CBDTP32Japanese extends CBDTP32String {
    public CBDTP32Japanese() {
       //DTP32 resource strings
       m_tStrings[0][0] = "X-Rite DTP32測定";
       m_tStrings[0][1] = "開始";
       m_tStrings[0][2] = "ポート";
       m_tStrings[0][3] = "濃度計が接続されているポートを選択し、「開始」をクリックして測定を開始してください。";
       m_tStrings[0][4] = "プリンタポート";
       m_tStrings[0][5] = "モデムポート";
       m_tStrings[0][6] = "COM1";
       m_tStrings[0][7] = "COM2";
       m_tStrings[0][8] = "COM3";
       m_tStrings[0][9] = "COM4";
       // Entry 10 labels the dialog's OK button.
       m_tStrings[0][10] = "承認";
       m_tStrings[0][11] = "測定に成功しました。";
       m_tStrings[0][12] = "測定に失敗しました。";
       m_tStrings[0][13] = "シリアルポートの初期化に失敗しました。";
       m_tStrings[0][14] = "{0}を初期化中...";
       // The strip name is substituted at {0}, wherever that falls in the Japanese sentence.
       m_tStrings[0][15] = "ストリップ{0}の測定に失敗しました。";
       m_tStrings[0][16] = "状況";
       m_tStrings[0][17] = "ストリップ{0}用に濃度計を初期化中...";
       // Both placeholders are kept, so {0} is still the guide setting and {1} the strip name.
       m_tStrings[0][18] = "ストリップガイドを{0}に合わせ、ストリップ{1}を挿入してください。";
       m_tStrings[0][19] = "ストリップ{0}の測定データを処理中...";
       m_tStrings[0][20] = "シアン";
       m_tStrings[0][21] = "マゼンタ";
       m_tStrings[0][22] = "イエロー";
       m_tStrings[0][23] = "ブラック";
       m_tStrings[0][24] = "計器は調整が必要です。";
    }
}
