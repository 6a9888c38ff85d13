/*
 * Supplies the Japanese network-layer texts by filling the inherited string table in the
 * constructor. Row 0 holds error messages in the same column order as the other language classes,
 * and row 1 holds progress templates. NLResource.setLanguage builds an instance for the Japanese
 * id.
 */
package com.brirolor.harmony_bridge.netlayer;

/**
 * Japanese resources of Netlayer
 */
public class NLJapaneseString extends NLStringResource {
	public NLJapaneseString() 
    {
        m_StringArray[0][0]  = "エラーなし。";
        m_StringArray[0][1]  = "一般的なネットワークエラーです。";
        m_StringArray[0][2]  = "パスワードが正しくありません。";
        m_StringArray[0][3]  = "サーバはすでに停止しています。";

        // The embedded newline breaks the message into two displayed lines. Columns 4 and 5 carry
        // the same text.
        m_StringArray[0][4] =  "出力先のデバイスは使用中かまたは電源が切れています。使用状況と \n" +
        					   "ネットワーク接続を確認してから再度実行してください。";
        m_StringArray[0][5] =  "出力先のデバイスは使用中かまたは電源が切れています。使用状況と \n" +
        					   "ネットワーク接続を確認してから再度実行してください。";
        m_StringArray[0][6]  = "ネットワークレイヤーのバージョンが不正です。";
        m_StringArray[0][7]  = "利用者がキャンセルしました。";
        m_StringArray[0][8]  = "選択されたカラーサーバはすでに接続されています。";
        m_StringArray[0][9]  = "ネットワーク接続のソケットが不正です！";

        m_StringArray[0][10] = "接続されたサーバはカラーサーバではありません。";
        m_StringArray[0][11] = "ソケットIDが多すぎます。";
        m_StringArray[0][12] = "メモリ割り当てエラーです。";
        m_StringArray[0][13] = "データがオーバーフローしました。";
        m_StringArray[0][14] = "パラメータエラーです。";
        // The two concatenated literals form one message, with the newline as the only break
        // between them.
        m_StringArray[0][15] = "ネットワークソケットのオープン中にエラーが発生しました。\n" +
		   					   "使用状況とネットワーク接続を確認してから再度実行してください。";
        m_StringArray[0][16] = "ネットワーク情報読み取り中にエラーが発生しました。";
        m_StringArray[0][17] = "ネットワーク情報書き込み中にエラーが発生しました。";
        m_StringArray[0][18] = "サーバが見つかりません。使用状況とネットワーク \n" +
        					   "接続を確認してから再度実行してください。";
        m_StringArray[0][19] = "ソケットのクローズ中にエラーが発生しました。";

        // These templates keep the %s placeholders in the same order as the other language tables.
        m_StringArray[1][0]  = "%sバイトを%sに送信中...";
        m_StringArray[1][1]  = "%sバイトを%sから受信しました。";
        m_StringArray[1][2]  = "解析中... %s%処理済みです。";
    }
}
